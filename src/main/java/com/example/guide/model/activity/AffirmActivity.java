/*
 * Shows a read-only summary of a guide-card application, passed in as a serialized
 * GuideSubInfoBean, and lets the user submit it or go back and edit it. onCreate sets the layout
 * before BaseActivity setup runs. initView then binds the rows and image views, and initData reads
 * the bean from the intent extras and fills those views through setGuideInfo. Submitting hands the
 * bean to UserDispatch.submitGuideInfo with this activity as callback: success arrives in onSubMit
 * and errors in onFailed. The bean held in guideSubInfoBean is the shared state that the click
 * handlers, onUpload and the submit path all read or change.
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.entity.GuideSubInfoBean;
import com.example.guide.model.entity.UploadBean;
import com.example.guide.model.entity.UploadData;
import com.example.guide.model.showInter.UploadInter;
import com.example.guide.model.showInter.submitGuideInfoInter;
import com.example.guide.util.PhoneUtil;
import com.example.guide.util.SharedPreferencesUtil;
import com.example.guide.util.ToastUtil;

import java.util.ArrayList;

/**
 * Serves as callback for both submission (onSubMit) and upload (onUpload) results. Clicks go
 * through BaseActivity.onClick first, so its back image still finishes the screen.
 */
public class AffirmActivity extends BaseActivity implements submitGuideInfoInter, UploadInter {


    /**
     * Each row pairs a clickable LinearLayout with a TextView showing one value. Row 6 has no
     * layout field and no listener, so the major is display-only.
     */
    private LinearLayout line1Layout;
    private TextView line1_edit;
    private LinearLayout line2Layout;
    private TextView line2_edit;
    private LinearLayout line3Layout;
    private TextView line3_edit;
    private LinearLayout line4Layout;
    private TextView line4_edit;
    private LinearLayout line5Layout;
    private TextView line5_edit;
    private TextView line6_edit;
    private LinearLayout line7Layout;
    private TextView line7_edit;
    private LinearLayout line8Layout;
    private TextView line8_edit;
    private LinearLayout line9Layout;
    private TextView line9_edit;
    private Button nest;
    private Button preview;

    /**
     * The application being confirmed. It is set from the intent through setGuideInfo and changed
     * in place before submission.
     */
    private GuideSubInfoBean guideSubInfoBean;

    /**
     * Copied out of the bean by setGuideInfo. comp_type also indexes registrations to pick the row
     * 2 label.
     */
    private String comp_id;
    private int comp_type;
    private int edu_bg;
    private int fulltime;
    private String[] registrations;
    private String[] occupationalTypes;

    private final static int UPLOADREQUESTFONT = 1;
    private final static int UPLOADREQUESTBACK = 2;
    private final static int UPLOADREQUESTIMAGE = 3;

    private String path1;
    private String path2;
    private String path3;


    private ImageView identity_font;
    private ImageView identity_back;
    private ImageView identity_image;

    /**
     * AffirmActivity is used as both the shared preferences name and the key in onSubMit.
     * isSubmint is the extra name sent to WaitAuditActivity.
     */
    public static final String AffirmActivity = "AffirmActivity";
    public static final String isSubmint = "isSubmint";
    /**
     * Binds every row, button and image view and makes this activity their click listener. It must
     * run after setContentView, because findViewById searches the inflated layout, and before
     * initData, which writes into these views.
     */
    private void initView() {

        line1Layout = (LinearLayout) findViewById(R.id.layout_line1);
        line1Layout.setOnClickListener(this);
        line1_edit = (TextView) findViewById(R.id.line1_edit);

        line2Layout = (LinearLayout) findViewById(R.id.layout_line2);
        line2Layout.setOnClickListener(this);
        line2_edit = (TextView) findViewById(R.id.line2_edit);

        line3Layout = (LinearLayout) findViewById(R.id.layout_line3);
        line3Layout.setOnClickListener(this);
        line3_edit = (TextView) findViewById(R.id.line3_edit);

        line4Layout = (LinearLayout) findViewById(R.id.layout_line4);
        line4Layout.setOnClickListener(this);
        line4_edit = (TextView) findViewById(R.id.line4_edit);

        line5Layout = (LinearLayout) findViewById(R.id.layout_line5);
        line5Layout.setOnClickListener(this);
        line5_edit = (TextView) findViewById(R.id.line5_edit);

        line6_edit = (TextView) findViewById(R.id.line6_edit);

        line7Layout = (LinearLayout) findViewById(R.id.layout_line7);
        line7Layout.setOnClickListener(this);
        line7_edit = (TextView) findViewById(R.id.line7_edit);

        line8Layout = (LinearLayout) findViewById(R.id.layout_line8);
        line8Layout.setOnClickListener(this);
        line8_edit = (TextView) findViewById(R.id.line8_edit);

        line9Layout = (LinearLayout) findViewById(R.id.layout_line9);
        line9Layout.setOnClickListener(this);
        line9_edit = (TextView) findViewById(R.id.line9_edit);

        nest = (Button) findViewById(R.id.nest);
        nest.setOnClickListener(this);

        preview = (Button) findViewById(R.id.preview);
        preview.setOnClickListener(this);

        identity_font = (ImageView) findViewById(R.id.identity_font);
        identity_font.setOnClickListener(this);

        identity_back = (ImageView) findViewById(R.id.identity_back);
        identity_back.setOnClickListener(this);

        identity_image = (ImageView) findViewById(R.id.certificate);
        identity_image.setOnClickListener(this);

    }

