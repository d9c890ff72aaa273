/*
 * Opens the record screens through MeTabTest.row, which is given an account, a row id and the
 * expected screen class, and checks what the test server's seed brings onto them. Lists fill after
 * replies arrive, so each check goes through waitFor, and rows leaves out the footer that the
 * adapter also counts. One test adds comments to the shared seed and removes them in finally, so
 * later tests see the seeded counts. Another recreates the score screen through Robolectric's
 * controller and checks that both lists load again.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.guide.Driver;
import com.example.guide.R;
import com.example.guide.TestServer;
import com.example.guide.model.fragment.CommentFragment;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static com.example.guide.Driver.next;
import static com.example.guide.Driver.text;
import static com.example.guide.Driver.waitFor;
import static com.example.guide.model.fragment.MeTabTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J50, J51, J54: the approved guide's practice records, evaluations, rewards and punishments.
 */
@RunWith(RobolectricTestRunner.class)
public class MeRecordsTest {
    static {
        TestServer.start();
    }

    @After
    public void close() throws InterruptedException {
        Driver.close();
    }

    @Test
    public void recordsListTheBegunItinerariesNewestFirstAndOpenTheOuting() {
        RecordActivity records = row("13800000001", "Guide@001", R.id.zhiye_rl, RecordActivity.class);
        ListView list = records.findViewById(R.id.record_list);
        // The seed gives this guide two begun itineraries.
        waitForRows(list, 2);
        // Asking for more when every record is shown brings the same page back, which adds nothing.
        records.more(null);
        // settle waits a fixed second, because the count stays 2 and there is no change to wait
        // for.
        settle();
        assertEquals(2, rows(list));
        // Rows are built straight from the adapter, so they can be read without the list laying
        // them out.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("北京文化四日游", ((TextView) first.findViewById(R.id.record_title)).getText().toString());
        assertEquals("北京经典三日游", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.record_title)).getText().toString());
        // Tapping the first row starts the outing screen with that itinerary's id, 7002, as a
        // string extra.
        list.performItemClick(first, 0, 0);
        Intent outing = shadowOf(records).getNextStartedActivity();
        assertEquals(OutingActivity.class.getName(), outing.getComponent().getClassName());
        assertEquals("7002", outing.getStringExtra("id"));
    }

    @Test
    public void evaluationsCountBothKindsAndShowTheTotals() {
        final CommentNewActivity comments = row("13800000001", "Guide@001", R.id.comment_rl, CommentNewActivity.class);
        // The titles and totals are filled in after the reply, so all three are waited for
        // together before the service total is read.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(comments, R.id.tv_title_01).equals("好评(3)") && text(comments, R.id.tv_title_02).equals("差评(1)")
                        && text(comments, R.id.tv_itinerary_total).equals("带团次数：2");
            }
        });
        assertEquals("服务人数：5", text(comments, R.id.tv_tourist_total));
        ListView good = null;
        // The screen holds more than one CommentFragment; the one whose list has 3 rows, matching
        // the good count, is taken.
        for (Fragment fragment : comments.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommentFragment && fragment.getView() != null) {
                ListView list = fragment.getView().findViewById(R.id.listView);
                if (rows(list) == 3) {
                    good = list;
                }
            }
        }
        View row = good.getAdapter().getView(0, null, good);
        assertEquals("李先生", ((TextView) row.findViewById(R.id.tv_comment_name)).getText().toString());
        assertEquals("5分", ((TextView) row.findViewById(R.id.tv_service)).getText().toString());
    }

    @Test
    public void rewardAndPunishmentRowsOpenTheirDetails() {
        final ScoreActivity score = row("13800000001", "Guide@001", R.id.score_rl, ScoreActivity.class);
        // The reward list may not exist until its view is made, so it is null-checked before its
        // count is read.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return score.findViewById(R.id.reward_listview) != null
                        && ((ListView) score.findViewById(R.id.reward_listview)).getAdapter().getCount() == 1;
            }
        });
        ListView rewards = score.findViewById(R.id.reward_listview);
        View row = rewards.getAdapter().getView(0, null, rewards);
        assertEquals("通报表扬", ((TextView) row.findViewById(R.id.reward_name)).getText().toString());
        // Tapping the row opens the detail screen, whose fields come from that reward.
        rewards.performItemClick(row, 0, 0);
        RPdetailActivity reward = next(score, RPdetailActivity.class);
        assertEquals("2025-06-18", text(reward, R.id.tv_text1));
        assertEquals("拾金不昧，归还游客遗失财物", text(reward, R.id.tv_text4));

        // The second title switches to punishments, whose list is then read in the same way.
        score.findViewById(R.id.tv_title_02).performClick();
        ListView punishments = score.findViewById(R.id.punish_listview);
        punishments.performItemClick(punishments.getAdapter().getView(0, null, punishments), 0, 0);
        RPdetailActivity punishment = next(score, RPdetailActivity.class);
        assertEquals("警告", text(punishment, R.id.tv_text5));
    }

    @Test
    public void aRefreshThatBringsAFullPageLetsTheNextPageLoad() {
        // The comments seeded for user 1001; the server answers from this array, so rows added
        // here appear on the next request.
        JsonArray comments = TestServer.stub().seed.getAsJsonObject("guide_comments").getAsJsonArray("1001");
        int before = comments.size();
        final CommentNewActivity screen = row("13800000001", "Guide@001", R.id.comment_rl, CommentNewActivity.class);
        // A one-slot array lets the anonymous Callable hand back the list it finds.
        final ListView[] good = new ListView[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof CommentFragment && fragment.getView() != null
                            && rows((ListView) fragment.getView().findViewById(R.id.listView)) == 3) {
                        good[0] = fragment.getView().findViewById(R.id.listView);
                    }
                }
                return good[0] != null;
            }
        });
        try {
            // With 20 copies added, a refresh brings a full page of 20 rows, and the next page
            // brings the last 3, so the list ends at 23.
            for (int i = 0; i < 20; i++) {
                comments.add(comments.get(0).deepCopy());
            }
            // Idles the main looper so pending layout is done before the touch events.
            shadowOf(Looper.getMainLooper()).idle();
            long now = SystemClock.uptimeMillis();
            // A down, a move 300 pixels lower and an up, all at x 5, make the pull-down that
            // starts a refresh.
            good[0].dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 10, 0));
            good[0].dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 5, 310, 0));
            good[0].dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 5, 310, 0));
            waitForRows(good[0], 20);
            ((View) ReflectionHelpers.getField(good[0], "footerText")).performClick();
            // footerText is the list's private footer view; clicking it asks for the next page.
            waitForRows(good[0], 23);
        } finally {
            // Removes the added copies from the end, back to the seeded size, even when an assert
            // failed.
            while (comments.size() > before) {
                comments.remove(comments.size() - 1);
            }
        }
    }

    @Test
    public void rewardsAndPunishmentsStayWhenTheScreenIsRecreated() {
        ScoreActivity score = row("13800000001", "Guide@001", R.id.score_rl, ScoreActivity.class);
        waitForRewards(score);
        // Robolectric's shadow keeps the controller that built the activity; recreate runs the
        // destroy and create path as on a configuration change.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(score), "controller");
        controller.recreate();
        ScoreActivity again = (ScoreActivity) controller.get();
        waitForRewards(again);
        again.findViewById(R.id.tv_title_02).performClick();
        assertEquals(1, ((ListView) again.findViewById(R.id.punish_listview)).getAdapter().getCount());
    }

    private static void waitForRewards(final ScoreActivity score) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return score.findViewById(R.id.reward_listview) != null
                        && ((ListView) score.findViewById(R.id.reward_listview)).getAdapter().getCount() == 1;
            }
        });
    }

    /** Lets a reply that is under way arrive. */
    private static void settle() {
        // The condition turns true only after one second of wall time, so waitFor keeps polling
        // that long.
        final long until = System.currentTimeMillis() + 1000;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > until;
            }
        });
    }

    private static void waitForRows(final ListView list, final int rows) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == rows;
            }
        });
    }

    /** The list's rows, less the footer ("查看更多") that the list counts too. */
    private static int rows(ListView list) {
        // A list with no adapter yet counts 0, so a wait can start before the screen sets one.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }
}
