/*
 * Collects the photos for a guide-card application, namely the ID front and back, an avatar and,
 * when comp_type is 0, labor contract pages, and writes the URLs the server returns into one
 * GuideSubInfoBean. Each picked or shot image is shown at once and handed to
 * UserDispatch.uploadFile with a request code. The result comes back through onUpload or onFailed,
 * where that code arrives as way and selects which slot to fill or reset. A successful ID or
 * avatar upload stores its URL on the bean and calls saveGuideInfo. Contract uploads append
 * attachments instead. The next button validates the bean and forwards it to AffirmActivity, while
 * back and preview return it to ApplyGuideCard2Activity.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.guide.MyApplication;
import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.adapter.RecyclerImageContractAdapter;
import com.example.guide.model.entity.AttachmentsBean;
import com.example.guide.model.entity.GuideSubInfoBean;
import com.example.guide.model.entity.LaborContractBean;
import com.example.guide.model.entity.UploadBean;
import com.example.guide.model.entity.UploadData;
import com.example.guide.model.showInter.SaveGuideInfoInter;
import com.example.guide.model.showInter.UploadInter;
import com.example.guide.model.showInter.submitGuideInfoInter;
import com.example.guide.util.MyDialogUtils;
import com.example.guide.util.ToastUtil;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.maning.cameralibrary.utils.CameraUtil;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyGuideCard3Activity extends BaseActivity implements submitGuideInfoInter, UploadInter, SaveGuideInfoInter {

    /**
     * Codes 1 to 4 go out with uploadFile and saveGuideInfo and come back as way, one per photo
     * slot. VERIFY_IDCARD is compared against the failure code in onFailed, not against way.
     */
    private static final int UPLOADREQUESTFONT = 1;
    private static final int UPLOADREQUESTBACK = 2;
    private static final int UPLOADREQUESTIMAGE = 3;
    private static final int UPLOADRECONTRACT = 4;
    private static final int VERIFY_IDCARD = 5;
    private Button preview;
    private Button nest;
    private TextView textHint, textHint2;
    private ImageView photoSelect;
    private ImageView photoSelect1;
    private ImageView identity_back;
    private ImageView identity_font;
    private ImageView identity_image;
    private RelativeLayout exampleImageLayout;
    private RelativeLayout exampleLayout;
    //弹层
    private RelativeLayout rl_example_id, rl_example_head;
    private Button btn_quit_login;
    private TextView tv_empty;
    private RelativeLayout rl_show, rl_recyclerView, rl_show2;
    private View view_show;
    private LinearLayout ll_show;
    private GuideSubInfoBean guideSubInfoBean;
    /**
     * Two parallel lists for the contract grid: uplistPath holds uploaded attachments and
     * showlistPath the paths or URLs shown. Position i in one is meant to be position i in the
     * other.
     */
    private ArrayList<AttachmentsBean> uplistPath;
    private ArrayList<String> showlistPath;
    private RecyclerView mRecyclerView;
    private RecyclerImageContractAdapter mRecyclerImageAdapter;
    private GridLayoutManager gridLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, and the bean is read before initView,
        // because initView already branches on the bean's comp_type.
        setContentView(R.layout.activity_apply_guide_card3);
        super.onCreate(savedInstanceState);
        Bundle bunlde = getIntent().getExtras();
        // The extra is read under the key "guideSubInfoBean", while this screen sends the bean
        // onward under "GuideSubInfoBean". Missing extras make getExtras return null, which fails
        // here.
        guideSubInfoBean = (GuideSubInfoBean) bunlde.getSerializable("guideSubInfoBean");
        initView();
        initData();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        preview = findViewById(R.id.preview);
        preview.setOnClickListener(ApplyGuideCard3Activity.this);

        nest = findViewById(R.id.nest);
        nest.setOnClickListener(ApplyGuideCard3Activity.this);

        identity_font = findViewById(R.id.identity_font);
        identity_font.setOnClickListener(ApplyGuideCard3Activity.this);

        identity_back = findViewById(R.id.identity_back);
        identity_back.setOnClickListener(ApplyGuideCard3Activity.this);

        identity_image = findViewById(R.id.certificate);
        identity_image.setOnClickListener(ApplyGuideCard3Activity.this);

        exampleLayout = findViewById(R.id.example_layout);
        exampleLayout.setOnClickListener(ApplyGuideCard3Activity.this);

        exampleImageLayout = findViewById(R.id.example_image_layout);
        exampleImageLayout.setOnClickListener(ApplyGuideCard3Activity.this);

        textHint = findViewById(R.id.image_hint);
        textHint2 = findViewById(R.id.image_hint1);

        photoSelect = findViewById(R.id.photo_select);
        photoSelect1 = findViewById(R.id.photo_select1);
        photoSelect1.setOnClickListener(ApplyGuideCard3Activity.this);
        photoSelect.setOnClickListener(ApplyGuideCard3Activity.this);

        rl_example_id = findViewById(R.id.rl_example_id);
        rl_example_head = findViewById(R.id.rl_example_head);
        btn_quit_login = findViewById(R.id.btn_quit_login);
        tv_empty = findViewById(R.id.tv_empty);

        rl_example_id.setOnClickListener(ApplyGuideCard3Activity.this);
        btn_quit_login.setOnClickListener(ApplyGuideCard3Activity.this);
        rl_example_head.setOnClickListener(ApplyGuideCard3Activity.this);
        // initRl must run before initData, since initData passes gridLayoutManager to the
        // adapter's setSpanCount.
        initRl();
        rl_show = findViewById(R.id.rl_show);
        rl_recyclerView = findViewById(R.id.rl_recyclerView);
        rl_show2 = findViewById(R.id.rl_show2);
        ll_show = findViewById(R.id.ll_show);
        view_show = findViewById(R.id.view_show);
        // Only comp_type 0 shows the contract section. nest also demands contract pages only in
        // that case, so for other types the grid stays hidden and unchecked.
        if (guideSubInfoBean.getComp_type() == 0) {
            rl_show.setVisibility(View.VISIBLE);
            rl_recyclerView.setVisibility(View.VISIBLE);
            rl_show2.setVisibility(View.VISIBLE);
            ll_show.setVisibility(View.VISIBLE);
            view_show.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            rl_show.setVisibility(View.GONE);
            rl_recyclerView.setVisibility(View.GONE);
            rl_show2.setVisibility(View.GONE);
            ll_show.setVisibility(View.GONE);
            view_show.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        }

    }

    private void initRl(){
        // Two columns, so for example five contract pages lay out in three rows.
        gridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    private void initData() {
        title.setText("申领电子导游证");
        // The images already on the bean are redrawn here, which keeps uploads from an earlier
        // visit visible when the user comes back from step 2.
        if (guideSubInfoBean != null) {
            if (!isFinishing()) {
                if (!TextUtils.isEmpty(guideSubInfoBean.getPic_idcard_1())) {
                    Glide.with(this).load(guideSubInfoBean.getPic_idcard_1()).centerCrop().into(identity_font);
                }
                if (!TextUtils.isEmpty(guideSubInfoBean.getPic_idcard_2())) {
                    Glide.with(this).load(guideSubInfoBean.getPic_idcard_2()).centerCrop().into(identity_back);
                }
            }
            // A saved avatar swaps the placeholder button for the image view, the same swap
            // managerResultPic makes for a fresh pick.
            if (!TextUtils.isEmpty(guideSubInfoBean.getPic_avatar())) {
                photoSelect.setVisibility(View.GONE);
                identity_image.setVisibility(View.VISIBLE);
                Glide.with(this).load(guideSubInfoBean.getPic_avatar()).centerCrop().into(identity_image);
            }
        }

        ArrayList<AttachmentsBean> attachments = null;
        // A missing labor contract, or a null bean, throws inside the chain. The catch leaves
        // attachments null, and the next check turns that into an empty list.
        try {
            attachments = guideSubInfoBean.getLabor_contract().getAttachments();
        } catch (Exception e) {

        }

        if (attachments == null) {
            attachments = new ArrayList<AttachmentsBean>();
        }

        // uplistPath is the bean's own attachment list, so a delete reaches the bean; showlistPath
        // gets their URLs in the same order, so a grid position maps to one entry in each.
        uplistPath = attachments;
        if (showlistPath == null) {
            showlistPath = new ArrayList<String>();
        }

        // Only URLs are copied, so showlistPath starts the same length as uplistPath. Two saved
        // attachments give two grid cells and hide tv_empty.
        for (int i = 0; i < attachments.size(); i++) {
            showlistPath.add(attachments.get(i).getUrl());
        }
        if (uplistPath.size() != 0) {
            tv_empty.setVisibility(View.GONE);
        } else {
            tv_empty.setVisibility(View.VISIBLE);
        }

        // The first adapter is built on the attachment list. managerResultPic later replaces it
        // with one built on showlistPath.
        mRecyclerImageAdapter = new RecyclerImageContractAdapter(this, uplistPath);
        mRecyclerView.setAdapter(mRecyclerImageAdapter);
        mRecyclerImageAdapter.setSpanCount(gridLayoutManager);

        SpannableString spannableString = new SpannableString("请务必上传三个月内证件照！\n2寸免冠彩色近照（白底），可以是扫描件或者数码拍摄图片。\n仅支持.jpg.bmp.png的图片格式。\n图片大小不超过2M。\n提示：可查看样例");
        // The span is end-exclusive, so it colors characters 64 through 75 of the text, twelve in
        // all.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cy_origin)), 64, 76, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textHint.setText(spannableString);

        SpannableString spannableString2 = new SpannableString("上传要求:\n1.至少有合同第一页和最后一页。\n2.仅支持.jpg.bmp.png的图片格式。\n3.单张图片大小不要超过2M, 否则会被压缩处理。\n");
        // Colors characters 59 and 60 of the second hint, end-exclusive.
        spannableString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 59, 61, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textHint2.setText(spannableString2);

    }

    @Override
    public void onBackPressed() {
        // Going back rebuilds step 2 with the current bean and getSubBean set to true, then
        // finishes this screen, so edits made here travel back instead of being dropped.
        Intent intent = new Intent(ApplyGuideCard3Activity.this, ApplyGuideCard2Activity.class);
        Bundle bunlde = new Bundle();
        bunlde.putSerializable("GuideSubInfoBean", guideSubInfoBean);
        bunlde.putBoolean("getSubBean", true);
        intent.putExtras(bunlde);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Same hand-off as onBackPressed.
            case R.id.preview:
                Intent intent = new Intent(ApplyGuideCard3Activity.this, ApplyGuideCard2Activity.class);
                Bundle bunlde = new Bundle();
                bunlde.putSerializable("GuideSubInfoBean", guideSubInfoBean);
                bunlde.putBoolean("getSubBean", true);
                intent.putExtras(bunlde);
                startActivity(intent);
                finish();
                break;
            case R.id.nest:

                // Checks run in this order and stop at the first gap: front, back, avatar. A bean
                // holding both ID images but no avatar only gets the avatar toast.
                if (guideSubInfoBean == null) {
                    return;
                }
                if (TextUtils.isEmpty(guideSubInfoBean.getPic_idcard_1())) {
                    ToastUtil.toast("请选择正面照片");
                    return;
                }
                if (TextUtils.isEmpty(guideSubInfoBean.getPic_idcard_2())) {
                    ToastUtil.toast("请选择背面照片");
                    return;
                }
                if (TextUtils.isEmpty(guideSubInfoBean.getPic_avatar())) {
                    ToastUtil.toast("请选择证件照片");
                    return;
                }

                Intent intent1 = new Intent(ApplyGuideCard3Activity.this, AffirmActivity.class);
                // A null speciality is replaced by an empty string before the bean leaves this
                // screen.
                if (guideSubInfoBean.getSpeciality() == null) {
                    guideSubInfoBean.setSpeciality("");
                }

                // Comp_type 0 needs at least two uploaded contract pages in uplistPath. For
                // example, one page gives the toast and stays here, while two pass. Pages still
                // uploading count only in showlistPath, so they do not count here.
                if (guideSubInfoBean.getComp_type() == 0) {
                    if (uplistPath == null) {
                        uplistPath = new ArrayList<AttachmentsBean>();
                    }
                    if (uplistPath.size() < 2) {
                        ToastUtil.toast("请选择上传合同照片,至少两张");
                        return;
                    }
                }

                Bundle bunlde1 = new Bundle();
                bunlde1.putSerializable("GuideSubInfoBean", guideSubInfoBean);
                intent1.putExtras(bunlde1);
                startActivity(intent1);
                finish();
                break;
            // photo_select and certificate both open the avatar picker, so tapping the shown
            // avatar replaces it.
            case R.id.photo_select:
                getPhoto(2);
                break;
            case R.id.photo_select1:
                getPhoto(3);
                break;
            // The ID sides use the custom camera, not the picker. Their images return through
            // onActivityResult under request codes 0 and 1, the same numbers as the types passed
            // here.
            case R.id.identity_font:
                startCustomCamera(0);
                break;
            case R.id.identity_back:
                startCustomCamera(1);
                break;
            case R.id.certificate:
                getPhoto(2);
                break;
            // The example overlays open from their example layouts and close when the overlay
            // itself is tapped.
            case R.id.example_layout:
                rl_example_id.setVisibility(View.VISIBLE);
                break;
            case R.id.example_image_layout:
                rl_example_head.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_example_id:
                rl_example_id.setVisibility(View.GONE);
                break;
            case R.id.rl_example_head:
                rl_example_head.setVisibility(View.GONE);
                break;
            case R.id.btn_quit_login:
                startActivity(new Intent(this, LoginPwdActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    private void startCustomCamera(int type) {
        // Hands control to CameraUtil with this activity and the side type. The captured file path
        // is read back in onActivityResult.
        CameraUtil.getInstance().camera(this, type);
    }

    @Override
    public void onSubMit() {
        // On a successful submission this screen is replaced by WaitAuditActivity and finished.
        ToastUtil.toast("提交成功");
        Intent intet = new Intent(this, WaitAuditActivity.class);
        startActivity(intet);
        finish();
    }

    @Override
    public void onFailed(int way, final int code, String msg, String url) {
        super.onFailed(way, code, msg, url);

        // The progress dialog is dismissed for every failure, including the contract upload that
        // showed it.
        progress.dismiss();

        // Code 5 is an ID-image verification failure. Its message is shown in a dialog rather than
        // a toast, and only while the activity is still alive.
        if (code == VERIFY_IDCARD) {
            if (!isFinishing()) {
                progress.dismiss();

                MyDialogUtils.showSingleDialog(this, "身份证图片验证提示", msg, "确定", null);
            }

        } else if (code == 3) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.toast(msg);
            } else {
                ToastUtil.toast("提交失败");
            }
        } else {
            ToastUtil.toast("提交失败");
        }

        // Runs for every failure. The way decides which slot, if any, is reset.
        updatePicShow(way, msg);
    }


    /**
     * Resets the slot named by way after a failed upload. Loading an empty string through Glide
     * clears the view, and the bean field is emptied, so the validation in nest asks for that
     * photo again. A way outside 1 to 4 changes nothing.
     */
    public void updatePicShow(int way, String msg) {
        if (way == UPLOADREQUESTFONT) {
            Glide.with(getApplicationContext()).load("").centerCrop().crossFade().into(identity_font);
            ToastUtil.toast("身份证正面上传失败请重新上传");
            guideSubInfoBean.setPic_idcard_1("");
        } else if (way == UPLOADREQUESTBACK) {
            Glide.with(getApplicationContext()).load("").centerCrop().crossFade().into(identity_back);
            ToastUtil.toast("身份证背面上传失败请重新上传");
            guideSubInfoBean.setPic_idcard_2("");
        } else if (way == UPLOADREQUESTIMAGE) {
            // For the avatar, the given message is toasted as is. onUpload passes an empty one.
            Glide.with(getApplicationContext()).load("").centerCrop().crossFade().into(identity_image);
            ToastUtil.toast(msg);
            guideSubInfoBean.setPic_avatar("");
            photoSelect.setVisibility(View.GONE);
            identity_image.setVisibility(View.VISIBLE);
        } else if (way == UPLOADRECONTRACT) {
            // The failed batch leaves the grid, so its positions match uplistPath again.
            showlistPath.subList(uplistPath.size(), showlistPath.size()).clear();
            mRecyclerImageAdapter.setData(showlistPath);
            if (TextUtils.isEmpty(msg)) {
                ToastUtil.toast("合同照片上传失败请重新上传");
            } else {
                ToastUtil.toast(msg);
            }
        }
    }

    @Override
    public void onUpload(UploadBean bean, int way) {

        // Dismissed before any check, so the early returns below also close the dialog.
        progress.dismiss();

        // Without a response or a bean nothing can be stored, and the slot is reset as for a
        // failure.
        if (bean == null || guideSubInfoBean == null) {
            ToastUtil.toast("图片上传失败");
            updatePicShow(way, "");
            return;
        }

        final ArrayList<UploadData> list = bean.getRes_data();

        // An empty result returns with no toast and no reset. Pending contract paths stay in
        // showlistPath, and a picked image stays on screen while its bean field is unchanged.
        if (list == null || list.size() <= 0) {
            return;
        }

        // The ID sides take only the first URL. An empty URL leaves the bean unchanged and nothing
        // is saved.
        if (way == UPLOADREQUESTFONT) {
            String url = list.get(0).getUrl();
            if (!TextUtils.isEmpty(url)) {
                guideSubInfoBean.setPic_idcard_1(url);
                // The save is sent with the slot's request code. Its answer reaches onSave or
                // onFailed.
                UserDispatch.getInstance().saveGuideInfo(ApplyGuideCard3Activity.this, guideSubInfoBean, UPLOADREQUESTFONT);
            }
        } else if (way == UPLOADREQUESTBACK) {
            String url = list.get(0).getUrl();
            if (!TextUtils.isEmpty(url)) {
                guideSubInfoBean.setPic_idcard_2(url);
                UserDispatch.getInstance().saveGuideInfo(ApplyGuideCard3Activity.this, guideSubInfoBean, UPLOADREQUESTBACK);
            }
        } else if (way == UPLOADREQUESTIMAGE) {
            // The server may attach an image-recognition result to an avatar. A non-empty reason
            // asks the user to retake the photo or keep it anyway.
            UploadData.ImgRecognizeBean img_recognize = list.get(0).getImg_recognize();

            if (img_recognize != null) {
                String reason = img_recognize.getReason();

                if (!TextUtils.isEmpty(reason)) {

                    if (!isFinishing()) {

                        MyDialogUtils.showMyDialog(this, "提示", reason, "重新上传",
                                "忽略,继续提交", new MyDialogUtils.OnDialogClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Retaking reopens the avatar picker, and the rejected
                                        // upload's URL is not stored.
                                        getPhoto(2);
                                    }

                                    @Override
                                    public void onCancel() {
                                        // Keeping it stores the URL just as an avatar with no
                                        // objection would.
                                        saveGuideInfo(list);
                                    }
                                });

                    }

                } else {
                    saveGuideInfo(list);
                }
            } else {
                saveGuideInfo(list);
            }

        } else if (way == UPLOADRECONTRACT) {
            // Each returned URL becomes one attachment typed "jpg", in server order. When the
            // server answers one entry per file sent, uplistPath again matches showlistPath in
            // length and order.
            List<AttachmentsBean> lists = new ArrayList<AttachmentsBean>();
            for (int i = 0; i < list.size(); i++) {
                AttachmentsBean bean1 = new AttachmentsBean();
                bean1.setUrl(list.get(i).getUrl());
                bean1.setType("jpg");
                lists.add(bean1);
            }
            if (uplistPath == null) {
                uplistPath = new ArrayList<AttachmentsBean>();
            }
            // uplistPath grows in place. A fresh LaborContractBean wrapping that same list is then
            // set on the bean, so later removals in updateImage also reach what nest forwards.
            uplistPath.addAll(lists);
            LaborContractBean laborContract = new LaborContractBean();
            laborContract.setAttachments(uplistPath);
            guideSubInfoBean.setLabor_contract(laborContract);
        }
    }

    /**
     * Stores the first returned URL as the avatar and saves it under UPLOADREQUESTIMAGE. An empty
     * URL skips both.
     */
    private void saveGuideInfo(ArrayList<UploadData> list) {
        String url = list.get(0).getUrl();

        if (!TextUtils.isEmpty(url)) {
            guideSubInfoBean.setPic_avatar(url);
            UserDispatch.getInstance().saveGuideInfo(ApplyGuideCard3Activity.this, guideSubInfoBean, UPLOADREQUESTIMAGE);
        }
    }

    /**
     * Each callback hands its picks on with its photo's type: 0 front, 1 back, 2 avatar, 3
     * contract pages.
     */
    private PictureConfig.OnSelectResultCallback contractCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            managerResultPic(resultList, 3);
        }
    };

    private PictureConfig.OnSelectResultCallback frontCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            managerResultPic(resultList, 0);
        }
    };

    private PictureConfig.OnSelectResultCallback backCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            managerResultPic(resultList, 1);
        }
    };

    private PictureConfig.OnSelectResultCallback avatarCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            managerResultPic(resultList, 2);
        }
    };

    /**
     * Every mode shares single selection, pixel compression without quality compression, preview
     * and no crop. The branches below change only the camera option, the limit or the crop.
     */
    private void getPhoto(int index) {
        FunctionConfig functionConfig = new FunctionConfig();
        functionConfig.setType(1);
        functionConfig.setShowCamera(true);
        functionConfig.setSelectMode(1);
        functionConfig.setMaxSelectNum(1);
        functionConfig.setImageSpanCount(4);
        functionConfig.setShowCamera(true);
        functionConfig.setCompress(true);     //能否压缩
        functionConfig.setEnablePixelCompress(true);   //像素
        functionConfig.setEnableQualityCompress(false);   //质量
        functionConfig.setCompressFlag(1);
        functionConfig.setEnablePreview(true);
        functionConfig.setEnableCrop(false);   //能否编辑
        functionConfig.setThemeStyle(ContextCompat.getColor(this, R.color.header_bg));
        functionConfig.setCheckedBoxDrawable(R.drawable.pic_select_checkbox);
        // Indexes 0 and 1 hide the in-picker camera and route picks to the front or back callback.
        if (index == 0) {
            functionConfig.setShowCamera(false);
            PictureConfig.init(functionConfig);
            PictureConfig.getPictureConfig().openPhoto(this, frontCallback);
        } else if (index == 1) {
            functionConfig.setShowCamera(false);
            PictureConfig.init(functionConfig);
            PictureConfig.getPictureConfig().openPhoto(this, backCallback);
        } else if (index == 3) {
            // Contract picking allows up to 20 images in total, counting those already in the
            // grid. For example, 5 shown leaves room for 15.
            functionConfig.setMaxSelectNum(20 - showlistPath.size());
            PictureConfig.init(functionConfig);
            PictureConfig.getPictureConfig().openPhoto(this, contractCallback);
        } else {
            // Any other index, including 2, is the avatar. It turns cropping on with an 800 by
            // 1200 crop size.
            functionConfig.setEnableCrop(true);
            functionConfig.setCopyMode(115);
            functionConfig.setCropH(1200);
            functionConfig.setCropW(800);
            PictureConfig.init(functionConfig);
            PictureConfig.getPictureConfig().openPhoto(this, avatarCallback);
        }
    }

    private void managerResultPic(List<LocalMedia> resultList, int type) {
        // An empty or null pick does nothing.
        if (resultList != null && resultList.size() > 0) {
            LocalMedia localMedia = resultList.get(0);
            String compressPath = localMedia.getCompressPath();
            List<String> list = new ArrayList<>();
            list.add(compressPath);

            // Only the first pick's compressed path is checked. A null path or a name ending in
            // gif stops the whole batch before anything is shown or uploaded.
            if (compressPath == null || compressPath.endsWith("gif")) {
                ToastUtil.toast("仅支持.jpg.bmp.png 图片文件.请重新上传!");
                return;
            }

            // The single-image slots draw the local file at once and upload only that first path.
            // The URL reaches the bean later, in onUpload.
            if (type == 0) {
                Glide.with(MyApplication.getInstance().getApplicationContext()).load(localMedia.getCompressPath()).centerCrop().crossFade().into(identity_font);
                UserDispatch.getInstance().uploadFile(list, ApplyGuideCard3Activity.this, UPLOADREQUESTFONT);
            } else if (type == 1) {
                Glide.with(MyApplication.getInstance().getApplicationContext()).load(localMedia.getCompressPath()).centerCrop().crossFade().into(identity_back);
                UserDispatch.getInstance().uploadFile(list, ApplyGuideCard3Activity.this, UPLOADREQUESTBACK);
            } else if (type == 3) {
                // Contract pages upload as one batch. Their local paths join showlistPath before
                // the upload, and a failure trims them again in updatePicShow.
                progress.show("正在上传图片...");
                List<String> lists = new ArrayList<String>();
                for (int i = 0; i < resultList.size(); i++) {
                    lists.add(resultList.get(i).getCompressPath());
                }
                if (showlistPath == null) {
                    showlistPath = new ArrayList<String>();
                }
                showlistPath.addAll(lists);
                // A new adapter is built on showlistPath on every batch, so the grid shows the
                // pending local files next to the uploaded URLs.
                mRecyclerImageAdapter = new RecyclerImageContractAdapter(this, showlistPath);
                mRecyclerView.setAdapter(mRecyclerImageAdapter);
                mRecyclerImageAdapter.setSpanCount(gridLayoutManager);
                if (showlistPath.size() == 0) {
                    tv_empty.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.INVISIBLE);
                }
                Map<String, Object> textMap = new HashMap<>();
                UserDispatch.getInstance().uploadFile(lists, ApplyGuideCard3Activity.this, UPLOADRECONTRACT);

            } else {
                // The avatar view replaces the placeholder before the upload ends. A failure only
                // clears the image, it does not bring the placeholder back.
                identity_image.setVisibility(View.VISIBLE);
                photoSelect.setVisibility(View.GONE);
                Glide.with(MyApplication.getInstance().getApplicationContext()).load(localMedia.getCompressPath()).crossFade().into(identity_image);

                HashMap<String, Object> textMap = new HashMap<>();
                // Only the avatar upload sends the extra pic_type field.
                textMap.put("pic_type", "avatar");
                UserDispatch.getInstance().uploadFile(list, textMap, ApplyGuideCard3Activity.this, UPLOADREQUESTIMAGE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or empty result returns early, and the slot keeps whatever it showed.
        if (data == null) {
            return;
        }

        // The captured file path is read from the "IntentKeyFilePath" extra. Request code 0 is the
        // front side and 1 the back, while other codes are ignored.
        String path = data.getStringExtra("IntentKeyFilePath");

        List<String> list = new ArrayList<String>();
        list.add(path);

        if (requestCode == 0) {
            Glide.with(MyApplication.getInstance().getApplicationContext()).load(path).centerCrop().crossFade().into(identity_font);
            UserDispatch.getInstance().uploadFile(list, ApplyGuideCard3Activity.this, UPLOADREQUESTFONT);
        } else if (requestCode == 1) {
            Glide.with(MyApplication.getInstance().getApplicationContext()).load(path).centerCrop().crossFade().into(identity_back);
            UserDispatch.getInstance().uploadFile(list, ApplyGuideCard3Activity.this, UPLOADREQUESTBACK);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Removes one contract page from both parallel lists at the same position, so they stay
     * aligned. Because uplistPath is the list held by the bean's labor contract, the page is also
     * dropped from what nest forwards. A position outside either list throws.
     */
    public void updateImage(int pos) {
        uplistPath.remove(pos);
        showlistPath.remove(pos);
        mRecyclerImageAdapter.setData(showlistPath);
    }

    @Override
    public void onSave(int upload_pic) {


    }
}
