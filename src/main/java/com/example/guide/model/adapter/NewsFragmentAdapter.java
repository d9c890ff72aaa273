/*
 * Hands a ViewPager the fragments of a list by index; FragmentPagerAdapter keeps each fragment
 * once made, so it calls getItem only for pages it does not hold yet.
 */
package com.example.guide.model.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 新闻公告页的ViewPager适配器: 每页一个fragment, 顺序同列表
 */
public class NewsFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, not copied.
     */
    private List<Fragment> fragments;

    public NewsFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to size-1 throws from List.get.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
