package com.example.guide.model.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.example.guide.Driver;
import com.example.guide.R;
import com.example.guide.TestServer;
import com.example.guide.model.fragment.TripFragment;
import com.example.guide.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static com.example.guide.Driver.click;
import static com.example.guide.Driver.login;
import static com.example.guide.Driver.next;
import static com.example.guide.Driver.waitFor;
import static com.example.guide.model.activity.PracticeDetailTest.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J40: news, notices and warnings, marked read once shown.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsNoticeTest {
    static {
        TestServer.start();
    }

    @After
    public void close() throws InterruptedException {
        Driver.close();
    }

    @Test
    public void unreadNewsIsShownReadAndOpensAndThereIsNoMore() {
        SharedPreferencesUtil.setSharedPreferences(TripFragment.NEWSNOTICE, TripFragment.NEWS, true);
        Home1Activity home = login("13800000001", "Guide@001", Home1Activity.class);
        waitFor(visible(home, R.id.news_hint));
        click(home, R.id.news_layout);
        final NewsNoticeActivity news = next(home, NewsNoticeActivity.class);
        final ListView list = list(news, 0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > 2;
            }
        });
        assertEquals(View.INVISIBLE, news.findViewById(R.id.news_hint).getVisibility());
        assertFalse(SharedPreferencesUtil.getSharedPreferences(TripFragment.NEWSNOTICE, TripFragment.NEWS, true));

        ((View) ReflectionHelpers.getField(list, "footerText")).performClick();
        assertEquals("无更多数据", ShadowToast.getTextOfLatestToast());

        list.performItemClick(null, 2, 0);
        Intent page = shadowOf(news).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("电子导游证全面推行", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("/m/news/2.html"));

        click(news, R.id.hint_layout);
        final ListView warnings = list(news, 2);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return warnings.getAdapter().getCount() > 3;
            }
        });
        assertEquals(4, warnings.getAdapter().getCount()); // the header, two warnings and the footer
    }

    /** The list of the tab (0 news, 1 notices, 2 warnings). */
    private static ListView list(NewsNoticeActivity news, int tab) {
        Fragment fragment = ((java.util.List<Fragment>) ReflectionHelpers.getField(news, "mFragmentList")).get(tab);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (ListView) fragment.getView().findViewById(R.id.listview);
    }
}