    /**
     * Expects the starting intent to carry a bundle holding the bean under "GuideSubInfoBean".
     * getExtras returns null when the intent has no extras, and the bean lookup needs that bundle.
     */
    private void initData() {
        title.setText("申领电子导游证");
        Bundle extras = getIntent().getExtras();

        // Both arrays are loaded before setGuideInfo below, because it reads registrations.length
        // and indexes the array.
        registrations = getResources().getStringArray(R.array.registration_type);
        occupationalTypes = getResources().getStringArray(R.array.occupational_type);


        guideSubInfoBean = (GuideSubInfoBean) extras.getSerializable("GuideSubInfoBean");
        setGuideInfo(guideSubInfoBean);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.nest:

                // The dialog is dismissed later in onSubMit or onFailed.
                progress.show("正在提交数据......");

                // A birthday still holding the picker placeholder text is blanked, so the
                // placeholder is not sent as a date. getBirthday must not return null here.
                if (guideSubInfoBean.getBirthday().equals("请选择")) {
                    guideSubInfoBean.setBirthday("");
                }
                // Submission is asynchronous. The outcome comes back through onSubMit or onFailed
                // on this activity.
                UserDispatch.getInstance().submitGuideInfo(guideSubInfoBean, this);
                break;
            case R.id.preview:
                // Passes the current bean and a getSubBean flag of true to the editing screen. It
                // then finishes this one, so going back from there does not return here.
                Intent intent = new Intent(AffirmActivity.this, ApplyGuideCard2Activity.class);
                Bundle bundles = new Bundle();
                bundles.putSerializable("GuideSubInfoBean", guideSubInfoBean);
                bundles.putBoolean("getSubBean", true);
                intent.putExtras(bundles);

                startActivity(intent);

                finish();

                break;
            // Each image tap opens BigImageActivity with the matching picture URL from the bean in
            // the "url" extra. A null bean makes the tap do nothing.
            case R.id.identity_font:
                //身份证正面
                if (guideSubInfoBean != null) {
                    Intent intent2 = new Intent(AffirmActivity.this, BigImageActivity.class);
                    intent2.putExtra("url", guideSubInfoBean.getPic_idcard_1());
                    startActivity(intent2);
                }
                break;

            case R.id.identity_back:
                //身份证反面
                if (guideSubInfoBean != null) {
                    Intent intent2 = new Intent(AffirmActivity.this, BigImageActivity.class);
                    intent2.putExtra("url", guideSubInfoBean.getPic_idcard_2());
                    startActivity(intent2);
                }
                break;
            case R.id.certificate:
                //头像
                if (guideSubInfoBean != null) {
                    Intent intent2 = new Intent(AffirmActivity.this, BigImageActivity.class);
                    intent2.putExtra("url", guideSubInfoBean.getPic_avatar());
                    startActivity(intent2);
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView runs before super.onCreate so BaseActivity can find the title and back
        // image in this layout. Reversed, title would be null and initData would fail on
        // title.setText.
        setContentView(R.layout.activity_affirm);
        super.onCreate(savedInstanceState);

        // initView comes first because setGuideInfo, called from initData, writes into the views
        // bound there.
        initView();
        initData();
    }

    @Override
    public void onUpload(UploadBean bean, int type) {
        if (bean == null || guideSubInfoBean == null) {
            ToastUtil.toast("图片上传失败");
            return;
        }
        ArrayList<UploadData> res_data = bean.getRes_data();
        if (res_data != null && res_data.size() > 0) {

            // Order matters: res_data entries 0, 1 and 2 become the front ID picture, the back ID
            // picture and the avatar.
            guideSubInfoBean.setPic_idcard_1(res_data.get(0).getUrl());
            guideSubInfoBean.setPic_idcard_2(res_data.get(1).getUrl());
            guideSubInfoBean.setPic_avatar(res_data.get(2).getUrl());

            // A null speciality becomes an empty string before the bean is submitted.
            if (guideSubInfoBean.getSpeciality() == null) {

                guideSubInfoBean.setSpeciality("");

            }
            UserDispatch.getInstance().submitGuideInfo(guideSubInfoBean, this);
        }

    }

    @Override
    public void onSubMit() {
        progress.dismiss();
        ToastUtil.toast("提交成功");
        Intent intent = new Intent(AffirmActivity.this, WaitAuditActivity.class);
        SharedPreferencesUtil.setSharedPreferences(AffirmActivity, AffirmActivity, true);
        intent.putExtra(isSubmint, true);
        startActivity(intent);

        finish();
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent(AffirmActivity.this, ApplyGuideCard2Activity.class);

        startActivity(intent);
        finish();
    }

    @Override
    public void onFailed(int requestCode, int code, final String msg, String url) {
        progress.dismiss();
        // Posting to the UI thread lets this callback arrive on another thread and still show the
        // toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PhoneUtil.isChinese(msg))
                    Toast.makeText(AffirmActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
        // The base handler maps non-Chinese errors to texts and sends three session error codes
        // back to LoginPwdActivity.
        super.onFailed(requestCode, code, msg, url);
    }


    //显示导游信息
    private void setGuideInfo(GuideSubInfoBean guideSubInfo) {
        // Null input changes nothing. A text row is written only when its bean value is non-empty,
        // so blank values keep the layout's default text.
        if (guideSubInfo != null) {
            this.guideSubInfoBean = guideSubInfo;
            if (!TextUtils.isEmpty(guideSubInfo.getCollege())) {
                line5_edit.setText(guideSubInfo.getCollege());
            }
            if (!TextUtils.isEmpty(guideSubInfo.getMajor())) {
                // A major equal to "undefined" in any letter case is shown as empty.
                if ("undefined".equalsIgnoreCase(guideSubInfo.getMajor())) {
                    line6_edit.setText("");
                } else {
                    line6_edit.setText(guideSubInfo.getMajor());
                }
            }
            if (!TextUtils.isEmpty(guideSubInfo.getNationality())) {
                line7_edit.setText(guideSubInfo.getNationality());
            }
            String compName = guideSubInfo.getComp_name();
            if (!TextUtils.isEmpty(compName)) {
                line3_edit.setText(compName);
            }

            String gov_lvl_2_name = guideSubInfo.getGov_lvl_2_name();
            String gov_lvl_1_name = guideSubInfo.getGov_lvl_1_name();
            // Row 1 prefers the level-2 government name and falls back to level 1. For example, an
            // empty level 2 with level 1 set shows the level-1 name.
            if (!TextUtils.isEmpty(gov_lvl_2_name)) {
                line1_edit.setText(gov_lvl_2_name);
            } else if (!TextUtils.isEmpty(gov_lvl_1_name)) {
                line1_edit.setText(gov_lvl_1_name);
            }
            String gov_lvl_2 = guideSubInfo.getGov_lvl_2();
            String gov_lvl_1 = guideSubInfo.getGov_lvl_1();

            try {
                int lvl2Id = Integer.valueOf(gov_lvl_2).intValue();
                int lvl1Id = Integer.valueOf(gov_lvl_1).intValue();

            } catch (NumberFormatException e) {

            }

            String speciality = guideSubInfo.getSpeciality();
            if (!TextUtils.isEmpty(speciality)) {
                line9_edit.setText(speciality);
            }
            String eduName = guideSubInfo.getEduName();
            if (!TextUtils.isEmpty(eduName)) {
                line4_edit.setText(eduName);
            }
            comp_id = guideSubInfo.getComp_id();
            String gov_lvl_1_id = guideSubInfo.getGov_lvl_1();
            String gov_lvl_2_id = guideSubInfo.getGov_lvl_2();
            edu_bg = guideSubInfo.getEdu_bg();
            comp_type = guideSubInfo.getComp_type();
            fulltime = guideSubInfo.getFulltime();
            // The bounds check keeps the index valid. comp_type 0 shows registrations[0], while -1
            // or any value at least the array length leaves row 2 unchanged.
            if (comp_type > -1 && comp_type < registrations.length) {
                line2_edit.setText(registrations[comp_type]);
            }

            // Image loads are skipped once the activity is finishing, so Glide is not bound to a
            // screen that is going away.
            if (!isFinishing()) {
                // Each non-empty URL loads as a center-cropped bitmap, with R.mipmap.user shown
                // until the image arrives.
                if (!TextUtils.isEmpty(guideSubInfo.getPic_idcard_1()) && identity_font != null) {
                    Glide.with(this)
                            .load(guideSubInfo.getPic_idcard_1())
                            .asBitmap()
                            .centerCrop()
                            .placeholder(R.mipmap.user)
                            .into(identity_font);
                }
                if (!TextUtils.isEmpty(guideSubInfo.getPic_idcard_2()) && identity_back != null) {
                    Glide.with(this)
                            .load(guideSubInfo.getPic_idcard_2())
                            .asBitmap()
                            .centerCrop()
                            .placeholder(R.mipmap.user)
                            .into(identity_back);
                }
                if (!TextUtils.isEmpty(guideSubInfo.getPic_avatar()) && identity_image != null) {
                    Glide.with(this)
                            .load(guideSubInfo.getPic_avatar())
                            .asBitmap()
                            .centerCrop()
                            .placeholder(R.mipmap.user)
                            .into(identity_image);
                }
            }
        }
    }
}
