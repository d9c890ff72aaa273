/*
 * Lets the user pick one ID photo, crop it, upload it and hand the resulting URL back to the
 * calling screen. onCreate reads the "type" extra and shows either the server's photo (type 1) or
 * the locally saved one. getPhoto opens the picker, whose callback passes the file to
 * managerResultPic; that method checks the path and starts the upload. onUpload and onFailed
 * receive the reply, and showUploadedPhoto displays the URL and keeps it in finalUrl, which back()
 * returns under "bean". The clear button wipes the saved local photo and relaunches the screen
 * with the same type.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.example.guide.model.entity.ChangeInfoPhoneShowBean;
import com.example.guide.model.entity.UploadBean;
import com.example.guide.model.entity.UploadData;
import com.example.guide.model.showInter.UploadInter;
import com.example.guide.util.CYChangeInfoUtils;
import com.example.guide.util.MyDialogUtils;
import com.example.guide.util.StringUtil;
import com.example.guide.util.ToastUtil;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
修改证件照
 */
public class ChangeIdPhotoInfoActivity extends BaseActivity implements UploadInter {

    private static final int UPLOADREQUESTFONT = 1; //上传图片返回码
    /**
     * getPhoto acts only on this sign; any other value builds a config but opens nothing.
     */
    private static final int UPLOADREQUESTBACK = 2;              //上传图片返回码
    /**
     * Passed as the upload's request code and checked in onUpload and onFailed, so only replies to
     * this upload are handled there.
     */
    private static final int UPLOADREQUESTIMAGE = 3;  //上传图片返回码

    private static final int VERIFY_IDCARD = 5;

