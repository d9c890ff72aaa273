/*
 * Shows a single picture full screen, loaded from the URL in the launching intent's "url" extra.
 * Glide decodes it to a bitmap while a progress dialog is shown. The ready callback keeps the
 * original in bp and displays a copy scaled to fit the display, and both the ready and failed
 * callbacks close the dialog. Touches that reach the activity then switch between two rescaled
 * copies of bp, and a click on the image view ends the activity.
 */
package com.example.guide.model.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.guide.R;
import com.example.guide.util.CYProgress;

public class BigImageActivity extends Activity implements View.OnClickListener {
    ImageView imageview,bigImage;
    /**
     * Original decoded bitmap, null until Glide delivers it; every rescale starts from it, so
     * repeated toggling never compounds scaling.
     */
    Bitmap bp = null;
    /**
     * Tracks which of the two touch states is shown; it starts false, so the first handled touch
     * enlarges.
     */
    boolean zoomed = false;
    public static final String URL = "url";
    private CYProgress progress;
    int h;
    /**
     * Display size divided by bitmap size on each axis; set in the load callback and reused by
     * onTouchEvent.
     */
    float scaleWidth;
    float scaleHeight;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image);
        imageview = (ImageView) findViewById(R.id.big_image);
        imageview.setOnClickListener(this);
        String url = getIntent().getStringExtra(URL);
        progress = new CYProgress(this);
        progress.show("正在加载数据");
        Glide.with(this)
                .load(url)
                .asBitmap()//强制Glide返回一个Bitmap对象
                .centerCrop()
                .into(new SimpleTarget<Bitmap>(){
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        bp = resource;
                        int width = bp.getWidth();
                        int height = bp.getHeight();
                        Display display = getWindowManager().getDefaultDisplay();
                        int w = display.getWidth();
                        int h = display.getHeight();
                        // Example: a 1080x1920 display and a 540x1200 bitmap give scaleWidth 2.0
                        // and scaleHeight 1.6, so the fit below uses 1.6 and produces an 864x1920
                        // copy.
                        scaleWidth = (float) w/width;
                        scaleHeight = (float) h/height;
                        // 按较小的缩放比例等比缩放，使整张图适应屏幕
                        float scale;
                        if(scaleWidth>scaleHeight){
                            scale = scaleHeight;
                        }else {
                            scale = scaleWidth;
                        }
                        Matrix matrix = new Matrix();
                        matrix.postScale(scale, scale);
                        Bitmap resizedBitmap = Bitmap.createBitmap(bp,0,0,bp.getWidth(), bp.getHeight(), matrix, true);
                        imageview.setImageBitmap(resizedBitmap);
                        progress.dismiss();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        progress.dismiss();
                    }

                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (zoomed) {
                Matrix matrix = new Matrix();
                // Uses the two axis ratios separately, so the bitmap is stretched to exactly the
                // display size and its aspect ratio is not kept.
                matrix.postScale(scaleWidth, scaleHeight);
                Bitmap resizedBitmap = Bitmap.createBitmap(bp,0,0,bp.getWidth(), bp.getHeight(), matrix, true);
                imageview.setImageBitmap(resizedBitmap);
                zoomed = false;
            } else {
                Matrix matrix = new Matrix();
                // This is 1.1 times the bitmap's decoded size, not 1.1 times the copy currently
                // shown.
                matrix.postScale(1.1F, 1.1F);
                Bitmap resizedBitmap = Bitmap.createBitmap(bp,0,0,bp.getWidth(), bp.getHeight(), matrix, true);
                imageview.setImageBitmap(resizedBitmap);
                zoomed = true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
