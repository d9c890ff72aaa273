/*
 * Lets a guide edit their language qualifications and level certificates. It loads two things from
 * the server at the same time: the guide's current entries and the full language list. It merges
 * in edits cached by CYChangeInfoUtils and shows the rows through a RecyclerView adapter, which
 * calls back here for pickers, example images and photo uploads. pendingRequests counts the two
 * loads, and whichever callback takes it to zero builds the language picker and hides the progress
 * dialog. On back, rows that are unchanged and have no photos are cleared, the rest are checked
 * for duplicates and completeness, and the surviving rows return to the caller in an Intent.
 */
package com.example.guide.model.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.adapter.RecyclerChangeLevelLanguageAdapter;
import com.example.guide.model.entity.ChangeLanguageBean;
import com.example.guide.model.entity.ChangeLevelBean;
import com.example.guide.model.entity.LanguageListBean;
import com.example.guide.model.entity.ShowLanguageBean;
import com.example.guide.model.entity.UploadBean;
import com.example.guide.model.entity.UploadData;
import com.example.guide.model.showInter.LanguageListInter;
import com.example.guide.model.showInter.ShowLanguageInter;
import com.example.guide.model.showInter.UploadInter;
import com.example.guide.util.CYChangeInfoUtils;
import com.example.guide.util.MyDialogUtils;
import com.example.guide.util.SystemUtils;
import com.example.guide.util.ToastUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * Receives the UserDispatch results for the language list, the guide's own entries and uploads
 * through the three interfaces. It passes itself as the click listener for its views, and onClick
 * overrides the base handler.
 */
public class ChangeLevelLanguageInfoActivity extends BaseActivity implements LanguageListInter, UploadInter, ShowLanguageInter{
    private ImageView ivBack;
    private TextView tvTitle;
    private RecyclerView recyclerView;
    /**
     * Rows handed in by the caller under the extras "LevelBean" and "LanguageBean". They are used
     * instead of the server rows only when type is 1. The empty lists made in initDatas are
     * replaced by the extras, which are null when absent.
     */
    private ArrayList<ChangeLevelBean> mNetLevelBeanList;
    private ArrayList<ChangeLanguageBean> mNetLanguageBeanBeanList;
    private Context mContext;
    /**
     * Fixed level labels; the picker's first index maps straight into this list.
     */
    private ArrayList<String> mListLevle;
    /**
     * Options for the language picker. It is set only from a non-empty server response and has
     * certified level languages removed before the picker is built.
     */
    private ArrayList<String> mListLanguage;
    private RecyclerChangeLevelLanguageAdapter mRecyclerChangeLevelLanguageAdapter;
    /**
     * Tag passed with the language-list request and matched in onFailed to choose the failure
     * message.
     */
    private static final int LANGUAGELIST = 3;
    private int pendingRequests;
    /**
     * Rows cached by CYChangeInfoUtils from an earlier visit. Each cached row replaces any working
     * row with the same language.
     */
    private ArrayList<ChangeLanguageBean> mCatchLanguageDatas;
    private ArrayList<ChangeLevelBean> mCatchLevelDatas;
    /**
     * Working copies built from the server entries, later merged with the cached rows. Their beans
     * are separate objects from the save* snapshot.
     */
    private ArrayList<ChangeLanguageBean> mThisLanguageDatas;
    private ArrayList<ChangeLevelBean> mThisLevelDatas;
    /**
     * Slot of the photo being uploaded; -1 means no upload target.
     */
    private int uploadPicType = -1;
    private int uploadPicPosition = -1;
    /**
     * Callbacks for a single picker choice. The activity keeps only the most recently registered
     * listener of each kind.
     */
    public interface OnLevleListener{
        void onLevleChoose(String level);
    }  public interface OnLanguageListener{
        void onLanguageChoose(String language);
    }
    /**
     * The lists actually given to the adapter, pointing at either the intent lists or the working
     * lists.
     */
    private ArrayList<ChangeLanguageBean> mLanguageDatas;
    private ArrayList<ChangeLevelBean> mLevelDatas;
    /**
     * Read from the intent. 1 blocks clearing and makes the intent rows the starting data, and the
     * clear action restarts this screen with 2.
     */
    private int type = 0;

