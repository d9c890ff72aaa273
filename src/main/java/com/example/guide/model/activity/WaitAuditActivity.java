/*
 * Shows a waiting-for-review screen for a guide card application and lets the user withdraw it.
 * onCreate requests the guide status tagged startRequest, and onStadus puts the returned tip into
 * the detail text. The cancel button requests the status again, tagged endRequest, and onStadus
 * answers that with a confirmation dialog. The dialog's buttons route by this fresh state, and
 * only state 0 sends a withdrawal through cancelApply, whose success arrives in onCancel. The OK
 * button leaves for Home1Activity, and the back key is swallowed, so the screen can only be left
 * through these paths.
 */
package com.example.guide.model.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.entity.GuideStadusBean;
import com.example.guide.model.showInter.CancelApplyInter;
import com.example.guide.model.showInter.GuideCardSdatusInter;
import com.example.guide.model.view.CYDialog;
import com.example.guide.util.ToastUtil;

public class WaitAuditActivity extends BaseActivity implements CancelApplyInter, GuideCardSdatusInter {

    private   int task_id;
    public static final String WAITAUDITACTIVITY = "WaitAuditActivity";//审核
    private boolean isSubmit;//是否刚提交导游申请
    /**
     * Latest status from the cancel-button request; the dialog's button handlers read it, so it
     * must be set before showWaitDialog runs.
     */
    private GuideStadusBean endBaceBean;

    /**
     * Tags passed to getGuideStadus and handed back as the type in onStadus, so one callback can
     * tell the initial load from the cancel-button check.
     */
    private static final int startRequest = 1;
    private static final int endRequest = 2;
    private int clickNum =1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wait_audit);
        super.onCreate(savedInstanceState);
        title.setText("等待审核");
        cacell = (Button)findViewById(R.id.cacell);
        cacell.setOnClickListener(this);
        ok = (Button)findViewById(R.id.ok);
        ok.setOnClickListener(this);
        detailText = (TextView)findViewById(R.id.detail_text);
        isSubmit = getIntent().getBooleanExtra("isSubmint",false);
        UserDispatch.getInstance().getGuideStadus(this, startRequest);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.cacell:  //取消
                // The spinner stays up until onStadus or onFailed dismisses it.
                progress.show("正在加载数据");
                // The status is fetched again instead of reusing the startup result, so the dialog
                // acts on the current state.
                UserDispatch.getInstance().getGuideStadus(this, endRequest);
                break;
            case R.id.ok: //确认
                Intent intent = new Intent(this, Home1Activity.class);
                intent.putExtra("WaitAuditActivity", "WaitAuditActivity");
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Empty override without a super call, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCancel() {
        // Reached after a successful withdrawal; the user returns to the second application screen
        // to fill in the data again.
        Intent intent = new Intent(this, ApplyGuideCard2Activity.class);
        startActivity(intent);
        finish();
        progress.dismiss();
    }

        @Override
        public void onStadus(GuideStadusBean endBaceBean, int type) {
            // A null bean changes nothing but still falls through to dismiss the spinner.
            if (endBaceBean != null) {
                if (type == endRequest){
                    this.endBaceBean = endBaceBean;
                    showWaitDialog();

                }else if (type == startRequest){
                    detailText.setText(endBaceBean.getTip());

                }
            }
            progress.dismiss();
        }
    private void showWaitDialog(){
        CYDialog.Builder builder = new CYDialog.Builder(this);
        builder.setLeftButton(R.string.common_no, new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Declining does extra work only in state 1, where the detail text names the
                // reviewers. With comp_name "A" and gov_name "B" the text becomes "A和B审批"; with
                // only comp_name it is just "A"; with an empty comp_name, tip stays null and the
                // text is left as it was, even when gov_name is set.
                if (endBaceBean.getState() == 1){
                    ToastUtil.toast("当前状态不允许撤回");
                    String gov_name = endBaceBean.getGov_name();
                    String comp_name = endBaceBean.getComp_name();
                    String tip = null;
                    if (!TextUtils.isEmpty(comp_name)){
                        if (!TextUtils.isEmpty(gov_name)){
                            comp_name = comp_name +"和"+gov_name+"审批";
                        }
                        tip = comp_name;
                    }
                    if (!TextUtils.isEmpty(tip)){
                        detailText.setText(tip);
                    }
                }


            }
        });
        builder.setRightButton(R.string.common_yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                int task_id = endBaceBean.getTask_id();
                if (endBaceBean != null) {
                    // Confirming routes by state: 2 to RefuseActivity, 1 to
                    // WaitTouristAuditActivity, -2 to ApplyGuideCard2Activity, 3 to Home1Activity
                    // without finishing this screen, and 0 withdraws the application; any other
                    // state only closes the dialog.
                    if (2 == endBaceBean.getState()) {
                        ToastUtil.toast("当前状态不允许撤回");
                        Intent intent = new Intent(WaitAuditActivity.this, RefuseActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (1 == endBaceBean.getState()) {
                        ToastUtil.toast("当前状态不允许撤回");
                        Intent intent = new Intent(WaitAuditActivity.this, WaitTouristAuditActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (-2 == endBaceBean.getState()) { //申请卡
                        Intent intent = new Intent(WaitAuditActivity.this, ApplyGuideCard2Activity.class);
                        startActivity(intent);
                        finish();

                    } else if (3 == endBaceBean.getState()) {
                        ToastUtil.toast("导游证已审批通过");
                        Intent intent = new Intent(WaitAuditActivity.this, Home1Activity.class);
                        startActivity(intent);
                    } else if (endBaceBean.getState() == 0 ) {
                        // A successful withdrawal comes back through onCancel.
                        UserDispatch.getInstance().cancelApply(task_id, WaitAuditActivity.this);
                    }
                }


            }
        });
        builder.setTitle("提示");
        builder.setMessage("您已提交了导游证申请，如果撤回申\n请，请尽快重新填写资料，并再次提\n交申请。 确认要撤回申请重新填写吗？");
        builder.create().show();
    }

    private Button cacell,ok;
    private TextView detailText;

    @Override
    public void onFailed(int requestCode, int responseCode, String responseMessage, String url) {
        super.onFailed(requestCode, responseCode, responseMessage, url);
        // Dismisses the spinner shown for a status request, so a failed call does not leave it on
        // screen.
        progress.dismiss();
    }


}
