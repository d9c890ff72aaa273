/*
 * Lets the user pick a language, a certificate type for it and a set of certificate pictures, then
 * saves them as one record. onCreate starts two requests. updateLanguageGet fills the
 * single-element LanguageImagList and the upName, upLevel and upImagelist fields, then builds the
 * grid adapter. changeAgencyLanguageLeve stores the language tree in all and builds the language
 * picker. Choosing a language builds the level picker from that language's children, and uploaded
 * pictures are appended to the record's attachments. bt_save sends upName, upLevel and
 * upImagelist, and a successful save fetches the record again, which rebuilds the adapter.
 */
package com.example.guide.model.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.adapter.RecyclerImageAreaLanguageAdapter;
import com.example.guide.model.entity.AttachmentsBean;
import com.example.guide.model.entity.BaseBean;
import com.example.guide.model.entity.LanguageAttachmentsUpdateBean;
import com.example.guide.model.entity.LanguageLevelBaseBean;
import com.example.guide.model.entity.UpdateLanguageGetBean;
import com.example.guide.model.entity.UploadBean;
import com.example.guide.model.entity.UploadData;
import com.example.guide.model.showInter.ChangeAgencyLanguageLevelInter;
import com.example.guide.model.showInter.UpdateLanguageGetInter;
import com.example.guide.model.showInter.UpdateLanguageInter;
import com.example.guide.model.showInter.UploadInter;
import com.example.guide.util.CYProgress;
import com.example.guide.util.SystemUtils;
import com.example.guide.util.ToastUtil;
import com.github.chrisbanes.photoview.PhotoView;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * Listens for four request kinds: picture uploads, the saved record, the save itself and the
 * language tree. Each reply arrives through one of the implemented interfaces with the requestType
 * that was handed to UserDispatch.
 */
public class ImageInfoLanguageActivity extends BaseActivity implements  UploadInter, UpdateLanguageGetInter,UpdateLanguageInter, ChangeAgencyLanguageLevelInter {
    private TextView title;
    private ImageView back;
    private RecyclerView mRecyclerView;
    private ArrayList<UploadData> res_data;
    private RecyclerImageAreaLanguageAdapter mRecyclerImageAdapter;
    private Button bt_save;
    private RelativeLayout rl_example_head;
    private PhotoView pv_example_head;
    /**
     * progress covers picture processing and upload, progress1 the record fetch, progress2 the
     * language tree fetch and progress4 the save; onFailed dismisses every one of them.
     */
    protected CYProgress progress;
    private CYProgress progress1;
    private CYProgress progress2;
    private CYProgress progress4;

