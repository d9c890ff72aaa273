/*
 * Registers a new account by phone number. The code button validates the number, starts a
 * one-second countdown thread and requests a verification code. The submit button checks the
 * phone, code and password rules before calling registerGuide. The callbacks chain the steps:
 * onRegister logs in at once with the same phone and password, and submit_pwd saves the phone and
 * moves on to ApplyGuideCardActivity. TimeThread and the handler share timeValue and flag: the
 * thread ticks and the handler updates the button on the main thread.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.entity.SessionResult;
import com.example.guide.model.entity.UpdateInfo;
import com.example.guide.model.showInter.PwdLoginInter;
import com.example.guide.model.showInter.RegisterGetcodeInter;
import com.example.guide.model.showInter.RegisterGuideCardInter;
import com.example.guide.util.PhoneUtil;
import com.example.guide.util.ToastUtil;
import com.example.guide.util.UserUtils;

import java.util.regex.Pattern;

/**
 * 未注册  前往注册 注册页面
 */
public class RegisterGuideCardActivity extends BaseActivity implements RegisterGuideCardInter, RegisterGetcodeInter, PwdLoginInter {
    private EditText confirmPass;
    private EditText phone, verificationCode;
    private Button getcode;
    private EditText password;

    private Button loginBtn;

    /**
     * Seconds left on the code button; TimeThread decrements it, and the handler reads and resets
     * it.
     */
    private int timeValue;
    /**
     * Keeps TimeThread looping; it is set true before each countdown and cleared by the handler
     * once timeValue drops below zero.
     */
    private boolean flag;

