/*
 * Exercises the home screen's Trip tab against the test server. tripTab logs in and waits until a
 * route name has replaced the placeholder text or the empty view is visible, so it serves guides
 * with and without a route. Location fixes are built by fix and handed straight to the fragment's
 * onLocationChanged, and push messages are sent as app broadcasts by push. Results are read from
 * the views, from dialogs Robolectric recorded, and from the server's seed data, which the app's
 * uploads change. Tests that alter the server's replies or records restore them or clear them
 * first, so each starts from a known state.
 */
package com.example.guide.model.fragment;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;

import com.example.guide.MyApplication;
import com.example.guide.R;
import com.example.guide.Driver;
import com.example.guide.TestServer;
import com.example.guide.https.UrlInterface;
import com.example.guide.model.activity.Home1Activity;
import com.example.guide.model.activity.NewsNoticeActivity;
import com.example.guide.model.activity.WebActivity;
import com.example.guide.model.dialog.OpenGpsDialogClose;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixraro.library.push.plugin.constant.CYConstant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static com.example.guide.Driver.login;
import static com.example.guide.Driver.text;
import static com.example.guide.Driver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J29-J33, J41: the Trip tab's itinerary, weather, location upload, settings report, banners and
 * push messages.
 */
@RunWith(RobolectricTestRunner.class)
public class TripTabTest {
    static {
        TestServer.start();
    }

