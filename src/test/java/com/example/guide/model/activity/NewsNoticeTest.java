/*
 * Checks the news screen's three tabs, each a fragment with its own list, against the news the
 * test server seeds. The first test sets the unread flag before login and sees the hint on home.
 * It then checks that opening the news clears both the hint and the flag, that the footer reports
 * no further page, and that a row opens a web page. Each list has a header at position 0 and a
 * footer at the end, and the counts here include both. The last test pads each type to 21 items,
 * makes one page request fail, and checks that the same page is fetched again.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.example.guide.Driver;
import com.example.guide.R;
import com.example.guide.TestServer;
import com.example.guide.https.UrlInterface;
import com.example.guide.model.fragment.TripFragment;
import com.example.guide.util.SharedPreferencesUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
 * J40: news, notices and warnings, marked read once shown, paged 20 at a time.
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
        // Marks the news unread before login, so home shows the hint.
        SharedPreferencesUtil.setSharedPreferences(TripFragment.NEWSNOTICE, TripFragment.NEWS, true);
        Home1Activity home = login("13800000001", "Guide@001", Home1Activity.class);
        waitFor(visible(home, R.id.news_hint));
        click(home, R.id.news_layout);
        final NewsNoticeActivity news = next(home, NewsNoticeActivity.class);
        // Tab 0 is the news list.
        final ListView list = list(news, 0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // More than the header and the footer means items have arrived.
                return list.getAdapter().getCount() > 2;
            }
        });
        assertEquals(View.INVISIBLE, news.findViewById(R.id.news_hint).getVisibility());
        // The default of true passed here would come back if the flag were gone; false shows it
        // was cleared.
        assertFalse(SharedPreferencesUtil.getSharedPreferences(TripFragment.NEWSNOTICE, TripFragment.NEWS, true));

        ((View) ReflectionHelpers.getField(list, "footerText")).performClick();
        // The footer click, with no further page to fetch, ends in this toast.
        assertEquals("无更多数据", ShadowToast.getTextOfLatestToast());

        // Row 0 is the header, so position 2 is the second news item; it opens a web page with
        // that item's title and url.
        list.performItemClick(null, 2, 0);
        Intent page = shadowOf(news).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("电子导游证全面推行", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("/m/news/2.html"));

        // Switches to the warnings, tab 2.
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

    /** The header row of each list takes no tap or key press; its rows start at the first item. */
    @Test
    public void theHeaderRowIsNoItem() {
        Home1Activity home = login("13800000001", "Guide@001", Home1Activity.class);
        click(home, R.id.news_layout);
        NewsNoticeActivity news = next(home, NewsNoticeActivity.class);
        for (int tab = 0; tab < 3; tab++) {
            click(news, new int[]{R.id.news_layout, R.id.notice_layout, R.id.hint_layout}[tab]);
            final ListView list = list(news, tab);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return list.getAdapter().getCount() > 2;
                }
            });
            // Position 0 is the header and is not enabled; position 1 is the first item.
            assertFalse(list.getAdapter().isEnabled(0));
            assertTrue(list.getAdapter().isEnabled(1));
        }
    }

    @Test
    public void aPageThatFailedIsFetchedAgain() {
        // The stub's news seed is shared by all tests, so every item added here is removed in
        // finally.
        JsonObject seed = TestServer.stub().seed.getAsJsonObject("news");
        String[] types = {"news", "notice", "warning"};
        int[] before = new int[3];
        for (int tab = 0; tab < 3; tab++) {
            JsonArray items = seed.getAsJsonArray(types[tab]);
            before[tab] = items.size();
            // Pads each type to 21 items, one more than a page of 20; ids start at 900 and step by
            // 30 per tab, e.g. warning item 5 gets 900 + 60 + 5 = 965, so ids of different tabs do
            // not clash.
            for (int i = items.size(); i < 21; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("id", 900 + tab * 30 + i);
                item.addProperty("title", "第" + i + "条");
                items.add(item);
            }
        }
        try {
            Home1Activity home = login("13800000001", "Guide@001", Home1Activity.class);
            click(home, R.id.news_layout);
            NewsNoticeActivity news = next(home, NewsNoticeActivity.class);
            // The toast expected for each tab when its page fails; the first and third entries are
            // the same text.
            String[] failed = {"加载提示失败", "加载通告失败", "加载提示失败"};
            int[] tabs = {R.id.news_layout, R.id.notice_layout, R.id.hint_layout};
            for (int tab = 0; tab < 3; tab++) {
                click(news, tabs[tab]);
                // This tab's list and the next one's, which the pager makes beside it, have their
                // first page: the header, 20 items and the footer.
                for (int beside = tab; beside < Math.min(tab + 2, 3); beside++) {
                    waitForCount(list(news, beside), 22);
                }
                final ListView list = list(news, tab);
                final View more = ReflectionHelpers.getField(list, "footerText");
                final String toast = failed[tab];
                // Makes the server answer the news url with status 500 and an empty body until it
                // is restored.
                TestServer.answer(UrlInterface.NEWSNOTICE, 500, "");
                more.performClick();
                waitFor(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return toast.equals(ShadowToast.getTextOfLatestToast());
                    }
                });
                TestServer.restore(UrlInterface.NEWSNOTICE);
                // The same footer click after restore must fetch the page that failed, adding the
                // 21st item, so 22 rows become 23.
                more.performClick();
                waitForCount(list, 23);
            }
        } finally {
            // Restored again, in case a failed assert left the error answer in place.
            TestServer.restore(UrlInterface.NEWSNOTICE);
            for (int tab = 0; tab < 3; tab++) {
                JsonArray items = seed.getAsJsonArray(types[tab]);
                while (items.size() > before[tab]) {
                    items.remove(items.size() - 1);
                }
            }
        }
    }

    private static void waitForCount(final ListView list, final int count) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == count;
            }
        });
    }

    /** The list of the tab (0 news, 1 notices, 2 warnings). */
    private static ListView list(NewsNoticeActivity news, int tab) {
        // mFragmentList is the screen's private fragment list; idling the looper lets the fragment
        // make its view before the view is read.
        Fragment fragment = ((java.util.List<Fragment>) ReflectionHelpers.getField(news, "mFragmentList")).get(tab);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (ListView) fragment.getView().findViewById(R.id.listview);
    }
}
