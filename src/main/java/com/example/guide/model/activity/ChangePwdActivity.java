/*
 * Changes the user's password using a verification code. The phone field is prefilled from
 * UserUtils, one button requests a code and starts a countdown, and another checks the new
 * password locally before sending the code and password to the server. The countdown runs on a
 * background thread that decrements timeValue once a second and posts to a main-thread Handler.
 * The Handler redraws the code button and ends the loop by clearing flag. On success the user goes
 * to LoginPwdActivity, and the back key is kept for a double-press exit.
 */
package com.example.guide.model.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.guide.MyApplication;
import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.entity.BaseBean;
import com.example.guide.model.showInter.ChangePwdInter;
import com.example.guide.model.showInter.CodeChangePwdInter;
import com.example.guide.util.StringUtil;
import com.example.guide.util.ToastUtil;
import com.example.guide.util.UserUtils;

import java.util.regex.Pattern;

/**
 * 修改密码页
 */

public class ChangePwdActivity extends BaseActivity {

    private Button other_login_btn;
    private EditText other_login_code,et_pwd,et_confirm_pwd;
    /**
     * These are passed as the request ids of the code request and the password submit,
     * respectively.
     */
    private static final int VERIFICATIONCODE = 10001;
    private static final int SUBMIT_CODE = 10002;
    private Button getCodeBtn;//验证码
    /**
     * Time of the last back press in milliseconds, 0 until the first press.
     */
    private long exitTime = 0;
    /**
     * Seconds left in the countdown: TimeThread writes it and the handler reads it.
     */
    private int timeValue;
    /**
     * Keeps TimeThread looping. It is set true when a code is sent and cleared by the handler once
     * the countdown goes below zero.
     */
    private boolean flag;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Starting from 61, the button shows 60 after the first second and 0 after 61 seconds.
            // The next tick gives -1, which clears flag and makes the button clickable again.
            if(timeValue<0){
                flag=false;
                getCodeBtn.setText("");
                getCodeBtn.setClickable(true);
                getCodeBtn.setTextColor(getResources().getColor(R.color.white));
            }else{
                getCodeBtn.setText(""+timeValue+"");
                getCodeBtn.setTextColor(getResources().getColor(R.color.light));
                getCodeBtn.setClickable(false);
            }
        }
    };

    private class TimeThread extends Thread {
        @Override
        public void run() {
            // flag is cleared on the main thread, so the thread can run one more tick after -1.
            // The handler treats any negative value the same way, so that extra message just
            // repeats the reset.
            while (flag) {
                try {
                    sleep(1000);
                    timeValue--;
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        setBaseStateBar();
        //标题
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("");
        // With the back arrow hidden, the system back key handled by onBackPressed is the way
        // back.
        findViewById(R.id.backimg).setVisibility(View.GONE);
        EditText other_login_phone = (EditText) findViewById(R.id.other_login_phone);
        other_login_phone.setText(UserUtils.getUserPhone());
        other_login_code = (EditText) findViewById(R.id.other_login_code);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_confirm_pwd = (EditText) findViewById(R.id.et_confirm_pwd);

        getCodeBtn = (Button) findViewById(R.id.getcode);

        //隐藏键盘
        findViewById(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(ChangePwdActivity.this.getCurrentFocus().getWindowToken(), 0);
                }
            }
        });
        getCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before the request so repeated taps cannot send several
                // codes. Failure re-enables it, while on success the countdown keeps it disabled.
                getCodeBtn.setClickable(false);
                //获取验证码方法
                UserDispatch.getInstance().changePwdCode(new CodeChangePwdInter() {
                    @Override
                    public void onCode(Object object) {
                        ToastUtil.toast("验证码发送成功，请注意查收");
                        flag=true;
                        // 61 makes the first visible value 60.
                        timeValue=61;
                        TimeThread thread=new TimeThread();
                        thread.start();
                    }

                    @Override
                    public void onFailed(int what, int exception, String errorMsg, String obj) {
                        getCodeBtn.setClickable(true);
                        ToastUtil.toast(StringUtil.isEmpty(errorMsg) ? "出错了，请重新获取" : errorMsg);
                    }
                },VERIFICATIONCODE);
            }
        });

        other_login_btn = (Button) findViewById(R.id.other_login_btn);
        other_login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = other_login_code.getText().toString();
                String pwd = et_pwd.getText().toString();
                String confirmPwd = et_confirm_pwd.getText().toString();
                // Checks run in order and stop at the first failure: code present, password
                // present, confirmation matches, then the content rules.
                if(StringUtil.isEmpty(code)){
                    ToastUtil.toast("");
                    return;
                }
                if(StringUtil.isEmpty(pwd)){
                    ToastUtil.toast("");
                    return;
                }
                if(!pwd.equals(confirmPwd)){
                    ToastUtil.toast("两次密码输入不一致");
                    return;
                }
                // Requires at least one lowercase letter, one uppercase letter, one digit and one
                // ASCII punctuation mark, with 8 to 16 characters overall. "Abc12345!" passes at 9
                // characters, while "abc12345!" fails for lacking an uppercase letter.
                if (!Pattern.matches("(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*\\p{Punct}).{8,16}", pwd)) {
                    ToastUtil.toast("密码必须包含大小写字母、数字和常用特殊字符，长度为8~16位");
                    return;
                }
                //密码合法性校验
                if(Pattern.matches(".*[^\\x00-\\x7f].*",pwd)||Pattern.matches(".*\\p{Cntrl}.*",pwd)){
                    ToastUtil.toast("密码必须包含并且只能输入大小写字母、数字和常用特殊字符，长度为8~16位");
                    return;
                }
                // A space is neither punctuation nor a control character, so it passes both
                // patterns and is caught only here.
                if (pwd.contains(" ")) {
                    ToastUtil.toast("密码不能包含空格");
                    return;
                }
                // The button stays disabled until the request fails, so a second submit cannot
                // start while one is running.
                other_login_btn.setClickable(false);
                progress.show("");
                //接口请求
                UserDispatch.getInstance().changePwd(code,pwd, new ChangePwdInter() {
                    @Override
                    public void onChangePwd(BaseBean baseBean) {

                        progress.dismiss();
                        ToastUtil.toast("");
                        startActivity(new Intent(ChangePwdActivity.this,LoginPwdActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailed(int what, int exception, String errorMsg, String obj) {
                        progress.dismiss();
                        other_login_btn.setClickable(true);
                        ToastUtil.toast(StringUtil.isEmpty(errorMsg) ? "" : errorMsg);

                    }
                },SUBMIT_CODE);
            }
        });
    }
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // A second press within 2000 ms of the last one exits through MyApplication's AppExit. A
        // later press shows the hint again and restarts the 2000 ms window.
        if (currentTime - exitTime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
            exitTime = currentTime;
        } else {
            MyApplication.getInstance().AppExit();
        }
    }

}
