/*
 * Signs a user in with phone number and password, then sends them to a screen chosen by their
 * guide status. A tap on the login button checks the fields, shows progress and calls
 * UserDispatch.loginWithPwd. A successful login arrives in submit_pwd, which stores the phone and
 * session and then either asks for a password change or requests the guide status. onStadus picks
 * the next screen from the status, and status -1 triggers a further request whose answer onInfo
 * uses. onFailed clears the busy state for any failed request and redirects one specific failure.
 */
package com.example.guide.model.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.guide.MyApplication;
import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.https.UrlInterface;
import com.example.guide.model.entity.GuideStadusBean;
import com.example.guide.model.entity.GuideSubInfoBean;
import com.example.guide.model.entity.SessionResult;
import com.example.guide.model.entity.UpdateInfo;
import com.example.guide.model.showInter.GuideCardSdatusInter;
import com.example.guide.model.showInter.GuideSubmitInfoInter;
import com.example.guide.model.showInter.PwdLoginInter;
import com.example.guide.util.MyDialogUtils;
import com.example.guide.util.ToastUtil;
import com.example.guide.util.UserUtils;
import com.orhanobut.logger.Logger;

public class LoginPwdActivity extends BaseActivity implements PwdLoginInter, GuideCardSdatusInter, GuideSubmitInfoInter {

    private TextView title;
    private ImageView backimg;
    /**
     * Request code passed with the password login call; the status and info requests below pass 0
     * instead.
     */
    private static final int SUBMIT_PWD = 10003;
    private RelativeLayout rootLayout;
    private TextView codeLogin;
    private String key;
    private String phone;

