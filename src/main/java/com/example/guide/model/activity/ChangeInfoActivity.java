/*
 * Lets a user build a profile-change request from four editor screens (ID card details, ID photo,
 * language and level qualifications, education) and then either submit it or withdraw one that is
 * pending. On create it asks UserDispatch for the current request state. The answer arrives in
 * changeShowInfo, which sets status; canEdit then decides whether each row opens its editor for a
 * result or opens a read-only view of the pending request. Edits returned in onActivityResult are
 * stored as a draft through CYChangeInfoUtils, and comit reads that draft back, turns it into a
 * ChangeInfoUpBean and sends it. Replies to a submit or a withdraw open a fresh copy of this
 * screen and finish the current one.
 */
package com.example.guide.model.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.entity.OperatorBean;
import com.example.guide.model.entity.ChangeCardInfoBean;
import com.example.guide.model.entity.ChangeEduBean;
import com.example.guide.model.entity.ChangeInfoCancelBean;
import com.example.guide.model.entity.ChangeInfoPhoneShowBean;
import com.example.guide.model.entity.ChangeInfoResponseBean;
import com.example.guide.model.entity.ChangeInfoShowBean;
import com.example.guide.model.entity.ChangeInfoUpBean;
import com.example.guide.model.entity.ChangeLanguageBean;
import com.example.guide.model.entity.ChangeLevelBean;
import com.example.guide.model.showInter.ChangeInfoCancelInter;
import com.example.guide.model.showInter.ChangeInfoInter;
import com.example.guide.model.showInter.ChangeInfoShowInter;
import com.example.guide.util.CYChangeInfoUtils;
import com.example.guide.util.MyDialogUtils;
import com.example.guide.util.SystemUtils;
import com.example.guide.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * Implements the three callback interfaces that UserDispatch answers: changeShowInfo for the state
 * query, changeInfo for a submit and changeCancelInfo for a withdraw, each sent with request id 0.
 */
