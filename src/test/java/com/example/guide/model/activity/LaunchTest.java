/*
 * Drives the app from its launch screen against a local test server, which the static block starts
 * when the class is loaded. One test taps through the privacy dialog and the intro pager to login,
 * then shows that a second launch skips both. Another logs in, relaunches with the flags that
 * relaunch sets, and checks where a known session and an unknown session lead. The last raises the
 * served app version so the launch offers an update, waits for the download's progress dialog to
 * close, and checks that no file is kept and no screen is started; Driver.close runs after each
 * test.
 */
package com.example.guide.model.activity;

import android.Manifest;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.guide.Driver;
import com.example.guide.R;
import com.example.guide.TestServer;
import com.example.guide.model.entity.GuideStadusBean;
import com.example.guide.model.entity.SessionResult;
import com.example.guide.util.FilePathUtils;
import com.example.guide.util.SharedPreferencesUtil;
import com.example.guide.util.SystemUtils;
import com.example.guide.util.UserUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static com.example.guide.Driver.clickText;
import static com.example.guide.Driver.dialog;
import static com.example.guide.Driver.login;
import static com.example.guide.Driver.next;
import static com.example.guide.Driver.open;
import static com.example.guide.Driver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: J4 the intro pages for a new user, J1 the routing by session and card state, J3 the
 * update dialog and the download of the APK that the stand-in serves.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    static {
        // Runs once when the class loads, so the server is up before the first test opens a
        // screen.
        TestServer.start();
    }

    /** Starts the app on a device where the privacy terms were agreed and this version's intro was seen. */
    private static WelcomeActivity relaunch() {
        // Both flags are set before open, so the launch skips the privacy dialog and the intro
        // that the new-user test has to pass.
        SharedPreferencesUtil.setSharedPreferences("guide", "agree_privacy", true);
        // The key carries the app's version name, so the intro counts as seen only for the version
        // that is running.
        SharedPreferencesUtil.setSharedPreferences("SP_GuidePage",
                "SP_GuidePage" + SystemUtils.getAppVersionName(RuntimeEnvironment.getApplication()), true);
        return open(WelcomeActivity.class);
    }

    @After
    public void close() throws InterruptedException {
        Driver.close();
    }

    @Test
    public void newUserPassesTheIntroOnceToLogin() {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        // A fresh launch shows the privacy dialog; pressing its OK button is what lets the welcome
        // screen go on to the intro.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        GuideActivity intro = next(welcome, GuideActivity.class);
        ViewPager pager = (ViewPager) intro.findViewById(R.id.guide_view);
        // Only the last page leads on.
        assertFalse(((ViewGroup) pager.getChildAt(0)).getChildAt(0).performClick());
        // Jumps to the third page without animation; idling the main looper lets the pager lay out
        // that page before its views are clicked.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        // The pager holds several pages as children; only the RelativeLayout ones are checked, and
        // the first child of each must take the click.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof RelativeLayout) {
                assertTrue(((ViewGroup) pager.getChildAt(i)).getChildAt(0).performClick());
            }
        }
        // The click on the last page has opened the login screen.
        next(intro, LoginPwdActivity.class);

        // A second launch in the same test goes straight to login, which shows the agreement and
        // the intro were stored once passed.
        next(open(WelcomeActivity.class), LoginPwdActivity.class);
    }

    @Test
    public void launchRoutesBySessionAndCardState() {
        // Logging in stores a session, so relaunch finds it and routes by the card state; the bean
        // passed to home carries state 3.
        login("13800000001", "Guide@001", Home1Activity.class);
        Home1Activity home = next(relaunch(), Home1Activity.class);
        assertEquals(3, ((GuideStadusBean) home.getIntent().getSerializableExtra("guideStadusBean")).getState());

        // A session the server no longer knows leads to the login.
        SessionResult expired = new SessionResult();
        expired.setSession_id("expired");
        expired.setUser_id(1001);
        // Replaces the stored session with one whose id the server does not know, under the same
        // user id.
        UserUtils.saveLoginSession(expired);
        next(relaunch(), LoginPwdActivity.class);
    }

    @Test
    public void updateDownloadsTheServedApkAndKeepsOnlyThisAppsPackage() {
        // The stub's app record is shared by all tests, so its version is kept here and put back
        // in finally.
        StubServer.App app = TestServer.stub().app;
        String version = app.version;
        // A version the server now reports makes the launch show the update dialog with that
        // version in its message.
        app.version = "9.0.0";
        try {
            // Storage permissions are granted before the launch, because the download writes under
            // FilePathUtils.getSaveDownloadAPK.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            WelcomeActivity welcome = relaunch();
            Dialog update = dialog();
            assertEquals("检测到新版本9.0.0,请及时更新!",
                    ((TextView) update.findViewById(R.id.msg)).getText().toString());
            // Confirming starts the download, and its progress dialog becomes the latest dialog.
            clickText(update, "确定");

            final Dialog bar = ShadowDialog.getLatestDialog();
            final ProgressBar progress = (ProgressBar) bar.findViewById(R.id.progress);
            // The progress dialog closing marks the end of the download.
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !bar.isShowing();
                }
            });
            // A positive max that equals the progress shows the whole file was counted.
            assertTrue(progress.getMax() > 0);
            assertEquals(progress.getMax(), progress.getProgress());
            // The stand-in's file is not an archive of this app's package: deleted, not installed.
            assertFalse(new File(FilePathUtils.getSaveDownloadAPK(), "guide-9.0.0.apk").exists());
            // No install screen or any other activity was started from the welcome screen.
            assertNull(shadowOf(welcome).getNextStartedActivity());
        } finally {
            app.version = version;
        }
    }
}
