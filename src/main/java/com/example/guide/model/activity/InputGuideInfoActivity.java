/*
 * Runs the screen where a guide fills in supplementary application data and submits it. On
 * creation it reads the name, ID number, guide card value and type from the intent, requests the
 * region and language lists, and seeds a list adapter with those values. After the region list
 * arrives it calls inputBlocked, and onBack refills the form when it delivers saved data. The
 * region, level and language pickers pass each choice to a listener registered through the public
 * setters. Submission runs from submitGuideInfo (upload local pictures) through onUpload (turn
 * returned URLs into attachments) and submitGuideInfoFinal (send the record) to onInput (open the
 * waiting screen).
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.guide.MyApplication;
import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.adapter.InputGuideInfoAdapter;
import com.example.guide.model.entity.BaseBean;
import com.example.guide.model.entity.GovChildItem;
import com.example.guide.model.entity.GovListItem;
import com.example.guide.model.entity.GuideInfoVerBean;
import com.example.guide.model.entity.GuideStadusBean;
import com.example.guide.model.entity.GuideSubInfoBean;
import com.example.guide.model.entity.InputBean;
import com.example.guide.model.entity.InputGuideInfoBaseBean;
import com.example.guide.model.entity.LanguageListBean;
import com.example.guide.model.entity.PicType;
import com.example.guide.model.entity.UploadBean;
import com.example.guide.model.entity.UploadData;
import com.example.guide.model.showInter.GovListInter;
import com.example.guide.model.showInter.GuideCardSdatusInter;
import com.example.guide.model.showInter.GuideSubmitInfoInter;
import com.example.guide.model.showInter.InputBlockedInter;
import com.example.guide.model.showInter.InputCallInter;
import com.example.guide.model.showInter.InputGuideInfoInter;
import com.example.guide.model.showInter.LanguageListInter;
import com.example.guide.model.showInter.UploadInter;
import com.example.guide.util.MyDialogUtils;
import com.example.guide.util.SystemUtils;
import com.example.guide.util.ToastUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 补充资料页面
 */
