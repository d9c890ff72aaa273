/*
 * One test covers a forced password change from login to the new password. It logs in with an
 * account that must change its password and waits until the stored user id shows the login
 * finished. It then follows the dialog to the change screen and requests an SMS code, reading the
 * code from the test server's stub once it is recorded. A password without capitals is turned down
 * with a toast before a valid one goes through, and a fresh login with the new password must reach
 * the home screen.
 */
package com.example.guide.model.activity;

import com.example.guide.Driver;
import com.example.guide.R;
import com.example.guide.TestServer;
import com.example.guide.util.UserUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.example.guide.Driver.click;
import static com.example.guide.Driver.clickText;
import static com.example.guide.Driver.dialog;
import static com.example.guide.Driver.login;
import static com.example.guide.Driver.next;
import static com.example.guide.Driver.open;
import static com.example.guide.Driver.type;
import static com.example.guide.Driver.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * J8: the guide who must change the password gets a code and sets a new password, which then
 * logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdTest {
    static {
        // The server starts once when the class loads, before the test runs.
        TestServer.start();
    }

    @After
    public void close() throws InterruptedException {
        Driver.close();
    }

    @Test
    public void forcedChangeSetsAPasswordThatLogsIn() {
        LoginPwdActivity login = open(LoginPwdActivity.class);
        type(login, R.id.login_account, "13800000006");
        type(login, R.id.login_key, "Guide@006");
        click(login, R.id.login_btn);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The dialog is looked for only after the login reply has stored the user id, so
                // it is already showing by then.
                return UserUtils.getUserId() == 1006;
            }
        });
        clickText(dialog(), "去修改密码");
        ChangePwdActivity change = next(login, ChangePwdActivity.class);

        click(change, R.id.getcode);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The code is read from the stub instead of an SMS, and only after the request has
                // reached it.
                return TestServer.stub().smsCode("13800000006") != null;
            }
        });
        type(change, R.id.other_login_code, TestServer.stub().smsCode("13800000006"));
        type(change, R.id.et_pwd, "guide#606");
        type(change, R.id.et_confirm_pwd, "guide#606");
        click(change, R.id.other_login_btn);
        // The first password has no capital letter and must fail the rule shown in the toast; the
        // screen stays open.
        assertEquals("密码必须包含大小写字母、数字和常用特殊字符，长度为8~16位", ShadowToast.getTextOfLatestToast());

        type(change, R.id.et_pwd, "Guide#606");
        type(change, R.id.et_confirm_pwd, "Guide#606");
        click(change, R.id.other_login_btn);
        next(change, LoginPwdActivity.class);
        // Logging in again with the new password proves the server stored it.
        login("13800000006", "Guide#606", Home1Activity.class);
    }
}
