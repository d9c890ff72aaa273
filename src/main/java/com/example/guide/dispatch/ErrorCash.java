/*
 * Builds a fixed table once, at class load, that maps server error codes to the text shown to the
 * user. Each ErrorObject pairs a code with an optional server message and an optional request URL.
 * Under ErrorObject.equals, an empty message or URL on an entry matches anything, so the same code
 * can carry different text for different endpoints. The codes 1002, 404, 500 and 600 are the ones
 * CallBackAbst passes to onFailed.
 */
package com.example.guide.dispatch;

import com.example.guide.https.UrlInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Error to provide interceptor
 */
public final class ErrorCash {
    /**
     * Entries keep insertion order, with the endpoint-specific entries ahead of the code-only
     * entries further down, which matters to any scan that stops at the first match.
     */
    public static final List<ErrorObject> list = new ArrayList<ErrorObject>();

    static {
        // The same code means different things on different endpoints: 12301502 is an SMS sending
        // failure for VERIFICATIONCODE but an auth failure for SUBMIT_CODE and SUBMIT_PWD.
        list.add(new ErrorObject(12301501, "err phone format", UrlInterface.VERIFICATIONCODE, "号码格式错误"));
        list.add(new ErrorObject(12301502, "send sms fail", UrlInterface.VERIFICATIONCODE, "短信验证码发送失败"));
        list.add(new ErrorObject(12301503, "user type must be number, and range from 2 to 5",
                UrlInterface.VERIFICATIONCODE, "用户类别错误"));
        list.add(new ErrorObject(12301505, "user not exists", UrlInterface.VERIFICATIONCODE, "该用户不存在"));

        list.add(new ErrorObject(12301500, "captcha must be exists", UrlInterface.SUBMIT_CODE, "验证码不能为空"));
        list.add(new ErrorObject(12301501, "err phone format", UrlInterface.SUBMIT_CODE, "号码格式错误"));
        list.add(new ErrorObject(12301502, "auth error", UrlInterface.SUBMIT_CODE, "该用户不存在,登录失败"));
        list.add(new ErrorObject(12301503, "user type must be number, and range from 2 to 5",
                UrlInterface.SUBMIT_CODE, "用户类别错误"));
        list.add(new ErrorObject(12301504, "service busy, try again later", UrlInterface.SUBMIT_CODE, "系统错误"));
        list.add(new ErrorObject(12301505, "can not login, only authorized guide is allowed",
                UrlInterface.SUBMIT_CODE, "未通过审核的导游禁止登录"));
        list.add(new ErrorObject(12301506, "permission denied, tipstaff allowed only", UrlInterface.SUBMIT_CODE, "非执法人员禁止登录"));
        list.add(new ErrorObject(12301507, "sms code does not exists", UrlInterface.SUBMIT_CODE,"验证码不存在"));

        // This entry matches code 12301211 only when the server message is error_msg, on any URL;
        // the code-only entry for 12301211 further down covers any other message.
        list.add(new ErrorObject(12301211, "error_msg", null, "您已登录超时"));
        list.add(new ErrorObject(12301501, "invalid username format must be mobile or id card",
                UrlInterface.SUBMIT_PWD, "用户名必须是手机号码"));
        list.add(new ErrorObject(12301502, "auth error", UrlInterface.SUBMIT_PWD, "用户名或者密码错误"));
        list.add(new ErrorObject(12301503, "user type must be number, and range from 2 to 5",
                UrlInterface.SUBMIT_PWD, "用户类别错误"));
        list.add(new ErrorObject(12301504, "service busy, try again later", UrlInterface.SUBMIT_PWD, "系统错误"));
        list.add(new ErrorObject(12301505, "can not login, only authorized guide is allowed",
                UrlInterface.SUBMIT_PWD, "未通过审核的导游禁止登录"));
        list.add(new ErrorObject(12301506, "permission denied, tipstaff allowed only", UrlInterface.SUBMIT_PWD, "非执法人员禁止登录"));

        // With a null message, these REGISTERGUIDE entries match on code and URL alone.
        list.add(new ErrorObject(12301505, null, UrlInterface.REGISTERGUIDE, "此手机号已注册过，请登录。"));
        list.add(new ErrorObject(12301503, null, UrlInterface.REGISTERGUIDE, "短信验证码错误"));
        list.add(new ErrorObject(12301501, null, UrlInterface.REGISTERGUIDE, "密码格式错误,密码必须大于6位"));
        list.add(new ErrorObject(12301502, null, UrlInterface.REGISTERGUIDE, "手机号码格式错误"));

        // With both message and URL null, these entries match their code from any endpoint and
        // with any message.
        list.add(new ErrorObject(12301101, null, null, "用户登录过期"));
        list.add(new ErrorObject(12301211, null, null, "用户登录过期"));
        list.add(new ErrorObject(1002, null, null, "网络异常"));
        list.add(new ErrorObject(404, null, null, "\u00a0路径错误"));
        list.add(new ErrorObject(500, null, null, "服务器产生异常"));
        list.add(new ErrorObject(600, null, null, "服务器错误"));
        list.add(new ErrorObject(12301105, null, null, "此用户在其他设备上登录"));

        list.add(new ErrorObject(12301501, "area not allowed,null", null, "您的所在地区未在本次试点范围之内"));

        list.add(new ErrorObject(12301503, "already succeed", null, "导游证申请已经成功,请不要重复申请"));
        list.add(new ErrorObject(12301504, "application is in progress", null, "此导游证已经申请过电子导游证请用其他导游证申请"));
    }
}
