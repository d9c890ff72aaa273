/*
 * Builds a bottom-aligned stack of closable image banners inside a RelativeLayout. addActivity
 * adds one vertical LinearLayout to the parent, then adds a FrameLayout for each banner. Each
 * FrameLayout holds a Glide-loaded image and a close button pinned to its end edge. Tapping an
 * image opens WebActivity with the banner's activity URL, plus its start and end times in seconds.
 * Tapping close removes that banner, and the container itself is removed once it is empty.
 */
package com.example.guide.model.view;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.example.guide.R;
import com.example.guide.model.activity.WebActivity;
import com.example.guide.model.entity.BannerResult;
import com.example.guide.util.DimenUtil;

import java.util.List;

import org.feezu.liuli.timeselector.Utils.DateUtil;

public class ActivityView {

    /**
     * Each call adds a new container, so two calls stack two containers. An empty bannerList still
     * leaves an empty, childless container in the parent.
     */
    public static void addActivity(final RelativeLayout parentView, List<BannerResult.Banner> bannerList) {
        final LinearLayout linearLayout = new LinearLayout(parentView.getContext());
        RelativeLayout.LayoutParams root = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        root.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        parentView.addView(linearLayout, root);

        for (int j = 0; j < bannerList.size(); j++) {
            final BannerResult.Banner banner = bannerList.get(j);
            final FrameLayout itemLayout = new FrameLayout(parentView.getContext());
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 10dp margin goes only between items, so the first banner sits flush against the
            // container top.
            if (j > 0)
                itemParams.topMargin = DimenUtil.dp2px(parentView.getContext(), 10f);
            linearLayout.addView(itemLayout, itemParams);

            ImageView icon = new ImageView(parentView.getContext());
            icon.setAdjustViewBounds(true);
            // adjustViewBounds lets the wrap-content height follow the drawable's aspect ratio at
            // full width.
            icon.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(parentView.getContext()).load(banner.getBanner_url()).into(icon);
            itemLayout.addView(icon, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Times are parsed on each tap, not when the banner is built. Dividing the
                    // millisecond value by 1000 gives seconds, so 1700000000123 becomes
                    // 1700000000.
                    final long start = DateUtil.parse(banner.getStart_time(), "yyyy-MM-dd HH:mm:ss").getTime() / 1000;
                    final long end = DateUtil.parse(banner.getEnd_time(), "yyyy-MM-dd HH:mm:ss").getTime() / 1000;
                    final String url;
                    String activityUrl = banner.getActivity_url();
                    // Picks the joining character so existing query parameters are kept. For
                    // example, page?id=3 becomes page?id=3&start_time=S&end_time=E, while page
                    // becomes page?start_time=S&end_time=E.
                    if (activityUrl.contains("?")) {
                        url = activityUrl + "&start_time=" + start + "&end_time=" + end;
                    } else {
                        url = activityUrl + "?start_time=" + start + "&end_time=" + end;
                    }

                    Intent intent = new Intent(parentView.getContext(), WebActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", banner.getName());
                    parentView.getContext().startActivity(intent);
                }
            });

            Button closeBtn = new Button(parentView.getContext());
            closeBtn.setBackgroundResource(R.mipmap.banner_del);
            int closeBtnSize = DimenUtil.dp2px(parentView.getContext(), 41f);
            FrameLayout.LayoutParams closeBtnParams = new FrameLayout.LayoutParams(closeBtnSize, closeBtnSize);
            closeBtnParams.gravity = Gravity.END;
            itemLayout.addView(closeBtn, closeBtnParams);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes only this banner; once the last one is gone, the empty container is
                    // detached from parentView too.
                    linearLayout.removeView(itemLayout);
                    if (linearLayout.getChildCount() == 0) {
                        parentView.removeView(linearLayout);
                    }
                }
            });
        }

    }
}