public class InputGuideInfoActivity extends BaseActivity implements GovListInter, InputGuideInfoInter,
        UploadInter, InputBlockedInter, InputCallInter, GuideCardSdatusInter, GuideSubmitInfoInter, LanguageListInter {

    private static final String TAG = "InputGuideInfoActivity";
    public static final int INTENT_TYPE_01 = 1;
    public static final int INTENT_TYPE_02 = 2;
    public static final int INTENT_TYPE_03 = 3;
    public static final int INTENT_TYPE_04 = 4;

    public RecyclerView recyclerView;
    private Button save;
    private RelativeLayout rl_example;
    private ImageView example_image1;
    private ImageView example_image2;
    private ImageView example_image3;
    private ImageView backimg;
    private TextView title;
    /**
     * Holds the form rows. It is created once in initAdapter and refreshed through updateData when
     * onBack delivers saved data.
     */
    private InputGuideInfoAdapter inputGuideInfoAdapter;
    /**
     * Second picker column: one child-region list per top-level region, in the same order as
     * govRegistration, with an empty list for a region without children. It stays null until
     * onGovList gets a non-null list, which is why onBack checks it before searching.
     */
    private ArrayList<ArrayList<GovChildItem>> cityRegistration;
    /**
     * First picker column: top-level region names, in the order the server returned them.
     */
    private ArrayList<String> govRegistration;
    /**
     * Built in onGovList, so it is null until the region list has arrived.
     */
    public OptionsPickerView linePickerView_gov;
    public OptionsPickerView<String> linePickerView_level;
    public OptionsPickerView<String> linePickerView_language;
    /**
     * nameValue, numberValue and guideCardValue come from intent extras and are only used to seed
     * the adapter in initAdapter.
     */
    private String nameValue;
    private String numberValue;
    private int type;
    /**
     * Fixed level names; the picker's first index is used directly as an index into this list.
     */
    private ArrayList<String> listLevle;
    /**
     * Index 0 is the "未选择" entry added in initLanguage, so server languages start at index 1.
     */
    private ArrayList<String> listLanguage;
    /**
     * Read from the "type4bean" extra in initData.
     */
    private GuideInfoVerBean guideInfo;
    private String guideCardValue;

    //进度条计数，初始化Gov 和tag信息
    private int progressNum = 1;
    /**
     * Starts from the "type" extra (default 1), is copied into the seed bean, and is replaced by
     * the type of the data received in onBack.
     */
    private int currenType = 1;

    // 例图显示，条件判断
    public static final int EXAMPLE_IDCARD = 1;
    public static final int EXAMPLE_GUIDE = 2;
    public static final int EXAMPLE_LEVEL = 3;
    public static final int EXAMPLE_CHANGE_NAME = 4;
    //initGovList 返回回调标识
    private static final int GOVLISTREQUEST = 1;
    private static final int BLOCKED = 2;
    private static final int LANGUAGELIST = 3;    //获取语种列表
    /**
     * The submit request code is chosen by submitGuideInfoFinal: _F when the record's id is 0, _S
     * otherwise. onInput and onFailed use it to tell the two paths apart.
     */
    private static final int SUBMITGUIDEINFO_F = 4;
    private static final int SUBMITGUIDEINFO_S = 5;
    /**
     * The working record. It starts empty in initData (id 0) and is replaced by saved data in
     * onBack and by the caller's bean in submitGuideInfo. Its id decides the cancel path in goBack
     * and the submit path in submitGuideInfoFinal.
     */
    private InputGuideInfoBaseBean guideInfoBaseBean;
    /**
     * Every picture of the current submission, in a fixed order. onUpload depends on the local
     * entries here being in the same order as the paths sent for upload.
     */
    private List<PicType> paths;

    /**
     * Only logs the status bean; no state changes.
     */
    @Override
    public void onStadus(GuideStadusBean bean, int requestCode) {
        Log.e("123011111", bean.toString());
    }

    /**
     * Receives the name and id of the child region picked in the region picker.
     */
    public interface getGovListener {
        void getGovListener(String value, int id);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one. The same holds for the
     * level and language setters.
     */
    public void setGovinfoListener(getGovListener getGovinfo) {
        this.listenerGov = getGovinfo;
    }

    private getGovListener listenerGov;

    /**
     * Receives the level text chosen in the level picker.
     */
    public interface getLevleListener {
        void getLevleListener(String item);
    }

    public void setLevleListener(getLevleListener getLevel) {
        this.listenerLevle = getLevel;
    }

    private getLevleListener listenerLevle;

    /**
     * Receives the chosen language text, which may be "未选择" when the first entry is picked.
     */
    public interface getLanguageListener {
        void getLanguageListener(String item);
    }

    public void setLanguageListener(getLanguageListener getlanguage) {
        this.listenerLanguage = getlanguage;
    }

    private getLanguageListener listenerLanguage;


    /**
     * initData must run before initViews, because initViews calls initAdapter, which seeds the
     * adapter with the extras that initData reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_guide_info);
        initData();
        initViews();
        title.setText("补充资料");

    }

    private void initData() {
        Intent intent = getIntent();
        nameValue = intent.getStringExtra("nameValue");
        numberValue = intent.getStringExtra("numberValue");
        guideCardValue = intent.getStringExtra("guideCardValue");
        // A missing "type" extra falls back to 1.
        currenType = intent.getIntExtra("type", 1);

        guideInfo = (GuideInfoVerBean) getIntent().getSerializableExtra("type4bean");
        // Both requests are asynchronous. Only the region callback, onGovList, closes the loading
        // dialog; the language callback just builds its picker.
        UserDispatch.getInstance().getGovList(this, GOVLISTREQUEST);
        UserDispatch.getInstance().getLangList(this, LANGUAGELIST);   //语种列表
        initLevel();
        guideInfoBaseBean = new InputGuideInfoBaseBean();
        // Skips showing the dialog on an activity that is already finishing.
        if (!isFinishing()) {
            progress.show("数据加载中...");
        }

    }

    /**
     * Builds the language picker from the server list with "未选择" placed first, so picker index n
     * maps to data index n-1. For example, with data [英语, 日语], picking index 2 yields 日语 and index
     * 0 yields "未选择".
     */
    private void initLanguage(List<String> data) {
        linePickerView_language = new OptionsPickerView<>(this);
        listLanguage = new ArrayList<>();
        listLanguage.add("未选择");
        listLanguage.addAll(data);
        linePickerView_language.setPicker(listLanguage);
        linePickerView_language.setCyclic(false);
        linePickerView_language.setCancelable(true);
        linePickerView_language.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String item = listLanguage.get(options1);
                listenerLanguage.getLanguageListener(item);
            }
        });

    }

    /**
     * The level choices are a fixed local list of four entries, so this picker is ready before any
     * server response.
     */
    private void initLevel() {
        linePickerView_level = new OptionsPickerView<>(this);
        listLevle = new ArrayList<>();
        listLevle.add("初级");
        listLevle.add("中级");
        listLevle.add("高级");
        listLevle.add("特级");
        linePickerView_level.setPicker(listLevle);
        linePickerView_level.setCyclic(false);
        linePickerView_level.setCancelable(true);
        linePickerView_level.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String item = listLevle.get(options1);
                listenerLevle.getLevleListener(item);
            }
        });

    }

    private void initViews() {

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rl_example = (RelativeLayout) findViewById(R.id.rl_example);
        example_image1 = (ImageView) findViewById(R.id.example_image1);
        example_image2 = (ImageView) findViewById(R.id.example_image2);
        example_image3 = (ImageView) findViewById(R.id.example_image3);
        save = (Button) findViewById(R.id.save);
        backimg = (ImageView) findViewById(R.id.backimg);
        // The on-screen back image stays hidden; leaving the screen goes through onBackPressed and
        // its confirmation dialog.
        backimg.setVisibility(View.GONE);
        save.setOnClickListener(this);
        backimg.setOnClickListener(this);
        rl_example.setOnClickListener(this);
        // The bottom button is relabelled as logout; onClick sends it to the password login
        // screen.
        save.setText("退出登录");
        title = (TextView) findViewById(R.id.title);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Hides the soft keyboard once a single scroll step moves more than 10 px vertically;
        // Math.abs makes upward and downward scrolls count the same. For example, dy = -15 hides
        // it, dy = 8 does not.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int scrollY = Math.abs(dy);
                if (scrollY > 10) {
                    SystemUtils.hideSoftInput(InputGuideInfoActivity.this);
                }
            }
        });

        // Runs after the layout manager is set, so the adapter is attached to a configured list.
        initAdapter();


    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.save:
                // finish removes this screen, so back from the login screen does not return here.
                startActivity(new Intent(this, LoginPwdActivity.class));
                finish();
                break;

            case R.id.rl_example:
                // Tapping the sample overlay hides it again; showExamples is what makes it
                // visible.
                rl_example.setVisibility(View.GONE);

                break;

        }

    }

    /**
     * Asks for confirmation before leaving. A nonzero id means the record came from the server, so
     * it is cancelled through inputCancle and navigation waits for onBackCancle. With id 0 the app
     * goes straight to ApplyGuideCardActivity.
     */
    public void goBack() {
        MyDialogUtils.showMyDialog(this, "提示", "确定要退出当前提交页面吗?", "退出", "取消", new MyDialogUtils.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                int id = guideInfoBaseBean.getId();
                if (id != 0) {
                    UserDispatch.getInstance().inputCancle(InputGuideInfoActivity.this, id, 0);
                } else {
                    Intent intent = new Intent(InputGuideInfoActivity.this, ApplyGuideCardActivity.class);
                    startActivity(intent);
                    finish();

                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Navigates only when the cancel response is non-null; a null response leaves the user on this
     * screen.
     */
    @Override
    public void onBackCancle(BaseBean baseBean) {
        if (baseBean != null) {
            startActivity(new Intent(this, ApplyGuideCardActivity.class));
            finish();
        }
    }

    /**
     * Replaces the default back behaviour, so the activity is never finished directly by the back
     * key.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Builds a seed bean separate from the guideInfoBaseBean field. It holds one qualification
     * whose qualification text is the guide card value from the intent, plus the type, name and ID
     * number extras.
     */
    private void initAdapter() {

        ArrayList<InputGuideInfoBaseBean.QualificationsBean> qualifications = new ArrayList<>();
        InputGuideInfoBaseBean.QualificationsBean qualificationsBean = new InputGuideInfoBaseBean.QualificationsBean();
        qualificationsBean.setQualification(guideCardValue);
        qualifications.add(qualificationsBean);
        InputGuideInfoBaseBean bean = new InputGuideInfoBaseBean();
        bean.setType(currenType);
        bean.setName(nameValue);
        bean.setId_card(numberValue);
        bean.setQualifications(qualifications);
        inputGuideInfoAdapter = new InputGuideInfoAdapter(this, bean);
        recyclerView.setAdapter(inputGuideInfoAdapter);
    }


    /**
     * Shows the sample-picture overlay. EXAMPLE_LEVEL shows one image, the other three cases show
     * two, and example_image3 is hidden in every case. Any value other than the four EXAMPLE_
     * constants leaves the overlay unchanged.
     */
    public void showExamples(int exampleCondition) {
        switch (exampleCondition) {
            case EXAMPLE_IDCARD:
                rl_example.setVisibility(View.VISIBLE);
                example_image1.setVisibility(View.VISIBLE);
                example_image2.setVisibility(View.VISIBLE);
                example_image3.setVisibility(View.GONE);
                example_image1.setImageResource(R.mipmap.ident_font);
                example_image2.setImageResource(R.mipmap.ident_back);
                break;
            case EXAMPLE_GUIDE:
                rl_example.setVisibility(View.VISIBLE);
                example_image1.setVisibility(View.VISIBLE);
                example_image2.setVisibility(View.VISIBLE);
                example_image3.setVisibility(View.GONE);
                example_image1.setImageResource(R.mipmap.guide_pic_s);
                example_image2.setImageResource(R.mipmap.guide_num_s);
                break;
            case EXAMPLE_LEVEL:
                rl_example.setVisibility(View.VISIBLE);
                example_image1.setVisibility(View.VISIBLE);
                example_image2.setVisibility(View.GONE);
                example_image3.setVisibility(View.GONE);
                example_image1.setImageResource(R.mipmap.level_s);
                break;
            case EXAMPLE_CHANGE_NAME:
                rl_example.setVisibility(View.VISIBLE);
                example_image1.setVisibility(View.VISIBLE);
                example_image2.setVisibility(View.VISIBLE);
                example_image3.setVisibility(View.GONE);
                example_image1.setImageResource(R.mipmap.ident_font);
                example_image2.setImageResource(R.mipmap.ident_back);
                example_image3.setImageResource(R.mipmap.add);
                break;
        }
    }


    /**
     * Lists every picture as a PicType. A value starting with "http" counts as already stored
     * remotely and goes into the fifth argument; anything else is a local path in the third
     * argument. The ID card front and back are always added; the family register picture and level
     * card are added only when non-empty.
     */
    public void submitGuideInfo(InputGuideInfoBaseBean bean) {
        guideInfoBaseBean = bean;
        if (guideInfoBaseBean != null) {
            paths = new ArrayList<>();
            String id_card_pic_front = guideInfoBaseBean.getId_card_pic_front();
            if (id_card_pic_front.startsWith("http")) {
                paths.add(new PicType(-1, 0, null, "id_card_1", id_card_pic_front));
            } else {
                paths.add(new PicType(-1, 0, id_card_pic_front, "id_card_1", null));

            }
            String id_card_pic_back = guideInfoBaseBean.getId_card_pic_back();
            if (id_card_pic_back.startsWith("http")) {
                paths.add(new PicType(-1, 1, null, "id_card_2", id_card_pic_back));
            } else {
                paths.add(new PicType(-1, 1, id_card_pic_back, "id_card_2", null));

            }

            String family_register_pic = guideInfoBaseBean.getFamily_register_pic();
            if (!TextUtils.isEmpty(family_register_pic)) {

                if (family_register_pic.startsWith("http")) {
                    paths.add(new PicType(-1, 2, null, "other", family_register_pic));
                } else {
                    paths.add(new PicType(-1, 2, family_register_pic, "other", null));

                }
            }

            // The first PicType argument is the qualification index i, which onUpload later uses
            // to find the qualification. Each qualification adds two pictures, plus a level card
            // picture when one is set.
            List<InputGuideInfoBaseBean.QualificationsBean> qualifications = guideInfoBaseBean.getQualifications();
            for (int i = 0; i < qualifications.size(); i++) {
                String pic_qualifcation_number = qualifications.get(i).getPic_qualifcation_number();
                if (pic_qualifcation_number.startsWith("http")) {
                    paths.add(new PicType(i, 3, null, "pic1", pic_qualifcation_number));
                } else {
                    paths.add(new PicType(i, 3, pic_qualifcation_number, "pic1", null));

                }

                String pic_qualifcation = qualifications.get(i).getPic_qualifcation();
                if (pic_qualifcation.startsWith("http")) {
                    paths.add(new PicType(i, 3, null, "pic2", pic_qualifcation));
                } else {
                    paths.add(new PicType(i, 3, pic_qualifcation, "pic2", null));

                }

                String pic_level_card = qualifications.get(i).getPic_level_card();
                if (!TextUtils.isEmpty(pic_level_card)) {
                    if (pic_level_card.startsWith("http")) {
                        paths.add(new PicType(i, 3, null, "level_card", pic_level_card));
                    } else {
                        paths.add(new PicType(i, 3, pic_level_card, "level_card", null));

                    }
                }
            }
            //筛选数组，只保留需要上传的本地地址
            ArrayList<String> UploadList = new ArrayList<String>();
            // Keeps only local paths, in the same relative order as in paths. For example, paths
            // [remote front, local back, local family] gives [back, family].
            for (int i = 0; i < paths.size(); i++) {
                if (!TextUtils.isEmpty(paths.get(i).getUrl())) {
                    UploadList.add(paths.get(i).getUrl());
                }
            }

            // When every picture is already remote, the upload step is skipped and the record is
            // submitted at once.
            if (UploadList.size() > 0) {
                UserDispatch.getInstance().uploadFile(UploadList, this, 0);
            } else {
                submitGuideInfoFinal();
            }
        }
    }


    /**
     * An id of 0 means the record has no server id yet and goes through inputGuideInfoF; any other
     * id goes through inputGuideInfoS. onInput branches on the matching request code.
     */
    private void submitGuideInfoFinal() {

        if (guideInfoBaseBean.getId() == 0) {
            UserDispatch.getInstance().inputGuideInfoF(this, guideInfoBaseBean, SUBMITGUIDEINFO_F);
        } else {
            UserDispatch.getInstance().inputGuideInfoS(this, guideInfoBaseBean, SUBMITGUIDEINFO_S);

        }
    }

    /**
     * 上传文件接口回调
     *
     * @param bean
     * @param requestCode
     */
    @Override
    public void onUpload(UploadBean bean, int requestCode) {
        // The k-th URL in res_data is paired with the k-th local path that was sent for upload.
        if (bean != null) {
            ArrayList<UploadData> urls = bean.getRes_data();
            // The top-level and per-qualification attachment lists are rebuilt from scratch, so a
            // repeated submission does not append to attachments from an earlier attempt.
            guideInfoBaseBean.setAttachments(new ArrayList<InputGuideInfoBaseBean.AttachmentsBean>());

            for (int i = 0; i < guideInfoBaseBean.getQualifications().size(); i++) {
                guideInfoBaseBean.getQualifications().get(i).setAttachments(new ArrayList<InputGuideInfoBaseBean.QualificationsBean.AttachmentsBeanX>());
            }
            //判断是网络地址 需要额外增加计数
            int netNum = 0;
            // netNum counts remote entries seen so far, so i - netNum is the position of a local
            // entry among uploaded files. Trace for paths [remote, local, local]: i=0 is remote
            // and netNum becomes 1; i=1 takes urls[0]; i=2 takes urls[1].
            for (int i = 0; i < paths.size(); i++) {
                PicType type = paths.get(i);
                //选择拍照、网络地址可直接赋值
                String url;
                if (!TextUtils.isEmpty(type.getUrl_net())) {
                    url = type.getUrl_net();
                    netNum++;
                } else {
                    url = urls.get(i - netNum).getUrl();

                }
                int tp = type.getType();
                //判断类型下标 0 1 2
                switch (tp) {
                    // Types 0–2 (ID card front, ID card back, family register) become top-level
                    // attachments named id_card_1, id_card_2 and other.
                    case 0:
                    case 1:
                    case 2:
                        InputGuideInfoBaseBean.AttachmentsBean aBean = new InputGuideInfoBaseBean.AttachmentsBean(type.getName(), url);
                        guideInfoBaseBean.getAttachments().add(aBean);
                        break;

                    //类型下标 3 在QualificateBean 下的参数 按序号填充 pic1 pic2
                    case 3:
                    case 4:
                    case 5:
                        // getNum holds the qualification index recorded in submitGuideInfo, so
                        // each picture lands in the attachment list of its own qualification.
                        InputGuideInfoBaseBean.QualificationsBean.AttachmentsBeanX picBean = new InputGuideInfoBaseBean.QualificationsBean.AttachmentsBeanX(type.getName(), url);
                        guideInfoBaseBean.getQualifications().get(type.getNum()).getAttachments().add(picBean);
                        break;

                }
            }
            Logger.i(guideInfoBaseBean.toString());
            // Submission runs only after every URL has been placed in the record.
            submitGuideInfoFinal();

        }
    }


    /**
     * 终判提交信息回调
     *
     * @param bean
     * @param requestCode
     */
    @Override
    public void onInput(InputBean bean, int requestCode) {
        // For _F the new record id comes from the response, and an empty res_data shows a
        // server-error toast without leaving. For _S the existing id is reused. Both paths pass
        // the id to InputWaitActivity as "ID" and close this screen.
        if (bean != null) {
            if (requestCode == SUBMITGUIDEINFO_F) {
                InputBean.ResDataBean info = bean.getRes_data();
                if (info != null) {
                    int id = info.getId();
                    Intent intent = new Intent(InputGuideInfoActivity.this, InputWaitActivity.class);
                    intent.putExtra("ID", id);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.toast("服务器错误");

                }

            } else if (requestCode == SUBMITGUIDEINFO_S) {

                int id = guideInfoBaseBean.getId();
                Intent intent = new Intent(InputGuideInfoActivity.this, InputWaitActivity.class);
                intent.putExtra("ID", id);
                startActivity(intent);
                finish();
            }
        }
    }


    /**
     * Replaces the working record with the received one, then finds which picker position matches
     * its gov_id so the adapter can preselect the region.
     */
    @Override
    public void onBack(InputGuideInfoBaseBean guideInfoBaseBean, int requestCode) {
        if (guideInfoBaseBean != null) {
            Logger.i(guideInfoBaseBean.toString());
            this.guideInfoBaseBean = guideInfoBaseBean;
            // Defaults when no match is found or the region list has not arrived: indices 0/0 and
            // the placeholder name "请选择".
            int gov1 = 0;
            int gov2 = 0;
            String oldName = "请选择";
            if (cityRegistration != null) {

                // Searches every child region of every top-level region; if several share the
                // gov_id, the last match wins. For example, a match at region 2, child 5 stores
                // index_gov1=2 and index_gov2=5.
                for (int i = 0; i < cityRegistration.size(); i++) {
                    for (int n = 0; n < cityRegistration.get(i).size(); n++) {
                        if (cityRegistration.get(i).get(n).getGov_id() == Integer.parseInt(this.guideInfoBaseBean.getGov_id())) {
                            oldName = cityRegistration.get(i).get(n).getGov_name();
                            gov1 = i;
                            gov2 = n;
                        }
                    }
                }
            }

            //选择结果数据缓存
            this.guideInfoBaseBean.setIndex_gov1(gov1);
            this.guideInfoBaseBean.setIndex_gov2(gov2);
            this.guideInfoBaseBean.setGov_name(oldName);

            // Passes the received record, now holding the region indices and name, to the adapter,
            // which redraws the form.
            inputGuideInfoAdapter.updateData(guideInfoBaseBean);
            currenType = guideInfoBaseBean.getType();



        }

    }

    /**
     * 获取所属区域
     *
     * @param govList
     */
    @Override
    public void onGovList(List<GovListItem> govList) {
        // Builds both picker columns from the server list. Regions without a child list get an
        // empty list, so both columns keep the same length.
        if (govList != null) {
            linePickerView_gov = new OptionsPickerView<>(this);
            govRegistration = new ArrayList<>();
            cityRegistration = new ArrayList<>();
            for (GovListItem govItem : govList) {
                govRegistration.add(govItem.getGov_name());
                ArrayList<String> cityList = new ArrayList<String>();
                if (govItem.getChild_list() != null) {
                    for (int j = 0; j < govItem.getChild_list().size(); j++) {
                        cityList.add(govItem.getChild_list().get(j).getGov_name());
                    }
                }
                cityRegistration.add(govItem.getChild_list() != null ? govItem.getChild_list() : new ArrayList<GovChildItem>());

            }
            // The third argument links the columns, so the second column shows the children of the
            // region chosen in the first.
            linePickerView_gov.setPicker(govRegistration, cityRegistration, true);
            linePickerView_gov.setTitle("");
            linePickerView_gov.setCyclic(false);
            linePickerView_gov.setCancelable(true);
            linePickerView_gov.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // A region without child regions offers nothing to choose.
                    if (cityRegistration.get(options1).isEmpty()) {
                        return;
                    }
                    // option2 indexes the children of the chosen region, giving the region name
                    // and id passed to the listener.
                    String item = cityRegistration.get(options1).get(option2).getGov_name();
                    int id = cityRegistration.get(options1).get(option2).getGov_id();
                    listenerGov.getGovListener(item, id);
                }
            });

        }


        // Called even when govList is null. When the list is non-null, the picker data is already
        // built, so onBack can match the region.
        UserDispatch.getInstance().inputBlocked(this, BLOCKED);

        // progressNum starts at 1, so the first onGovList call brings it to 0 and closes the
        // loading dialog.
        if (--progressNum < 1) {
            progress.dismiss();
        }
    }

    /**
     * Error codes are checked before request codes, so 12301607 and 12301606 are handled the same
     * way for any request. Code 12301607 requests guide submit info with request code 0, and
     * 12301606 shows the server message.
     */
    @Override
    public void onFailed(int requestCode, int errCode, String msg, String url) {
        super.onFailed(requestCode, errCode, msg, url);
        if (errCode == 12301607) {
            UserDispatch.getInstance().getGuideSubmitInfo(this, 0);
        } else if (errCode == 12301606) {
            ToastUtil.toast(msg);
        } else if (requestCode == SUBMITGUIDEINFO_F || requestCode == SUBMITGUIDEINFO_S) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.toast(msg);
            }
        } else if (requestCode == LANGUAGELIST) {
            ToastUtil.toast("语种列表获取失败");
        }
    }

    /**
     * 语种列表回调
     *
     * @param bean
     * @param requestCode
     */
    @Override
    public void onLanguageList(LanguageListBean bean, int requestCode) {
        // A null bean is only logged, so the language picker stays null.
        if (bean != null) {
            List<String> langList = bean.getRes_data();
            initLanguage(langList);
        } else {
            Logger.e("获取语种Bean为空");
        }
    }

    /**
     * 初始化信息回调
     *
     * @param bean
     */
    @Override
    public void onInfo(GuideSubInfoBean bean) {
        // Stores the ID number in MyApplication.UserIDCard, then moves on. If the name,
        // qualification or ID number is missing, it opens ApplyGuideCardActivity; if the data is
        // not yet confirmed, CheckInfoActivity; otherwise ApplyGuideCard2Activity. This screen is
        // always closed.
        if (bean != null) {
            MyApplication.UserIDCard = bean.getId_card();
            if (TextUtils.isEmpty(bean.getName()) || TextUtils.isEmpty(bean.getQualification())|| TextUtils.isEmpty(bean.getId_card())) { //判断核心参数，其中一个为空，则表示未填写
                startActivity(new Intent(this, ApplyGuideCardActivity.class));
                finish();
            } else {
                if (!bean.is_confirm()) { //未确认，进入信息核对页面
                    //重构数据
                   GuideInfoVerBean guideInfoVerBean = new GuideInfoVerBean();
                    guideInfoVerBean.setName(bean.getName());
                    guideInfoVerBean.setId_card(bean.getId_card());
                    guideInfoVerBean.setGuide_card(bean.getGuide_card());
                    guideInfoVerBean.setLevel(bean.getLevel());
                    guideInfoVerBean.setLevel_card_id(bean.getLevel_card_id());
                    guideInfoVerBean.setQualification(bean.getQualification());
                    guideInfoVerBean.setSex(bean.getSex());
                    guideInfoVerBean.setLanguages(bean.getLanguages());
                    guideInfoVerBean.setEdu_bg(bean.getEdu_bg());
                    guideInfoVerBean.setLang_level_list(bean.getLang_level_list());
                    Intent intent = new Intent(this, CheckInfoActivity.class);
                    intent.putExtra("GuideInfoBean", guideInfoVerBean);
                    startActivity(intent);
                    finish();
                } else {
                    startActivity(new Intent(this, ApplyGuideCard2Activity.class));
                    finish();
                }
            }
        }
    }
}
