/*
 * Keeps the logged-in user's session as a SessionResult in the application cache under one key,
 * and the login phone number in shared preferences. Saving or clearing the session then sends that
 * session's push alias and tags to the push service, so push targeting follows the login state.
 * The user id and session id getters fall back to 0 and "" when no session is cached.
 */
package com.example.guide.util;

import android.text.TextUtils;
import android.util.Log;

import com.ixraro.library.push.plugin.CPushManager;
import com.ixraro.library.push.plugin.callback.CYTagAliasCallBack;
import com.example.guide.MyApplication;
import com.example.guide.model.entity.SessionResult;

import java.util.HashSet;
import java.util.Set;

public class UserUtils {

    /**
     * 获取user_id
     */
    public static int getUserId() {
        SessionResult sessionResult = getSessionResult();
        if (sessionResult != null) {
            return sessionResult.getUser_id();
        } else {
            return 0;
        }
    }

    /**
     * 获取SessionId
     */
    public static String getSessionId() {
        SessionResult sessionResult = getSessionResult();
        if (sessionResult != null && !TextUtils.isEmpty(sessionResult.getSession_id())) {
            return sessionResult.getSession_id();
        } else {
            return "";
        }
    }

    /**
     * 获取SessionResult
     */
    public static SessionResult getSessionResult() {
        // The cast relies on this key only ever holding a SessionResult, which both save paths
        // store.
        return (SessionResult) MyApplication.aCache.getAsObject(Constant.ACache_Key_LoginResult);
    }

    /**
     * 获取loginUserPhone登陆账号的电话
     */
    public static String getUserPhone() {
        return SharedPreferencesUtil.getSharedPreferences(Constant.SP_FileName_User, Constant.SP_UserPhone, "");
    }

    /**
     * 保存当前登陆用户的手机号
     */
    public static void saveUserPhone(String userPhoneNum) {
        SharedPreferencesUtil.setSharedPreferences(Constant.SP_FileName_User, Constant.SP_UserPhone, userPhoneNum);
    }

    /**
     * 退出登陆
     */
    public static void quitLogin() {
        //移除登陆结果对象
        SessionResult sessionResult = new SessionResult();
        // An empty session with user id 0 is cached so readers see a logged-out state rather than
        // stale login data.
        sessionResult.setSession_id("");
        sessionResult.setUser_id(0);
        MyApplication.aCache.put(Constant.ACache_Key_LoginResult, sessionResult);
        // This overwrites that entry with a new SessionResult and already sets the push alias and
        // tags from it, so push settings are sent twice on logout.
        saveLoginSession(new SessionResult());
        //推送设置
        setPushTagsAndAlias();
    }


    /**
     * 保存登陆SessionResult对象
     *
     * @param sessionResult SessionResult对象
     */
    public static void saveLoginSession(SessionResult sessionResult) {
        if (sessionResult != null) {
            MyApplication.aCache.put(Constant.ACache_Key_LoginResult, sessionResult);
        } else {
            // A null session is cached as an empty one, but the null still reaches the push setup
            // below, giving an empty alias and tag set.
            MyApplication.aCache.put(Constant.ACache_Key_LoginResult, new SessionResult());
        }
        setPushTagsAndAlias(sessionResult);
    }

    /**
     * 推送设置 Tag与Alias
     *   @param sessionResult 登陆结果，可为null
     */
    public static void setPushTagsAndAlias(SessionResult sessionResult){
        // Any exception, such as addAll on a null tag list, is only logged, so callers never see a
        // failure.
        try {
            String alias  = "";
            Set<String> set = new HashSet<String>();
            if (sessionResult != null){
                SessionResult.PushSettingBean pushSettingBean = sessionResult.getPush_setting();
                if(pushSettingBean != null){
                    alias  = pushSettingBean.getAlias();
                    set .addAll(pushSettingBean.getTags());
                }
            }
            Log.i("PUSH------", "alias:" + alias + ",set:"+set.toString());
            //设置Alias与Tags，结果在回调中记录
            CPushManager.getPushService().setAliasAndTags(MyApplication.getInstance(), alias, set, new CYTagAliasCallBack() {
                @Override
                public void gotResult(int code, String alias, Set<String> tags) {
                    // The result code is only logged, and nothing is retried.
                    Log.i("PUSH------", "iCode:" + code + ",alias:" + alias + ",set:"+tags.toString());
                }
            });
        }catch (Exception e){
            Log.i("PUSH------", "抛出异常...");
        }
    }

    /**
     * Re-sends the push alias and tags from the session currently in the cache.
     */
    public static void setPushTagsAndAlias(){
        SessionResult sessionResult = getSessionResult();
        setPushTagsAndAlias( sessionResult);
    }
}
