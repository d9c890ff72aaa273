/*
 * Checks which error text a screen toasts for a failed reply. Each case builds a WebActivity,
 * clears earlier toasts, calls onFailed with a code, message and URL, and reads the latest toast,
 * which is null when none was shown. The three tests cover entries keyed by code alone, by code
 * and message, and by code and URL.
 */
package com.example.guide.dispatch;

import com.example.guide.TestServer;
import com.example.guide.https.UrlInterface;
import com.example.guide.model.activity.BaseActivity;
import com.example.guide.model.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The ErrorCash entries as a screen shows them: BaseActivity.onFailed toasts the text of the first
 * entry that equals the reply's code, message and URL.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorCashTest {
    static {
        TestServer.start();
    }

    private static String shown(int code, String msg, String url) {
        BaseActivity screen = Robolectric.buildActivity(WebActivity.class).setup().get();
        // Reset after setup, so that a toast raised while the screen starts is not read back as
        // the answer.
        ShadowToast.reset();
        // Request code 0 is passed, since only code, message and URL pick the entry.
        screen.onFailed(0, code, msg, url);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void codeAloneMatchesAnyMessageAndUrl() {
        assertEquals("网络异常", shown(1002, null, UrlInterface.BANNER));
        // The entry with message "error_msg" comes first but does not match this message.
        assertEquals("用户登录过期", shown(12301211, "session expired", UrlInterface.MYINFO));
    }

    @Test
    public void codeWithMessageMatchesAnyUrl() {
        assertEquals("您的所在地区未在本次试点范围之内",
                shown(12301501, "area not allowed,null", UrlInterface.GUIDESUBMIT));
        // No entry fits code 12301503 with this message, so nothing is toasted and the text is
        // null.
        assertNull(shown(12301503, "already applied", UrlInterface.GUIDESUBMIT));
    }

    @Test
    public void codeWithUrlTellsRequestsApart() {
        assertEquals("用户名或者密码错误", shown(12301502, "auth error", UrlInterface.SUBMIT_PWD));
        assertEquals("该用户不存在,登录失败", shown(12301502, "auth error", UrlInterface.SUBMIT_CODE));
        assertEquals("短信验证码错误", shown(12301503, "wrong code", UrlInterface.REGISTERGUIDE));
        // The same code and message as above, but on a URL with no entry for them, gives no toast.
        assertNull(shown(12301502, "auth error", UrlInterface.VERIFICATIONCODE));
    }
}
