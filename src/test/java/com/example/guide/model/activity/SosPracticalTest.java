/*
 * Tests the SOS screen and the guide-practice page. For SOS, location permissions are set on the
 * shadow application, the network is removed through the shadow ConnectivityManager, and the
 * server is stopped with TestServer.whileStopped, while location fixes are handed straight to
 * onLocationChanged. Each outcome is read from the MaterialDialog content that confirm waits for
 * and accepts. The permission test answers the library's PermissionActivity as a user would. The
 * practice test calls the page's JavaScript bridge and follows its confirmation dialogs to a
 * market intent.
 */
package com.example.guide.model.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.example.guide.Driver;
import com.example.guide.R;
import com.example.guide.TestServer;
import com.example.guide.model.JavaScriptinterface.JavaScriptinterface;
import com.example.guide.model.dialog.OpenGpsDialogClose;
import com.google.gson.JsonArray;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.example.guide.Driver.click;
import static com.example.guide.Driver.clickText;
import static com.example.guide.Driver.dialog;
import static com.example.guide.Driver.text;
import static com.example.guide.Driver.waitFor;
import static com.example.guide.model.fragment.MeTabTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J52, J55: SOS (position upload, its failure dialogs, the dial button) and the guide-practice page.
 */
@RunWith(RobolectricTestRunner.class)
public class SosPracticalTest {
    static {
        TestServer.start();
    }

    @After
    public void close() throws InterruptedException {
        Driver.close();
    }

    @Test
    public void sosUploadsThePositionAfterTheNetworkComesBackAndDials() {
        // Granted up front, so tapping the address row starts locating.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        final SOSActivity sos = row("13800000001", "Guide@001", R.id.sos_rl, SOSActivity.class);
        ConnectivityManager connectivity = (ConnectivityManager) sos.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after going offline.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // No active network means offline, so the tap shows the network dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(sos, R.id.ll_address);
        confirm("请检查网络连接是否可用!");

        shadowOf(connectivity).setActiveNetworkInfo(network);
        click(sos, R.id.ll_address);
        // The fix arrives while the server is stopped, so the position upload fails and its dialog
        // shows.
        TestServer.whileStopped(new Runnable() {
            @Override
            public void run() {
                sos.onLocationChanged(fix());
                confirm("上传最新位置失败!请检查网络后重试!");
            }
        });

        click(sos, R.id.ll_address);
        sos.onLocationChanged(fix());
        // The leading newline is part of the dialog's content.
        confirm("\n您现在的位置是:北京市东城区景山前街4号");
        // The stub keeps each guide's track under the user id; the last entry is the latest
        // upload.
        JsonArray track = TestServer.stub().seed.getAsJsonObject("locations").getAsJsonArray("1001");
        assertEquals("北京市东城区景山前街4号", track.get(track.size() - 1).getAsJsonObject().get("name").getAsString());

        click(sos, R.id.ll_call);
        // The dial button starts ACTION_DIAL, which only opens the dialer.
        assertEquals(Intent.ACTION_DIAL, shadowOf(sos).getNextStartedActivity().getAction());
    }

    /** J52: refused, the permission leaves the button working; granted, the screen locates again. */
    @Test
    public void sosAsksForTheLocationPermission() {
        final SOSActivity sos = row("13800000001", "Guide@001", R.id.sos_rl, SOSActivity.class);
        tapWithoutPermission(sos);
        // A refused permission ends in OpenGpsDialogClose, which is shut through its close view so
        // the button can be used again.
        answer(sos, PackageManager.PERMISSION_DENIED);
        assertTrue(dialog() instanceof OpenGpsDialogClose);
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();

        tapWithoutPermission(sos);
        // Granted, the screen shows its loading dialog and locates again.
        answer(sos, PackageManager.PERMISSION_GRANTED);
        assertTrue(locating());
        sos.onLocationChanged(fix());
        confirm("\n您现在的位置是:北京市东城区景山前街4号");
    }

