/*
 * Checks the SMS code login screen, which codeLogin reaches from the password login screen,
 * against the test server started in the static block. The first test shows that a missing phone
 * gives a prompt at once, and that a typed phone makes the server store a code and the button
 * switch to a countdown label. The second test sends a wrong code, then the code read back from
 * the server, and ends on the home screen. The server's replies arrive later, so toast and waitFor
 * poll for the results instead of asserting right after a click.
 */
package com.example.guide.model.activity;

import com.example.guide.Driver;
import com.example.guide.R;
import com.example.guide.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.example.guide.Driver.click;
import static com.example.guide.Driver.next;
import static com.example.guide.Driver.open;
import static com.example.guide.Driver.text;
import static com.example.guide.Driver.type;
import static com.example.guide.Driver.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * J6: an SMS login code is sent; J7: logging in with it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginCodeTest {
    static {
        TestServer.start();
    }

    /** The code login screen, from the login screen's "code_login". */
    private static LoginCodeActivity codeLogin() {
        LoginPwdActivity login = open(LoginPwdActivity.class);
        click(login, R.id.code_login);
        return next(login, LoginCodeActivity.class);
    }

    /**
     * Polls until the latest toast equals the given text, because a plain assert just after the
     * click could still see an older toast.
     */
    private static void toast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @After
    public void close() throws InterruptedException {
        Driver.close();
    }

    @Test
    public void codeIsSentAndCountedDown() {
        final LoginCodeActivity screen = codeLogin();
        click(screen, R.id.getcode);
        // With no phone typed, the check fails before any request is made, so the toast is already
        // there and needs no wait.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.other_login_phone, "13800000003");
        click(screen, R.id.getcode);
        toast("验证码发送成功请注意查收");
        // Both the code stored by the server for this phone and the button's countdown label must
        // appear; the regex accepts any number of seconds left.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestServer.stub().smsCode("13800000003") != null
                        && text(screen, R.id.getcode).matches("重新获取\\(\\d+s\\)");
            }
        });
    }

    @Test
    public void codeFromTheServerLogsIn() {
        LoginCodeActivity screen = codeLogin();
        type(screen, R.id.other_login_phone, "13800000001");
        click(screen, R.id.getcode);
        toast("验证码发送成功请注意查收");

        // A code of all zeros is refused by the server with its own toast.
        type(screen, R.id.other_login_code, "000000");
        click(screen, R.id.other_login_btn);
        toast("验证码不存在");

        // Reads the code the server made for this phone, so the test does not depend on the code's
        // value.
        type(screen, R.id.other_login_code, TestServer.stub().smsCode("13800000001"));
        click(screen, R.id.other_login_btn);
        next(screen, Home1Activity.class);
    }
}
