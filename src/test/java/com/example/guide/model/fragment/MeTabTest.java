/*
 * Drives the home screen's Me tab through a real login against the test server. meTab logs in and
 * waits for the card status before switching tabs, and row builds on it to tap one row and return
 * the screen that row starts. Tests read back view text, a private rating field, a web view's
 * loaded URL and the latest toast. One test edits the server's guide record and puts it back in a
 * finally block, so later tests see the seeded data.
 */
package com.example.guide.model.fragment;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.example.guide.Driver;
import com.example.guide.R;
import com.example.guide.TestServer;
import com.example.guide.model.activity.CardActivity;
import com.example.guide.model.activity.Home1Activity;
import com.example.guide.model.activity.ViewActivity;
import com.example.guide.model.activity.WebActivity;
import com.example.guide.util.UserUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static com.example.guide.Driver.login;
import static com.example.guide.Driver.next;
import static com.example.guide.Driver.text;
import static com.example.guide.Driver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J48, J49, J53, J56: the Me tab's header, the electronic card, the privacy policy and the WeChat
 * account, and the rows that wait for an approved card.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    static {
        // Runs once when the class is loaded, so the server is up before any test or helper logs
        // in.
        TestServer.start();
    }

    /** Logs in, opens the Me tab once the card state is known, and returns Home. */
    public static Home1Activity meTab(String phone, String password) {
        final Home1Activity home = login(phone, password, Home1Activity.class);
        // The tab is opened only after guideStadusBean is set, so its rows act on a loaded card
        // status rather than a missing one.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.guideStadusBean != null;
            }
        });
        home.findViewById(R.id.my_tab).performClick();
        // Runs the work the click posted to the main thread, so the tab is showing when the caller
        // looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Taps the Me tab's row and opens the screen it starts. */
    public static <T extends Activity> T row(String phone, String password, int row, Class<T> screen) {
        Home1Activity home = meTab(phone, password);
        home.findViewById(row).performClick();
        return next(home, screen);
    }

    @After
    public void close() throws InterruptedException {
        Driver.close();
    }

    @Test
    public void headerShowsNameAndHalfTheStars() {
        final Home1Activity home = meTab("13800000001", "Guide@001");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "张伟".equals(text(home, R.id.user_name));
            }
        });
        // The rating view keeps its star count in a private field, read here by reflection; this
        // guide's header must show 4.
        assertEquals(4, (int) ReflectionHelpers.getField(home.findViewById(R.id.ratingBarView), "star"));
    }

    @Test
    public void headerShowsTheCardNumberWhenTheNameIsMissing() {
        JsonObject info = TestServer.stub().guide("13800001101").info;
        // Removing the name edits the server's shared record, so the finally block below puts the
        // same element back whatever the test's outcome.
        JsonElement name = info.remove("name");
        try {
            final Home1Activity home = meTab("13800001101", "Guide@1101");
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // With no name in the record, the header must show this card number instead.
                    return "D-1101-110101".equals(text(home, R.id.user_name));
                }
            });
        } finally {
            info.add("name", name);
        }
    }

    @Test
    public void rowsWaitForAnApprovedCard() {
        Home1Activity home = meTab("13800000003", "Guide@003");
        // No extra wait is needed: meTab already held off until the status was loaded, and this
        // guide's status makes the card row answer with a toast.
        home.findViewById(R.id.card_rl).performClick();
        assertEquals("请等待导游资格审核", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity gives null when nothing was started, so this proves the row
        // opened no screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void cardShowsTheGuidesOwnCertificatePage() {
        CardActivity card = row("13800000001", "Guide@001", R.id.card_rl, CardActivity.class);
        String url = shadowOf((WebView) card.findViewById(R.id.webView)).getLastLoadedUrl();
        // The URL is also the failure message, so a mismatch prints it; it must carry user id 1001
        // and the session id the login stored.
        assertTrue(url, url.contains("/m/cert.html?user_id=1001&session_id=" + UserUtils.getSessionId()));
        // The card page's web view must refuse to load insecure content inside a secure page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) card.findViewById(R.id.webView)).getSettings().getMixedContentMode());
    }

    @Test
    public void privacyPolicyOpensInTheWebScreen() {
        WebActivity web = row("13800000001", "Guide@001", R.id.privacy_rl, WebActivity.class);
        assertEquals("隐私政策", text(web, R.id.title));
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url.endsWith("/m/privacy.html"));
    }

    @Test
    public void wechatPageShowsTheServiceAccount() {
        final ViewActivity view = row("13800000001", "Guide@001", R.id.weixin_rl, ViewActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(view, R.id.tv_wechat_name).equals("微信号：daoyou_fuwu");
            }
        });
    }
}
