/*
 * Collects a name, an ID number and a guide qualification number, rejects any empty one, and sends
 * them to UserDispatch.guideInfoVer with this activity as callback. Values can arrive prefilled
 * through intent extras. initIntent reads them before initView binds the fields and initData
 * writes them in. A verified result moves on to ApplyGuideCard2Activity. A failure with a non-zero
 * code forwards the typed values and the error to VerificationActivity.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.guide.MyApplication;
import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.entity.GuideInfoVerBean;
import com.example.guide.model.showInter.GuideInfoVerInter;
import com.example.guide.util.ToastUtil;

public class ApplyGuideCardActivity extends BaseActivity implements GuideInfoVerInter, View.OnClickListener {
    private EditText name;
    private String nameValue;
    private EditText number;
    private String numberValue;
    private TextView war;
    private EditText guideCardId;
    private String guideCardValue;
    private Button submit;
    private Button btn_quit_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apply_guide_card);
        super.onCreate(savedInstanceState);
        setTitle("申领电子导游证");
        initIntent();
        initView();
        initData();
    }

    /**
     * The extra names match the ones onFailed sends, so values can be refilled after verification.
     * A missing extra gives null, which setText shows as an empty field.
     */
    private void initIntent() {
        Intent intentLogin = getIntent();
        Intent intent = getIntent();
        this.nameValue = intent.getStringExtra("nameValue");
        this.numberValue = intent.getStringExtra("numberValue");
        this.guideCardValue = intent.getStringExtra("guideCardValue");
    }

    private void initView() {
        this.name = (EditText) findViewById(R.id.name);
        this.war = (TextView) findViewById(R.id.war);
        this.number = (EditText) findViewById(R.id.number);
        this.guideCardId = (EditText) findViewById(R.id.guide_card_id);
        this.submit = (Button) findViewById(R.id.btn_submit);
        this.submit.setOnClickListener(this);
        this.btn_quit_login = (Button) findViewById(R.id.btn_quit_login);
        this.btn_quit_login.setOnClickListener(this);
    }

    private void initData() {
        this.name.setText(this.nameValue);
        this.number.setText(this.numberValue);
        this.guideCardId.setText(this.guideCardValue);
        // Fixed guidance under the form about common typing mistakes in the qualification number.
        this.war.setText(new SpannableString("输入资格证号时请注意：\n1）以DZG开头的资格证号，不要输成D2G，D和G中间是拼音字母Z，不是数字2。\n(2）字母“I”和数字“1”注意不要输错。字母“o”和数字“0”注意不要输错。\n(3）不要有空格。\n"));
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_quit_login:
                startActivity(new Intent(this, LoginPwdActivity.class));
                finish();
                return;
            // Values are stored in the fields before validation so onFailed can forward exactly
            // what was typed. MyApplication.UserIDCard gets the typed ID number even when
            // validation then stops.
            case R.id.btn_submit:
                this.nameValue = this.name.getText().toString();
                this.numberValue = this.number.getText().toString();
                this.guideCardValue = this.guideCardId.getText().toString();
                MyApplication.UserIDCard = this.numberValue;
                // Checks run in the order name, ID number, qualification number. The first empty
                // one shows its toast and returns without a request.
                if (TextUtils.isEmpty(this.nameValue)) {
                    ToastUtil.toast("请输入姓名");
                    return;
                } else if (TextUtils.isEmpty(this.numberValue)) {
                    ToastUtil.toast("请输入身份证号");
                    return;
                } else if (TextUtils.isEmpty(this.guideCardValue)) {
                    ToastUtil.toast("请输入导游证号");
                    return;
                } else {
                    UserDispatch.getInstance().guideInfoVer(this.numberValue, this.nameValue, this.guideCardValue, 1, this);
                    this.progress.show("正在核对提交数据");
                    return;
                }
            default:
                return;
        }
    }

    /**
     * A null result only shows a toast. Otherwise the ID number returned by the server replaces
     * the typed one in MyApplication.UserIDCard before moving on.
     */
    public void onVer(GuideInfoVerBean guideInfoVerBean) {
        this.progress.dismiss();
        if (guideInfoVerBean == null) {
            ToastUtil.toast("error");
            return;
        }
        MyApplication.UserIDCard = guideInfoVerBean.getId_card();
        startActivity(new Intent(this, ApplyGuideCard2Activity.class));
        finish();
    }

    /**
     * Overrides BaseActivity.onFailed without calling it, so no mapped toast or login redirect
     * happens here. errorCode 0 only dismisses the dialog and keeps the form. Any other code is
     * sent under both the type and errorCode extras.
     */
    public void onFailed(int requestCode, int errorCode, String errorMsg, String url) {
        this.progress.dismiss();
        if (errorCode != 0) {
            Intent verIntent = new Intent(this, VerificationActivity.class);
            verIntent.putExtra("nameValue", this.nameValue);
            verIntent.putExtra("numberValue", this.numberValue);
            verIntent.putExtra("guideCardValue", this.guideCardValue);
            verIntent.putExtra("error_msg", errorMsg);
            verIntent.putExtra("type", errorCode);
            verIntent.putExtra("errorCode", errorCode);
            startActivity(verIntent);
            finish();
        }
    }

    /**
     * Empty, so the system back press does nothing here. The quit button is the way out of this
     * screen.
     */
    public void onBackPressed() {
    }
}
