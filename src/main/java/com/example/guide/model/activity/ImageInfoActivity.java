/*
 * Shows and manages a two-column grid of attachment images for one category, chosen by the "type"
 * extra (1 contract, 2 education certificate, 3 language certificate). onCreate shows a progress
 * dialog and requests the user info; onInfo then loads the contract and education lists and only
 * then builds the adapter. Picking photos runs through getPhoto, managerResultPic and uploadFile.
 * onUpload appends the returned URLs to the current list and sends the whole list as an update.
 * updateEDU or updateContract then refresh the grid, while onFailed dismisses the dialog and shows
 * a toast.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.adapter.RecyclerImageAdapter;
import com.example.guide.model.entity.AttachmentsBean;
import com.example.guide.model.entity.AttachmentsUpdateBean;
import com.example.guide.model.entity.BaseBean;
import com.example.guide.model.entity.MeInfo;
import com.example.guide.model.entity.UploadBean;
import com.example.guide.model.entity.UploadData;
import com.example.guide.model.showInter.MeInfoInter;
import com.example.guide.model.showInter.UpdateContractInter;
import com.example.guide.model.showInter.UpdateEDUInter;
import com.example.guide.model.showInter.UploadInter;
import com.example.guide.util.CYProgress;
import com.example.guide.util.PhoneUtil;
import com.example.guide.util.ToastUtil;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class ImageInfoActivity extends BaseActivity implements UploadInter, UpdateEDUInter, UpdateContractInter, MeInfoInter {

    private ImageView back;
    private TextView title;
    protected CYProgress progress;
    private RecyclerView mRecyclerView;
    private RecyclerImageAdapter mRecyclerImageAdapter;
    /**
     * When the extra is missing, type is 0: the title stays empty and initAdapter falls back to a
     * fresh empty list.
     */
    private int type;//1是合同 2是学历证书 3是语言证书
    private TextView tv_title;
    private ArrayList contractImagList = new ArrayList();//合同证书集合
    private ArrayList eduImageList = new ArrayList();//学历证书集合
    private ArrayList LanguageImagList = new ArrayList();
    private ArrayList mDatas;
    /**
     * These three extras are only read back in finish, where a non-empty comp_id passes all three
     * on to ChangeAreaImageInfoActivity.
     */
    private String comp_id;
    private String govId;
    private String comp_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_image);
        setBaseStateBar();
        type = this.getIntent().getIntExtra("type", 0);
        comp_id = this.getIntent().getStringExtra("comp_id");
        govId = this.getIntent().getStringExtra("govId");
        comp_type = this.getIntent().getStringExtra("comp_type");
        progress = new CYProgress(this);
        // The dialog stays up until onInfo or onFailed dismisses it.
        progress.show();
        initViews();
        // The adapter is not built here; onInfo calls initAdapter once the lists hold server data,
        // so mRecyclerImageAdapter stays null until that response arrives.
        UserDispatch.getInstance().getMinInfo(this);
    }

    private void initAdapter() {
        //布局对齐
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ArrayList list = new ArrayList();
        // Any type other than 1 to 3 keeps the empty list created above.
        switch (type) {
            case 1:
                list = contractImagList;
                break;
            case 2:
                list = eduImageList;
                break;
            case 3:
                list = LanguageImagList;
                break;
        }

        mRecyclerImageAdapter = new RecyclerImageAdapter(this, list, type);
        mRecyclerView.setAdapter(mRecyclerImageAdapter);

        // The same manager instance given to the RecyclerView is handed to the adapter.
        mRecyclerImageAdapter.setSpanCount(manager);

    }

    private void initViews() {
        back = (ImageView) findViewById(R.id.backimg);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageInfoActivity.this.finish();
            }
        });
        title = (TextView) findViewById(R.id.title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        String titles = "";
        switch (type) {
            case 1:
                titles = "合同管理";
                break;
            case 2:
                titles = "学历证书管理";
                break;
            case 3:
                titles = "语言证书管理";
                break;
        }
        title.setText(titles);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    //通过图库 type 1 是合同 2 是学历证书 3 是语言证书
    public void getPhoto(int type) {
        FunctionConfig config = new FunctionConfig();
        //设置类型
        config.setType(1);
        //显示相机
        config.setShowCamera(true);
        config.isShowCamera();
        config.setSelectMode(1);
        int imageMaxNum = 1;
        if (type == 1) {
            imageMaxNum = 20 - contractImagList.size();
        } else {
            imageMaxNum = 5 - eduImageList.size();
        }
        // Only an exact zero stops here; the toast names the 20 or 5 cap matching the branch
        // above.
        if (imageMaxNum == 0) {
            String message = "";
            if (type == 1) {
                message = "最多只能上传20张图片";
            } else {
                message = "最多只能上传5张图片";
            }
            ToastUtil.toast(message);
            return;
        }
        config.setMaxSelectNum(imageMaxNum);
        //显示每一行显示的数量
        config.setImageSpanCount(4);
        //压缩
        config.setCompress(true);
        //是否开启像素压缩
        config.setEnablePixelCompress(true);
        //是否开启质量压缩
        config.setEnableQualityCompress(false);
        //设置是否需要缩放，仅在开启质量压缩时可用
        config.setCompressFlag(1);
        //开启预览
        config.setEnablePreview(true);
        // 开启剪切
        config.setEnableCrop(false);
        //设置顶部标题栏的背景主题色
        config.setThemeStyle(ContextCompat.getColor(this,R.color.header_bg));

        //设置样式
        config.setCheckedBoxDrawable(R.drawable.pic_select_checkbox);
        // The config must be installed with init before openPhoto, which reports the chosen
        // pictures through resultCallback.
        PictureConfig.init(config);
        PictureConfig.getPictureConfig().openPhoto(this, resultCallback);
    }

    // 选择图片 回调
    private PictureConfig.OnSelectResultCallback resultCallback =
            new PictureConfig.OnSelectResultCallback() {
                @Override
                public void onSelectSuccess(List<LocalMedia> resultList) {
                    // Always passes 1, and managerResultPic does not read its type argument; the
                    // category used later comes from the field in onUpload.
                    managerResultPic(resultList, 1);
                }
            };

    /**
     * 处理 拍照、图片选择结果
     *
     * @param resultList 选择的图片
     */
    private void managerResultPic(List<LocalMedia> resultList, int type) {
        // The dialog is shown before validation, so each early return below dismisses it again.
        progress.show("正在处理,请稍后");
        if (resultList == null) {
            progress.dismiss();
            return;
        }
        if (resultList.size() <= 0) {
            progress.dismiss();
            return;
        }
        //收集压缩后的图片路径
        List<String> imgList = new ArrayList<String>();
        for (int i = 0; i < resultList.size(); i++) {
            String path = resultList.get(i).getCompressPath();
            // The path is added before it is checked, but a null or gif path returns from the
            // method, so one bad file cancels the whole batch and nothing is uploaded.
            imgList.add(path);

            if (null == path) {
                progress.dismiss();
                ToastUtil.toast("仅支持.jpg.bmp.png 图片文件.请重新上传!");
                return;
            }

            if (path.endsWith("gif")) {
                progress.dismiss();
                ToastUtil.toast("仅支持.jpg.bmp.png 图片文件.请重新上传!");
                return;
            }
        }
        // The response arrives in onUpload on success or in onFailed on error.
        UserDispatch.getInstance().uploadFile(imgList, this, 0);
    }

    @Override
    public void onFailed(int callType, int errCode, String errMsg, String serverMgs) {
        super.onFailed(callType, errCode, errMsg, serverMgs);
        progress.dismiss();
        // The server message is shown only when PhoneUtil.isChinese accepts it; otherwise a
        // generic network error text is shown.
        if (PhoneUtil.isChinese(errMsg)) {
            ToastUtil.toast(errMsg);
        } else {
            ToastUtil.toast("网络异常");
        }
    }

    @Override
    public void onUpload(UploadBean uploads, int type) {
        if (uploads != null) {
            // Uses the field this.type, not the callback's type parameter.
            ArrayList<UploadData> imagList = uploads.getRes_data();
            ArrayList attachmentList;
            if (this.type == 1) {
                attachmentList = contractImagList;
            } else {
                attachmentList = eduImageList;
            }
            // Entries are appended in place to the existing list object, so the reassignments
            // inside the loop leave the field pointing at that same list; with 3 saved contract
            // images and 2 uploads, the list sent below holds 5 entries.
            for (int i = 0; i < imagList.size(); i++) {
                attachmentList.add(new AttachmentsBean(
                        imagList.get(i).getType(),
                        imagList.get(i).getUrl()));
                if (this.type == 1) {
                    contractImagList = attachmentList;
                } else if (this.type == 2) {
                    eduImageList = attachmentList;
                }
            }
            // The update carries the full list, old entries included, not just the new uploads.
            AttachmentsUpdateBean attachmentsUpdateBean = new AttachmentsUpdateBean();
            attachmentsUpdateBean.setAttachments(attachmentList);
            // Type 2 goes to the education update and type 1 to the contract update, and each
            // answers through updateEDU or updateContract.
            if (this.type == 2) {
                UserDispatch.getInstance().updateEDU(this, attachmentsUpdateBean, 0);
            } else if (this.type == 1) {
                UserDispatch.getInstance().updateContract(this, attachmentsUpdateBean, 0);
            }
        } else {
            progress.dismiss();
            ToastUtil.toast("图片上传失败,请稍后重试");
        }
    }


    /**
     * The casts need the runtime object to be an ArrayList, otherwise a ClassCastException is
     * thrown; mDatas is set to the same list whatever the type.
     */
    public void updateData(List<AttachmentsBean> attachments, int type) {
        if (type == 1) {
            contractImagList = (ArrayList) attachments;
        } else if (type == 2) {
            eduImageList = (ArrayList) attachments;
        }
        mDatas = (ArrayList) attachments;
    }

    @Override
    public void finish() {
        // Closing via the back image also goes through here, so a non-empty comp_id always opens
        // ChangeAreaImageInfoActivity as this screen closes.
        super.finish();
        if (!TextUtil.isEmpty(comp_id)) {
            Intent intent = new Intent(this, ChangeAreaImageInfoActivity.class);
            intent.putExtra("comp_id", comp_id);
            intent.putExtra("govId", govId);
            intent.putExtra("comp_type", comp_type);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void updateEDU(BaseBean serverBack, int type) {
        progress.dismiss();
        // The adapter is given the list that onUpload already extended, so the grid shows the new
        // images after the server confirms.
        mRecyclerImageAdapter.setData(eduImageList,2);
    }

    @Override
    public void updateContract(BaseBean serverBack, int type) {
        progress.dismiss();
        mRecyclerImageAdapter.setData(contractImagList,1);
    }

    @Override
    public void onInfo(MeInfo meInfo) {
        // With a null response the lists keep their earlier contents, yet the dialog is still
        // dismissed and the adapter is still built.
        if (meInfo != null) {
            MeInfo.EduCertInfoBean eduCertInfoBean = meInfo.getEdu_cert_info();
            MeInfo.ContractInfoBean contractInfoBean = meInfo.getContract_info();
            // Only the education and contract lists are loaded here; LanguageImagList keeps its
            // initial contents.
            eduImageList = (ArrayList) eduCertInfoBean.getAttachments();
            contractImagList = (ArrayList) contractInfoBean.getAttachments();
        }
        progress.dismiss();
        initAdapter();
    }
}
