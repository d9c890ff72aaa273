/*
 * Logs a user in with a phone number and an SMS code, then routes by the guide's status. The
 * get-code button checks the number, starts a countdown whose ticks reach the handler from
 * TimeThread, and requests a code. The login button sends number and code to
 * UserDispatch.loginWithCode. A successful login lands in submit_code, which either asks for a
 * password change or opens Home1Activity and requests the guide status. onStadus routes on that
 * status and, for state -1, fetches submitted info that onInfo routes on; failures of these
 * requests arrive in onFailed.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.guide.MyApplication;
import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.https.UrlInterface;
import com.example.guide.model.entity.GuideStadusBean;
import com.example.guide.model.entity.GuideSubInfoBean;
import com.example.guide.model.entity.SessionResult;
import com.example.guide.model.showInter.CodeLoginInter;
import com.example.guide.model.showInter.GuideCardSdatusInter;
import com.example.guide.model.showInter.GuideSubmitInfoInter;
import com.example.guide.util.MyDialogUtils;
import com.example.guide.util.ToastUtil;
import com.example.guide.util.UserUtils;

public class LoginCodeActivity extends BaseActivity implements View.OnClickListener, CodeLoginInter, GuideCardSdatusInter, GuideSubmitInfoInter {
    private TextView title;
    private ImageView backimg;
    private EditText other_login_phone, other_login_code;
    private Button getCodeBtn;
    private Button other_login_bt;
    private Button other_login_btn;
    private String phone;
    private String code;
    /**
     * Keeps TimeThread looping; set true when a countdown starts and false by the handler once it
     * ends, so it is shared between the worker thread and the main thread.
     */
    private boolean flag;
    private LinearLayout rootLayout;
    /**
     * Seconds left in the countdown; written by TimeThread and read by the handler.
     */
    private int timeValue;
    /**
     * Request codes passed with the code-sending and login requests respectively.
     */
    private static final int VERIFICATIONCODE = 10001;
    private static final int SUBMIT_CODE = 10002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_login);
        setBaseStateBar();
        initTitle();
        initView();
    }

    private void initTitle() {
        title = (TextView) findViewById(R.id.title);
        title.setText("用户登录");
        backimg = (ImageView) findViewById(R.id.backimg);
        // The back arrow is hidden on this screen.
        backimg.setVisibility(View.GONE);

    }

    private void initView() {
        other_login_phone = (EditText) findViewById(R.id.other_login_phone);
        other_login_code = (EditText) findViewById(R.id.other_login_code);
        getCodeBtn = (Button) findViewById(R.id.getcode);
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        rootLayout.setOnClickListener(this);
        other_login_bt = (Button) findViewById(R.id.other_login_bt);
        other_login_bt.setOnClickListener(this);


        getCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击这个按钮的时候先做判空，如果手机号为空则提示请输入手机号码， 不为空则判判断手机号长度，等于11为正常可以获取验证码，否则提示手机号输入有误
                // 手机号正确则按钮变灰，文字变为倒计时，调用获取验证码接口

                String phone = other_login_phone.getText().toString().trim();
                // Only blankness and length are checked, so any 11-character trimmed input is
                // accepted as a number.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.toast("请输入手机号码");
                } else if (phone.length() != 11) {
                    ToastUtil.toast("输入手机号有误");
                } else {
                    flag = true;
                    // Starts at 61 because the thread decrements before the first tick is shown,
                    // so the first label reads 60s.
                    timeValue = 61;
                    // The button stays unclickable until the handler sees the count drop below
                    // zero.
                    getCodeBtn.setClickable(false);
                    TimeThread thread = new TimeThread();
                    thread.start();
                    // The countdown runs whether or not the request succeeds; success only shows a
                    // toast in VerificationCode.
                    UserDispatch.getInstance().VerificationCode(phone, LoginCodeActivity.this, VERIFICATIONCODE);
                }
            }
        });

        other_login_btn = (Button) findViewById(R.id.other_login_btn);
        other_login_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 这个是用验证码登录的按钮事件，点击时获取手机号码，不判空
                // 判断手机号码长度
                // 获取验证码内容，不判空，
                phone = other_login_phone.getText().toString().trim();
                // Unlike the get-code button, an empty field falls under this length check and
                // gets the same toast.
                if (phone.length() != 11) {
                    ToastUtil.toast("输入手机号有误");
                    return;
                }
                // Disabled so repeated taps do not send duplicate logins; submit_code and onFailed
                // re-enable it.
                other_login_btn.setClickable(false);
                code = other_login_code.getText().toString().trim();

                if (phone != null && code != null) {
                    progress.show("登录中...");
                    UserDispatch.getInstance().loginWithCode(phone, code, LoginCodeActivity.this, SUBMIT_CODE);
                }
            }
        });
    }

    /*
     * 获取验证码倒计时
     */
    private class TimeThread extends Thread {

        @Override
        public void run() {
            // The flag is read only at the top of each pass, so after the handler clears it the
            // thread can finish one more sleep and tick before stopping.
            while (flag) {
                try {
                    sleep(1000);
                    timeValue -= 1;
                    Message m = new Message();
                    m.what = 1;
                    // The label is changed on the main thread by handler, not from this worker
                    // thread.
                    handler.sendMessage(m);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Trace: 61 drops to 60 after one second and shows (60s); after 61 seconds it shows
            // (0s). At -1 the loop is stopped and the button is restored to white and clickable.
            if (timeValue < 0) {
                flag = false;
                getCodeBtn.setText("重新获取");
                getCodeBtn.setClickable(true);
                getCodeBtn.setTextColor(getResources().getColor(
                        R.color.white));
            } else {
                getCodeBtn.setText("重新获取" + "(" + timeValue + "s)");
                getCodeBtn.setTextColor(getResources().getColor(
                        R.color.light));
                getCodeBtn.setClickable(false);
            }
        }
    };


    /**
     * Time of the last back press that showed the exit hint. A second press within 2000 ms of it
     * exits through MyApplication.AppExit instead of only finishing this screen.
     */
    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - exitTime) > (2000)) {
            Toast.makeText(getApplicationContext(), "再按一次后退键退出程序",
                    Toast.LENGTH_SHORT).show();
            exitTime = currentTime;
        } else {
            MyApplication.getInstance().AppExit();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.other_login_bt:
                // 点击跳转到密码登录界面
                startActivity(new Intent(LoginCodeActivity.this, LoginPwdActivity.class));
                break;
            case R.id.root_layout:
                //点击空白隐藏键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the keyboard only when some view has focus and has a window token, so
                // tapping empty space with nothing focused does nothing.
                if (inputMethodManager != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;
        }
    }

    @Override
    public void onFailed(int requestcode, int resultCode, String resultMsg, String url) {
        // Runs for every failed request, so the progress dialog, the failure toast and the
        // re-enabled button come before the result code is examined.
        progress.dismiss();
        ToastUtil.toast("登录失败");
        other_login_btn.setClickable(true);
        // For these two codes BaseActivity's failure handling is skipped entirely.
        if (resultCode == 12301101 || resultCode == 12301211)
        {
           return;
        }
        super.onFailed(requestcode, resultCode, resultMsg, url);
        // ApplyGuideCardActivity opens only when this code comes from the GUIDECERTINPUTINFO url;
        // for the two codes below, the server message is shown after the generic toast.
        if (resultCode == 12301501 && url.equals(UrlInterface.GUIDECERTINPUTINFO)) {
            startActivity(new Intent(LoginCodeActivity.this, ApplyGuideCardActivity.class));
            finish();
        } else if (resultCode == 12301503 ||
                resultCode == 12301502) {
            ToastUtil.toast(resultMsg);
        }
    }

    @Override
    public void VerificationCode(Object obj) {
        ToastUtil.toast("验证码发送成功请注意查收");

    }

    @Override
    public void onStadus(GuideStadusBean bean, int requestcode) {
        // States 0, 1 and 3 all open Home1Activity with an empty extras bundle, and -1 fetches
        // submitted info for onInfo. Any other value, or a null bean, changes nothing.
        if (bean != null) {
            int state = bean.getState();
            switch (state) {
                case -1:
                    // 调用getGuideSubmitInfo接口获取信息
                    UserDispatch.getInstance().getGuideSubmitInfo(this, 0);
                    break;
                case -2:
                    // 跳转到ApplyGuideCard2Activity
                    Intent applyIntent = new Intent(LoginCodeActivity.this, ApplyGuideCard2Activity.class);
                    startActivity(applyIntent);
                    finish();
                    break;
                case 1:// 跳转到首页
                    Intent intent = new Intent(LoginCodeActivity.this, Home1Activity.class);
                    intent.putExtras(new Bundle());
                    startActivity(intent);
                    finish();
                    break;
                case 2:// 跳转到拒绝界面
                    startActivity(new Intent(LoginCodeActivity.this, RefuseActivity.class));
                    finish();
                    break;
                case 0:
                    // 进入首页
                    Intent intent1 = new Intent(LoginCodeActivity.this, Home1Activity.class);
                    intent1.putExtras(new Bundle());
                    startActivity(intent1);
                    finish();
                    break;
                case 10:
                    // 不可以登陆提示
                    startActivity(new Intent(LoginCodeActivity.this, RefuseWebBlockActivity.class));
                    finish();
                    break;
                case 3:// 进入首页
                    Intent intent2 = new Intent(LoginCodeActivity.this, Home1Activity.class);
                    intent2.putExtras(new Bundle());
                    startActivity(intent2);
                    finish();
                    break;
            }
        }
    }


    @Override
    public void onInfo(GuideSubInfoBean bean) {
        if (null != bean) {
            // Saved globally before checking, even when empty.
            MyApplication.UserIDCard = bean.getId_card();
            // A missing name, qualification or id card leads to ApplyGuideCardActivity, otherwise
            // to ApplyGuideCard2Activity; unlike InputWaitActivity, the confirmation flag is not
            // checked.
            if (TextUtils.isEmpty(bean.getName()) ||
                    TextUtils.isEmpty(bean.getQualification()) ||
                    TextUtils.isEmpty(bean.getId_card()))    //未填写信息 跳转到ApplyGuideCardActivity
            {
                Intent applyIntent = new Intent(LoginCodeActivity.this, ApplyGuideCardActivity.class);
                startActivity(applyIntent);
                finish();
            } else {
                Intent applyIntent = new Intent(LoginCodeActivity.this, ApplyGuideCard2Activity.class);
                startActivity(applyIntent);
                finish();
            }
        }
    }

    @Override
    public void submit_code(SessionResult sessionResult) {
        progress.dismiss();
        other_login_btn.setClickable(true);
        // The code field is cleared while the phone is saved through UserUtils, so a later login
        // needs a new code.
        other_login_code.setText("");
        UserUtils.saveUserPhone(phone);
        // A value of 1 keeps this screen open behind the dialog. Confirming opens
        // ChangePwdActivity and cancelling does nothing, so no status request is made on this
        // path.
        if (sessionResult.getChangePwd() == 1) {//需要修改密码时提示并跳转到修改密码界面
            MyDialogUtils.showSingleDialog(LoginCodeActivity.this, "提示", "为提升全国旅游监管服务平台安全防护水平，按照国家网络安全等级保护相关要求，需要各位用户对平台账户密码进行强化，请按照以下提示完成密码修改操作。", "去修改密码", new MyDialogUtils.OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    startActivity(new Intent(LoginCodeActivity.this, ChangePwdActivity.class));
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            Intent intent = new Intent();
            intent.setClass(LoginCodeActivity.this, Home1Activity.class);
            startActivity(intent);
            // The status request is sent after Home1Activity is started and before this screen
            // finishes, with this activity as the onStadus callback.
            UserDispatch.getInstance().getGuideStadus(LoginCodeActivity.this, 0);
            finish();
        }
    }
}
