/*
 * Lets a user replace the employing unit recorded for them. It shows the current unit name passed
 * in the start intent and lets the user pick another through RegistrationSelectActivity. It then
 * either forwards to an image upload screen or submits the change to the server. The picked unit's
 * id, name and type come back through onActivityResult and are held in fields that submit and
 * canBack read later. A remote submit is chained: its callback fires a second request for the
 * pending change, and that second callback decides which screen opens next.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.entity.ChangeAgencyIncompleteShowBean;
import com.example.guide.model.entity.ChangeAgencySubmitBean;
import com.example.guide.model.entity.ChangeAgencySubmitRespondBean;
import com.example.guide.model.showInter.ChangeAgencyIncompleteInter;
import com.example.guide.model.showInter.ChangeAgencySubmitInter;
import com.example.guide.util.CYChangeInfoUtils;
import com.example.guide.util.MyDialogUtils;
import com.example.guide.util.ToastUtil;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 变更用人单位
 */

public class ChangeOrganActivity extends BaseActivity implements ChangeAgencySubmitInter, ChangeAgencyIncompleteInter {

    private Button bt_submit;
    private TextView tv_new;      //变更按钮
    /**
     * govId arrives as a string extra. comp_type starts from the start intent, but whatever type
     * the picker returns overwrites it.
     */
    private String govId,comp_type;
    /**
     * comp_id and comp_name stay null until a unit is picked, and an empty comp_name is what
     * canBack and submit treat as no change.
     */
    private String authorityName,comp_name,comp_id;   //原来的机构
    private TextView tv_title,tv_organ_back;
    private ImageView backmg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_organ_info);
        setBaseStateBar();
        initView();
        initData();
    }

    private void initView(){
        bt_submit = (Button) findViewById(R.id.bt_submit);
        backmg = (ImageView) findViewById(R.id.backimg);
        tv_new = (TextView) findViewById(R.id.tv_new);
        tv_title = (TextView) findViewById(R.id.title);
        tv_organ_back = (TextView) findViewById(R.id.tv_organ_back);

        tv_title.setText("");
        bt_submit.setOnClickListener(this);
        backmg.setOnClickListener(this);
        tv_new.setOnClickListener(this);
        tv_organ_back.setOnClickListener(this);
    }

    private void initData() {
        govId = getIntent().getStringExtra("govId");
        comp_type = getIntent().getStringExtra("comp_type");
        authorityName = getIntent().getStringExtra("Authority");

        tv_organ_back.setText(authorityName);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backimg:
                canBack();
                break;
            case R.id.tv_new:
                Intent intent = new Intent(ChangeOrganActivity.this,RegistrationSelectActivity.class);
                // The picker is given govId as an int. If the extra is null or not numeric,
                // parsing throws and 0 is sent instead, so "12a" gives 0.
                int govID = 0;
                try {
                    govID = Integer.valueOf(govId);
                }catch (Exception ignored){

                }
                intent.putExtra("govId",govID);
                // compId is always -1 from this screen, and request code 0 is the one
                // onActivityResult matches.
                intent.putExtra("compId",-1);
                ChangeOrganActivity.this.startActivityForResult(intent,0);
                break;
            case R.id.bt_submit:
                submit();
                break;
        }
        super.onClick(v);
    }


    @Override
    public void onBackPressed() {
        canBack();
    }

    /**
     * Back only asks for confirmation when a unit was picked and its name differs from the
     * original. Confirming runs the same submit path as the button, while cancelling drops the
     * choice by closing the screen.
     */
    private void canBack(){
        if (!TextUtil.isEmpty(comp_name)){   //填写的单位名称
            if (!comp_name.equals(authorityName)){  //填写的跟原来的不一样  弹框提示
                MyDialogUtils.showMyDialog(ChangeOrganActivity.this, "", "您资料已经变更是否提交变更申请?", "", "", new MyDialogUtils.OnDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        submit();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
            }else {
                finish();
            }
        }else {
            finish();
        }
    }
    /**
     * Two guards must pass before anything happens: the picked name must be non-empty and must not
     * equal authorityName as an exact string. Picking the original unit again therefore counts as
     * no change.
     */
    private void submit(){    //点击提交按钮调用这里
        if (!TextUtil.isEmpty(comp_name)){   //填写的单位名称
            if (!comp_name.equals(authorityName)){  //填写的跟原来的不一样

                // Type "0", as returned by the picker, goes to the image upload screen instead of
                // calling the server from here, carrying the ids and type along. This screen
                // finishes right away.
                if ("0".equals(comp_type)){  //跳转到上传图片界面

                    Intent intent = new Intent(ChangeOrganActivity.this,ChangeAreaImageInfoActivity.class);
                    intent.putExtra("comp_id",comp_id);
                    intent.putExtra("govId",govId);
                    intent.putExtra("comp_type",comp_type);
                    startActivity(intent);
                    finish();
                }else {
                    ChangeAgencySubmitBean bean = new ChangeAgencySubmitBean();
                    bean.setComp_id(comp_id);
                    bean.setGov_id(govId);
                    // The progress dialog shown here is dismissed in the changeAgencySubmit
                    // callback.
                    progress.show();
                    UserDispatch.getInstance().changeAgencySubmit(ChangeOrganActivity.this,bean,0);
                }
            }else {
                ToastUtil.toast("资料无变化,无需申请变更");
            }
        }else {
            ToastUtil.toast("资料无变化,无需申请变更");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case 0:     //选择用人单位后返回，获取单位名称和id
                // Only a result carrying the picker's own resultCode is read, so a cancelled pick
                // leaves the earlier choice in place.
                if(resultCode==RegistrationSelectActivity.resultCode){
                    Bundle b=data.getExtras();
                    comp_id = b.getString("comp_id");
                    comp_name = b.getString("comp_name");
                    comp_type = b.getString("comp_type");
                    // The label is only replaced when a name came back, but the three fields are
                    // overwritten either way, so an empty name makes submit report no change.
                    if (!TextUtils.isEmpty(comp_name)){
                        tv_organ_back.setText(comp_name);
                    }
                }
                break;
        }
    }


    @Override
    public void changeAgencySubmit(ChangeAgencySubmitRespondBean changeAgencySubmitRespondBean, int id) {
        progress.dismiss();
        // Whatever the submit response holds, the next step is to ask for the pending change.
        // Progress is dismissed before this second request and not shown again for it.
        UserDispatch.getInstance().changeAgencyIncomplete(ChangeOrganActivity.this,0);  //请求提交变更是否完成
    }

    @Override
    public void changeAgencyIncomplete(ChangeAgencyIncompleteShowBean changeAgencyIncompleteShowBean, int id) {
        progress.dismiss();
        // A null result leaves the screen open and saves nothing.
        if (changeAgencyIncompleteShowBean != null){

            // The original unit name and government id are stored here, not the newly picked unit.
            CYChangeInfoUtils.saveOrganDatas(authorityName);
            CYChangeInfoUtils.saveOrganIdDatas(govId);

            // A non-empty apply_id sends its state texts to the waiting screen. Otherwise this
            // screen is reopened fresh with only govId and Authority, so the picked unit and
            // comp_type are not carried over.
            if (!TextUtil.isEmpty(changeAgencyIncompleteShowBean.getData().getApply_id())){
                Intent intent = new Intent(ChangeOrganActivity.this,WaitOrganActivity.class);
                intent.putExtra("apply_id",changeAgencyIncompleteShowBean.getData().getApply_id());
                intent.putExtra("state",changeAgencyIncompleteShowBean.getData().getState());
                intent.putExtra("state_text",changeAgencyIncompleteShowBean.getData().getState_text());
                intent.putExtra("update_info_text",changeAgencyIncompleteShowBean.getData().getUpdate_info_text());
                startActivity(intent);
                finish();
            }else {
                Intent intent = new Intent(ChangeOrganActivity.this,ChangeOrganActivity.class);
                intent.putExtra("govId",govId);
                intent.putExtra("Authority",authorityName);
                startActivity(intent);
                finish();
            }

        }
    }


}
