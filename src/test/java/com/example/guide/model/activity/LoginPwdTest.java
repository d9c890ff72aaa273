/*
 * Logs in by password through Driver.login, which is given the screen class that the account's
 * card state should lead to, and checks the home tabs. It also checks the two refusals on the
 * login screen itself. A short phone is caught before any request, so its toast is asserted at
 * once. A wrong password is answered by the server, so that toast is waited for.
 */
package com.example.guide.model.activity;

import android.support.v4.app.Fragment;

import com.example.guide.Driver;
import com.example.guide.R;
import com.example.guide.TestServer;
import com.example.guide.model.fragment.TripFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.example.guide.Driver.click;
import static com.example.guide.Driver.login;
import static com.example.guide.Driver.open;
import static com.example.guide.Driver.type;
import static com.example.guide.Driver.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * J5: password login, and the screen each card state leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPwdTest {
    static {
        TestServer.start();
    }

    @After
    public void close() throws InterruptedException {
        Driver.close();
    }

    @Test
    public void approvedGuideLandsOnHome() {
        Home1Activity home = login("13800000001", "Guide@001", Home1Activity.class);
        // The Trip tab shows; the other tabs are hidden.
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab.getId() == R.id.content) {
                assertEquals(tab instanceof TripFragment, !tab.isHidden());
            }
        }
    }

    @Test
    public void refusedAndBlockedGuidesGetTheirScreens() {
        // Each login names the screen its account's card state should lead to, one account for
        // each screen.
        login("13800000004", "Guide@004", RefuseActivity.class);
        login("13800000005", "Guide@005", RefuseWebBlockActivity.class);
    }

    @Test
    public void wrongPasswordAndShortPhoneAreRefused() {
        LoginPwdActivity login = open(LoginPwdActivity.class);
        // Ten digits, one short of a phone number, trip the local check before any request.
        type(login, R.id.login_account, "1380000000");
        type(login, R.id.login_key, "Guide@001");
        click(login, R.id.login_btn);
        assertEquals("输入手机号有误", ShadowToast.getTextOfLatestToast());

        // The account is typed again in full, so only the password is wrong.
        type(login, R.id.login_account, "13800000001");
        type(login, R.id.login_key, "Wrong@001");
        click(login, R.id.login_btn);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "用户名或者密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
