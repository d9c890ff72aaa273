/*
 * Shows a waiting screen for a submitted guide-card change and decides where the user goes next.
 * Tapping ok asks UserDispatch for the guide status, with this activity as the callback. onStadus
 * then does one of three things: it opens a confirmation dialog, moves to another screen, or
 * fetches the submitted info that onInfo routes on. The dialog's yes button asks
 * UserDispatch.inputRecall to withdraw the request for the id taken from the launching intent. The
 * onBack callback opens InputGuideInfoActivity, the save button leads to LoginPwdActivity, and
 * back needs two presses within two seconds to close.
 */
package com.example.guide.model.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.example.guide.MyApplication;
import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.entity.GuideInfoVerBean;
import com.example.guide.model.entity.GuideStadusBean;
import com.example.guide.model.entity.GuideSubInfoBean;
import com.example.guide.model.showInter.GuideCardSdatusInter;
import com.example.guide.model.showInter.GuideSubmitInfoInter;
import com.example.guide.model.showInter.InputRecallInter;
import com.example.guide.model.view.CYDialog;
import com.example.guide.util.ToastUtil;

public class InputWaitActivity extends BaseActivity implements InputRecallInter,GuideCardSdatusInter,GuideSubmitInfoInter{

    private static final String TAG = "InputWaitActivity";

    private Button button;

    private Button save;

    /**
     * Request id read from the "ID" intent extra in initIntent, 0 when the extra is absent; it is
     * sent unchanged with the recall request.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_wait);
        // initIntent runs before the buttons are wired, so id is set before any click can lead to
        // a recall.
        initIntent();
        button = (Button) findViewById(R.id.ok);
        button.setOnClickListener(this);
        save = (Button) findViewById(R.id.save);
        save.setOnClickListener(this);
    }

    private void initIntent(){
        Intent intent = getIntent();
        id = intent.getIntExtra("ID",0);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handler runs first, then the click is routed by view id; other ids are
        // ignored.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ok:
                // The status arrives asynchronously in onStadus; request code 0 is passed back but
                // not checked there.
                UserDispatch.getInstance().getGuideStadus(InputWaitActivity.this, 0);
                break;
            case R.id.save:
                startActivity(new Intent(InputWaitActivity.this, LoginPwdActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    private void showWaitDialog(){
        CYDialog.Builder builder = new CYDialog.Builder(this);
        // Both buttons dismiss the dialog; only the right (yes) one goes on to request the recall,
        // whose result comes back through the InputRecallInter callbacks.
        builder.setLeftButton(R.string.common_no,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        builder.setRightButton(R.string.common_yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        UserDispatch.getInstance().inputRecall(InputWaitActivity.this,id,0);
                    }
                });
        builder.setTitle("提示");
        builder.setMessage("您已提交了导游证资料变更申请，如果撤回申\n请，请尽快重新填写资料，并再次提\n交申请。 确认要撤回申请重新填写吗？");
        builder.create().show();
    }

    @Override
    public void onBack() {
      Intent intent = new Intent(InputWaitActivity.this, InputGuideInfoActivity.class);
      startActivity(intent);
      finish();
    }



    /**
     * Time of the last back press that showed the exit hint; starting at 0 means the first press
     * always shows it.
     */
    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        // Example: a press at time t shows the hint and stores t; a second press before t+2000 ms
        // finishes the activity, while one at t+2500 shows the hint again and restarts the window.
        if (System.currentTimeMillis() - exitTime > (2000)) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void onStadus(GuideStadusBean bean, int requestcode) {
        // A null bean, or a state other than the five handled, leaves the screen unchanged.
        if (bean != null) {
            int state = bean.getState();
            switch (state) {
                // States -1 and -2 are handled alike: the hint is shown and the submitted info is
                // fetched, continuing in onInfo.
                case -1:
                    // 调用getGuideSubmitInfo接口获取信息
                    ToastUtil.toast("当前状态无法撤回");
                    UserDispatch.getInstance().getGuideSubmitInfo(this, 0);
                    break;
                case -2:
                    // 调用getGuideSubmitInfo接口获取信息
                    ToastUtil.toast("当前状态无法撤回");
                    UserDispatch.getInstance().getGuideSubmitInfo(this, 0);
                    break;
                // Only state 10 allows a recall, so only here is the confirmation dialog shown.
                case 10:
                    // 可以撤回，弹出确认框
                    showWaitDialog();
                    break;
                case 12:
                    ToastUtil.toast("当前状态无法撤回");
                    startActivity(new Intent(InputWaitActivity.this, RefuseActivity.class));
                    finish();
                    break;
                case 13:
                    ToastUtil.toast("当前状态无法撤回");
                    startActivity(new Intent(InputWaitActivity.this, InputGuideInfoActivity.class));
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onFailed(int requestcode, int resultCode, String resultMsg, String url) {
        // Only delegates, so failures get BaseActivity's default handling.
        super.onFailed(requestcode, resultCode, resultMsg, url);
    }

    @Override
    public void onInfo(GuideSubInfoBean bean) {
        if(null != bean)
        {
            // Stored globally before the checks, so it is overwritten even when the id card is
            // empty.
            MyApplication.UserIDCard = bean.getId_card();
            // If any of name, qualification or id card is empty, the user goes to
            // ApplyGuideCardActivity. If all are filled but unconfirmed, the user goes to
            // CheckInfoActivity with the data; if confirmed, to ApplyGuideCard2Activity. Every
            // branch closes this screen.
            if(TextUtils.isEmpty(bean.getName())||
                    TextUtils.isEmpty(bean.getQualification())||TextUtils.isEmpty(bean.getId_card()))
            {//未填写联系人信息
                Intent intent = new Intent(InputWaitActivity.this, ApplyGuideCardActivity.class);
                startActivity(intent);
                finish();
            }
            else if(!bean.is_confirm())  //是否已确认信息
            {
                //填充联系人信息 打开CheckInfoActivity
                GuideInfoVerBean bean1 = new GuideInfoVerBean();
                bean1.setName(bean.getName()); //姓名
                bean1.setId_card(bean.getId_card());//证件号码
                bean1.setGuide_card(bean.getGuide_card()); //导游证号
                bean1.setLevel(bean.getLevel());  //级别
                bean1.setLevel_card_id(bean.getLevel_card_id());  //级别证书编号
                bean1.setQualification(bean.getQualification()); //资格证号
                bean1.setSex(bean.getSex()); //性别
                bean1.setLanguages(bean.getLanguages()); //工作语言
                bean1.setEdu_bg(bean.getEdu_bg()); //文化程度
                bean1.setLang_level_list(bean.getLang_level_list()); //外语等级
                // The bean holds only the fields copied above and travels under the
                // "GuideInfoBean" extra key.
                Intent intent = new Intent(InputWaitActivity.this, CheckInfoActivity.class);
                intent.putExtra("GuideInfoBean", bean1);
                startActivity(intent);
                finish();
            }
            else
            {
                Intent intent = new Intent(InputWaitActivity.this, ApplyGuideCard2Activity.class);
                startActivity(intent);
                finish();
            }

        }
    }
}
