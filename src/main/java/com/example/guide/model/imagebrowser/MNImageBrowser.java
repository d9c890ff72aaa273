/*
 * Shows a list of images full screen in a dialog, one per page of a ViewPager, starting at the
 * given index. Each page is an ImageView that Glide fills from the url or path, and tapping it
 * closes the dialog. The adapter creates pages as the pager needs them and removes them when the
 * pager drops them, so not every image has a view at once.
 */
package com.example.guide.model.imagebrowser;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 全屏查看图片: 左右滑动翻页, 从点击的那张开始, 点击图片关闭
 */
public class MNImageBrowser {

    /**
     * @param view      被点击的图片(调用处传入, 不需要)
     * @param position  先显示的那张
     * @param imageUrls 图片的地址或本地路径
     */
    public static void showImageBrowser(final Context context, View view, int position, final ArrayList<String> imageUrls) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager viewPager = new ViewPager(context);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView, so a view and key match by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Loads through Glide with the passed context, so the request follows that
                // context's lifecycle.
                Glide.with(context).load(imageUrls.get(position)).into(imageView);
                // The page must attach its own view here; destroyItem later removes that same
                // view.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the pager has pages to move to. An index past either end is
        // clamped to the first or last page.
        viewPager.setCurrentItem(position);
        dialog.setContentView(viewPager);
        dialog.show();
    }
}
