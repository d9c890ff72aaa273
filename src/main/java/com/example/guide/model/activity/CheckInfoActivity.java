/*
 * Shows the guide details passed in for a final check and lets the user either go back to edit
 * them or confirm them to the server. The GuideInfoVerBean read from the start intent is shared by
 * the list adapter, the edit path and the confirm path. When that bean is absent, the list stays
 * empty and both buttons do nothing. A successful save moves on to ApplyGuideCard2Activity.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.adapter.CheckInfoAdapter;
import com.example.guide.model.entity.GuideInfoVerBean;
import com.example.guide.model.entity.GuideSubInfoBean;
import com.example.guide.model.showInter.SaveGuideInfoInter;
import com.orhanobut.logger.Logger;

/**
 * 核对信息
 */

public class CheckInfoActivity extends BaseActivity implements View.OnClickListener, SaveGuideInfoInter {

    /**
     * The starting screen must put the serializable GuideInfoVerBean under this extra key.
     */
    public static final String IntentKey_GuideInfo = "GuideInfoBean";
    private Button btn_change, btn_next;

    private ImageView iv_back;
    private TextView tv_title;

    private GuideInfoVerBean guideInfo;

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_info);
        initIntent();
        initViews();
    }

    private void initIntent(){
        guideInfo = (GuideInfoVerBean) getIntent().getSerializableExtra(IntentKey_GuideInfo);
    }
    private void initViews() {
        iv_back = (ImageView) findViewById(R.id.backimg);
        tv_title = (TextView) findViewById(R.id.title);
        btn_change = (Button) findViewById(R.id.btn_change);
        btn_next = (Button) findViewById(R.id.btn_next);
        // Together with the empty onBackPressed, hiding the back arrow leaves the two buttons as
        // the way out of this check.
        iv_back.setVisibility(View.GONE);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tv_title.setText("核对等级和语种");
        btn_change.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        initAdapter();

    }

    private void initAdapter(){
        // Without a bean no adapter is set, so the list shows nothing.
        if(guideInfo!=null) {
            CheckInfoAdapter adapter = new CheckInfoAdapter(this, guideInfo);
            //设置Adapter
            recyclerView.setAdapter(adapter);
        }
    }
    //修改参数
    public void changeGuideInfo() {
        //导游基本证件更换
        if(guideInfo!=null) {
            // Edit sends the current name, id card and guide card, plus the whole bean, under type
            // 4 to the input screen, and then closes this one.
            Intent intent = new Intent(this, InputGuideInfoActivity.class);
            intent.putExtra("nameValue", guideInfo.getName());
            intent.putExtra("numberValue", guideInfo.getId_card());
            intent.putExtra("guideCardValue", guideInfo.getGuide_card());
            intent.putExtra("type", 4);
            intent.putExtra("type4bean", guideInfo);
            startActivity(intent);
            finish();
        }
    }

    //保存修改和提交request参数
    public void btnNextClick() {
        if(guideInfo!=null) {
            progress.show("");
            GuideSubInfoBean param = new GuideSubInfoBean();
            // The request sets is_confirm to true and copies each field from the bean unchanged.
            // The progress shown here is dismissed in onSave or onFailed.
            param.setIs_confirm(true);
            param.setName(guideInfo.getName());
            param.setId_card(guideInfo.getId_card());
            param.setGuide_card(guideInfo.getGuide_card());
            param.setLevel(guideInfo.getLevel());
            param.setLevel_card_id(guideInfo.getLevel_card_id());
            param.setQualification(guideInfo.getQualification());
            param.setSex(guideInfo.getSex());
            param.setLanguages(guideInfo.getLanguages());
            param.setEdu_bg(guideInfo.getEdu_bg());
            UserDispatch.getInstance().saveGuideInfo(this, param, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                btnNextClick();
                break;
            case R.id.btn_change:
                changeGuideInfo();
                break;
        }
    }

    @Override
    public void onSave(int what) {
        progress.dismiss();

        // Once saved, the user moves on to the next application step, and this screen is closed so
        // it cannot be returned to.
        startActivity(new Intent(this, ApplyGuideCard2Activity.class));
        finish();
    }

    @Override
    public void onFailed(int what, int exception, String errorMsg, String obj) {
        // After passing the error to the base class, the user stays here with both buttons
        // available to try again.
        super.onFailed(what, exception, errorMsg, obj);
        progress.dismiss();
        Logger.e("核对页面保存导游信息失败");
    }

    @Override
    public void onBackPressed() {
        //禁止返回上一页
    }
}
