/*
 * Collects contract photos and a contract term for a registration-area change, then submits the
 * request. onCreate reads comp_id, govId and comp_type from the intent and asks for the user info,
 * and onInfo shows its contract attachments in a two-column grid. upImage passes the same three
 * values to ImageInfoActivity and closes this screen. submit checks photo count and term before
 * sending. A successful submit triggers a status request, and changeAgencyIncomplete opens
 * WaitOrganActivity when the reply carries an apply_id.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.adapter.RecyclerImageAreaAdapter;
import com.example.guide.model.entity.ChangeAgencyIncompleteShowBean;
import com.example.guide.model.entity.ChangeAgencySubmitBean;
import com.example.guide.model.entity.ChangeAgencySubmitRespondBean;
import com.example.guide.model.entity.MeInfo;
import com.example.guide.model.showInter.ChangeAgencyIncompleteInter;
import com.example.guide.model.showInter.ChangeAgencySubmitInter;
import com.example.guide.model.showInter.MeInfoInter;
import com.example.guide.model.view.CYDialogDate;
import com.example.guide.util.CYProgress;
import com.example.guide.util.PhoneUtil;
import com.example.guide.util.ToastUtil;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class ChangeAreaImageInfoActivity extends BaseActivity implements MeInfoInter,ChangeAgencySubmitInter,ChangeAgencyIncompleteInter {

    /**
     * Sent as the "type" extra in upImage.
     */
    public static int TYPE_CONTRACT = 1;//合同照片
    private RecyclerImageAreaAdapter mRecyclerImageAdapter;
    private RecyclerView mRecyclerView;
    private ImageView back;
    private TextView title;
    protected CYProgress progress;
    private ArrayList eduImageList;
    private ArrayList contractImagList;
    /**
     * Contract term sent with the request, read from tv_edit each time submit runs.
     */
    private String comp_contract;
    private TextView tv_edit;
    private String comp_id;
    private String govId;
    private String comp_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_image_contracy);
        setBaseStateBar();
        comp_id = getIntent().getStringExtra("comp_id");
        govId = getIntent().getStringExtra("govId");
        comp_type = getIntent().getStringExtra("comp_type");
        initViews();
        progress = new CYProgress(this);
        progress.show();
        UserDispatch.getInstance().getMinInfo(this);
    }

    public void upImage(){
        Intent intent = new Intent(ChangeAreaImageInfoActivity.this,ImageInfoActivity.class);
        intent.putExtra("type",TYPE_CONTRACT);
        intent.putExtra("comp_id",comp_id);
        intent.putExtra("govId",govId);
        intent.putExtra("comp_type",comp_type);
        startActivity(intent);
        finish();
    }

    /**
     * imageListSize is the contract photo count given by the caller. For comp_type "0" the checks
     * run in order: no photos, fewer than two (one photo gives the first-and-last-page toast),
     * then an empty term; other types skip every check.
     */
    public void submit(int imageListSize){
        ChangeAgencySubmitBean bean = new ChangeAgencySubmitBean();
        bean.setComp_id(comp_id);
        bean.setGov_id(govId);
        bean.setComp_type(comp_type);
        comp_contract = tv_edit.getText().toString();
        // The label shown for an open-ended term maps back to the 9999-01-01 date the date dialog
        // uses for it, so the request always carries a date string.
        if("长期有效".equals(comp_contract)){
            comp_contract = "9999-01-01";
        }
        bean.setComp_contract(comp_contract);
        if(imageListSize==0&&comp_type.equals("0")){
            ToastUtil.toast("变更到旅行社需要合同照片,请点击上传合同才能继续");
        }else if(imageListSize<2&&comp_type.equals("0")){
            ToastUtil.toast("合同照片至少有合同第一页和最后一页!");
        }else if(comp_type.equals("0")&&TextUtil.isEmpty(comp_contract)){
            ToastUtil.toast("请选择合同期限!");
        }else {
            progress.show();
            UserDispatch.getInstance().changeAgencySubmit(this, bean, 0);
        }
    }

    private void initAdapter() {
        // Two columns; the same manager is handed to the adapter for its span setup.
        GridLayoutManager layoutManager = new GridLayoutManager(this,2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // contractImagList is still null here when onInfo got no MeInfo.
        mRecyclerImageAdapter = new RecyclerImageAreaAdapter(ChangeAreaImageInfoActivity.this, contractImagList);
        mRecyclerView.setAdapter(mRecyclerImageAdapter);
        mRecyclerImageAdapter.setSpanCount(layoutManager);
    }

    private void initViews() {
        back = (ImageView) findViewById(R.id.backimg);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tv_edit  =(TextView) findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens at the date currently shown in tv_edit.
                CYDialogDate.Builder builder = new CYDialogDate.Builder(ChangeAreaImageInfoActivity.this,tv_edit.getText().toString());
                // The first listener is null and the third is empty, so only the second one
                // updates tv_edit.
                builder.setClickListener(null, new CYDialogDate.OnBackClickListener() {
                    @Override
                    public void back(String datetime) {
                        // 9999-01-01 is shown as the open-ended label, which submit turns back
                        // into the date.
                        if("9999-01-01".equals(datetime)){
                            tv_edit.setText("长期有效");
                        }else {
                            tv_edit.setText(datetime);
                        }
                    }
                }, new CYDialogDate.OnBackClickListener() {
                    @Override
                    public void back(String datetime) {
                    }
                });
                builder.create().show();
            }
        });
        title.setText("变更注册地");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFailed(int requestCode, int errStatus, String errStr, String url) {
        super.onFailed(requestCode, errStatus, errStr, url);
        progress.dismiss();
        // Server text is shown only when PhoneUtil.isChinese accepts it; anything else becomes a
        // generic network message.
        if (PhoneUtil.isChinese(errStr)) {
            ToastUtil.toast(errStr);
        } else {
            ToastUtil.toast("网络异常");
        }
    }

    @Override
    public void onInfo(MeInfo meInfo) {
        // Progress is dismissed and the grid built even when meInfo is null.
        if (meInfo != null) {
            contractImagList = (ArrayList) meInfo.getContract_info().getAttachments();
        }
        progress.dismiss();
        initAdapter();
    }

    @Override
    public void changeAgencySubmit(ChangeAgencySubmitRespondBean submitRespondBean, int requestCode) {
        // The submit reply is not read; the status request decides where to go next.
        progress.dismiss();
        UserDispatch.getInstance().changeAgencyIncomplete(this,0);
    }

    @Override
    public void changeAgencyIncomplete(ChangeAgencyIncompleteShowBean showBean, int requestCode) {
        progress.dismiss();
        if(showBean != null){
            // Without an apply_id this screen stays open, whereas ChangeAreaActivity moves on to
            // ChangeOrganActivity in that case.
            if(!TextUtil.isEmpty(showBean.getData().getApply_id())){
                Intent intent = new Intent(this, WaitOrganActivity.class);
                intent.putExtra("apply_id",showBean.getData().getApply_id());
                intent.putExtra("state",showBean.getData().getState());
                intent.putExtra("state_text",showBean.getData().getState_text());
                intent.putExtra("update_info_text",showBean.getData().getUpdate_info_text());
                startActivity(intent);
                finish();
            }
        }
    }
}
