/*
 * Checks the itinerary details screen, its map and the tourist comment screen against the routes,
 * locations and comments the test server seeds. details logs in, waits for home's location line,
 * opens the details and waits for their text to fill. comment gives a tourist row's comment area,
 * and visible builds a wait condition that NewsNoticeTest also uses. Tests that change the shared
 * seed put it back in finally. Tests that submit read the last stored entry back from the seed to
 * check what was sent.
 */
package com.example.guide.model.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.example.guide.Driver;
import com.example.guide.R;
import com.example.guide.TestServer;
import com.example.guide.model.fragment.TripFragment;
import com.example.guide.model.fragment.TripTabTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Callable;

import static com.example.guide.Driver.click;
import static com.example.guide.Driver.login;
import static com.example.guide.Driver.next;
import static com.example.guide.Driver.open;
import static com.example.guide.Driver.text;
import static com.example.guide.Driver.waitFor;
import static com.example.guide.model.activity.TripEventsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J36, J37, J38: the details of the current itinerary, its track on the map, and a review of one of
 * its tourists.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeDetailTest {
    static {
        TestServer.start();
    }

    /** Logs in and opens the current itinerary's details from the Trip tab's line. */
    static OutingActivity details() {
        final Home1Activity home = login("13800000001", "Guide@001", Home1Activity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The location line showing means home has loaded the current itinerary, so the
                // tap has something to open.
                return home.findViewById(R.id.ll_location).getVisibility() == View.VISIBLE;
            }
        });
        click(home, R.id.head_botton);
        final OutingActivity outing = next(home, OutingActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A filled top text is the sign that the details reply has arrived.
                return !text(outing, R.id.outing_top_txt2).isEmpty();
            }
        });
        return outing;
    }

    /** The comment area of the tourist row. */
    static View comment(OutingActivity outing, int tourist) {
        ExpandableListView list = (ExpandableListView) outing.findViewById(R.id.expandableListView);
        // Group 2 of the expandable list holds the tourists; the row is built with no recycled
        // view, and its comment view is returned.
        return list.getExpandableListAdapter().getChildView(2, tourist, false, null, list).findViewById(R.id.comment);
    }

    @After
    public void close() throws InterruptedException {
        Driver.close();
    }

    @Test
    public void detailsShowTheRouteItsDaysAndTourists() {
        OutingActivity outing = details();
        assertEquals(" 旅行社预约", text(outing, R.id.outing_top_txt2));
        assertEquals(" 自由执业导游", text(outing, R.id.outing_top_txt1));
        assertEquals("8372", text(outing, R.id.group_pass_txt));
        ExpandableListAdapter table = ((ExpandableListView) outing.findViewById(R.id.expandableListView)).getExpandableListAdapter();
        // For this itinerary, group 0 has 12 rows, group 1 has 4 and group 2 has 3.
        assertEquals(12, table.getChildrenCount(0));
        assertEquals(4, table.getChildrenCount(1));
        assertEquals(3, table.getChildrenCount(2));

        // An id of 0 matches no itinerary, so the screen shows outing2 and hides save.
        Intent unknown = new Intent().putExtra("id", "0");
        OutingActivity none = open(OutingActivity.class, unknown);
        waitFor(visible(none, R.id.outing2));
        assertEquals(View.GONE, none.findViewById(R.id.save).getVisibility());
    }

    /** J36: an itinerary that gives no children, departure or platform shows those cells blank. */
    @Test
    public void detailsLeaveTheFieldsTheItineraryLacksBlank() {
        // The display fields of the second seeded route for user 1001, which is the one details
        // opens.
        JsonObject fields = TestServer.stub().seed.getAsJsonObject("routes").getAsJsonArray("1001").get(1)
                .getAsJsonObject().getAsJsonObject("display_fields");
        // A deep copy keeps the removed fields, and add puts each back under its name afterwards.
        JsonObject given = fields.deepCopy();
        fields.remove("child_count");
        fields.remove("tour_from");
        fields.remove("chanel");
        try {
            ExpandableListView list = (ExpandableListView) details().findViewById(R.id.expandableListView);
            // Each removed field leaves one cell blank, while a kept field, row 1 left, still
            // shows its value.
            assertEquals("", cell(list, 1, R.id.display_right_content));
            assertEquals("", cell(list, 2, R.id.display_left_content));
            assertEquals("", cell(list, 6, R.id.display_left_content));
            assertEquals("3", cell(list, 1, R.id.display_left_content));
        } finally {
            for (String field : given.keySet()) {
                fields.add(field, given.get(field));
            }
        }
    }

    private static String cell(ExpandableListView list, int row, int id) {
        // Builds row of group 0 with no recycled view, so the text is what the adapter sets for
        // that row.
        View view = list.getExpandableListAdapter().getChildView(0, row, false, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theMapDrawsTheTrackUploadedForTheItinerary() {
        final Home1Activity home = login("13800000001", "Guide@001", Home1Activity.class);
        waitFor(visible(home, R.id.ll_location));
        // tripFragment is home's private field, which receives location updates.
        TripFragment trip = ReflectionHelpers.getField(home, "tripFragment");
        final JsonArray track = TestServer.stub().seed.getAsJsonObject("locations").getAsJsonArray("1001");
        final int before = track.size();
        // Passing a location makes the app upload it, and the seeded track grows once the server
        // stores it.
        trip.onLocationChanged(TripTabTest.fix(0));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return track.size() > before;
            }
        });
        // Counts the stored points of itinerary 7002, including the one just uploaded; the map
        // must draw each of them.
        int points = 0;
        for (JsonElement point : track) {
            points += "7002".equals(point.getAsJsonObject().get("itinerary_id").getAsString()) ? 1 : 0;
        }
        click(home, R.id.ll_location);
        final MapActivity map = next(home, MapActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // latLngs stays null until the track reply is handled.
                return ReflectionHelpers.getField(map, "latLngs") != null;
            }
        });
        List<?> drawn = ReflectionHelpers.getField(map, "latLngs");
        assertEquals(points, drawn.size());
        assertEquals("lat/lng: (39.9163,116.3972)", drawn.get(drawn.size() - 1).toString());
    }

    @Test
    public void aTouristWithAMobileIsReviewedWithATag() {
        OutingActivity outing = details();
        // The third tourist has no mobile, so the tap gives a toast and starts nothing.
        comment(outing, 2).performClick();
        assertEquals("当前用户没有输入手机号不能进行评论", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(outing).getNextStartedActivity());

        comment(outing, 0).performClick();
        final TouristCommentActivity review = next(outing, TouristCommentActivity.class);
        // fragments holds the good page at index 0 and the bad page at index 1.
        Fragment good = ((Fragment[]) ReflectionHelpers.getField(review, "fragments"))[0];
        final GridView tags = (GridView) good.getView().findViewById(R.id.tab_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tags.getAdapter().getCount() == 4;
            }
        });
        // Submitting with no tag chosen is refused locally.
        good.getView().findViewById(R.id.submit).performClick();
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());

        // Picks the first tag; the six characters typed make the counter read 6 of 500.
        tags.performItemClick(null, 0, 0);
        ((EditText) good.getView().findViewById(R.id.comment_content_edit)).setText("集合从不迟到");
        assertEquals("6/500", ((TextView) good.getView().findViewById(R.id.tv_comment_number_hint)).getText().toString());
        good.getView().findViewById(R.id.submit).performClick();
        waitFor(toast("提交成功"));
        // The screen closes after a successful submit.
        assertTrue(review.isFinishing());
        // The last stored comment is the one just sent, carrying the first tourist's mobile, the
        // tag and the text.
        JsonArray reviews = TestServer.stub().seed.getAsJsonArray("tourist_comments");
        JsonObject sent = reviews.get(reviews.size() - 1).getAsJsonObject();
        assertEquals("13912340011", sent.get("tour_mobile").getAsString());
        assertEquals("守时", sent.getAsJsonArray("tags").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("集合从不迟到", sent.get("content").getAsString());
    }

    @Test
    public void aBadReviewSendsItsPhotoFirst() {
        login("13800000001", "Guide@001", Home1Activity.class);
        // Prepares a 64 by 48 picture named tourist_litter.jpg, which pick selects below.
        CardSteps.picture("tourist_litter.jpg", 64, 48);
        TouristCommentActivity review = open(TouristCommentActivity.class,
                new Intent().putExtra("itinerary_id", "7002").putExtra("mobile", "13912340012"));
        // The second title shows the bad page.
        click(review, R.id.tv_title_02);
        Fragment bad = ((Fragment[]) ReflectionHelpers.getField(review, "fragments"))[1];
        final GridView tags = (GridView) bad.getView().findViewById(R.id.tab_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tags.getAdapter().getCount() == 4;
            }
        });
        // Picks the third tag.
        tags.performItemClick(null, 2, 2);
        bad.getView().findViewById(R.id.iv_add_pic_btn).performClick();
        CardSteps.pick("tourist_litter.jpg");
        // Idling lets the picked picture be handled before submit.
        shadowOf(Looper.getMainLooper()).idle();
        bad.getView().findViewById(R.id.submit).performClick();
        waitFor(toast("提交成功"));
        JsonArray reviews = TestServer.stub().seed.getAsJsonArray("tourist_comments");
        JsonObject sent = reviews.get(reviews.size() - 1).getAsJsonObject();
        assertEquals("破坏环境", sent.getAsJsonArray("tags").get(0).getAsJsonObject().get("name").getAsString());
        // The attachment url points at the local server, so the photo was uploaded before the
        // comment was stored.
        String photo = sent.getAsJsonArray("attachment").get(0).getAsJsonObject().get("url").getAsString();
        assertTrue(photo.startsWith("http://127.0.0.1:"));
    }

    /**
     * Returns a condition rather than a result, so waitFor can check it again and again.
     */
    static Callable<Boolean> visible(final Activity screen, final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(id).getVisibility() == View.VISIBLE;
            }
        };
    }
}