    private static final int getCodeRequestType = 0;
    private static final int RequestType = 1;
    private static final int loginType = 2;
    private static final int stadusType = 3;
    private static final int getCodeType = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register_guide_card);
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        title.setText("");
        flag = true;
        timeValue = 60;
    }

    private void initView() {
        phone = (EditText) findViewById(R.id.phone);
        verificationCode = (EditText) findViewById(R.id.verification_code);
        getcode = (Button) findViewById(R.id.getcode);
        getcode.setOnClickListener(this);
        password = (EditText) findViewById(R.id.password);

        confirmPass = (EditText) findViewById(R.id.confirm_pass);
        loginBtn = (Button) findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(this);

        backing.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backimg://返回按钮
                doFinish();
                break;

            case R.id.getcode://获取验证码
                String phoneNumber = phone.getText().toString().trim();
                if (!PhoneUtil.isMobileNO(phoneNumber)) {
                    ToastUtil.toast("请输入正确的手机号");
                    return;
                }
                // The button is made unclickable before the request, so repeated taps cannot start
                // a second countdown thread or send a second request.
                getcode.setClickable(false);
                flag = true;
                new TimeThread().start();
                progress.show("验证码发送中");
                UserDispatch.getInstance().registerGetcode(phoneNumber, 4, this, getCodeRequestType);
                break;
            case R.id.login_btn://注册
                String phoneNo = phone.getText().toString().trim();
                if (!PhoneUtil.isMobileNO(phoneNo)) {
                    ToastUtil.toast("请输入正确的手机号");
                    return;
                }
                String code = verificationCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.toast("");
                    return;
                }

                String pwd = password.getText().toString();
                String pwdconfrim = confirmPass.getText().toString();

                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.toast("密码不能为空");
                    return;
                } else if (TextUtils.isEmpty(pwdconfrim)) {
                    ToastUtil.toast("确认密码不能为空");
                    return;
                } else if (!pwd.equals(pwdconfrim)) {
                    ToastUtil.toast("两次密码输入不一致，请重新输入");
                    return;
                }

                // The pattern must match the whole string. Its lookaheads demand at least one
                // lowercase letter, one uppercase letter, one digit and one ASCII punctuation
                // mark, and the length must be 8 to 16. For example, Abcdef1! passes, while
                // abcdef1! fails for lack of an uppercase letter.
                if (!Pattern.matches("(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*\\p{Punct}).{8,16}", pwd)) {
                    ToastUtil.toast("密码必须包含大小写字母、数字和常用特殊字符，长度为8~16位");
                    return;
                }
                // Rejects any non-ASCII or control character, which the dot in the previous
                // pattern still accepts; Abcdef1!é is 9 characters long, passes the first check
                // and is stopped here.
                if (Pattern.matches(".*[^\\x00-\\x7f].*", pwd) || Pattern.matches(".*\\p{Cntrl}.*", pwd)) {
                    ToastUtil.toast("密码必须包含并且只能输入大小写字母、数字和常用特殊字符，长度为8~16位");
                    return;
                }
                // A space is neither punctuation nor a control character, so Abc 1234! passes both
                // patterns and is caught only by this check.
                if (pwd.contains(" ")) {
                    ToastUtil.toast("密码不能包含空格");
                    return;
                }

                progress.show("注册数据提交中...");
                UserDispatch.getInstance().registerGuide(phoneNo, code, pwd, this, RequestType);
                break;
        }
    }

    @Override
    public void onCode() {//获取验证码回调
        ToastUtil.toast("验证码发送成功请注意查收");
        // Re-enabling the button here lasts at most until the next handler tick, which makes it
        // unclickable again while timeValue is still zero or more.
        getcode.setClickable(true);
        progress.dismiss();
    }

    @Override
    public void onFailed(int requestType, int code, String msg, String url) {
        progress.dismiss();
        // Only a failed code request makes the code button clickable again.
        switch (requestType) {
            case getCodeRequestType:
                getcode.setClickable(true);
                ToastUtil.toast("验证码发送失败");
                break;
            default:
                break;
        }
        // These two codes are dropped silently once progress is dismissed; every other code goes
        // on to BaseActivity's onFailed.
        switch (code) {
            case 12301101:
                break;
            case 12301211:
                break;
            default:
                super.onFailed(requestType, code, msg, url);
                break;
        }

    }

    @Override
    public void onRegister() {
        // Called after registration succeeds; it logs in with the current field values under
        // loginType, and a successful login arrives in submit_pwd.
        String phone = this.phone.getText().toString();
        String password = this.password.getText().toString();
        UserDispatch.getInstance().loginWithPwd(phone, password, this, loginType);
    }

    @Override
    public void submit_pwd(SessionResult sessionResult) {
        String phone = this.phone.getText().toString();
        //登录成功后记录手机号
        UserUtils.saveUserPhone(phone.trim());
        // finish removes the registration screen, so going back from the apply screen does not
        // return here.
        Intent intent0 = new Intent(RegisterGuideCardActivity.this, ApplyGuideCardActivity.class);
        startActivity(intent0);
        finish();
    }

    @Override
    public void updateapp(UpdateInfo updateInfo) {

    }

    /**
     * Each pass posts a message with what = 1 to the handler, then decrements timeValue and sleeps
     * one second; the loop ends only when the handler clears flag.
     */
    private class TimeThread extends Thread {
        @Override
        public void run() {
            while (flag) {
                try {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                    timeValue--;
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Created in a field initializer while the activity is built, so its messages run on the main
     * thread and it may update the button.
     */
    private Handler handler = new Handler() {
        public void handleMessage(final android.os.Message msg) {
            super.handleMessage(msg);
            // Once timeValue is below zero, the loop is stopped and the button restored. The reset
            // to 61 makes a later countdown start one higher than the first one, which starts from
            // 60 as set in initData.
            if (timeValue < 0) {
                flag = false;
                timeValue = 61;
                getcode.setText("");
                getcode.setClickable(true);
                getcode.setTextColor(getResources().getColor(R.color.white));
            } else {
                getcode.setText(timeValue + "");
                getcode.setTextColor(getResources().getColor(R.color.light));
                getcode.setClickable(false);
            }
        }
    };

    @Override
    public void onBackPressed() {
        doFinish();
    }

    /**
     * Both back paths, the back image and the system back key, open the password login screen
     * explicitly and close this one.
     */
    private void doFinish() {
        Intent intent = new Intent(RegisterGuideCardActivity.this, LoginPwdActivity.class);
        startActivity(intent);
        finish();
    }
}
