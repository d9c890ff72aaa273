/*
 * Pages through a fixed list of prebuilt ViewGroups. Each page is added to the container when
 * instantiated and returned as its own key, so isViewFromObject can compare by identity. When a
 * page is destroyed, its drawing-cache bitmap is recycled and the view is removed.
 */
package com.example.guide.model.adapter;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PhotoSelectAdapter extends PagerAdapter {

    private List<ViewGroup> list;

    public PhotoSelectAdapter(List<ViewGroup> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a plain reference comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(list.get(position));
        return list.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cached bitmap is recycled before the view leaves the container; a page with no
        // drawing cache is just removed.
        Bitmap drawingCache = list.get(position).getDrawingCache();
        if(drawingCache != null) {
            drawingCache.recycle();
        }
        container.removeView(list.get(position));
    }

}
