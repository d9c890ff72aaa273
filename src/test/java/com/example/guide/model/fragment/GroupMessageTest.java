/*
 * Robolectric tests for the message tab of the home screen: choosing tourist recipients, sending a
 * message and managing saved templates. Before each test openTab logs in, switches to the tab and
 * keeps the MessageFragment's view in tab. start clicks a control on that view and keeps the
 * intent home started for a result in started, then builds that screen from it. back hands the
 * screen's result to home with the same intent, so each back call must follow the start of the
 * screen it returns from. Checks read the tab's text views, toasts, the server's stored messages
 * and the app's shared preferences.
 */
package com.example.guide.model.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.guide.Driver;
import com.example.guide.R;
import com.example.guide.TestServer;
import com.example.guide.model.activity.AddModelActivity;
import com.example.guide.model.activity.ContactorActivity;
import com.example.guide.model.activity.Home1Activity;
import com.example.guide.model.activity.ModelActivity;
import com.example.guide.model.entity.SessionResult;
import com.example.guide.util.UserUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.example.guide.Driver.clickText;
import static com.example.guide.Driver.dialog;
import static com.example.guide.Driver.login;
import static com.example.guide.Driver.next;
import static com.example.guide.Driver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J45-J47: the group-message tab of the approved guide: recipients, sending, templates.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMessageTest {
    static {
        TestServer.start();
    }

    private Home1Activity home;
    private View tab;
    private ShadowActivity.IntentForResult started;

    @Before
    public void openTab() {
        home = login("13800000001", "Guide@001", Home1Activity.class);
        home.findViewById(R.id.guide_tab).performClick();
        // The main looper is idled, so the tab switch's fragment work has run before the fragments
        // are searched.
        shadowOf(Looper.getMainLooper()).idle();
        // If no MessageFragment is found, tab stays null and the test fails on its first
        // findViewById.
        for (Object fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageFragment) {
                tab = ((MessageFragment) fragment).getView();
            }
        }
    }

    @After
    public void close() throws InterruptedException {
        Driver.close();
    }

    @Test
    public void messageGoesToEachChosenTourist() {
        ActivityController<ContactorActivity> pick = start(R.id.add_tourist_img, ContactorActivity.class);
        ListView list = tourists(pick.get());
        // Clicking the first row checks that tourist; saving and handing the result back puts that
        // single name in the recipients field.
        list.performItemClick(list.getChildAt(0), 0, 0);
        pick.get().findViewById(R.id.save).performClick();
        back(pick.get());
        assertEquals("林海", text(R.id.users));

        // An empty message must be refused with a toast.
        tab.findViewById(R.id.save).performClick();
        assertEquals("发送消息不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) tab.findViewById(R.id.message_content)).setText("  明早八点酒店大堂集合 ");
        tab.findViewById(R.id.save).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "发送成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After a successful send the recipients, count and message fields must all be cleared;
        // joining them checks all three at once.
        assertEquals("", text(R.id.users) + text(R.id.users_number) + text(R.id.message_content));
        // The last message stored under user 1001 is the one just sent, addressed to the chosen
        // tourist.
        JsonArray sent = TestServer.stub().seed.getAsJsonObject("messages").getAsJsonArray("1001");
        JsonObject last = sent.get(sent.size() - 1).getAsJsonObject();
        assertEquals("13912340011", last.get("to").getAsString());
        assertEquals("明早八点酒店大堂集合", last.get("content").getAsString());
    }

    @Test
    public void aPickerClosedWithoutAResultChangesNothing() {
        // The saved session is replaced with one whose id is "expired"; the picker must then
        // finish by itself, and the tab must keep no recipients.
        SessionResult expired = new SessionResult();
        expired.setSession_id("expired");
        expired.setUser_id(1001);
        UserUtils.saveLoginSession(expired);
        final ActivityController<ContactorActivity> pick = start(R.id.add_tourist_img, ContactorActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pick.get().isFinishing();
            }
        });
        back(pick.get());
        assertEquals("", text(R.id.users));
    }

    @Test
    public void recipientsArePickedFromTheGroup() {
        ActivityController<ContactorActivity> pick = start(R.id.add_tourist_img, ContactorActivity.class);
        ListView list = tourists(pick.get());
        // Saving with no tourist checked must be refused with a toast.
        pick.get().findViewById(R.id.save).performClick();
        assertEquals("请选择游客", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("L", ((TextView) list.getChildAt(0).findViewById(R.id.letter)).getText().toString());
        // Only the first of the two rows shows its letter header.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.letter).getVisibility());

        // The bottom layout checks every row; the names come back comma-joined and the count reads
        // "2人".
        pick.get().findViewById(R.id.bottom_layout).performClick();
        assertEquals(2, list.getCheckedItemCount());
        pick.get().findViewById(R.id.save).performClick();
        back(pick.get());
        assertEquals("林海,林晓", text(R.id.users));
        assertEquals("2人", text(R.id.users_number));

        // Reopening the picker must show both tourists still checked from the tab's current
        // choice.
        pick = start(R.id.add_tourist_img, ContactorActivity.class);
        assertEquals(2, tourists(pick.get()).getCheckedItemCount());
    }

    @Test
    public void templatesAreAddedEditedDeletedAndChosen() {
        ActivityController<ModelActivity> models = start(R.id.add_model_rl, ModelActivity.class);
        // With no template saved the tip is shown.
        assertEquals(View.VISIBLE, models.get().findViewById(R.id.model_tip).getVisibility());
        AddModelActivity add = add(models.get());
        add.findViewById(R.id.save).performClick();
        assertEquals("模版不能为空", ShadowToast.getTextOfLatestToast());
        save(add, "明早八点酒店大堂集合");
        // Pausing and resuming reloads the list after the add screen finishes; the newest template
        // is listed first.
        models.pause().resume();
        save(add(models.get()), "请带好护照");
        models.pause().resume();
        ListView list = models.get().findViewById(R.id.model_list);
        assertEquals("请带好护照", row(list, 0));
        assertEquals("明早八点酒店大堂集合", row(list, 1));

        openMenu(list, 1, "编辑");
        AddModelActivity edit = next(models.get(), AddModelActivity.class);
        assertEquals("明早八点酒店大堂集合", ((TextView) edit.findViewById(R.id.add_model_txt)).getText().toString());
        save(edit, "明早七点半酒店大堂集合");
        models.pause().resume();
        list = models.get().findViewById(R.id.model_list);
        // Deleting row 0 leaves only the edited template, both in the list and in the JSON array
        // under "model" in the "myguide" preferences.
        openMenu(list, 0, "删除");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("[\"明早七点半酒店大堂集合\"]", RuntimeEnvironment.getApplication()
                .getSharedPreferences("myguide", Context.MODE_PRIVATE).getString("model", ""));

        // Clicking a template finishes the list screen with it; handed back, it fills the message
        // box.
        list.performItemClick(list.getChildAt(0), 0, 0);
        back(models.get());
        assertEquals("明早七点半酒店大堂集合", ((EditText) tab.findViewById(R.id.message_content)).getText().toString());
    }

    /** Clicks the tab's control, which starts screen for a result, and opens that screen. */
    private <T extends Activity> ActivityController<T> start(int control, Class<T> screen) {
        tab.findViewById(control).performClick();
        // The intent is kept in started, because back must return the result against the same
        // intent.
        started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        // setup creates, starts and resumes the screen with the exact intent home sent.
        return Robolectric.buildActivity(screen, started.intent).setup();
    }

    /** Hands the finished screen's result back to the tab, as the system does. */
    private void back(Activity screen) {
        assertTrue(screen.isFinishing());
        // The result code and intent are read from the screen's shadow and handed to home, as the
        // system would deliver them.
        shadowOf(home).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The picker's list, once the group's tourists have come. */
    private static ListView tourists(ContactorActivity pick) {
        final ListView list = pick.findViewById(R.id.contactor_listview);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Rows arrive from the server asynchronously; the looper is then idled, so the
                // list lays out child views before getChildAt is used.
                return list.getAdapter().getCount() > 0;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private static AddModelActivity add(ModelActivity models) {
        models.findViewById(R.id.save).performClick();
        return next(models, AddModelActivity.class);
    }

    private static void save(AddModelActivity add, String text) {
        ((EditText) add.findViewById(R.id.add_model_txt)).setText(text);
        add.findViewById(R.id.save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
    }

    private static String row(ListView list, int position) {
        // The looper is idled so the list has laid out its children; position is a child index,
        // which matches the adapter position only while the list is not scrolled.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.getChildAt(position).findViewById(R.id.model_layout_txt)).getText().toString();
    }

    /** A long press on the row opens its menu; then the item is clicked. */
    private static void openMenu(ListView list, int position, String item) {
        shadowOf(Looper.getMainLooper()).idle();
        // The long-click listener is called directly with the row's child view, and the position
        // is passed as the id too, instead of simulating a touch.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
        clickText(dialog(), item);
    }
}
