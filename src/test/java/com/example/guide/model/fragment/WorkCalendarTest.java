/*
 * Checks the approved guide's calendar tab, whose month grid holds DayBean items; each item's type
 * marks route days and rest days. Taps are sent as raw touch events to a day's cell. Before each
 * test, openTab logs in, switches to the tab, finds the CalendarFragment's view and waits for the
 * month to load, and every month change is followed by waitLoaded too. Rest days are checked both
 * in the grid and in the server's rest_days seed array for user 1001, so marking and clearing are
 * seen to reach the server.
 */
package com.example.guide.model.fragment;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.guide.Driver;
import com.example.guide.R;
import com.example.guide.TestServer;
import com.example.guide.model.activity.Home1Activity;
import com.example.guide.model.activity.OutingActivity;
import com.example.guide.model.entity.DayBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import static com.example.guide.Driver.clickText;
import static com.example.guide.Driver.dialog;
import static com.example.guide.Driver.login;
import static com.example.guide.Driver.next;
import static com.example.guide.Driver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J43-J44: the approved guide's work calendar: itinerary days, and rest days marked and cleared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class WorkCalendarTest {
    static {
        TestServer.start();
    }

    private Home1Activity home;
    private View tab;
    private GridView grid;

    @Before
    public void openTab() {
        home = login("13800000001", "Guide@001", Home1Activity.class);
        home.findViewById(R.id.calendar_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Of the activity's fragments, the CalendarFragment's root view becomes tab, and every
        // lookup below goes through it.
        for (Object fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CalendarFragment) {
                tab = ((CalendarFragment) fragment).getView();
            }
        }
        grid = tab.findViewById(R.id.calendar);
        waitLoaded();
    }

    @After
    public void close() throws InterruptedException {
        Driver.close();
    }

    @Test
    public void itineraryDaysAreMarkedAndOpenTheOuting() {
        TextView month = tab.findViewById(R.id.time);
        String thisMonth = month.getText().toString();
        tab.findViewById(R.id.prew).performClick();
        waitLoaded();
        // Going back a month must change the title and coming forward must restore it, each
        // checked after the new month has loaded.
        assertFalse(thisMonth.equals(month.getText().toString()));
        tab.findViewById(R.id.nest).performClick();
        waitLoaded();
        assertEquals(thisMonth, month.getText().toString());

        // The current group (the seed's route 7002) starts today.
        int today = 0;
        // Cells before the first of the month have day 0, so the loop walks past them to today's
        // cell.
        while (day(today).getDay() != Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
            today++;
        }
        assertEquals("itinerary", day(today).getType());
        assertEquals(View.VISIBLE, cell(today).findViewById(R.id.is_guide).getVisibility());
        tap(today);
        // Tapping a route day must open the outing screen for that route's id.
        assertEquals("7002", next(home, OutingActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void restDayIsMarkedKeptAndCleared() {
        int position = 0;
        // Skips blank cells and days that already have a type, so the test starts from a plain
        // day.
        while (day(position).getDay() == 0 || day(position).getType() != null) {
            position++;
        }
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the + 1, and %02d pads, so month 3 and day 7 give a
        // string ending in -03-07.
        String date = String.format(Locale.US, "%d-%02d-%02d", now.get(Calendar.YEAR),
                now.get(Calendar.MONTH) + 1, day(position).getDay());

        tap(position);
        Dialog ask = dialog();
        assertEquals("您确定这一天要休息?", ((TextView) ask.findViewById(R.id.title)).getText().toString());
        // Cancel must close the dialog and leave the server's list without this date.
        clickText(ask, "取消");
        assertFalse(ask.isShowing());
        assertFalse(restDays().contains(new JsonPrimitive(date)));

        tap(position);
        clickText(dialog(), "确定");
        // position changes in the loop above, so the anonymous Callable needs this final copy.
        final int marked = position;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "usermark".equals(day(marked).getType());
            }
        });
        assertTrue(restDays().contains(new JsonPrimitive(date)));

        // Leaving the month and coming back reloads it, so the mark checked below comes from the
        // reloaded data.
        tab.findViewById(R.id.nest).performClick();
        waitLoaded();
        tab.findViewById(R.id.prew).performClick();
        waitLoaded();
        assertEquals("usermark", day(position).getType());
        assertEquals("休息", ((TextView) cell(position).findViewById(R.id.reset)).getText().toString());

        tap(position);
        Dialog clear = dialog();
        assertEquals("将这一天改为正常状态?", ((TextView) clear.findViewById(R.id.title)).getText().toString());
        clickText(clear, "确定");
        // Clearing must set the type back to null and remove the date from the server's list.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return day(marked).getType() == null;
            }
        });
        assertFalse(restDays().contains(new JsonPrimitive(date)));
    }

    @Test
    public void aBlankCellOpensNoDialog() {
        int blank = 0;
        while (blank < grid.getCount() && day(blank).getDay() != 0) {
            blank++;
        }
        if (blank == grid.getCount()) {
            // Only a February of 28 days that starts on a Sunday has no blank cell.
            tab.findViewById(R.id.nest).performClick();
            waitLoaded();
            blank = 0;
            while (day(blank).getDay() != 0) {
                blank++;
            }
        }
        grid.performItemClick(cell(blank), blank, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // waitLoaded left the loading dialog closed, so a dialog opened by the click would be the
        // latest one and showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private DayBean day(int position) {
        // Items come from the adapter, so a day can be read whether or not its cell is laid out.
        return (DayBean) grid.getAdapter().getItem(position);
    }

    private View cell(int position) {
        // Idles first so pending layout work has run; getChildAt counts only laid-out children
        // from the first visible one, so position 10 with 7 first visible is child 3, and a day
        // off screen gives null.
        shadowOf(Looper.getMainLooper()).idle();
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    /** A finger's press and lift on the day's cell. */
    private void tap(int position) {
        View cell = cell(position);
        // Down and up at the point 5,5 inside the cell, 80 ms apart and well under Android's
        // long-press timeout, so the cell sees a tap.
        long now = SystemClock.uptimeMillis();
        cell.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Waits until the month's days have come and the loading dialog is gone. */
    private void waitLoaded() {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only a showing dialog whose tipTextView reads the loading text counts; dialogs
                // without that view give null and are passed over.
                for (Dialog shown : ShadowDialog.getShownDialogs()) {
                    TextView text = shown.findViewById(R.id.tipTextView);
                    if (shown.isShowing() && text != null && "加载中......".equals(text.getText().toString())) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    private static JsonArray restDays() {
        return TestServer.stub().seed.getAsJsonObject("rest_days").getAsJsonArray("1001");
    }
}
