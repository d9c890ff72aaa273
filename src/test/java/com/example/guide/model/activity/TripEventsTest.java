/*
 * Robolectric tests for one day of the guide's current itinerary: opening it from the home
 * screen's trip list, editing or adding events in AddActivity, saving the day and notifying the
 * group's tourists. The package-visible static helpers work as a chain. day(home, index) waits for
 * the trip list and opens a day. toast builds a wait condition for a given message. back replays a
 * finished screen's result into the screen that started it. Assertions read the seeded routes from
 * TestServer.stub() by day id. They hold on to that JSON object and see it change as the screens
 * save, so one reference serves both before and after checks.
 */
package com.example.guide.model.activity;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.guide.Driver;
import com.example.guide.R;
import com.example.guide.TestServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static com.example.guide.Driver.click;
import static com.example.guide.Driver.clickText;
import static com.example.guide.Driver.dialog;
import static com.example.guide.Driver.login;
import static com.example.guide.Driver.next;
import static com.example.guide.Driver.text;
import static com.example.guide.Driver.type;
import static com.example.guide.Driver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J34, J35: a day of the itinerary, its events edited, added, saved and told to the tourists.
 */
@RunWith(RobolectricTestRunner.class)
public class TripEventsTest {
    static {
        TestServer.start();
    }

    /** Logs in and opens the day (0 is the first) of the current itinerary from the Trip tab. */
    static EditActivity day(final Home1Activity home, int index) {
        // Days start at adapter position 1, so the wait needs more than one row and index 1 opens
        // position 2.
        final ListView days = (ListView) home.findViewById(R.id.trip_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return days.getAdapter().getCount() > 1;
            }
        });
        // The row view is built directly from the adapter and clicked; it need not be attached to
        // the ListView.
        days.getAdapter().getView(index + 1, null, days).performClick();
        return next(home, EditActivity.class);
    }

    /** Hands the result of the finished screen back to the screen that started it. */
    static void back(Activity from, Activity to) {
        // The source must already be finishing, so its result code and result intent are final
        // before they are handed over.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @After
    public void close() throws InterruptedException {
        Driver.close();
    }

    @Test
    public void anEditedEventIsSavedInOrderAndTheTouristsAreTold() {
        final Home1Activity home = login("13800000001", "Guide@001", Home1Activity.class);
        // A day opened and left by back with no changes must close at once, with no question
        // asked.
        EditActivity unchanged = day(home, 1);
        unchanged.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(unchanged.isFinishing());
        EditActivity edit = day(home, 1);
        // Day 70022 is the seeded day at index 1; its JSON is watched for the saves below.
        JsonObject day = day("70022");

        ListView events = (ListView) edit.findViewById(R.id.dragList);
        // Event row 3 of the drag list matches event_list index 2 in the server data, as the check
        // on event(day, 2) shows.
        events.getAdapter().getView(3, null, events).findViewById(R.id.event_img).performClick();
        AddActivity add = next(edit, AddActivity.class);
        assertEquals("景山公园", text(add, R.id.theme_content));
        type(add, R.id.theme_content, "景山公园万春亭");
        click(add, R.id.save_trip);
        waitFor(toast("保存成功"));
        back(add, edit);
        assertEquals("景山公园万春亭", event(day, 2).get("title").getAsString());

        click(edit, R.id.save);
        // The day's save toast starts with a space, unlike the event's; toast compares with
        // equals, so the space must be there.
        waitFor(toast(" 保存成功"));
        // Saving marks has_updated and keeps the first event's id in place.
        assertTrue(day.get("has_updated").getAsBoolean());
        assertEquals("700221", event(day, 0).get("id").getAsString());

        // Back after a save asks a question; confirming notifies the tourists and clears
        // has_updated.
        edit.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        clickText(dialog(), "确定");
        waitFor(toast("已经通知所有团内游客"));
        assertFalse(day.get("has_updated").getAsBoolean());
        back(edit, home);
        ListView days = (ListView) home.findViewById(R.id.trip_list);
        // Position 2 of the home list is the edited day (index 1 plus 1), and the third row of its
        // nested event list must show the new title.
        ListView dayTwo = (ListView) days.getAdapter().getView(2, null, days).findViewById(R.id.trip_item);
        TextView third = (TextView) dayTwo.getAdapter().getView(2, null, dayTwo).findViewById(R.id.event_name);
        assertEquals("景山公园万春亭", third.getText().toString());
    }

    @Test
    public void theBottomBarTellsTheTourists() {
        EditActivity edit = day(login("13800000001", "Guide@001", Home1Activity.class), 2);
        // Tapping the bottom bar notifies the tourists and closes the editor without a question.
        click(edit, R.id.edit_bottom_rl);
        waitFor(toast("已经通知所有团内游客"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void anAddedEventNeedsACategoryAndATitle() {
        Home1Activity home = login("13800000001", "Guide@001", Home1Activity.class);
        EditActivity edit = day(home, 3);
        // events is the live server array, so its size before and after the add shows exactly one
        // event was stored.
        final JsonArray events = day("70024").getAsJsonArray("event_list");
        int before = events.size();
        click(edit, R.id.add_layout);
        final AddActivity add = next(edit, AddActivity.class);
        assertEquals("添加行程", text(add, R.id.title));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The private category_list field is read by reflection; the category button is
                // used only once it is set.
                return ReflectionHelpers.getField(add, "category_list") != null; // the picker is handed the list
            }
        });

        click(add, R.id.type_next);
        CategoryActivity categories = next(add, CategoryActivity.class);
        final ListView list = (ListView) categories.findViewById(R.id.category_list);
        // Submitting with nothing chosen must keep the picker open; the row at position 1 is then
        // chosen and comes back as the catering type.
        click(categories, R.id.submit);
        assertFalse(categories.isFinishing());
        list.performItemClick(null, 1, 2);
        click(categories, R.id.submit);
        back(categories, add);
        assertEquals("餐饮", text(add, R.id.event_type_name));

        // Saving with no title must keep the add screen open; it succeeds once title and
        // description are typed.
        click(add, R.id.save_trip);
        assertFalse(add.isFinishing());
        type(add, R.id.theme_content, "送站前午餐");
        type(add, R.id.desc_content, "南站附近");
        click(add, R.id.save_trip);
        waitFor(toast("保存成功"));
        back(add, edit);
        assertEquals(before + 1, events.size());
        JsonObject added = events.get(before).getAsJsonObject();
        assertEquals("送站前午餐", added.get("title").getAsString());
        // The chosen category is stored as type 2.
        assertEquals(2, added.get("type").getAsInt());
        // The editor's list holds two rows beyond the events, so after the add it counts before +
        // 1 events plus 2.
        assertEquals(before + 3, ((ListView) edit.findViewById(R.id.dragList)).getAdapter().getCount());
    }

    static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compares the whole text of the latest toast exactly, so it stays false until
                // that very message is the newest.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /** The day of the approved guide's current itinerary as the stand-in holds it. */
    private static JsonObject day(String id) {
        // Only the routes under key 1001 are searched, and null is returned when no day has the
        // given id.
        for (JsonElement route : TestServer.stub().seed.getAsJsonObject("routes").getAsJsonArray("1001")) {
            for (JsonElement day : route.getAsJsonObject().getAsJsonArray("schedule_list")) {
                if (day.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return day.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject event(JsonObject day, int index) {
        // Throws if the day has no event at index.
        return day.getAsJsonArray("event_list").get(index).getAsJsonObject();
    }
}
