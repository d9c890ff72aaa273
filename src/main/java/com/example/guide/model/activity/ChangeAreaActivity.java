/*
 * Lets the user pick a new registration area and a registered company under it, then starts a
 * change request. initData fetches the area list, and onGovList turns it into a two-level
 * province/city picker. Picking a city sets govId and clears any company chosen for an earlier
 * area. The company comes back from RegistrationSelectActivity through onActivityResult. submit
 * either hands off to ChangeAreaImageInfoActivity when comp_type is "0" or submits directly, and a
 * successful submit leads to changeAgencyIncomplete, whose reply chooses between WaitOrganActivity
 * and ChangeOrganActivity.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.entity.ChangeAgencyIncompleteShowBean;
import com.example.guide.model.entity.ChangeAgencySubmitBean;
import com.example.guide.model.entity.ChangeAgencySubmitRespondBean;
import com.example.guide.model.entity.GovChildItem;
import com.example.guide.model.entity.GovListItem;
import com.example.guide.model.entity.ProvinceAndId;
import com.example.guide.model.showInter.ChangeAgencyIncompleteInter;
import com.example.guide.model.showInter.ChangeAgencySubmitInter;
import com.example.guide.model.showInter.GovListInter;
import com.example.guide.util.CYChangeInfoUtils;
import com.example.guide.util.MyDialogUtils;
import com.example.guide.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class ChangeAreaActivity extends BaseActivity implements GovListInter,ChangeAgencySubmitInter,ChangeAgencyIncompleteInter {

    private ImageView backmg;
    private TextView tv_title;

    /**
     * Current area name from the "gov_name" extra, shown as the area before the change.
     */
    private String gov_name;
    /**
     * Id of the selected city; it stays empty until the picker fires, and the company screen is
     * refused while it is empty.
     */
    private String govId = "";

    private TextView tv_area_now,tv_area_new,tv_area_name;
    private LinearLayout ll_change_area_new,ll_change_area_name;
    private Button bt_submit;

    //注册地下拉
    private ArrayList<ProvinceAndId> govRegistration;//关联注册地id一级
    private ArrayList<String> govRegistrationName;//关联注册地一级
    /**
     * Index i holds the child list of the i-th name in govRegistrationName, so picker indices map
     * straight into it; an entry is null when that province came without a child list.
     */
    private ArrayList<ArrayList<GovChildItem>> cityRegistration;//城市二级

    private OptionsPickerView linePickerView_gov;
    /**
     * Value of the "Authority" extra; submit and canBack compare the chosen comp_name against it
     * to decide whether the company changed.
     */
    private String authorityName;
    /**
     * Set from the company screen's result and emptied again when a different city is picked.
     */
    private String comp_id;
    private String comp_name;
    /**
     * Only "0" routes the request through ChangeAreaImageInfoActivity; any other value is
     * submitted from this screen.
     */
    private String comp_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_area_info);
        setBaseStateBar();
        initView();
        initData();
    }

    @Override
    public void onGovList(List<GovListItem> list) {
        // A null list builds no picker, so a later tap on the area row retries the fetch; the
        // progress dialog is dismissed either way.
        if(list != null){
            linePickerView_gov = new OptionsPickerView(this);
            govRegistration = new ArrayList<>();
            govRegistrationName = new ArrayList<>();
            cityRegistration = new ArrayList<>();
            //选项一
            for(GovListItem item:list){
                govRegistration.add(new ProvinceAndId(item.getGov_name(),item.getGov_id()));
                govRegistrationName.add(item.getGov_name());
                ArrayList citynames = new ArrayList();
                if(item.getChild_list()!=null){
                    for(int i=0;i<item.getChild_list().size();i++){
                        citynames.add(item.getChild_list().get(i).getGov_name());
                    }
                }
                // The child items are stored rather than just names, because the select listener
                // needs each city's id as well as its name.
                cityRegistration.add(item.getChild_list());
            }
            linePickerView_gov.setPicker(govRegistrationName,cityRegistration, true);
            linePickerView_gov.setTitle("");
            linePickerView_gov.setCyclic(false);
            linePickerView_gov.setCancelable(true);
            linePickerView_gov.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // A province without cities gives no area to choose.
                    if(cityRegistration.get(options1) == null || cityRegistration.get(options1).isEmpty()){
                        return;
                    }
                    // Choosing a city other than the one shown drops the company picked for the
                    // old area: switching from city A to city B resets the label and empties
                    // comp_id and comp_name, while re-picking A keeps them.
                    if(!cityRegistration.get(options1).get(option2).getGov_name().equals(tv_area_new.getText())){
                        tv_area_name.setText("请选择");
                        comp_id = "";
                        comp_name = "";
                    }

                    tv_area_new.setText(cityRegistration.get(options1).get(option2).getGov_name());
                    // Kept as a string and parsed back to an int before the company screen opens.
                    govId = cityRegistration.get(options1).get(option2).getGov_id()+"";

                }
            });
        }
        progress.dismiss();
    }

    private void initView(){
        bt_submit = (Button) findViewById(R.id.bt_submit);
        backmg = (ImageView)findViewById(R.id.backimg);
        tv_area_now = (TextView) findViewById(R.id.tv_area_now);
        tv_area_new = (TextView) findViewById(R.id.tv_area_new);
        tv_area_name = (TextView) findViewById(R.id.tv_area_name);
        ll_change_area_new = (LinearLayout) findViewById(R.id.ll_change_area_new) ;
        ll_change_area_name = (LinearLayout) findViewById(R.id.ll_change_area_name) ;

        tv_title = (TextView)findViewById(R.id.title);
        tv_title.setText("变更注册地");
        bt_submit.setOnClickListener(this);
        backmg.setOnClickListener(this);
        tv_area_new.setOnClickListener(this);
        ll_change_area_new.setOnClickListener(this);
        tv_area_name.setOnClickListener(this);
        ll_change_area_name.setOnClickListener(this);
    }

    private void initData(){
        gov_name = getIntent().getStringExtra("gov_name");
        authorityName = getIntent().getStringExtra("Authority");
        tv_area_now.setText(gov_name);
        progress.show();
        UserDispatch.getInstance().getGovList(this, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backimg:canBack();break;
            case R.id.bt_submit:submit();break;
            case R.id.tv_area_new:
            case R.id.ll_change_area_new:
                // The picker exists only after onGovList got a non-null list; until then a tap
                // shows a wait message and re-requests the list.
                if(linePickerView_gov!=null){
                    linePickerView_gov.show();
                }else {
                    ToastUtil.toast("数据正在加载稍后请重试");
                    progress.show();
                    UserDispatch.getInstance().getGovList(this, 0);
                }
                break;
            case R.id.ll_change_area_name:
            case R.id.tv_area_name:
                // govId is empty until a city is chosen, so a company can only be picked after an
                // area.
                if(TextUtil.isEmpty(govId)){
                    ToastUtil.toast("请先选择注册地");
                }else {
                    Intent intent = new Intent(this, RegistrationSelectActivity.class);
                    int govidInt = 0;
                    try{
                        // If govId does not parse, 0 is sent as the "govId" extra.
                        govidInt = Integer.valueOf(govId);
                    }catch (Exception e){

                    }
                    intent.putExtra("govId",govidInt);
                    // Request code 0 is what onActivityResult checks for.
                    intent.putExtra("compId",-1);
                    startActivityForResult(intent,0);
                }
                break;
        }
        // The base class handling runs after the switch for every click.
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to request 0 carrying RegistrationSelectActivity's result code is read;
        // comp_id and comp_type are overwritten even when comp_name is empty, but the label
        // changes only for a non-empty name.
        if(requestCode==0&&resultCode==RegistrationSelectActivity.resultCode){
            Bundle bunde = data.getExtras();
            comp_id = bunde.getString("comp_id");
            comp_name = bunde.getString("comp_name");
            comp_type = bunde.getString("comp_type");
            if(!TextUtils.isEmpty(comp_name)){
                tv_area_name.setText(comp_name);
            }
        }
    }

    @Override
    public void onBackPressed() {
        canBack();
    }

    private void canBack(){
        // Leaving asks for confirmation only when a company was chosen and it differs from
        // authorityName; confirming submits, cancelling just closes.
        if(!TextUtil.isEmpty(comp_name)){
            if(!comp_name.equals(authorityName)){
                final String message = "您资料已经变更是否提交变更申请?";
                MyDialogUtils.showMyDialog(this,  "退出提示",message, "提交变更申请","取消变更",new MyDialogUtils.OnDialogClickListener() {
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

    private void submit(){

        // A change exists when the company differs from authorityName, or when it matches but the
        // new area text differs from the current one; same company and same area gives the
        // no-change toast, and no company at all gives it too.
        if(!TextUtil.isEmpty(comp_name)){
            if(!comp_name.equals(authorityName)){
                // Type "0" needs contract data, so comp_id, govId and comp_type move to
                // ChangeAreaImageInfoActivity and this screen closes; other types are sent right
                // away.
                if("0".equals(comp_type)){
                    Intent intent = new Intent(this,ChangeAreaImageInfoActivity.class);
                    intent.putExtra("comp_id",comp_id);
                    intent.putExtra("govId",govId);
                    intent.putExtra("comp_type",comp_type);
                    startActivity(intent);
                    finish();
                }else {
                    ChangeAgencySubmitBean bean = new ChangeAgencySubmitBean();
                    bean.setComp_id(comp_id);
                    bean.setGov_id(govId);
                    progress.show();
                    UserDispatch.getInstance().changeAgencySubmit(this, bean, 0);
                }
            }else {
                if(tv_area_now.getText().equals(tv_area_new.getText())){
                    ToastUtil.toast("资料无变化,无需申请变更");
                }else {
                    if("0".equals(comp_type)){
                        Intent intent = new Intent(this,ChangeAreaImageInfoActivity.class);
                        intent.putExtra("comp_id",comp_id);
                        intent.putExtra("govId",govId);
                        intent.putExtra("comp_type",comp_type);
                        startActivity(intent);
                        finish();
                    }else {
                        ChangeAgencySubmitBean bean = new ChangeAgencySubmitBean();
                        bean.setComp_id(comp_id);
                        bean.setGov_id(govId);
                        progress.show();
                        UserDispatch.getInstance().changeAgencySubmit(this, bean, 0);
                    }
                }
            }
        }else {
            ToastUtil.toast("资料无变化,无需申请变更");
        }
    }

    @Override
    public void changeAgencyIncomplete(ChangeAgencyIncompleteShowBean showBean, int requestCode) {
        progress.dismiss();
        if(showBean != null){
            CYChangeInfoUtils.saveOrganDatas(authorityName);
            CYChangeInfoUtils.saveOrganIdDatas(govId);
            if(!TextUtil.isEmpty(showBean.getData().getApply_id())){
                Intent intent = new Intent(this, WaitOrganActivity.class);
                intent.putExtra("apply_id",showBean.getData().getApply_id());
                intent.putExtra("state",showBean.getData().getState());
                intent.putExtra("state_text",showBean.getData().getState_text());
                intent.putExtra("update_info_text",showBean.getData().getUpdate_info_text());
                startActivity(intent);
                finish();
            }else {
                Intent intent = new Intent(this, ChangeOrganActivity.class);
                intent.putExtra("govId",govId);
                intent.putExtra("Authority",authorityName);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void changeAgencySubmit(ChangeAgencySubmitRespondBean submitRespondBean, int requestCode) {
        progress.dismiss();
            UserDispatch.getInstance().changeAgencyIncomplete(this,0);
    }
}
