/*
 * Tells the user that an earlier change request is still under review and lets them recall it. The
 * apply id, state and texts arrive as intent extras, and the texts are shown at once in the detail
 * text. Confirming sends changeAgencyRecall with the apply id. On success the user's info is
 * loaded through getMinInfo, and onInfo opens InfoAdministartionActivity with the gov id, company
 * name and gov name before finishing.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.entity.BaseBean;
import com.example.guide.model.entity.ChangeAgencyRecallBean;
import com.example.guide.model.entity.MeInfo;
import com.example.guide.model.showInter.ChangeAgencyRecallInter;
import com.example.guide.model.showInter.MeInfoInter;
import com.example.guide.util.ToastUtil;

public class WaitOrganActivity extends BaseActivity implements ChangeAgencyRecallInter, MeInfoInter {

    private ImageView backimg;
    private TextView detailText;
    private Button save,ok;
    private String apply_id,state,state_text,update_info_text;
    private String govId, authorityName, gov_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_wait);
        apply_id = getIntent().getStringExtra("apply_id");
        state = getIntent().getStringExtra("state");
        state_text = getIntent().getStringExtra("state_text");
        update_info_text = getIntent().getStringExtra("update_info_text");
        initView();

    }

    private void initView() {
        ok = (Button)findViewById(R.id.ok);
        backimg = (ImageView)findViewById(R.id.backimg);
        save = (Button)findViewById(R.id.save);
        save.setVisibility(View.GONE);
        backimg.setVisibility(View.VISIBLE);
        backimg.setOnClickListener(this);
        ok.setOnClickListener(this);
        detailText = (TextView)findViewById(R.id.detail_text);
        setTitle("等待审核");
        // String concatenation turns a missing extra into the text null.
        String detail = "您已有申请在审核中,申请内容:\n"+
                update_info_text + "\n\n目前的状态是:\n" +
                state_text;
        detailText.setText(detail);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backimg:
                finish();
                break;
            case R.id.ok:
                ChangeAgencyRecallBean changeAgencyRecallBean = new ChangeAgencyRecallBean();
                changeAgencyRecallBean.setApply_id(apply_id);
                // Only apply_id is set on the request bean; the 0 comes back as the type in
                // changeAgencyRecall and is not checked there.
                UserDispatch.getInstance().changeAgencyRecall(this, changeAgencyRecallBean, 0);
                break;
        }
        super.onClick(view);
    }

    @Override
    public void changeAgencyRecall(BaseBean baseBean, int type) {
       // A null result means no recall happened, so the screen stays and no spinner is shown.
       if (baseBean != null){
           ToastUtil.toast("撤回成功");
           // The spinner is dismissed in onInfo, whatever info comes back.
           progress.show("数据加载中");
           UserDispatch.getInstance().getMinInfo(this);

       }
    }

    @Override
    public void onInfo(MeInfo meInfo) {
        progress.dismiss();
        // With null info the spinner is gone, but the user stays on this screen.
        if (meInfo != null) {
            govId = meInfo.getGov_Id();
            authorityName = meInfo.getComp_name();
            gov_name = meInfo.getGov_name();
            Intent intent = new Intent(this, InfoAdministartionActivity.class);
            intent.putExtra("govId", govId);
            intent.putExtra("Authority", authorityName);
            intent.putExtra("gov_name", gov_name);
            startActivity(intent);
            finish();
        }
    }
}