    private static final int LANGUAGELIST_MY = 4;
    public OptionsPickerView<String> linePickerView_level;
    /**
     * Null until both loads have finished with a non-empty language list, which is why
     * showLanguagePicker checks it.
     */
    public OptionsPickerView<String> linePickerView_language;
    private ArrayList<String> mMyListLanguage;
    public OptionsPickerView<String> linePickerView_my_language;
    private Button save;
    private ImageView example_image1;
    private ImageView example_image2;
    private LinearLayout ll_examples;
    /**
     * Every click on this view only shows the "under review, cannot change" toast.
     */
    private RelativeLayout rl_click;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_level_language);
        mContext = this;
        initViews();
        initLevel();
        // initDatas runs last because the request callbacks end in initAdapter, which needs the
        // recyclerView set up in initViews.
        initDatas();
    }

    private void initDatas() {
        mNetLevelBeanList = new ArrayList<ChangeLevelBean>();
        mNetLanguageBeanBeanList = new ArrayList<ChangeLanguageBean>();
        mThisLanguageDatas = new ArrayList<ChangeLanguageBean>();
        mThisLevelDatas = new ArrayList<ChangeLevelBean>();
        mLanguageDatas = new ArrayList<ChangeLanguageBean>();
        mLevelDatas = new ArrayList<ChangeLevelBean>();
        pendingRequests = 2;//请求网络数据的个数
        // Both requests start before the progress dialog shows; each result arrives through
        // onLanguageList or getShowLanguage, or through onFailed, with its tag.
        UserDispatch.getInstance().getLangList(this, LANGUAGELIST);
        UserDispatch.getInstance().getShowLanguage(this,LANGUAGELIST_MY);
        progress.show("正在加载");
        mNetLevelBeanList = (ArrayList<ChangeLevelBean>) getIntent().getSerializableExtra("LevelBean");
        mNetLanguageBeanBeanList = (ArrayList<ChangeLanguageBean>) getIntent().getSerializableExtra("LanguageBean");
        type = getIntent().getIntExtra("type", 0);
    }

    private void initAdapter() {
        // The last argument is the number of entries the guide already has on the server.
        // saveLanguageDatas is always set here because getShowLanguage is the only caller and
        // fills it first.
        mRecyclerChangeLevelLanguageAdapter = new RecyclerChangeLevelLanguageAdapter(mContext, mLanguageDatas, mLevelDatas, type,saveLanguageDatas.size() );
        recyclerView.setAdapter(mRecyclerChangeLevelLanguageAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a downward scroll of more than 20 pixels in one step hides the keyboard, so
                // small movements while typing leave it open.
                if (dy > 20){
                    SystemUtils.hideSoftInput(ChangeLevelLanguageInfoActivity.this);
                }
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        ll_examples = (LinearLayout) findViewById(R.id.ll_examples);
        example_image1 = (ImageView) findViewById(R.id.example_image1);
        example_image2 = (ImageView) findViewById(R.id.example_image2);
        ivBack = (ImageView) findViewById(R.id.backimg);
        tvTitle = (TextView) findViewById(R.id.title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        tvTitle.setText("等级和语种修改");
        rl_click = (RelativeLayout) findViewById(R.id.rl_click);
        rl_click.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ll_examples.setOnClickListener(this);
        save = (Button)findViewById(R.id.save);
        save.setText("清空");
        save.setOnClickListener(this);
    }

    /**
     * Snapshot of the server entries, never given to the adapter. It supplies the row count, the
     * certified languages removed from the picker, and the baseline that onBackPressed compares
     * against.
     */
    private ArrayList<ChangeLanguageBean> saveLanguageDatas;
    private ArrayList<ChangeLevelBean> saveLevelDatas;
    @Override
    public void onLanguageList(LanguageListBean languageListBean, int tag) {
        if (languageListBean != null) {
            // A null bean does not decrement the counter, so the completion step cannot be reached
            // through this call.
            pendingRequests--;
            if (languageListBean.getRes_data() != null && languageListBean.getRes_data().size() >0){
                 mListLanguage = (ArrayList<String>) languageListBean.getRes_data();
                if (pendingRequests == 0){//1.当我的语言解析完毕。2.当语言列表解析完毕
                    // Removes each certified level language from the picker options; List.remove
                    // drops the first equal entry. For example, options [英语, 日语, 韩语] with a saved
                    // level in 日语 become [英语, 韩语].
                    for (int i = 0; i < saveLevelDatas.size(); i++) {
                        mListLanguage.remove(saveLevelDatas.get(i).getLanguages());//去除已认证语种
                    }
                    initLanguages();
                    progress.dismiss();
                }
            } else if (pendingRequests == 0) {
                progress.dismiss();
            }
        }else {
            Logger.e("获取语种Bean为空");
        }
    }

    @Override
    public void getShowLanguage(ShowLanguageBean data, int tag) {
        if (data != null) {
            // Each server entry carries both a qualification and a level certificate, so it
            // produces one row of each kind.
            List<ShowLanguageBean.ResDataBean.LangLevelListBean> lang_level_list = data.getRes_data().getLang_level_list();
            saveLanguageDatas = new ArrayList<ChangeLanguageBean>();
            saveLevelDatas = new ArrayList<ChangeLevelBean>();
            for (int i = 0; i < lang_level_list.size(); i++) {
                ShowLanguageBean.ResDataBean.LangLevelListBean langLevelListBean = lang_level_list.get(i);
                // Two separate beans are built per entry so that adapter edits to the working copy
                // never change the snapshot that onBackPressed compares against.
                ChangeLevelBean level_bean = new ChangeLevelBean();
                level_bean.setLevel_card_id(langLevelListBean.getLevel_card_id());
                level_bean.setLevel_card_qualification(langLevelListBean.getLevel_card_qualification());
                level_bean.setLanguages(langLevelListBean.getLanguages());
                level_bean.setLevel(langLevelListBean.getLevel());
                mThisLevelDatas.add(level_bean);
                ChangeLevelBean level_bean2 = new ChangeLevelBean();
                level_bean2.setLevel_card_id(langLevelListBean.getLevel_card_id());
                level_bean2.setLevel_card_qualification(langLevelListBean.getLevel_card_qualification());
                level_bean2.setLanguages(langLevelListBean.getLanguages());
                level_bean2.setLevel(langLevelListBean.getLevel());
                saveLevelDatas.add(level_bean2);
                ChangeLanguageBean language_bean = new ChangeLanguageBean();
                language_bean.setLanguages(langLevelListBean.getLanguages());
                language_bean.setQualification(langLevelListBean.getQualification());
                mThisLanguageDatas.add(language_bean);
                ChangeLanguageBean language_bean2 = new ChangeLanguageBean();
                language_bean2.setLanguages(langLevelListBean.getLanguages());
                language_bean2.setQualification(langLevelListBean.getQualification());
                saveLanguageDatas.add(language_bean2);
            }
            // Under review (type 1) the caller's rows are shown; otherwise the server rows are
            // shown.
            if (type == 1) {
                mLanguageDatas = mNetLanguageBeanBeanList;
                mLevelDatas = mNetLevelBeanList;
            } else {
                mLanguageDatas = mThisLanguageDatas;
                mLevelDatas = mThisLevelDatas;
            }
            mCatchLanguageDatas = CYChangeInfoUtils.getLanguageDatas();
            mCatchLevelDatas = CYChangeInfoUtils.getLevelDatas();
            // Merge rule: working rows whose language matches a cached row are removed, then all
            // cached rows are appended. For example, working [英语, 日语] with cached [日语 with photos]
            // becomes [英语, 日语 cached]. A non-null cache list also replaces the type 1 choice made
            // above.
            if (mCatchLanguageDatas != null && mCatchLanguageDatas.size() > 0 || mCatchLevelDatas != null && mCatchLevelDatas.size() > 0) {
                if (mCatchLanguageDatas != null) {
                    for (int i = 0; i < mCatchLanguageDatas.size(); i++) {
                        String ml = mCatchLanguageDatas.get(i).getLanguages();
                        for (Iterator<ChangeLanguageBean> iterator = mThisLanguageDatas.iterator(); iterator.hasNext(); ) {
                            ChangeLanguageBean next = iterator.next();
                            String nl = next.getLanguages();
                            if (nl.equals(ml)) {
                                iterator.remove();
                            }
                        }
                    }
                    mThisLanguageDatas.addAll(CYChangeInfoUtils.getLanguageDatas());
                    mLanguageDatas = mThisLanguageDatas;
                }
                if (mCatchLevelDatas != null) {
                    for (int i = 0; i < mCatchLevelDatas.size(); i++) {
                        String ml = mCatchLevelDatas.get(i).getLanguages();
                        for (Iterator<ChangeLevelBean> iterator = mThisLevelDatas.iterator(); iterator.hasNext(); ) {
                            ChangeLevelBean next = iterator.next();
                            String nl = next.getLanguages();
                            if (nl.equals(ml)) {
                                iterator.remove();
                            }
                        }
                    }
                    mThisLevelDatas.addAll(CYChangeInfoUtils.getLevelDatas());
                    mLevelDatas = mThisLevelDatas;
                }
            }
            // Decrements only after the snapshot exists, so the completion step in onLanguageList
            // can rely on saveLevelDatas.
            pendingRequests--;
            // This is the same completion step as in onLanguageList, because either callback may be
            // the one that brings pendingRequests to zero.
            if (pendingRequests == 0) {//1.当我的语言解析完毕。2.当语言列表解析完毕
                // An empty language list leaves mListLanguage unset, and then no language picker.
                if (mListLanguage != null) {
                    for (int i = 0; i < saveLevelDatas.size(); i++) {
                        mListLanguage.remove(saveLevelDatas.get(i).getLanguages());//去除已认证语种
                    }
                    initLanguages();
                }
                progress.dismiss();
            }
            // The adapter is built after every successful load of the guide's entries, whether or
            // not the language list has arrived yet.
            initAdapter();
        }else {
            Logger.e("获取个人语种Bean为空");
        }
    }
    /**
     * Replaces any earlier level listener, so only the latest caller receives the choice.
     */
    public void showLevelsPicker(OnLevleListener listener){
        SystemUtils.hideSoftInput(this);
        mOnLevleListener = listener;
        linePickerView_level.show();
    }
    private OnLevleListener mOnLevleListener;
    private OnLanguageListener mOnLanguageListener;
    public void showLanguagePicker(OnLanguageListener listener){
        SystemUtils.hideSoftInput(this);
        mOnLanguageListener = listener;
        // The listener is stored even when the language picker does not exist yet, but nothing is
        // shown.
        if (linePickerView_language == null)return;
        linePickerView_language.show();
    }

    private void initLevel() {
        linePickerView_level = new OptionsPickerView<String>(this);
        mListLevle = new ArrayList<String>();
        mListLevle.add("初级");
        mListLevle.add("中级");
        mListLevle.add("高级");
        mListLevle.add("特级");
        linePickerView_level.setPicker(mListLevle);
        linePickerView_level.setCyclic(false);
        linePickerView_level.setCancelable(true);
        linePickerView_level.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the selected index into mListLevle; the second and third wheels are
                // unused.
                String s = mListLevle.get(options1);
                if (mOnLevleListener!= null){
                    mOnLevleListener.onLevleChoose(s);
                }
            }
        });
    }

    private void initLanguages() {
        linePickerView_language = new OptionsPickerView<String>(this);

        // Uses the already filtered mListLanguage, so the index in the callback below lines up
        // with this same list.
        linePickerView_language.setPicker(mListLanguage);
        linePickerView_language.setCyclic(false);
        linePickerView_language.setCancelable(true);
        linePickerView_language.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String s = mListLanguage.get(options1);
                if (mOnLanguageListener!= null){
                    mOnLanguageListener.onLanguageChoose(s);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.save://清空
                // Under review the page cannot be cleared, and nothing else happens.
                if (type == 1) {
                    ToastUtil.toast("资料审核中无法更改");
                    return;
                }
                    MyDialogUtils.showMyDialog(this, "清空", "确定要清除本页面数据吗?","确认","取消",new MyDialogUtils.OnDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            // Clears both caches, then restarts this screen with type 2 and no row
                            // extras. The new instance therefore shows only the server rows.
                            CYChangeInfoUtils.saveLanguageDatas(null);
                            CYChangeInfoUtils.saveLevelDatas(null);
                            Intent intent = new Intent(ChangeLevelLanguageInfoActivity.this,ChangeLevelLanguageInfoActivity.class);
                            intent.putExtra("type",2);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                break;
            case R.id.backimg:
                SystemUtils.hideSoftInput(this);
                // Goes through onBackPressed so that the change filtering and validation below
                // still apply.
                this.onBackPressed();
                break;
            case R.id.rl_click:
                ToastUtil.toast("资料审核中无法更改");
                break;
            case R.id.title:
                SystemUtils.hideSoftInput(this);
                break;
            case R.id.ll_examples:
                ll_examples.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Without an adapter (the guide's entries never loaded), the screen finishes with no
        // result.
        if (mRecyclerChangeLevelLanguageAdapter != null) {
            ArrayList<ChangeLanguageBean> mChangeLanguageDatas = mRecyclerChangeLevelLanguageAdapter.getChangeLanguageDatas();
            ArrayList<ChangeLevelBean> mChangeLevelDatas = mRecyclerChangeLevelLanguageAdapter.getChangeLevelDatas();

            // Blanks every row that matches its snapshot and has no uploaded photo, so the caller
            // receives only rows that changed. This happens before validation, so those rows stay
            // blank even if a filter below keeps the page open.
            for (int i = 0; i < saveLanguageDatas.size(); i++) {
                ChangeLanguageBean saveData = saveLanguageDatas.get(i);
                if (mChangeLanguageDatas == null)mChangeLanguageDatas = new ArrayList<ChangeLanguageBean>();
                // Falls back to a new bean when the adapter list is shorter; clearing that bean
                // touches no list.
                ChangeLanguageBean adapterData = mChangeLanguageDatas.size() > i ? mChangeLanguageDatas.get(i) : new ChangeLanguageBean();
                boolean empty = TextUtil.isEmpty(adapterData.getImageUrl01()) &&TextUtil.isEmpty(adapterData.getImageUrl02());
                // The comparison uses the bean's own equals.
                if (empty && adapterData.equals(saveData)){//当没上传图片，并且跟原始数据一致时 --> 清理数据
                    adapterData.clear();
                }
            }
            for (int i = 0; i < saveLevelDatas.size(); i++) {
                ChangeLevelBean saveData = saveLevelDatas.get(i);
                if (mChangeLevelDatas == null)mChangeLevelDatas = new ArrayList<ChangeLevelBean>();
                ChangeLevelBean adapterData = mChangeLevelDatas.size() > i ? mChangeLevelDatas.get(i) : new ChangeLevelBean();
                // A level row has only one photo field to check.
                boolean empty = TextUtil.isEmpty(adapterData.getImageUrl01());
                if (empty && adapterData.equals(saveData)){
                    adapterData.clear();
                }
            }

            // Language rows are checked before level rows. Either filter returns true after
            // showing a toast or dialog, and the screen then stays open with no result set.
            if(languageFilter(mChangeLanguageDatas, mChangeLevelDatas))return;
            if(levelFilter(mChangeLanguageDatas, mChangeLevelDatas))return;

            Intent intent = new Intent();
            // The level rows go back under "LevleBean", spelled as written, so the caller must
            // read that key.
            intent.putExtra("LanguageBean", mChangeLanguageDatas);
            intent.putExtra("LevleBean", mChangeLevelDatas);
            setResult(RESULT_OK,intent);
        }
        finish();
    }

    /**
     * Returns true and stops at the first problem: a duplicate language among the first three
     * level rows, or a row that is only partly filled. Null lists are replaced with empty ones so
     * the checks and the dialog have lists to work on.
     */
    private boolean levelFilter(ArrayList<ChangeLanguageBean> mChangeLanguageDatas, ArrayList<ChangeLevelBean> mChangeLevelDatas) {//判断等级证语种是否重复及信息是否完整
        if (mChangeLevelDatas == null)mChangeLevelDatas = new ArrayList<ChangeLevelBean>();
        if (mChangeLanguageDatas == null)mChangeLanguageDatas = new ArrayList<ChangeLanguageBean>();
        // Distinct placeholders mean missing or empty rows never count as duplicates of each
        // other.
        String languages1 = "1";
        String languages2 = "2";
        String languages3 = "3";
        for (int i = 0; i < mChangeLevelDatas.size(); i++) {
            ChangeLevelBean levelBean = mChangeLevelDatas.get(i);
            String languages = levelBean.getLanguages();
            // Only indexes 0 to 2 take part in the duplicate check; later rows are ignored.
            switch (i){
                case 0:
                    if (!TextUtil.isEmpty(languages)){
                        languages1 = languages;
                    }
                    break;
                case 1:
                    if (!TextUtil.isEmpty(languages)){
                        languages2= languages;
                    }
                    break;
                case 2:
                    if (!TextUtil.isEmpty(languages)){
                        languages3= languages;
                    }
                    break;
            }
        }
        // For example, rows [英语, empty, 英语] give 英语, "2" and 英语, so the first and third match and
        // the duplicate toast shows.
        if (languages1.equals(languages2)|| languages3.equals(languages2) || languages1.equals(languages3) ){//语种重复
            ToastUtil.toast("变更等级证语种重复");
            return true;
        }
        // Each row must be either entirely empty or have all five fields filled, including the
        // photo.
        for (int i = 0; i < mChangeLevelDatas.size(); i++) {
            ChangeLevelBean levelBean = mChangeLevelDatas.get(i);
            String imageUrl01 = levelBean.getImageUrl01();
            String languages = levelBean.getLanguages();
            String level = levelBean.getLevel();
            String level_card_qualification = levelBean.getLevel_card_qualification();
            String level_card_id = levelBean.getLevel_card_id();
            boolean levelAllEmpty = TextUtil.isEmpty(level_card_id) && TextUtil.isEmpty(level_card_qualification) && TextUtil.isEmpty(languages) && TextUtil.isEmpty(level) && TextUtil.isEmpty(imageUrl01);

            //信息需全空或全填
            if(!levelAllEmpty && (TextUtil.isEmpty(level_card_id) || TextUtil.isEmpty(level_card_qualification) || TextUtil.isEmpty(languages) || TextUtil.isEmpty(level) || TextUtil.isEmpty(imageUrl01)) ){
                // Each later step overrides the earlier one, so the message names the last missing
                // field in the order id, qualification, language, level, photo. For example, with
                // both the id and the photo missing, the photo message wins. If only the id is
                // missing, its own message survives.
                String level_card_id_tip = TextUtil.isEmpty(level_card_id) ? "等级证号为空,请补全信息": "变更等级证信息不全";
                String level_card_qualification_tip = !TextUtil.isEmpty(level_card_qualification) ? level_card_id_tip : "等级证资格证号为空,请补全信息";
                String languages_tip = !TextUtil.isEmpty(languages) ? level_card_qualification_tip : "等级语种为空,请补全信息";
                String level_tip =  !TextUtil.isEmpty(level) ? languages_tip : "等级为空,请补全信息";
                String imageUrl01_tip = !TextUtil.isEmpty(imageUrl01) ? level_tip : "等级证照片为空,请补全信息";
                // Final copies are needed for capture by the dialog's anonymous listener.
                final ChangeLevelBean changeLevelBean = levelBean;
                final ArrayList<ChangeLanguageBean> finalChangeLanguageDatas = mChangeLanguageDatas;
                final ArrayList<ChangeLevelBean> finalChangeLevelDatas = mChangeLevelDatas;
                // The confirm button "放弃更改" (discard changes) runs onConfirm. The cancel button
                // "补全信息" (complete the info) does nothing and leaves the page open for editing.
                // Row numbers in the message start at 1.
                MyDialogUtils.showMyDialog(this, "提示", "语种" + (i+1) +"的" + imageUrl01_tip ,"放弃更改", "补全信息", new MyDialogUtils.OnDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        // Discards only the offending row and returns all rows with type 1 in the
                        // result, then closes.
                        changeLevelBean.clear();
                        Intent intent = new Intent();
                        intent.putExtra("LanguageBean", finalChangeLanguageDatas);
                        intent.putExtra("LevleBean", finalChangeLevelDatas);
                        intent.putExtra("type", 1);
                        setResult(RESULT_OK,intent);
                        finish();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                // Only the first incomplete row is reported.
                return true;
            }
        }
        return false ;
    }

    /**
     * 判断资格证语种是否重复及信息是否完整
     */
    private boolean languageFilter(final ArrayList<ChangeLanguageBean> changeLanguageDatas, final ArrayList<ChangeLevelBean> chagneLevelDatas) {
        //先判断语种是否有重复
        String languages1 = "1";
        // Works like levelFilter but on qualification rows, with the same placeholders for missing
        // rows. changeLanguageDatas must not be null, because it is used without a check.
        String languages2 = "2";
        String languages3 = "3";
        for (int i = 0; i < changeLanguageDatas.size(); i++) {
            ChangeLanguageBean changeLanguageBean = changeLanguageDatas.get(i);
            String languages = changeLanguageBean.getLanguages();
            switch (i){
                case 0:
                    if (!TextUtil.isEmpty(languages)){
                        languages1 = languages;
                    }
                    break;
                case 1:
                    if (!TextUtil.isEmpty(languages)){
                        languages2= languages;
                    }
                    break;
                case 2:
                    if (!TextUtil.isEmpty(languages)){
                        languages3= languages;
                    }
                    break;
            }
        }
        // The toast names the repeated language. For example, rows [英语, 日语, 英语] match the first
        // and third, so the toast reports 英语.
        if (languages1.equals(languages2)|| languages1.equals(languages3)  ){//语种重复
            ToastUtil.toast("导游已有"+languages1+"语种，请勿重复提交。");
            return true;
        }else if (languages3.equals(languages2)  ){//语种重复
            ToastUtil.toast("导游已有"+languages2+"语种，请勿重复提交。");
            return true;
        }
        //信息需全空或全填
        for (int i = 0; i < changeLanguageDatas.size(); i++) {
            // Final so the dialog listener can clear this row.
            final ChangeLanguageBean changeLanguageBean = changeLanguageDatas.get(i);
            String imageUrl01 = changeLanguageBean.getImageUrl01();
            String imageUrl02 = changeLanguageBean.getImageUrl02();
            String languages = changeLanguageBean.getLanguages();
            String qualification = changeLanguageBean.getQualification();
            boolean empty = TextUtil.isEmpty(imageUrl01) && TextUtil.isEmpty(imageUrl02) && TextUtil.isEmpty(languages) && TextUtil.isEmpty(qualification);

            // A qualification row needs its language, its qualification number and both photos, or
            // none of them.
            if(!empty && (TextUtil.isEmpty(languages) || TextUtil.isEmpty(qualification) || TextUtil.isEmpty(imageUrl01) || TextUtil.isEmpty(imageUrl02)) ){
                // Each later step overrides the earlier one, so the second photo outranks the
                // first photo, which outranks the number, which outranks the language. The generic
                // "not complete" text survives only when the language is present and everything
                // checked after it is too.
                String tip = TextUtil.isEmpty(languages) ? "资格证语种为空,请补全信息": "变更资格证信息不全";
                tip = !TextUtil.isEmpty(qualification) ? tip : "资格证号为空,请补全信息";
                tip = !TextUtil.isEmpty(imageUrl01) ? tip : "资格证编号页不存在,请补全信息";
                tip = !TextUtil.isEmpty(imageUrl02) ? tip : "资格证照片页不存在,请补全信息";
                MyDialogUtils.showMyDialog(this, "提示", "语种" + (i+1) +"的" + tip ,"放弃更改", "补全信息", new MyDialogUtils.OnDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        // Clears only this row before returning all rows with type 1.
                        changeLanguageBean.clear();
                        Intent intent = new Intent();
                        intent.putExtra("LanguageBean", changeLanguageDatas);
                        intent.putExtra("LevleBean", chagneLevelDatas);
                        intent.putExtra("type", 1);
                        setResult(RESULT_OK,intent);
                        finish();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the example panel; clicking the panel (ll_examples) hides it again.
     */
    public void showExamples(int type){
        ll_examples.setVisibility(View.VISIBLE);
        // Type 0 shows two sample images; any other type shows one and hides the second.
        if (type == 0){
            example_image2.setVisibility(View.VISIBLE);
            example_image1.setImageResource(R.mipmap.guide_num_s);
            example_image2.setImageResource(R.mipmap.guide_pic_s);
        }else {
            example_image2.setVisibility(View.GONE);
            example_image1.setImageResource(R.mipmap.level_s);
        }
    }


    /**
     * Neither tag decrements pendingRequests here, so after a failure the completion step in the
     * other callback does not run. The progress dialog is dismissed here instead.
     */
    @Override
    public void onFailed(int tag, int ecode, String msg, String dataTag) {
        super.onFailed(tag, ecode, msg, dataTag);
        progress.dismiss();
        if (tag == LANGUAGELIST){
            ToastUtil.toast( "语种列表获取失败");
        }else if (tag == LANGUAGELIST_MY){
            ToastUtil.toast( "个人列表获取失败");
        }
    }
    /**
     * 上传证件图片, type 与 position 标记图片所在位置
     */
    public void uploadPic(String path, int type, int position){
        // The check is a case-sensitive suffix match, so only paths ending in lowercase "gif" are
        // rejected.
        if (path.endsWith("gif")) {
            ToastUtil.toast("仅支持.jpg.bmp.png 图片文件.请重新上传!");
            return;
        }
        progress.show("正在上传图片...");
        // Records the target slot, because onUpload finds the slot through these fields rather
        // than its tag. This relies on one upload at a time.
        this.uploadPicType = type;
        this.uploadPicPosition = position;
        List<String> strings = new ArrayList<>();
        strings.add(path);
        // The dispatch tag equals the type. Only types 0, 1 and 2 start an upload.
        if (type == 0 ){
            UserDispatch.getInstance().uploadFile(strings, this, 0);
        }else if (type == 1) {
            UserDispatch.getInstance().uploadFile(strings, this, 1);
        }else if (type == 2){
            UserDispatch.getInstance().uploadFile(strings, this, 2);
        }
    }

    @Override
    public void onUpload(UploadBean data, int tag) {
        progress.dismiss();
        if (data != null && data.getRes_data() != null && data.getRes_data().size()>0 ){
            UploadData uploadData = data.getRes_data().get(0);
            String url = uploadData.getUrl();
            if (!TextUtils.isEmpty(url)  && uploadPicType != -1 && uploadPicPosition != -1){
                 // The adapter places the URL in the row and photo field given by the recorded
                 // type and position.
                 mRecyclerChangeLevelLanguageAdapter.updateImagePath( url, uploadPicType, uploadPicPosition);
            }
        }else {
            // On failure the target is reset so that a late result cannot land in a stale slot. A
            // success leaves the fields as they were.
            uploadPicType = -1;
            uploadPicPosition = -1;
            ToastUtil.toast("图片上传失败");
        }
    }
}
