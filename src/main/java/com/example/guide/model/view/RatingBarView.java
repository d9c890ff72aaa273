/*
 * Draws a row of starCount five-pointed stars, each filled in one of two colours: the first star
 * stars use the lit colour and the rest light gray. The setters only store a value and invalidate.
 * onDraw then rebuilds every star path from the current view size.
 */
package com.example.guide.model.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 星级显示: starCount 颗星排成一行, 前 star 颗为亮色, 其余为灰色
 */
public class RatingBarView extends View {
    private int starCount = 5;
    private int star;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
        invalidate();
    }

    /**
     * 点亮前 count 颗星; animate 为 false 时直接显示(调用处都不要动画)
     */
    public void setStar(int count, boolean animate) {
        this.star = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (starCount <= 0) {
            return;
        }
        // Each star gets a square cell no wider than width/starCount and no taller than the view;
        // for a 500x60 view with 5 stars, size is min(60, 100) = 60.
        float size = Math.min(getHeight(), (float) getWidth() / starCount);
        float r = size * 0.45f;
        for (int i = 0; i < starCount; i++) {
            float cx = size * i + size / 2;
            float cy = getHeight() / 2f;
            path.reset();
            // 五角星: 外顶点和内顶点交替
            for (int k = 0; k < 10; k++) {
                // Ten vertices 36 degrees apart, starting at the top (minus 90 degrees); even k
                // are outer points at r, odd k are inner points at 0.4r.
                double angle = Math.PI / 5 * k - Math.PI / 2;
                float rr = k % 2 == 0 ? r : r * 0.4f;
                float x = cx + (float) (rr * Math.cos(angle));
                float y = cy + (float) (rr * Math.sin(angle));
                if (k == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            paint.setColor(i < star ? Color.rgb(0xff, 0xb4, 0x00) : Color.LTGRAY);
            canvas.drawPath(path, paint);
        }
    }
}