    /**
     * Holds at most one element, the record from the last non-null updateLanguageGet reply;
     * getPhoto, onUpload and showLeve read index 0, and it stays null until such a reply arrives
     * or updateData runs.
     */
    private ArrayList<UpdateLanguageGetBean> LanguageImagList;
    /**
     * upLevel and upName are what bt_save sends; they start from the saved record, change when the
     * user confirms a level or language pick, and cleanLanguage clears upLevel.
     */
    private String upLevel;
    /**
     * Attachments sent on save: taken from the saved record, replaced by refresh, and appended to
     * by onUpload when the record had no data.
     */
    private ArrayList<AttachmentsBean> upImagelist;
    private String upName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_image_save);
        setBaseStateBar();
        progress1 = new CYProgress(this);
        progress2 = new CYProgress(this);
        progress = new CYProgress(this);
        progress4 = new CYProgress(this);
        initViews();
        progress1.show();
        progress2.show();
        // Both requests run at once, so the record and the language tree may arrive in either
        // order; showLanguage and showLeve only toast until their data is in.
        UserDispatch.getInstance().updateLanguageGet(this, 0);
        UserDispatch.getInstance().changeAgencyLanguageLeve(this, 1);
    }
    /**
     * Replaces the record list read by getPhoto, onUpload and showLeve without rebuilding the
     * adapter or touching upName, upLevel or upImagelist; the argument must be an ArrayList or the
     * cast throws.
     */
    public void updateData(List<UpdateLanguageGetBean> updateLanguageGetBeans){
        LanguageImagList = (ArrayList<UpdateLanguageGetBean>) updateLanguageGetBeans;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping either the zoomable example picture or its backdrop closes the example
            // overlay that getShowExample opened.
            case R.id.pv_example_head:
            case R.id.rl_example_head:
                rl_example_head.setVisibility(View.GONE);
                break;
            case R.id.bt_save:
                LanguageAttachmentsUpdateBean languageAttachmentsUpdateBean = new LanguageAttachmentsUpdateBean();
                languageAttachmentsUpdateBean.setLanguage(upName);
                languageAttachmentsUpdateBean.setCert_type(upLevel);
                // Language is checked before type, so with both missing only the language toast
                // shows and nothing is sent.
                if (TextUtil.isEmpty(languageAttachmentsUpdateBean.getLanguage()))
                {
                    ToastUtil.toast("请先选择语种");
                    return;
                }
                if (TextUtil.isEmpty(languageAttachmentsUpdateBean.getCert_type()))
                {
                    ToastUtil.toast("请先选择语种证书类型");
                    return;
                }
                // A null list is sent as empty, so the request always carries an attachments list
                // even with no pictures.
                if (upImagelist == null) {
                    upImagelist = new ArrayList<>();
                }
                languageAttachmentsUpdateBean.setAttachments(upImagelist);
                progress4.show();
                // The reply arrives in updateLanguage, which dismisses progress4.
                UserDispatch.getInstance().updateLanguage(this, languageAttachmentsUpdateBean, 0);

                break;
            default:
                break;
        }
        super.onClick(view);
    }
    /**
     * Opens the full-screen example overlay; a tap on it or its backdrop closes it again in
     * onClick.
     */
    public void getShowExample() {
        rl_example_head.setVisibility(View.VISIBLE);
    }
    /**
     * Builds a new two-column grid adapter over LanguageImagList each time a record arrives, so
     * the reload after a save replaces the previous adapter and what it showed.
     */
    private void initAdapter() {
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerImageAreaLanguageAdapter adapter = new RecyclerImageAreaLanguageAdapter(this, LanguageImagList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerImageAdapter = adapter;
        adapter.setSpanCount(manager);
    }


    private void initViews() {
        back = (ImageView) findViewById(R.id.backimg);
        rl_example_head = (RelativeLayout) findViewById(R.id.rl_example_head);
        pv_example_head = (PhotoView) findViewById(R.id.pv_example_head);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title);
        bt_save = (Button) findViewById(R.id.bt_save);
        bt_save.setOnClickListener(this);
        rl_example_head.setOnClickListener(this);
        pv_example_head.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        title.setText("语言证书管理");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Opens the picture picker with compression on and cropping off; the chosen pictures go to
     * resultCallback.
     */
    public void getPhoto() {

        FunctionConfig config = new FunctionConfig();
        config.setType(1);
        config.setShowCamera(true);
        config.isShowCamera();
        config.setSelectMode(1);
        try {
            // Caps the selection so the record holds at most 20 pictures: with 5 attachments
            // already saved the cap is 15. A null anywhere along the chain (no record list, no
            // data or no attachments) falls back to the full 20.
            config.setMaxSelectNum(20-LanguageImagList.get(0).getData().getAttachments().size());
        }catch (NullPointerException e) {
            config.setMaxSelectNum(20);
        }
        config.setImageSpanCount(4);
        config.setCompress(true);
        config.setEnablePixelCompress(true);
        config.setEnableQualityCompress(false);
        config.setCompressFlag(1);
        config.setEnablePreview(true);
        config.setEnableCrop(false);
        config.setThemeStyle(ContextCompat.getColor(this, R.color.header_bg));
        config.setCheckedBoxDrawable(R.drawable.pic_select_checkbox);
        PictureConfig.init(config);

        PictureConfig.getPictureConfig().openPhoto(this, resultCallback);
    }


    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {

            managerResultPic(resultList, 1);
        }

    };

    /**
     * Collects each picture's compressed path and uploads them all in one request.
     */
    private void managerResultPic(List<LocalMedia> resultList, int i) {
        progress.show("正在处理,请稍后");
        // An empty or null selection just closes the progress dialog and uploads nothing.
        if (null != resultList && resultList.size() > 0) {
            List<String> fullFileList = new ArrayList<>();
            for (int j = 0; j < resultList.size(); j++) {
                String fileName = resultList.get(j).getCompressPath();
                fullFileList.add(fileName);
                // A missing compressed path or a name ending in gif rejects the whole batch, not
                // only that picture, and the toast says only jpg, bmp and png are accepted.
                if (fileName == null) {
                    progress.dismiss();
                    ToastUtil.toast("仅支持.jpg.bmp.png 图片文件.请重新上传!");
                    return;
                } else if (fileName.endsWith("gif")) {
                    progress.dismiss();
                    ToastUtil.toast("仅支持.jpg.bmp.png 图片文件.请重新上传!");
                    return;
                }
            }

            // The reply comes back in onUpload, which dismisses progress.
            UserDispatch.getInstance().uploadFile(fullFileList, this, 0);
        } else {
            progress.dismiss();
        }

    }

    /**
     * Dismisses all four dialogs whatever request failed, since this one failure handler serves
     * every request the screen makes.
     */
    @Override
    public void onFailed(int requestType, int errorCode, String errorMessage, String failString) {
        super.onFailed(requestType, errorCode, errorMessage, failString);
        progress1.dismiss();
        progress2.dismiss();
        progress.dismiss();
        progress4.dismiss();
    }


    /**
     * Appends each uploaded file to the record and hands the record's attachments to the existing
     * adapter; a null reply only shows an upload-failed toast.
     */
    @Override
    public void onUpload(UploadBean uploadBean, int requestType) {
        progress.dismiss();
        if (uploadBean != null) {
            res_data = uploadBean.getRes_data();
            // Each returned file becomes an AttachmentsBean of its type and URL; for example,
            // three uploads onto a record whose data already holds 2 attachments leave 5.
            for (int j = 0; j < res_data.size(); j++) {
                String image_url = res_data.get(j).getUrl();
                String image_type = res_data.get(j).getType();
                // Only the first file of a batch can take the else branch: it gives the record a
                // new DataBean, so later files in the same batch take this first branch.
                if (LanguageImagList.get(0).getData() != null) {
                    LanguageImagList.get(0).getData().getAttachments().add(new AttachmentsBean(image_type, image_url));
                }else {
                    // The saved record had no data: the pictures go to the list that bt_save sends.
                    ArrayList<AttachmentsBean> attachmentsBeans = upImagelist;
                    attachmentsBeans.add(new AttachmentsBean(image_type, image_url));
                    LanguageImagList.get(0).setData(new UpdateLanguageGetBean.DataBean());
                    LanguageImagList.get(0).getData().setAttachments(attachmentsBeans);
                }
            }
            // The adapter stays, so the language and type chosen in its header stay shown.
            mRecyclerImageAdapter.setData((ArrayList<AttachmentsBean>) LanguageImagList.get(0).getData().getAttachments());
        } else {
            ToastUtil.toast("图片上传失败,请稍后重试");
        }
    }


    /**
     * Keeps the fetched record and seeds the fields that bt_save sends from it, each field falling
     * back to empty when the record's data is missing.
     */
    @Override
    public void updateLanguageGet(UpdateLanguageGetBean updateLanguageGetBean, int requestType) {
        progress1.dismiss();
        // With a null record the list and fields keep their previous values, but the adapter is
        // still rebuilt below.
        if (updateLanguageGetBean!=null) {
            LanguageImagList = new ArrayList<UpdateLanguageGetBean>();
            LanguageImagList.add(updateLanguageGetBean);
            try{
                upName = updateLanguageGetBean.getData().getLanguage();
            }catch (NullPointerException e) {
                upName = "";
            }
            try{
                upLevel = updateLanguageGetBean.getData().getCert_type();
            }catch (NullPointerException e) {
                upLevel = "";
            }
            upImagelist = new ArrayList<>();
            try{
                upImagelist = (ArrayList<AttachmentsBean>) updateLanguageGetBean.getData().getAttachments();
            }catch (NullPointerException e) {
                upImagelist = new ArrayList<>();
            }

        }
        initAdapter();
    }

    /**
     * Clears only the chosen certificate type, so the next save asks for a type again; the
     * language and pictures stay.
     */
    public void cleanLanguage(){

        upLevel = "";

    }
    /**
     * A non-null reply shows success and fetches the record again, which goes through
     * updateLanguageGet and rebuilds the adapter; a null reply only closes the dialog.
     */
    @Override
    public void updateLanguage(BaseBean baseBean, int requestType) {
        progress4.dismiss();
        if (baseBean !=null){
            ToastUtil.toast("保存成功");
            UserDispatch.getInstance().updateLanguageGet(this, 0);
        }
    }
    /**
     * Makes the given list both the one sent on save and the one the grid shows, leaving
     * LanguageImagList as it is.
     */
    public void refresh(ArrayList<AttachmentsBean> upImagelist) {
        this.upImagelist = upImagelist;
        mRecyclerImageAdapter.setData(upImagelist);
    }

    /**
     * line1PickerView lists language names and exists once the tree arrives; line2PickerView lists
     * one language's levels and is rebuilt on each language pick or by showLeve.
     */
    private OptionsPickerView<String> line1PickerView;

    private OptionsPickerView<String> line2PickerView;

    /**
     * Callbacks kept from the latest showLanguagePicker or showLevelsPicker call; the picker
     * listeners call them when a choice is confirmed.
     */
    private OnLanguageListener mOnLanguageListener;

    private OnLevleListener mOnLevleListener;
    public interface  OnLanguageListener{
        void  onLanguageChoose(String Language);
    }
    public interface  OnLevleListener{
        void  onLevleChoose(String Level);
    }
    /**
     * Hides the keyboard, keeps the callback for the level pick and shows the level picker.
     */
    public void showLevelsPicker(OnLevleListener onLevleListener){
        SystemUtils.hideSoftInput(this);
        this.mOnLevleListener = onLevleListener;
        showLeve();


    }
    public void showLanguagePicker(OnLanguageListener onLanguageListener){
        SystemUtils.hideSoftInput(this);
        this.mOnLanguageListener = onLanguageListener;
        showLanguage();


    }



    /**
     * Shows the language picker only once changeAgencyLanguageLeve has built it; before that it
     * asks the user to retry.
     */
    public void showLanguage() {
        if (line1PickerView!=null){
            line1PickerView.show();
        }else {
            ToastUtil.toast("数据正在加载稍后请重试");
        }
    }

    /**
     * Reuses the level picker built by the last language pick. Otherwise it builds one from the
     * saved record's language, once the tree in "all" has loaded.
     */
    public void showLeve() {
        if (line2PickerView!=null){
            line2PickerView.show();
        }else {
            String Language = "";
            try {
                // A missing record list or data leaves the language empty, which leads to the
                // choose-a-language toast below.
                Language = LanguageImagList.get(0).getData().getLanguage();
            } catch (NullPointerException e){

            }
            if (all == null) {
                ToastUtil.toast("数据正在加载稍后请重试");
            } else if (!TextUtil.isEmpty(Language)) {
                ArrayList<LanguageLevelBaseBean.ResDataBean.ChildListsBean> childList = new ArrayList<>();

                // Takes the children of the entry whose name equals the saved language; with
                // duplicate names the last match wins, and with no match the level picker is built
                // empty.
                for (int j = 0; j <all.size(); j++) {
                    if (all.get(j).getName().equals(Language)){
                        childList = all.get(j).getChild_lists();
                    }
                }
                ArrayList<String> childListString = new ArrayList<>();
                for (int i = 0; i < childList.size(); i++) {
                    childListString.add(childList.get(i).getName());
                }
                initPickerView2(childListString);
                line2PickerView.show();
            }else {
                ToastUtil.toast("请选择语种");
            }

        }
    }

    /**
     * Builds the language picker over languageName, whose positions match all, so options1 indexes
     * both lists.
     */
    private void initPickerView1() {
        line1PickerView = new OptionsPickerView<>(this);
        line1PickerView.setPicker(languageName);
        line1PickerView.setTitle("");
        line1PickerView.setCyclic(false);
        line1PickerView.setCancelable(true);
        //监听确定选择按钮
        line1PickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            private ArrayList<LanguageLevelBaseBean.ResDataBean.ChildListsBean> languageNameLevle = new ArrayList<>();

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Picking a language sets upName but leaves upLevel as it was; a fresh level
                // picker is built for that language but not shown.
                languageNameLevle = all.get(options1).getChild_lists();
                mOnLanguageListener.onLanguageChoose(all.get(options1).getName());
                upName = all.get(options1).getName();
                ArrayList<String> childListString = new ArrayList<>();
                for (int i = 0; i < languageNameLevle.size(); i++) {
                    childListString.add(languageNameLevle.get(i).getName());
                }
                initPickerView2(childListString);

            }

        });
    }

    /**
     * Builds the level picker over the given names; the confirmed position selects the name that
     * becomes upLevel and is passed to the level callback.
     */
    private void initPickerView2(ArrayList<String> beanArrayList) {
        line2PickerView = new OptionsPickerView<>(this);
        line2PickerView.setPicker(beanArrayList);
        line2PickerView.setTitle("");
        line2PickerView.setCyclic(false);
        line2PickerView.setCancelable(true);
        //监听确定选择按钮
        line2PickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                upLevel = beanArrayList.get(options1);
                mOnLevleListener.onLevleChoose(beanArrayList.get(options1));


            }

        });
    }


    /**
     * all holds the language tree, each entry with its name and child levels; languageName holds
     * the same names in the same order for the first picker.
     */
    private ArrayList<LanguageLevelBaseBean.ResDataBean> all;
    private ArrayList<String> languageName;


    /**
     * Stores the language tree, derives the name list in the same order and builds the language
     * picker from it, closing progress2 first.
     */
    @Override
    public void changeAgencyLanguageLeve(LanguageLevelBaseBean languageLevelBaseBean, int requestType) {
        progress2.dismiss();
        all = (ArrayList<LanguageLevelBaseBean.ResDataBean>) languageLevelBaseBean.getRes_data();
        languageName = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            languageName.add(all.get(i).getName());
        }
        initPickerView1();
    }
}