    private EditText login_account, login_key;
    private Button loginBtn, registerGuideCard;
    public static final String ISTIMEOUT = "ISTIMEOUT";
    /**
     * Time in milliseconds of the back press that last showed the exit hint; starting at 0 makes
     * the first press always show the hint.
     */
    private long exitTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
        setBaseStateBar();
        initview();
        // Runs on every creation of this screen, after initview has already copied the saved phone
        // into the account field.
        UserUtils.quitLogin();
    }

    private void initview() {
        title = (TextView) findViewById(R.id.title);
        title.setText("全国导游之家欢迎你");

        backimg = (ImageView) findViewById(R.id.backimg);
        backimg.setVisibility(View.GONE);


        login_account = (EditText) findViewById(R.id.login_account);
        login_key = (EditText) findViewById(R.id.login_key);

        codeLogin = (TextView) findViewById(R.id.code_login);
        codeLogin.setOnClickListener(this);

        loginBtn = (Button) findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(this);

        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        rootLayout.setOnClickListener(this);

        // Prefills the account field with the phone saved by the last successful login in
        // submit_pwd; an empty value leaves it blank.
        String userPhone = UserUtils.getUserPhone();
        if (!TextUtils.isEmpty(userPhone)) {
            login_account.setText(userPhone);
        }
        registerGuideCard = (Button) findViewById(R.id.register_guide_card);
        registerGuideCard.setOnClickListener(this);
    }

    @Override
    public void submit_pwd(SessionResult result) {
        if (progress != null) {
            progress.dismiss();
        }
        // Reads the account field again rather than the phone field, then saves the session,
        // before choosing the next step.
        UserUtils.saveUserPhone(login_account.getText().toString().trim());
        UserUtils.saveLoginSession(result);
        loginBtn.setClickable(true);
        // A change-password flag of 1 shows a one-button dialog: confirming opens
        // ChangePwdActivity without finishing this screen, cancelling does nothing, and in both
        // cases the status lookup is skipped.
        if (result.getChangePwd() == 1) {
            MyDialogUtils.showSingleDialog(LoginPwdActivity.this, "提示", "为提升全国旅游监管服务平台安全防护水平，按照国家网络安全等级保护相关要求，需要各位用户对平台账户密码进行强化，请按照以下提示完成密码修改操作。", "去修改密码", new MyDialogUtils.OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    startActivity(new Intent(LoginPwdActivity.this, ChangePwdActivity.class));
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            // Any other flag value requests the guide status with request code 0; the reply comes
            // to onStadus.
            UserDispatch.getInstance().getGuideStadus(LoginPwdActivity.this, 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.code_login:
                startActivity(new Intent(this, LoginCodeActivity.class));
                break;

            case R.id.login_btn:
                // Checks run in a fixed order: empty phone, then empty password, then length. A
                // blank phone gets the first message even if the password is also blank, and the
                // trimmed phone must be exactly 11 characters.
                phone = login_account.getText().toString().trim();
                key = login_key.getText().toString().trim();

                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.toast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(key)) {
                    ToastUtil.toast("请输入密码");
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtil.toast("输入手机号有误");
                    return;
                }
                progress.show("登录中...");

                UserDispatch.getInstance().loginWithPwd(phone, key, this, SUBMIT_PWD);
                // The button is disabled only after the request is sent; submit_pwd and onFailed
                // enable it again.
                loginBtn.setClickable(false);

                break;

            case R.id.root_layout:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // A tap on the background hides the soft keyboard, but only when some view has
                // focus and that view has a window token.
                if (imm != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;
            case R.id.register_guide_card:
                startActivity(new Intent(this, RegisterGuideCardActivity.class));
                // Finishing removes this screen, so backing out of card registration does not come
                // back here.
                finish();
                break;

        }
    }

    @Override
    public void onFailed(int requestCode, int error_code, String textMsg, String url) {

        // Handles failures of all three requests. Codes 12301101 and 12301211 skip the base class
        // handling, and every other code goes through it first. In every case the dialog is
        // dismissed and the button enabled at the end.
        if (error_code != 12301101 && error_code != 12301211) {
            super.onFailed(requestCode, error_code, textMsg, url);
        }
        if (error_code == 12301501 && url.equals(UrlInterface.GUIDECERTINPUTINFO)) {

            startActivity(new Intent(this, ApplyGuideCardActivity.class));
            finish();
        }
        progress.dismiss();
        loginBtn.setClickable(true);
    }


    @Override
    public void onStadus(GuideStadusBean bean, int requestCode) {

        // States 0, 1 and 3 open Home1Activity with an empty extras bundle. State 2 opens
        // RefuseActivity, 10 opens RefuseWebBlockActivity and -2 opens ApplyGuideCard2Activity,
        // each finishing this screen. State -1 requests the submitted info for onInfo. Any other
        // value does nothing, and the user stays here with the button already enabled.
        int state = bean.getState();
        switch (state) {
            case 1:
            case 0:
            case 3:
                Intent intent = new Intent(this, Home1Activity.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
            case -1:
                UserDispatch.getInstance().getGuideSubmitInfo(this, 0);
                break;
            case 2:
                startActivity(new Intent(this, RefuseActivity.class));
                finish();
                break;
            case 10:
                startActivity(new Intent(this, RefuseWebBlockActivity.class));
                finish();
                //封网

                break;
            case -2:
                startActivity(new Intent(this, ApplyGuideCard2Activity.class));
                finish();
                break;
        }

    }


    @Override
    public void onBackPressed() {

        long nowTime = System.currentTimeMillis();
        // Two presses within 2000 ms exit the app. If the hint showed at 4000, a press at 5000
        // gives 1000 and calls AppExit. A press at 7000 gives 3000, which shows the hint again and
        // sets exitTime to 7000.
        if (nowTime - exitTime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
            exitTime = nowTime;
        } else {
            MyApplication.getInstance().AppExit();
        }
    }


    @Override
    public void onInfo(GuideSubInfoBean info) {
        // A null info does nothing. Otherwise the ID card is stored on MyApplication, even if it
        // is empty. ApplyGuideCard2Activity opens only when name, qualification and ID card are
        // all non-empty; any gap opens ApplyGuideCardActivity, and this screen finishes either
        // way.
        if (null != info) {
            MyApplication.UserIDCard = info.getId_card();
            Logger.e(info.toString());
            if (!TextUtils.isEmpty(info.getName()) && !TextUtils.isEmpty(info.getQualification()) && !TextUtils.isEmpty(info.getId_card())) {

                startActivity(new Intent(this, ApplyGuideCard2Activity.class));
                finish();
            } else {
                //进入申请页
                startActivity(new Intent(this, ApplyGuideCardActivity.class));
                finish();

            }

        }
    }

    @Override
    public void updateapp(UpdateInfo updateinfo) {

    }

}