    private ImageView backimg;
    /**
     * Null when the intent has no "bean" extra; onCreate's try block then leaves urlNet empty.
     */
    private ChangeInfoPhoneShowBean beanNet;//网络
    private String urlThis;    //本地
    private String urlNet;   //网络
    private String url;    //展示用
    private ImageView photo_select,identity_image;
    private RelativeLayout rl_example_head,rl_click;
    private LinearLayout ll_examle;
    private TextView  image_hint;
    private Button save;
    private int type = 0; //本页面功能类型  0 :修改资料   1 :查看资料
    /**
     * Last URL shown on screen, set by initData or showUploadedPhoto; it stays null until a photo
     * is shown, and back() returns that null.
     */
    private String finalUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_idphoto_info);
        setBaseStateBar();
        initView();
        beanNet = (ChangeInfoPhoneShowBean) getIntent().getSerializableExtra("bean");
        type = getIntent().getIntExtra("type", 0);
        //从本地读取数据
        urlThis = CYChangeInfoUtils.getIdPhotoDatas();
        urlNet = "";
        // The empty catch covers a null beanNet, so in view mode urlNet stays "" and initData
        // shows nothing.
        try {
            urlNet = beanNet.getPic_avatar();
        } catch (Exception e) {
        }
        //当状态是审核中时，显示网络返回的数据，不可修改
        if (type == 1) {
            url = urlNet;
            // In type 1 rl_click is visible, and tapping it only shows the "under review" toast.
            rl_click.setVisibility(View.VISIBLE);
        } else {
            url = urlThis;
            rl_click.setVisibility(View.GONE);
        }


        // With a null or empty url, initData leaves the placeholder photo_select showing and
        // finalUrl null.
        initData(url);
    }

    private void initData(String url) {
        if (!TextUtils.isEmpty(url)) {
            identity_image.setVisibility(View.VISIBLE);
            photo_select.setVisibility(View.GONE);
            // Loading through the application context ties the Glide request to the application
            // rather than this activity.
            Glide.with(MyApplication.getInstance().getApplicationContext()).load(url).centerCrop().crossFade().into(identity_image);
            finalUrl = url;
        }

    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("资料管理");
        backimg = (ImageView) findViewById(R.id.backimg);
        // The activity is the listener for every view here, so all taps go through onClick.
        backimg.setOnClickListener(this);
        photo_select = (ImageView) findViewById(R.id.photo_select);
        photo_select.setOnClickListener(this);
        identity_image = (ImageView) findViewById(R.id.certificate);
        identity_image.setOnClickListener(this);
        rl_example_head = (RelativeLayout) findViewById(R.id.rl_example_head);
        rl_example_head.setOnClickListener(this);
        ll_examle = (LinearLayout) findViewById(R.id.ll_examle);
        ll_examle.setOnClickListener(this);
        rl_click = (RelativeLayout) findViewById(R.id.rl_click);
        rl_click.setOnClickListener(this);

        image_hint = (TextView) findViewById(R.id.image_hint);
        String str = "请务必上传三个月内证件照！\n2寸免冠彩色近照（白底），可以是扫描件或者数码拍摄图片。\n仅支持.jpg.bmp.png的图片格式。\n图片大小不超过2M。\n提示：可查看样例";
        SpannableString spannableString = new SpannableString(str);
        // The span colours characters 64 to 75 of str (end exclusive); if the text is edited,
        // these indices must move with it, because setSpan throws IndexOutOfBoundsException when
        // they pass the text length.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cy_origin)), 64, 76, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        image_hint.setText(spannableString);
        save = (Button) findViewById(R.id.save);
        // The save button is relabelled here, and its handler clears data rather than saving.
        save.setText("清空");
        save.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backimg:
                back();
                break;
            case R.id.rl_click:
                ToastUtil.toast("资料审核中无法更改");
                break;
            case R.id.ll_examle:
                rl_example_head.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_example_head:
                rl_example_head.setVisibility(View.GONE);
                break;
            // The placeholder and the shown photo both open the picker, so tapping an existing
            // photo replaces it.
            case R.id.photo_select:
                getPhoto(UPLOADREQUESTBACK);
                break;
            case R.id.certificate:
                getPhoto(UPLOADREQUESTBACK);
                break;
            case R.id.save:
                // Type 1 blocks clearing as well as editing.
                if (type == 1) {
                    ToastUtil.toast("资料审核中无法更改");
                    break;
                }
                //弹出一个dialog
                MyDialogUtils.showMyDialog(ChangeIdPhotoInfoActivity.this, "清空", "确定要清除本页面数据吗?",
                        "确认", "取消", new MyDialogUtils.OnDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                // The stored local photo is set to null, and a fresh instance with
                                // the same type rereads it in onCreate instead of resetting each
                                // view by hand.
                                CYChangeInfoUtils.saveIdPhotoDatas(null);
                                Intent intent = new Intent(ChangeIdPhotoInfoActivity.this, ChangeIdPhotoInfoActivity.class);
                                intent.putExtra("type", type);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });


                break;

        }
        // Runs after every case, including the back icon.
        super.onClick(v);
    }

    /**
     * Builds a single-image config with compression and preview and crop off. Only for
     * UPLOADREQUESTBACK is crop turned on, at 800 wide by 1200 high, and PictureConfig.init is
     * given this config right before openPhoto.
     */
    private void getPhoto(int sign) {
        FunctionConfig config = new FunctionConfig();
        config.setType(1);
        config.setShowCamera(true);
        config.setSelectMode(1);
        config.setMaxSelectNum(1);
        config.setImageSpanCount(4);
        config.setShowCamera(true);
        config.setCompress(true);
        config.setEnablePixelCompress(true);
        config.setEnableQualityCompress(false);
        config.setCompressFlag(1);
        config.setEnablePreview(true);
        config.setEnableCrop(false);
        config.setThemeStyle(ContextCompat.getColor(this, R.color.header_bg));
        config.setCheckedBoxDrawable(R.drawable.pic_select_checkbox);
        if (sign == UPLOADREQUESTBACK) {
            config.setEnableCrop(true);
            config.setCopyMode(115);
            config.setCropH(1200);
            config.setCropW(800);
            PictureConfig.init(config);
            PictureConfig.getPictureConfig().openPhoto(ChangeIdPhotoInfoActivity.this, resultCallback);
        }
    }

    /**
     * 处理返回的图片
     *
     * @param list
     * @param signCode
     */
    private void managerResultPic(List<LocalMedia> list, int signCode) {
        // A null or empty selection is ignored without any message.
        if (list != null && list.size() > 0) {
            // The compressed path is used, not the original; a null path is refused below.
            String photoPath = list.get(0).getCompressPath();
            List<String> strings = new ArrayList<>();
            strings.add(photoPath);
            //校验图片格式
            if (photoPath != null) {
                // endsWith is case-sensitive, so only paths ending in lowercase "gif" are refused
                // here; every other non-null path goes on to upload.
                if (photoPath.endsWith("gif")) {
                    ToastUtil.toast("仅支持.jpg.bmp.png 图片文件.请重新上传!");
                    return;
                }
            } else {
                ToastUtil.toast("仅支持.jpg.bmp.png 图片文件.请重新上传!");
                return;
            }
            switch (signCode) {
                case UPLOADREQUESTBACK:
                    // The image view is shown here but keeps its old picture until
                    // showUploadedPhoto loads the returned URL.
                    identity_image.setVisibility(View.VISIBLE);
                    photo_select.setVisibility(View.GONE);
                    // The upload carries "pic_type" = "avatar" alongside the file.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("pic_type", "avatar");
                    UserDispatch.getInstance().uploadFile(strings, map, this, UPLOADREQUESTIMAGE);
                    // Shown after the upload starts; onUpload dismisses it first thing.
                    progress.show();
                    break;
            }
        }
    }

    /**
     * Every picker result is handled as UPLOADREQUESTBACK, the only sign getPhoto opens the picker
     * for.
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            managerResultPic(resultList, UPLOADREQUESTBACK);
        }
    };

    @Override
    public void onUpload(UploadBean data, int requestCode) {
        // Dismissed before any check, so the spinner closes on every reply, including a null one.
        progress.dismiss();
        if (data != null) {
            ArrayList<UploadData> res_data = data.getRes_data();
            // A null or empty list gets the same toast as a null bean.
            if (res_data == null || res_data.size() <= 0) {
                ToastUtil.toast("图片上传失败,请重试");
                return;
            } else {
                if (UPLOADREQUESTIMAGE == requestCode) {
                    //弹出提示
                    UploadData imagedata = res_data.get(0);
                    UploadData.ImgRecognizeBean recognizeBean = imagedata.getImg_recognize();
                    if (recognizeBean != null) {
                        String reason = recognizeBean.getReason();
                        // With no recognition reason the photo is shown at once; otherwise the
                        // user picks between uploading again and keeping this upload.
                        if (TextUtils.isEmpty(reason)) {
                            showUploadedPhoto(res_data);
                        } else {
                            // The dialog is skipped if the activity is already finishing, since
                            // showing one then can fail.
                            if (!isFinishing()) {
                                MyDialogUtils.showMyDialog(ChangeIdPhotoInfoActivity.this, "提示", reason,
                                        "重新上传", "忽略,继续提交",
                                        new MyDialogUtils.OnDialogClickListener() {
                                            @Override
                                            public void onConfirm() {
                                                // Picking again starts a new upload, and finalUrl
                                                // keeps its earlier value until that upload's reply
                                                // is shown.
                                                getPhoto(UPLOADREQUESTBACK);
                                            }

                                            @Override
                                            public void onCancel() {
                                                // Ignoring the warning keeps and shows the flagged
                                                // upload.
                                                showUploadedPhoto(res_data);
                                            }
                                        });
                            }
                        }
                    } else {
                        showUploadedPhoto(res_data);
                    }


                }


            }


        } else {
            ToastUtil.toast("图片上传失败,请重试");
        }


    }

    /**
     * Only sets the result; closing the screen is left to the caller, such as super.onBackPressed.
     */
    private void back() {
        Intent intent = new Intent();
        // The "bean" key carries a URL string, not the bean object, and holds null when no photo
        // was shown.
        intent.putExtra("bean", finalUrl);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        back();
        super.onBackPressed();
    }

    @Override
    public void onFailed(int requestCode, int httpCode, String message, String errorBody) {
        // The base class handles the failure in general; the message is also toasted only for this
        // upload and only when StringUtil.isChinese accepts it.
        super.onFailed(requestCode, httpCode, message, errorBody);
        if (UPLOADREQUESTIMAGE == requestCode && StringUtil.isChinese(message)) {
            ToastUtil.toast(message);
        }
    }

    private void showUploadedPhoto(ArrayList<UploadData> list) {
        // onUpload's size check ensures the list is not empty here; an empty URL leaves both the
        // image and finalUrl unchanged.
        String tempurl = list.get(0).getUrl();
        if (!TextUtils.isEmpty(tempurl)) {
            // Unlike initData, no centerCrop is applied.
            Glide.with(MyApplication.getInstance().getApplicationContext()).load(tempurl).crossFade().into(identity_image);
            finalUrl = tempurl;
        }
    }
}
