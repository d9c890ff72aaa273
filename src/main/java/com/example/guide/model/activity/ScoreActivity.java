/*
 * Loads rewards and punishments in one request at creation, behind a progress dialog, then builds
 * a two-page pager from the reply. The title views switch pages and are recoloured on each page
 * change. A reply and a failure both end in showLists, so the pager is filled either way.
 */
package com.example.guide.model.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.entity.PunishmentsBean;
import com.example.guide.model.entity.RewardsAndPunishment;
import com.example.guide.model.entity.RewardsBean;
import com.example.guide.model.fragment.PunishmentFragment;
import com.example.guide.model.fragment.RewardFragment;
import com.example.guide.model.showInter.GetRewardPunishmentsInter;

import java.util.ArrayList;

/**
 * 信用分: the guide's rewards and punishments, one tab each. Both lists come from one request and
 * are handed to RewardFragment and PunishmentFragment.
 */
public class ScoreActivity extends BaseActivity implements GetRewardPunishmentsInter {

    private ViewPager viewPager;
    private TextView tv_title_01, tv_title_02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_score);
        super.onCreate(savedInstanceState);
        setTitle("奖惩信息");
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tv_title_01 = (TextView) findViewById(R.id.tv_title_01);
        tv_title_02 = (TextView) findViewById(R.id.tv_title_02);
        tv_title_01.setOnClickListener(this);
        tv_title_02.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Highlights the title of the selected page and greys the other one; positions 0
                // and 1 match the two fragments built in showLists.
                tv_title_01.setTextColor(getResources().getColor(position == 0 ? R.color.cy_origin : R.color.cy_text_color_03));
                tv_title_02.setTextColor(getResources().getColor(position == 1 ? R.color.cy_origin : R.color.cy_text_color_03));
            }
        });
        progress.show("数据加载中...");
        // The 0 comes back as requestCode in getRewardPunishments, which does not use it.
        UserDispatch.getInstance().getRewardPunishment(this, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_title_01:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_title_02:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void getRewardPunishments(RewardsAndPunishment result, int requestCode) {
        progress.dismiss();
        ArrayList<RewardsBean> rewards = new ArrayList<>();
        ArrayList<PunishmentsBean> punishments = new ArrayList<>();
        // A null result or a null list leaves that tab empty instead of failing. For example,
        // three rewards and null punishments give the first tab three rows and the second none.
        if (result != null && result.getRewards() != null) {
            rewards.addAll(result.getRewards());
        }
        if (result != null && result.getPunishments() != null) {
            punishments.addAll(result.getPunishments());
        }
        showLists(rewards, punishments);
    }

    /**
     * A failed request shows both tabs empty, after the usual error handling.
     */
    @Override
    public void onFailed(int stats, int code, String msg, String url) {
        super.onFailed(stats, code, msg, url);
        showLists(new ArrayList<RewardsBean>(), new ArrayList<PunishmentsBean>());
    }

    private void showLists(ArrayList<RewardsBean> rewards, ArrayList<PunishmentsBean> punishments) {
        // The reply can arrive after the screen has been closed; then no adapter is set.
        if (isFinishing()) {
            return;
        }
        // New fragment instances are made on each call, and getItem hands back these same objects,
        // so position 0 is always rewards and 1 is always punishments.
        final Fragment[] fragments = {new RewardFragment(rewards), new PunishmentFragment(punishments)};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                // The pager has exactly two pages, matching the two title views.
                return fragments.length;
            }
        });
    }
}
