/*
 * Walks registration from the login screen. A phone requests an SMS code, which the stub records;
 * that code is entered with a password the rule rejects, then with one it accepts, which logs in
 * and opens the card application. The second test sends invalid passwords and a mismatched
 * confirmation and checks the toast each produces right after the tap, with no wait.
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
import static com.example.guide.Driver.next;
import static com.example.guide.Driver.open;
import static com.example.guide.Driver.type;
import static com.example.guide.Driver.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * J9: a new phone registers, is logged in and lands on the card application.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterGuideTest {
    static {
        TestServer.start();
    }

    @After
    public void close() throws InterruptedException {
        Driver.close();
    }

    @Test
    public void newPhoneRegistersAndLandsOnTheApplication() {
        final String phone = "13900000051";
        LoginPwdActivity login = open(LoginPwdActivity.class);
        click(login, R.id.register_guide_card);
        RegisterGuideCardActivity register = next(login, RegisterGuideCardActivity.class);

        type(register, R.id.phone, phone);
        click(register, R.id.getcode);
        // The code request is asynchronous; the test polls until the stub has recorded a code for
        // the phone.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestServer.stub().smsCode(phone) != null;
            }
        });
        type(register, R.id.verification_code, TestServer.stub().smsCode(phone));
        type(register, R.id.password, "Guide0051");
        type(register, R.id.confirm_pass, "Guide0051");
        // "Guide0051" has no special character, so it is refused with the password-rule toast.
        click(register, R.id.login_btn);
        assertEquals("密码必须包含大小写字母、数字和常用特殊字符，长度为8~16位", ShadowToast.getTextOfLatestToast());

        type(register, R.id.password, "Guide@051");
        type(register, R.id.confirm_pass, "Guide@051");
        click(register, R.id.login_btn);
        next(register, ApplyGuideCardActivity.class);
        // The stored session must belong to the user that the stub created for the phone.
        assertEquals(TestServer.stub().guide(phone).user_id, UserUtils.getUserId());
        assertEquals(phone, UserUtils.getUserPhone());
    }

    @Test
    public void passwordRuleRefusesOtherCharactersAndSpaces() {
        RegisterGuideCardActivity register = open(RegisterGuideCardActivity.class);
        type(register, R.id.phone, "13900000052");
        // Only password toasts are checked here, so a made-up code serves.
        type(register, R.id.verification_code, "123456");
        // The three cases are a non-Latin character, a space, and 17 characters, one past the
        // 16-character maximum.
        String[][] cases = {
                {"Guide@05中", "密码必须包含并且只能输入大小写字母、数字和常用特殊字符，长度为8~16位"},
                {"Guide @052", "密码不能包含空格"},
                {"Guide@05201234567", "密码必须包含大小写字母、数字和常用特殊字符，长度为8~16位"}};
        for (String[] c : cases) {
            type(register, R.id.password, c[0]);
            type(register, R.id.confirm_pass, c[0]);
            click(register, R.id.login_btn);
            // The password is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        type(register, R.id.password, "Guide@052");
        // The two entries differ only in the case of the first letter, which counts as a mismatch.
        type(register, R.id.confirm_pass, "guide@052");
        click(register, R.id.login_btn);
        assertEquals("两次密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
    }
}
