package com.example.guide.dispatch;

import com.example.guide.TestServer;
import com.example.guide.https.UrlInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The ErrorCash entries as BaseActivity and ShowErrorInter look them up: the first entry that
 * equals an ErrorObject of the reply's code, message and URL gives the text shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorCashTest {
    static {
        TestServer.start();
    }

    private static String lookup(int code, String msg, String url) {
        ErrorObject key = new ErrorObject(code, msg, url);
        for (ErrorObject entry : ErrorCash.list) {
            if (entry.equals(key)) {
                return entry.getDescription();
            }
        }
        return null;
    }

    @Test
    public void codeAloneMatchesAnyMessageAndUrl() {
        assertEquals("网络异常", lookup(1002, null, UrlInterface.BANNER));
        // The entry with message "error_msg" comes first but does not match this message.
        assertEquals("用户登录过期", lookup(12301211, "session expired", UrlInterface.MYINFO));
    }

    @Test
    public void codeWithMessageMatchesAnyUrl() {
        assertEquals("您的所在地区未在本次试点范围之内",
                lookup(12301501, "area not allowed,null", UrlInterface.GUIDESUBMIT));
        assertNull(lookup(12301503, "already applied", UrlInterface.GUIDESUBMIT));
    }

    @Test
    public void codeWithUrlTellsRequestsApart() {
        assertEquals("用户名或者密码错误", lookup(12301502, "auth error", UrlInterface.SUBMIT_PWD));
        assertEquals("该用户不存在,登录失败", lookup(12301502, "auth error", UrlInterface.SUBMIT_CODE));
        assertEquals("短信验证码错误", lookup(12301503, "wrong code", UrlInterface.REGISTERGUIDE));
        assertNull(lookup(12301502, "auth error", UrlInterface.VERIFICATIONCODE));
    }
}
