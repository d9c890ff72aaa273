/*
 * Shows two review forms in a two-page pager, with title views that switch pages and are
 * recoloured on each page change. The fragments are created once with the activity, and the
 * adapter returns those same instances by position.
 */
package com.example.guide.model.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.model.fragment.TouristBadFragment;
import com.example.guide.model.fragment.TouristGoogFragment;

/**
 * 评价游客: a good and a bad review form, one tab each. The forms read the "itinerary_id" and
 * "mobile" extras from this screen's intent, and close it once a review is sent.
 */
public class TouristCommentActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView tv_title_01, tv_title_02;
    /**
     * Position 0 is the good-review form and 1 the bad one; the title clicks and the colour switch
     * in onPageSelected both rely on this order.
     */
    private Fragment[] fragments = {new TouristGoogFragment(), new TouristBadFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tourist_comment);
        super.onCreate(savedInstanceState);
        setTitle("评价游客");
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tv_title_01 = (TextView) findViewById(R.id.tv_title_01);
        tv_title_02 = (TextView) findViewById(R.id.tv_title_02);
        tv_title_01.setOnClickListener(this);
        tv_title_02.setOnClickListener(this);
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tv_title_01.setTextColor(getResources().getColor(position == 0 ? R.color.cy_origin : R.color.cy_text_color_03));
                tv_title_02.setTextColor(getResources().getColor(position == 1 ? R.color.cy_origin : R.color.cy_text_color_03));
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_title_01:
                // setCurrentItem changes the page, which fires onPageSelected and recolours the
                // titles, so the click handler does not need to do it.
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_title_02:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    private class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for an item only when that page's fragment is not yet in
            // the fragment manager.
            return fragments[position];
        }

        @Override
        public int getCount() {
            // Two pages, one for each fragment in the array.
            return fragments.length;
        }
    }
}
