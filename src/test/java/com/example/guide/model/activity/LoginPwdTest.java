package com.example.guide.model.activity;

import com.example.guide.R;
import com.example.guide.TestServer;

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
import static org.junit.Assert.assertNotNull;

/**
 * J5: password login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPwdTest {
    static {
        TestServer.start();
    }

    @Test
    public void approvedGuideLandsOnHome() {
        Home1Activity home = login("13800000001", "Guide@001", Home1Activity.class);
        assertNotNull(home.getSupportFragmentManager().getFragments());
    }

    @Test
    public void wrongPasswordAndShortPhoneAreRefused() {
        LoginPwdActivity login = open(LoginPwdActivity.class);
        type(login, R.id.login_account, "1380000000");
        type(login, R.id.login_key, "Guide@001");
        click(login, R.id.login_btn);
        assertEquals("输入手机号有误", ShadowToast.getTextOfLatestToast());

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