    /** Logs in and returns Home once the Trip tab has the guide's itinerary (or its empty text). */
    static Home1Activity tripTab(String phone, String password) {
        final Home1Activity home = login(phone, password, Home1Activity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !"暂无行程".equals(text(home, R.id.line_name_content))
                        || home.findViewById(R.id.empt_text).getVisibility() == View.VISIBLE;
            }
        });
        return home;
    }

    @After
    public void close() throws InterruptedException {
        Driver.close();
    }

    @Test
    public void itineraryShowsLineCountAndDays() {
        Home1Activity home = tripTab("13800000001", "Guide@001");
        assertEquals("北京文化四日游", text(home, R.id.line_name_content));
        assertEquals("人数:  3", text(home, R.id.line_number_content));
        ListView days = (ListView) home.findViewById(R.id.trip_list);
        // The count comes from the adapter, not from laid-out rows, so all five days of the seeded
        // route count even if some are off screen.
        assertEquals(5, days.getAdapter().getCount());
        // Loading the route stores its id through MyApplication; the same 7002 shows up on the
        // uploaded point in the GPS test.
        assertEquals("7002", MyApplication.getCurrentScheduleID());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_location).getVisibility());
    }

    @Test
    public void noCurrentItineraryShowsTheEmptyText() {
        // A stale id is saved first, so the last assertion shows that a guide without a current
        // route has it cleared to an empty string.
        MyApplication.saveCurrentScheduleID("7002");
        Home1Activity home = tripTab("13800001071", "Guide@1071");
        assertEquals(View.VISIBLE, home.findViewById(R.id.empt_text).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_location).getVisibility());
        assertEquals("", MyApplication.getCurrentScheduleID());
    }

    @Test
    public void aRouteReplyWithoutARouteShowsTheEmptyText() {
        // Replaces the route endpoint's reply with a successful one whose res_data is null; the
        // finally block restores the seeded reply for later tests.
        TestServer.answer(UrlInterface.LATEST_ROUTE, 200, "{\"error_code\":0,\"error_msg\":\"\",\"res_data\":null}");
        try {
            Home1Activity home = tripTab("13800001071", "Guide@1071");
            assertEquals(View.VISIBLE, home.findViewById(R.id.empt_text).getVisibility());
            assertEquals("暂无行程", text(home, R.id.line_name_content));
        } finally {
            TestServer.restore(UrlInterface.LATEST_ROUTE);
        }
    }

    @Test
    public void aFixShowsTheCitysWeatherAndKeepsItOnTheNextFix() {
        // Granted before login, so both permissions are already in place when the tab comes up.
        grantLocation();
        Home1Activity home = tripTab("13800000001", "Guide@001");
        // The fragment is a private field of Home1Activity, so it is read by reflection and fixes
        // are fed to it directly.
        final TripFragment trip = ReflectionHelpers.getField(home, "tripFragment");
        // A fix with error code 4 must leave the temperature blank; idling the main looper first
        // lets anything the fix posted run before the check.
        trip.onLocationChanged(fix(4));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(home, R.id.temp));

        // Error code 0 is a usable fix; the weather reply comes back asynchronously, so the test
        // waits for the temperature.
        trip.onLocationChanged(fix(0));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "26℃".equals(text(trip.getActivity(), R.id.temp));
            }
        });
        assertEquals("晴", text(home, R.id.temp_detail));
        assertEquals("18℃/30℃~", text(home, R.id.weather_detail));
        // A second usable fix, checked at once without waiting, must not blank out the weather
        // already shown.
        trip.onLocationChanged(fix(0));
        assertEquals("晴", text(home, R.id.temp_detail));
        assertEquals("18℃/30℃~", text(home, R.id.weather_detail));
    }

    @Test
    public void closingTheGpsDialogStartsLocationAndFixesAreUploaded() {
        Home1Activity home = tripTab("13800000001", "Guide@001");
        TripFragment trip = ReflectionHelpers.getField(home, "tripFragment");
        // Location permission is granted only after the dialog is found and just before the close
        // tap, which must then start the AMap client.
        OpenGpsDialogClose gps = gpsDialog();
        grantLocation();
        gps.findViewById(R.id.close).performClick();
        assertTrue(trip.mLocationClient.isStarted());

        final JsonArray track = TestServer.stub().seed.getAsJsonObject("locations").getAsJsonArray("1001");
        // The server adds each uploaded point to this seed array for user 1001, so its size before
        // the fixes is the baseline.
        final int before = track.size();
        trip.onLocationChanged(fix(12));
        trip.onLocationChanged(fix(0));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return track.size() > before;
            }
        });
        JsonObject point = track.get(track.size() - 1).getAsJsonObject();
        // Of the two fixes, exactly one point is added: a baseline of 3 must end at 4, not 5.
        assertEquals(before + 1, track.size());
        assertEquals("7002", point.get("itinerary_id").getAsString());
        assertEquals("北京市东城区景山前街4号", point.get("name").getAsString());
        assertEquals("39.9163", point.getAsJsonObject("coordinate").get("latitude").getAsString());
    }

    @Test
    public void notificationsOffAreReportedAndTheGpsDialogAsks() {
        grantLocation();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric's notification manager now reports notifications as off, which the tab must
        // report to the server.
        shadowOf(notifications).setNotificationsEnabled(false);
        final JsonObject reports = TestServer.stub().seed.getAsJsonObject("notification_reports");
        // The reports object is absent until some report has been stored, hence the null check;
        // dropping 1001's entry makes the wait below see only a fresh report.
        if (reports != null) {
            reports.remove("1001");
        }
        tripTab("13800000001", "Guide@001");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                JsonObject all = TestServer.stub().seed.getAsJsonObject("notification_reports");
                return all != null && all.has("1001");
            }
        });
        JsonObject report = TestServer.stub().seed.getAsJsonObject("notification_reports").getAsJsonObject("1001");
        // notice 0 records the disabled notifications and location 1 the granted permission; the
        // GPS dialog must still be showing.
        assertEquals(0, report.get("notice").getAsInt());
        assertEquals(1, report.get("location").getAsInt());
        assertTrue(gpsDialog().isShowing());
    }

    @Test
    public void currentBannersShowAndOneClosesAndOneOpensItsPage() {
        Home1Activity home = tripTab("13800000001", "Guide@001");
        TripFragment trip = ReflectionHelpers.getField(home, "tripFragment");
        final ViewGroup root = (ViewGroup) trip.getView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The banners appear later than the route; once they do, the banner container is
                // the root's child at index 4.
                return root.getChildCount() > 4;
            }
        });
        ViewGroup banners = (ViewGroup) root.getChildAt(4);
        // Each banner is a group whose child 1 closes it and whose child 0 opens its page; after
        // the first is closed, the remaining one is banner 2, as the URL check shows.
        assertEquals(2, banners.getChildCount());
        ((ViewGroup) banners.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, banners.getChildCount());
        ((ViewGroup) banners.getChildAt(0)).getChildAt(0).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("导游技能大赛报名", page.getStringExtra("title"));
        // The URL must end with banner 2's page and numeric start_time and end_time values, so for
        // example ...?start_time=1&end_time=2 matches.
        assertTrue(page.getStringExtra("url").matches(".*/m/banner/2\\.html\\?start_time=\\d+&end_time=\\d+"));
    }

    @Test
    public void aPushedNoticeShowsTheDotAndItsNotificationOpensTheNoticeTab() {
        Home1Activity home = tripTab("13800000001", "Guide@001");
        push("{\"kind\":\"notice\"}");
        // The extra uses the key kind instead of type, so the news dot must stay hidden.
        assertEquals(View.GONE, home.findViewById(R.id.news_hint).getVisibility());

        push("{\"type\":\"notice\"}");
        // With type set to notice, the dot shows and a notification is posted.
        assertEquals(View.VISIBLE, home.findViewById(R.id.news_hint).getVisibility());
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // Robolectric unwraps the notification's PendingIntent to the intent it would start.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("notice", open.getStringExtra("PUSHTYPE"));
        NewsNoticeActivity news = Driver.open(NewsNoticeActivity.class, open);
        // Opened with that intent, the news screen's pager must land on page 1.
        assertEquals(1, ((ViewPager) news.findViewById(R.id.id_page_vp)).getCurrentItem());
    }

    /** What JPush broadcasts on a custom message, with the extra as given. */
    private static void push(String extra) {
        Intent push = new Intent(CYConstant.CYPushJsonKey_CUSTOM_MESSAGE);
        push.putExtra(CYConstant.CYPushJsonKey_CUSTOM_MESSAGE_CONTENT, "关于开展导游年度培训的通知");
        push.putExtra(CYConstant.CYPushJsonKey_CUSTOM_MESSAGE_EXTRA, extra);
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // Idling the main looper delivers the broadcast to the app's receivers before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The location dialog the Trip tab showed, or null. */
    private static OpenGpsDialogClose gpsDialog() {
        // Searches the dialogs Robolectric recorded as shown, in order, and returns the first of
        // this class.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof OpenGpsDialogClose) {
                return (OpenGpsDialogClose) dialog;
            }
        }
        return null;
    }

    private static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** A position near the Forbidden City, as the AMap client hands it over, with the error code. */
    public static AMapLocation fix(int errorCode) {
        AMapLocation fix = new AMapLocation("gps");
        // Only the error code varies: the tests pass 0 for a usable fix and 4 or 12 for failed
        // ones.
        fix.setErrorCode(errorCode);
        fix.setLatitude(39.9163);
        fix.setLongitude(116.3972);
        fix.setCountry("中国");
        fix.setProvince("北京市");
        fix.setCity("北京市");
        fix.setDistrict("东城区");
        fix.setAddress("北京市东城区景山前街4号");
        return fix;
    }
}