    @Test
    public void practicePageOffersTheTrainingAppAndItsDownload() {
        PracticalActivity practical = row("13800000001", "Guide@001", R.id.news_rl, PracticalActivity.class);
        WebView web = practical.findViewById(R.id.webView);
        assertEquals("导游实务", text(practical, R.id.title));
        // The page loads the practice url from the stub.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/m/practice.html"));
        // The bridge is registered under the name "android", as the page calls it.
        JavaScriptinterface page = (JavaScriptinterface) shadowOf(web).getJavascriptInterface("android");

        // Cancelling the first dialog starts nothing, even after the looper is idled.
        page.startOtherAPP();
        clickText(dialog(), "取消");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(practical).getNextStartedActivity());

        page.startOtherAPP();
        clickText(dialog(), "确定");
        // The buttons' handlers run from the main looper; the app is not installed.
        shadowOf(Looper.getMainLooper()).idle();
        clickText(dialog(), "确定");
        shadowOf(Looper.getMainLooper()).idle();
        // The second confirmation leads to a VIEW intent whose data names the package to download.
        Intent market = shadowOf(practical).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertTrue(market.getDataString().contains("pkgname=com.xm.px"));
    }

    /** A fix at the Palace Museum, as the location client hands it to the screen. */
    private static AMapLocation fix() {
        // Error code 0 is the location library's success value, and the address fields feed the
        // dialog's text.
        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(0);
        fix.setLatitude(39.916345);
        fix.setLongitude(116.397155);
        fix.setTime(System.currentTimeMillis());
        fix.setCountry("中国");
        fix.setProvince("北京市");
        fix.setCity("北京市");
        fix.setDistrict("东城区");
        fix.setAddress("北京市东城区景山前街4号");
        return fix;
    }

    /**
     * Taps the address row and hands the screen the location client's error for a missing permission.
     * The permission goes only after the tap, so that the client itself reports nothing then.
     */
    private static void tapWithoutPermission(SOSActivity sos) {
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Granting first makes the tap start locating; removing the permission afterwards means
        // only the handed error reaches the screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        click(sos, R.id.ll_address);
        assertTrue(locating());
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(location);
        AMapLocation failure = new AMapLocation("");
        failure.setErrorCode(12);
        sos.onLocationChanged(failure);
    }

    /** Answers the permission request through the library's screens, as the user does. */
    private static void answer(SOSActivity sos, int result) {
        // The library may start its screen more than once; the one that asks is answered.
        PermissionActivity ask = Driver.next(sos, PermissionActivity.class);
        // Driver.next takes the next started PermissionActivity each time; the loop stops at the
        // first one that has requested permissions.
        while (shadowOf(ask).getLastRequestedPermission() == null) {
            ask = Driver.next(sos, PermissionActivity.class);
        }
        String[] asked = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        // The system's permission screen, which the user answers.
        shadowOf(ask).getNextStartedActivity();
        // One result per requested permission, all of the same kind.
        int[] results = new int[asked.length];
        Arrays.fill(results, result);
        // Granted before the callback, so any permission check the screen makes afterwards sees
        // the grant.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        }
        ask.onRequestPermissionsResult(1, asked, results);
    }

    /** Whether the loading dialog shows. */
    private static boolean locating() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // The dialog_view id tells the loading dialog apart from other dialogs.
        return latest.isShowing() && latest.findViewById(R.id.dialog_view) != null;
    }

    /** Waits for the MaterialDialog with the content and confirms it. */
    private static void confirm(final String content) {
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                // Matches only a showing MaterialDialog with exactly that content, so an earlier
                // dialog with other text is not confirmed.
                return latest instanceof MaterialDialog && latest.isShowing()
                        && content.equals(((MaterialDialog) latest).getContentView().getText().toString());
            }
        });
        // Confirms through the dialog's OK button text, which runs its handler.
        clickText(ShadowDialog.getLatestDialog(), "确定");
    }
}
