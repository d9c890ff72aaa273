/*
 * Covers the life of a session. Logout from the Me tab clears the stored user id and session but
 * keeps the phone in the login field. An expired session, set by saving a SessionResult with an
 * unknown id over the real one, sends both a screen and a tab back to login with the timeout flag.
 * The tests also cover the double back press on the code-login screen, and the JPush alias and
 * tags, which are set at login and cleared when the login screen opens.
 */
package com.example.guide.model.activity;

import com.example.guide.Driver;
import com.example.guide.R;
import com.example.guide.TestServer;
import com.example.guide.model.entity.SessionResult;
import com.example.guide.util.UserUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static com.example.guide.Driver.click;
import static com.example.guide.Driver.clickText;
import static com.example.guide.Driver.dialog;
import static com.example.guide.Driver.login;
import static com.example.guide.Driver.next;
import static com.example.guide.Driver.open;
import static com.example.guide.Driver.text;
import static com.example.guide.Driver.type;
import static com.example.guide.Driver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The session: J10 logout, J11 the return to login on an expired session (from a screen or a tab), J12 the double back
 * press, J42 the push alias and tags.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    static {
        TestServer.start();
    }

    @After
    public void close() throws InterruptedException {
        Driver.close();
    }

    @Test
    public void logoutFromTheMeTabClearsTheSession() {
        Home1Activity home = login("13800000001", "Guide@001", Home1Activity.class);
        click(home, R.id.my_tab);
        click(home, R.id.logout_rl);
        clickText(dialog(), "取消");
        // Cancelling leaves the logged-in user, 1001, in place.
        assertEquals(1001, UserUtils.getUserId());

        click(home, R.id.logout_rl);
        clickText(dialog(), "退出");
        LoginPwdActivity login = next(home, LoginPwdActivity.class);
        assertEquals(0, UserUtils.getUserId());
        assertEquals("", UserUtils.getSessionId());
        assertEquals("13800000001", text(login, R.id.login_account));
    }

    @Test
    public void callWithAnExpiredSessionReturnsToLogin() {
        // This guide's login lands on RefuseActivity, which is reopened below with the bad
        // session.
        login("13800000004", "Guide@004", RefuseActivity.class);
        SessionResult expired = new SessionResult();
        expired.setSession_id("expired");
        expired.setUser_id(1004);
        // Only the stored session changes; the stub is expected to reject the id, so the next
        // request comes back expired.
        UserUtils.saveLoginSession(expired);

        RefuseActivity refuse = open(RefuseActivity.class);
        LoginPwdActivity login = next(refuse, LoginPwdActivity.class);
        assertEquals("登录过期,请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(login.getIntent().getBooleanExtra(LoginPwdActivity.ISTIMEOUT, false));
        assertTrue(refuse.isFinishing());
    }

    @Test
    public void tabCallWithAnExpiredSessionReturnsToLogin() {
        Home1Activity home = login("13800000001", "Guide@001", Home1Activity.class);
        SessionResult expired = new SessionResult();
        expired.setSession_id("expired");
        expired.setUser_id(1001);
        UserUtils.saveLoginSession(expired);

        // Switching to the Me tab makes a request, which meets the expired session.
        click(home, R.id.my_tab);
        LoginPwdActivity login = next(home, LoginPwdActivity.class);
        assertTrue(login.getIntent().getBooleanExtra(LoginPwdActivity.ISTIMEOUT, false));
    }

    @Test
    public void secondBackWithinTwoSecondsExitsTheApp() throws InterruptedException {
        LoginPwdActivity login = open(LoginPwdActivity.class);
        click(login, R.id.code_login);
        LoginCodeActivity code = next(login, LoginCodeActivity.class);
        // The first press only shows the toast.
        code.onBackPressed();
        assertEquals("再按一次后退键退出程序", ShadowToast.getTextOfLatestToast());
        // Real time passes beyond the two-second window, so the next press counts as a first press
        // again and finishes nothing.
        Thread.sleep(2100);
        code.onBackPressed();
        assertFalse(code.isFinishing());

        // A press within the window exits, finishing the code-login screen and the login screen
        // under it.
        code.onBackPressed();
        assertTrue(code.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void pushAliasAndTagsFollowTheSession() {
        final LoginPwdActivity login = open(LoginPwdActivity.class);
        type(login, R.id.login_account, "13800000003");
        type(login, R.id.login_key, "Guide@001");
        click(login, R.id.login_btn);
        // A wrong password is refused, and no push alias is set.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "用户名或者密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("", JPushInterface.getAlias());

        type(login, R.id.login_key, "Guide@003");
        click(login, R.id.login_btn);
        next(login, Home1Activity.class);
        // Alias and tags follow the logged-in guide: user id 1003 gives guide_1003, with a tag for
        // its authority.
        assertEquals("guide_1003", JPushInterface.getAlias());
        assertEquals(new HashSet<String>(Arrays.asList("guide", "gov_110000")), JPushInterface.getTags());

        // Opening the login screen again clears both the alias and the tags.
        open(LoginPwdActivity.class);
        assertEquals("", JPushInterface.getAlias());
        assertEquals(Collections.emptySet(), JPushInterface.getTags());
    }
}