public class ChangeInfoActivity extends BaseActivity implements ChangeInfoShowInter, ChangeInfoInter, ChangeInfoCancelInter {
    private RelativeLayout rl_change_level;
    private RelativeLayout rl_change_edu;
    private RelativeLayout rl_change_idcard;
    private RelativeLayout rl_change_idphoto;
    private TextView title;
    /**
     * Request codes for startActivityForResult. onActivityResult matches them by literal value: 0
     * is the ID card, 1 the ID photo, 2 languages and levels, 3 education.
     */
    public static int CHANGE_IDPHOTO = 1;
    public static int CHANGE_LEVEL = 2;
    public static int CHANGE_EDU = 3;
    public static int CHANGE_IDCARD = 0;
    /**
     * Draft copies that are re-read from CYChangeInfoUtils just before each use, so they hold
     * stored state, not values kept from earlier calls.
     */
    private ArrayList<ChangeLanguageBean> mLanguageDatas;
    private ArrayList<ChangeLevelBean> mLevelDatas;
    private ArrayList<ChangeLevelBean> mLevelBeanList;
    private ArrayList<ChangeLanguageBean> mLanguageBeanBeanList;
    private ChangeCardInfoBean mIdCardDatas;
    private ChangeEduBean mEduDatas;
    private ChangeInfoUpBean mChangeInfoUpBean;
    private String mIdPhotoUrl;
    /**
     * Stays null until changeShowInfo runs, and canEdit returns true for null, so before the
     * server answers every row opens in edit mode.
     */
    private String status;
    private Button bt_commit;
    private ImageView backimg;
    private Context mContext;
    /**
     * Content of the pending request as the server returned it. These fields are set only for
     * status "0" and are shown only in the read-only views.
     */
    private List<ChangeLevelBean> mNetLevelBeanList;
    private List<ChangeLanguageBean> mNetLanguageBeanBeanList;
    private ChangeInfoPhoneShowBean mUpdatedProfilePicBean;
    private ChangeEduBean mChangeEduBean;
    private ChangeCardInfoBean mChangeCardInfoBean;
    private EditText et_notes;
    private String mNotes;
    private TextView ceshi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_info);
        // Dismissed in changeShowInfo when a non-null bean arrives, or in onFailed.
        progress.show();
        this.mContext=ChangeInfoActivity.this;
        setBaseStateBar();
        initView();
        initData();
        SystemUtils.hideSoftInput(this);
    }

    private void initData() {
        // The reply comes back through changeShowInfo or onFailed.
        UserDispatch.getInstance().changeShowInfo(this,0);

        // Restores the stored draft note. For status "0", changeShowInfo later replaces it with
        // the server's note.
        et_notes.setText(CYChangeInfoUtils.getNotesDatas());
        // One upload bean is created per screen and reused by every comit call.
        mChangeInfoUpBean = new ChangeInfoUpBean();
        SystemUtils.hideSoftInput(this);
    }



    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("个人信息修改");
        rl_change_level= (RelativeLayout) findViewById(R.id.rl_change_level);
        rl_change_edu= (RelativeLayout) findViewById(R.id.rl_change_edu);
        rl_change_idcard= (RelativeLayout) findViewById(R.id.rl_change_idcard);
        rl_change_idphoto=(RelativeLayout) findViewById(R.id.rl_change_idphoto);
        et_notes= (EditText) findViewById(R.id.et_notes);
        bt_commit= (Button) findViewById(R.id.bt_commit);
        backimg=(ImageView) findViewById(R.id.backimg);
        ceshi= (TextView) findViewById(R.id.ceshi);
        // The activity itself is the listener, and onClick branches on the view id.
        backimg.setOnClickListener(this);
        rl_change_level.setOnClickListener(this);
        rl_change_edu.setOnClickListener(this);
        rl_change_idcard.setOnClickListener(this);
        rl_change_idphoto.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
    }

    // Status "0" means a submitted request is still pending, so nothing may be edited
    public  Boolean canEdit(){
        return  !"0".equals(status);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backimg:
                finish();
                break;
            case R.id.rl_change_level:
                // In edit mode the editor is started for a result so onActivityResult can store
                // what it returns. Otherwise it gets the pending content plus "type" 1 and no
                // result is expected.
                if(canEdit()){
                    Intent intent = new Intent(mContext, ChangeLevelLanguageInfoActivity.class);
                    startActivityForResult(intent,CHANGE_LEVEL);
                }else{
                    Intent intent = new Intent(mContext, ChangeLevelLanguageInfoActivity.class);
                    // The casts select putExtra's Serializable overload for the server lists.
                    intent.putExtra("LevelBean", (Serializable)mNetLevelBeanList);
                    intent.putExtra("LanguageBean", (Serializable)mNetLanguageBeanBeanList);
                    intent.putExtra("type",1);
                    startActivity(intent);
                }
                break;
            case R.id.rl_change_edu:
                if(canEdit()){
                    Intent intent = new Intent(this, ChangeEDUInfoActivity.class);
                    startActivityForResult(intent,CHANGE_EDU);
                }else{
                    Intent intent = new Intent(this, ChangeEDUInfoActivity.class);
                    intent.putExtra("bean", mChangeEduBean);
                    intent.putExtra("type",1);
                    startActivity(intent);
                }
                break;
            case R.id.rl_change_idcard:
                if(canEdit()){
                    Intent intent = new Intent(this, ChangeCardInfoActivity.class);
                    startActivityForResult(intent,CHANGE_IDCARD);
                }else{
                    Intent intent = new Intent(this, ChangeCardInfoActivity.class);
                    intent.putExtra("bean", mChangeCardInfoBean);
                    intent.putExtra("type",1);
                    startActivity(intent);
                }
                break;
            case R.id.rl_change_idphoto:
                if(canEdit()){
                    Intent intent = new Intent(this, ChangeIdPhotoInfoActivity.class);
                    startActivityForResult(intent,CHANGE_IDPHOTO);
                }else{
                    Intent intent = new Intent(this, ChangeIdPhotoInfoActivity.class);
                    intent.putExtra("bean", mUpdatedProfilePicBean);
                    intent.putExtra("type",1);
                    startActivity(intent);
                }
                break;
            case R.id.bt_commit:
                if(canEdit()){
                    // The note is saved to the draft before submitting, so it is kept if the
                    // request fails.
                    CYChangeInfoUtils.saveNotesDatas(et_notes.getText().toString());
                    comit();
                }else{
                    // While a request is pending, this button (relabelled in changeShowInfo)
                    // withdraws it. Confirming sends changeCancelInfo, whose answer arrives in the
                    // method of the same name.
                    MyDialogUtils.showMyDialog(this, "提示", "确认要撤回已经提交的修改信息申请吗?", "确认撤回", "放弃撤回", new MyDialogUtils.OnDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            UserDispatch.getInstance().changeCancelInfo(ChangeInfoActivity.this, 0);
                        }
                        @Override
                        public void onCancel() {
                        }
                    });

                }



                break;
        }

        // Runs after the switch for every click, including after finish() on the back icon.
        super.onClick(v);
    }

    @Override
    public void onBackPressed() {
        // A draft can only exist in edit mode, so read-only mode leaves at once.
        if (canEdit()) {
            mLanguageDatas = CYChangeInfoUtils.getLanguageDatas();
            mLevelDatas = CYChangeInfoUtils.getLevelDatas();
            mIdCardDatas = CYChangeInfoUtils.getIdCardDatas();
            mEduDatas = CYChangeInfoUtils.getEduDatas();
            mIdPhotoUrl = CYChangeInfoUtils.getIdPhotoDatas();
            mNotes = CYChangeInfoUtils.getNotesDatas();
            // The screen closes silently only when every draft part is empty. Any single non-empty
            // part, such as a saved note, shows the dialog. The language and level getters must
            // return non-null lists here, because size() is called on them directly.
            if (mLanguageDatas.size() == 0 && mLevelDatas.size() == 0 && mIdCardDatas.isEmpty() && mEduDatas.isEmpty() && TextUtil.isEmpty(mIdPhotoUrl) && TextUtil.isEmpty(mNotes)) {
                finishAndClearLL();
            } else {
                // The confirm label is "放弃更改" (discard) and the cancel label is "提交申请" (submit).
                // So onConfirm discards the draft and onCancel submits it.
                MyDialogUtils.showMyDialog(this, "提示", "您还未提交更改信息申请,如需更改点击下方提交按钮。", "放弃更改", "提交申请", new MyDialogUtils.OnDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        // Discarding still stores the note and keeps the ID card, education and
                        // photo drafts. Only the language and level lists are cleared.
                        CYChangeInfoUtils.saveNotesDatas(et_notes.getText().toString());
                        CYChangeInfoUtils.saveLanguageDatas(null);
                        CYChangeInfoUtils.saveLevelDatas(null);
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        CYChangeInfoUtils.saveNotesDatas(et_notes.getText().toString());
                        comit();
                    }
                });
            }
        }else{
            finishAndClearLL();
        }
    }

    /**
     * Only the language and level drafts are cleared. The other draft parts stay in
     * CYChangeInfoUtils for the next visit.
     */
    private void finishAndClearLL() {
        CYChangeInfoUtils.saveLanguageDatas(null);
        CYChangeInfoUtils.saveLevelDatas(null);
        finish();
    }

    /**
     * Reads each section from storage, not from fields, and takes the note straight from the text
     * box. It then sets empty sections to null so the server receives only the parts that changed.
     */
    private void comit() {
        progress.show();
        mLanguageDatas = CYChangeInfoUtils.getLanguageDatas();
        mLevelDatas = CYChangeInfoUtils.getLevelDatas();
        mIdCardDatas = CYChangeInfoUtils.getIdCardDatas();
        mEduDatas = CYChangeInfoUtils.getEduDatas();
        mIdPhotoUrl = CYChangeInfoUtils.getIdPhotoDatas();
        mNotes = et_notes.getText().toString();

        mChangeInfoUpBean.setUpdated_base_info(mIdCardDatas);
        mChangeInfoUpBean.setUpdated_profile_pic(new ChangeInfoPhoneShowBean(mIdPhotoUrl));
        mChangeInfoUpBean.setUpdated_qualification(mLanguageDatas);
        mChangeInfoUpBean.setUpdated_scales(mLevelDatas);
        mChangeInfoUpBean.setUpdated_edu_info(mEduDatas);
        mChangeInfoUpBean.setNote(mNotes.toString());
        // The ID card section is sent only if at least one of its seven fields is non-empty. In
        // that case the sex label is changed to a code: "男" becomes "1", "女" becomes "0", and any
        // other value is left as it is.
        if(TextUtil.isEmpty(mIdCardDatas.getId_card())&&TextUtil.isEmpty(mIdCardDatas.getNationality())&&TextUtil.isEmpty(mIdCardDatas.getPic_idcard_1())&&TextUtil.isEmpty(mIdCardDatas.getPic_idcard_2())&&TextUtil.isEmpty(mIdCardDatas.getBirthday())&&TextUtil.isEmpty(mIdCardDatas.getSex())&&TextUtil.isEmpty(mIdCardDatas.getName())){
            mChangeInfoUpBean.setUpdated_base_info(null);
        }else{
            if("男".equals(mIdCardDatas.getSex())){
                mIdCardDatas.setSex("1");
            }else if("女".equals(mIdCardDatas.getSex())) {
                mIdCardDatas.setSex("0");
            }
        }
        // An empty photo URL drops the profile-picture section, even though a
        // ChangeInfoPhoneShowBean was built for it above.
        if(TextUtil.isEmpty(mIdPhotoUrl)){
            mChangeInfoUpBean.setUpdated_profile_pic(null);
        }
        // An empty list becomes null, a null list stays null, and only a non-empty list is sent.
        // The language check below follows the same rule.
        if(mLevelDatas!=null&&mLevelDatas.size()==0){
            mChangeInfoUpBean.setUpdated_scales(null);
        }
        if(mLanguageDatas!=null&&mLanguageDatas.size()==0){
            mChangeInfoUpBean.setUpdated_qualification(null);
        }
        // Education is dropped when background, college and major are all empty. Otherwise the
        // background label is replaced by a code from 1 to 7; for example "本科" becomes "4". A
        // label that matches none of them, including a code that is already numeric, is sent
        // unchanged.
        if(mEduDatas!=null){
            if(TextUtil.isEmpty(mEduDatas.getEdu_bg())&&TextUtil.isEmpty(mEduDatas.getCollege())&&TextUtil.isEmpty(mEduDatas.getMajor())){
                mChangeInfoUpBean.setUpdated_edu_info(null);
            }else {
                if("初中及以下".equals(mEduDatas.getEdu_bg())){
                    mEduDatas.setEdu_bg("1");
                }else if("高中".equals(mEduDatas.getEdu_bg())){
                    mEduDatas.setEdu_bg("2");
                }else if("专科".equals(mEduDatas.getEdu_bg())){
                    mEduDatas.setEdu_bg("3");
                }else if("本科".equals(mEduDatas.getEdu_bg())){
                    mEduDatas.setEdu_bg("4");
                }else if("硕士".equals(mEduDatas.getEdu_bg())){
                    mEduDatas.setEdu_bg("5");
                }else if("博士及以上".equals(mEduDatas.getEdu_bg())){
                    mEduDatas.setEdu_bg("6");
                }else if("中专及职高".equals(mEduDatas.getEdu_bg())){
                    mEduDatas.setEdu_bg("7");
                }
            }
        }


        // The progress shown at the start of comit is dismissed in changeInfo or onFailed.
        UserDispatch.getInstance().changeInfo(ChangeInfoActivity.this, mChangeInfoUpBean, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a null data intent is skipped. resultCode is not checked, so any returned intent is
        // stored.
        if(data!=null){
            switch (requestCode) {
                case 0://身份证
                    // The ID card editor returns its bean under the "bean" key, and it replaces
                    // the stored ID card draft.
                    ChangeCardInfoBean mChangeCardInfoBean= (ChangeCardInfoBean) data.getSerializableExtra("bean");
                    CYChangeInfoUtils.saveIdCardDatas(mChangeCardInfoBean);
                    break;
                case 1://身份证照片
                    // The photo editor returns the URL as a String under the same "bean" key.
                    String idPhotoUrl= (String) data.getSerializableExtra("bean");
                    CYChangeInfoUtils.saveIdPhotoDatas(idPhotoUrl);
                    break;
                case 2://语种
                    ArrayList<ChangeLanguageBean> mLanguageDatas = (ArrayList<ChangeLanguageBean>) data.getSerializableExtra("LanguageBean");
                    // The level list is read under the exact key "LevleBean", so the editor must
                    // put it under that spelling.
                    ArrayList<ChangeLevelBean> mLevelDatas = (ArrayList<ChangeLevelBean>) data.getSerializableExtra("LevleBean");
                    if(mLanguageDatas!=null){
                        // Incomplete entries are removed in place. A language entry is kept only
                        // if both image URLs, the language and the qualification are all
                        // non-empty; an entry missing its second image, for example, is dropped.
                        Iterator<ChangeLanguageBean> changeLanguageBeanIterator = mLanguageDatas.iterator();
                        while (changeLanguageBeanIterator.hasNext()) {
                            ChangeLanguageBean next = changeLanguageBeanIterator.next();
                            if (TextUtil.isEmpty(next.getImageUrl01())||TextUtil.isEmpty(next.getImageUrl02())||TextUtil.isEmpty(next.getLanguages())||TextUtil.isEmpty(next.getQualification())) {
                                changeLanguageBeanIterator.remove();
                            }
                        }
                    }
                    if(mLevelDatas!=null){
                        Iterator<ChangeLevelBean> changeLevelBeanIterator = mLevelDatas.iterator();
                        while (changeLevelBeanIterator.hasNext()) {
                            ChangeLevelBean next = changeLevelBeanIterator.next();
                            // A level entry needs an image, a language, a level, a card id and a
                            // card qualification, or it is removed.
                            if (TextUtil.isEmpty(next.getImageUrl01())||TextUtil.isEmpty(next.getLanguages())||TextUtil.isEmpty(next.getLevel())||TextUtil.isEmpty(next.getLevel_card_id())||TextUtil.isEmpty(next.getLevel_card_qualification())) {
                                changeLevelBeanIterator.remove();
                            }
                        }
                    }
                    // Both lists are stored even when null or emptied by the filter. comit treats
                    // an empty list as no change.
                    CYChangeInfoUtils.saveLanguageDatas(mLanguageDatas);
                    CYChangeInfoUtils.saveLevelDatas(mLevelDatas);
                    break;
                case 3://教育背景
                    ChangeEduBean mChangeEduBean= (ChangeEduBean) data.getSerializableExtra("bean");
                    CYChangeInfoUtils.saveEduDatas(mChangeEduBean);
                    break;
            }
        }

    }

    @Override
    public void changeShowInfo(ChangeInfoShowBean bean, int requestId) {
        if(bean!=null){
            // This value drives canEdit, and with it whether later row clicks edit or only view.
            status = bean.getResult().getStatus();
            switch (status) {
                case "0":
                    // Status "0": the button becomes the withdraw action, the server's pending
                    // content is kept for the read-only views, and the note box shows the server
                    // note and is locked against focus.
                    bt_commit.setText("撤回修改申请");
                    ChangeInfoShowBean.ResultBean result = bean.getResult();
                    mChangeCardInfoBean = result.getUpdated_base_info();
                    String note = result.getNote();
                    String operated_at = result.getOperated_at();
                    OperatorBean operator = result.getOperator();
                    mChangeEduBean = result.getUpdated_edu_info();
                    mUpdatedProfilePicBean = result.getUpdated_profile_pic();
                    mNetLevelBeanList = result.getUpdated_scales();
                    mNetLanguageBeanBeanList = result.getUpdated_qualification();
                    et_notes.setText(result.getNote());
                    et_notes.setFocusable(false);
                    et_notes.setFocusableInTouchMode(false);
                    break;
                case "-1":
                    bt_commit.setClickable(true);
                    break;
                case "1":
                    bt_commit.setClickable(true);
                    // Status "1" wipes every stored draft part, not only languages and levels.
                    CYChangeInfoUtils.cleanChangeAll();
                    break;
                case "2":
                    bt_commit.setClickable(true);
                    // Status "2" shows the server's reject_reason in the otherwise hidden ceshi
                    // view. Status values not listed leave the screen unchanged apart from
                    // dismissing progress.
                    ceshi.setVisibility(View.VISIBLE);
                    String reject_reason = bean.getResult().getReject_reason();
                    ceshi.setText("申请被驳回:"+reject_reason);
                    break;
                case "3":
                    bt_commit.setClickable(true);
                    break;
            }
            // Runs only for a non-null bean, so a null reply leaves the progress dialog showing.
            progress.dismiss();
        }
    }

    @Override
    public void changeCancelInfo(ChangeInfoCancelBean bean, int requestId) {
        if(bean!=null){
            // On success a short toast appears and a fresh copy of this screen reloads the status.
            // On failure a single-button dialog explains that the request was already approved or
            // rejected, and both of its callbacks perform the same reload.
            if(bean.getSuccess()){
                ToastUtil.toast(bean.getSuccess()?"撤回成功":"撤回失败");
                startActivity(new Intent(ChangeInfoActivity.this,ChangeInfoActivity.class));
                finishAndClearLL();
            }else{
                MyDialogUtils.showSingleDialog(ChangeInfoActivity.this, "提示", "撤回失败,您的申请已被通过或驳回,点击确认刷新本页面", "确认", new MyDialogUtils.OnDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        startActivity(new Intent(ChangeInfoActivity.this,ChangeInfoActivity.class));
                        finishAndClearLL();
                    }

                    @Override
                    public void onCancel() {
                        startActivity(new Intent(ChangeInfoActivity.this,ChangeInfoActivity.class));
                        finishAndClearLL();
                    }
                });

            }
        }
    }

    @Override
    public void onFailed(int requestType, int code, String result, String tag) {
        // Covers failures of all three requests. It hides the progress dialog and shows the
        // server's text.
        progress.dismiss();
        ToastUtil.toast(result);
        super.onFailed(requestType, code, result, tag);
    }

    @Override
    public void changeInfo(ChangeInfoResponseBean bean, int requestId) {
        progress.dismiss();
        // When new_lang is non-empty, the message adds its toString() to say those languages'
        // certificates are only collected for now. new_lang must not be null here.
        MyDialogUtils.showSingleDialog(ChangeInfoActivity.this,
                "提示",
                bean.getNew_lang().size()>0?"提交成功，请等待旅游局审核。其中"+bean.getNew_lang().toString()+"语种的资格证信息未在系统中存储，目前只做收集，请等待后续审核。审核后会短信形式告知其进展或结果。":"提交成功，请等待旅游局审核。",
                "确认",
                new MyDialogUtils.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                // Each button reloads a fresh screen so the new pending status is fetched, and
                // then clears the language and level drafts.
                startActivity(new Intent(ChangeInfoActivity.this,ChangeInfoActivity.class));
                finishAndClearLL();
            }

            @Override
            public void onCancel() {
                startActivity(new Intent(ChangeInfoActivity.this,ChangeInfoActivity.class));
                finishAndClearLL();
            }
        });
    }
}
