/*
 * Collects a negative comment about a tourist: selectable tags, free text with a length counter
 * out of 500, and optional photos from a picture picker. It submits them for the itinerary and
 * mobile number carried in the host activity's intent. The layout is inflated and wired in
 * onCreate, and onCreateView only returns it. Submitting needs at least one selected tag; with
 * photos, uploadFile runs first and onUpload passes its result to submit, otherwise submit runs
 * with no upload. onSubmit closes the host activity on success, and onFailed only dismisses the
 * progress dialog.
 */
package com.example.guide.model.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.adapter.SelectPhotoAdapter;
import com.example.guide.model.adapter.TouristCommentAdapter;
import com.example.guide.model.entity.UploadData;
import com.example.guide.model.entity.TouristTagsData;
import com.example.guide.model.entity.UploadBean;
import com.example.guide.model.showInter.TouristCommentInter;
import com.example.guide.model.showInter.UploadInter;
import com.example.guide.model.view.GridViewForScrollView;
import com.example.guide.util.ToastUtil;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class TouristBadFragment extends BaseFragment implements View.OnClickListener, UploadInter, AdapterView.OnItemClickListener,TouristCommentInter{
    private EditText commentContentEdit;
    private GridView tabList,photoGridView;
    private TextView tv_comment_number_hint;
    private LinearLayout ll_hint_add_pic;
    private ImageView iv_add_pic_btn;
    private Button submit;
    private TextView moreCommentContent;
    private SelectPhotoAdapter photoAdappter;
    private TouristCommentAdapter tabAdapter;
    /**
     * Compressed file paths of the picked photos, rebuilt from mSelectedList by
     * updatePhotoGridView and sent by uploadPic.
     */
    private ArrayList<String> mResults = new ArrayList<>();

    /**
     * Media returned by the picker; handed back to it so a reopened picker starts with the current
     * selection, and used for previews.
     */
    private ArrayList<LocalMedia> mSelectedList = new ArrayList<>();

    private View view;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance; onCreateView returns this view instead of inflating a
        // new one.
        view= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_tourist_comment,null);
        initView();
        initData();
    }



    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return view;
    }

    private void initView()
    {
        tabList= (GridViewForScrollView) view.findViewById(R.id.tab_list);
        photoGridView= (GridViewForScrollView) view.findViewById(R.id.photo);
        commentContentEdit= (EditText) view.findViewById(R.id.comment_content_edit);
        submit= (Button) view.findViewById(R.id.submit);
        moreCommentContent= (TextView) view.findViewById(R.id.more_comment_content);
        tv_comment_number_hint= (TextView) view.findViewById(R.id.tv_comment_number_hint);
        ll_hint_add_pic= (LinearLayout) view.findViewById(R.id.ll_hint_add_pic);
        iv_add_pic_btn= (ImageView) view.findViewById(R.id.iv_add_pic_btn);
        commentContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Updates the counter after every edit as the current length over 500, for example
                // 12/500.
                tv_comment_number_hint.setText(commentContentEdit.getText().length()+"/500");
            }
        });
    }



    private void initData()
    {
        tabAdapter=new TouristCommentAdapter(getActivity());
        tabList.setAdapter(tabAdapter);
        photoAdappter=new SelectPhotoAdapter(getActivity());
        photoGridView.setAdapter(photoAdappter);
        photoAdappter.setData(null);
        // Tags arrive later in onTags; until then the tag grid is empty, and submit stops at the
        // tag toast.
        UserDispatch.getInstance().getTouristCommentTags(this);
        moreCommentContent.setText("添加更多差评内容");
        commentContentEdit.setHint("我还要继续吐槽这名游客...（内容匿名，可放心填写）");
        tabList.setOnItemClickListener(this);
        photoGridView.setOnItemClickListener(this);
        submit.setOnClickListener(this);
        iv_add_pic_btn.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.iv_add_pic_btn:
                choosePic();
                break;

            case R.id.submit:
                // At least one tag must be selected; otherwise only a toast is shown and nothing
                // is sent.
                if (getSelectTags().size()<1)
                {

                    ToastUtil.toast("请选择标签");
                }
                else
                {
                    // With photos the upload goes first and submit runs from onUpload; without
                    // photos submit runs at once with no image URLs.
                    if (getPhotoPath().size()>0)
                    {

                        // progress is inherited, and onSubmit or onFailed dismisses it.
                        progress.show("加载中...");
                        uploadPic();
                    }
                    else
                    {
                        progress.show("加载中...");
                        submit(null);
                    }

                }
                break;
        }
    }

    private void uploadPic() {
        UserDispatch.getInstance().uploadFile(mResults,this,0);
    }

    private void choosePic() {

        FunctionConfig config=new FunctionConfig();
        config.setType(1);
        config.setSelectMode(1);
        // Allows up to 20 pictures in a 4-column grid, with compression on, the camera entry and
        // preview shown, and cropping off.
        config.setMaxSelectNum(20);
        config.setImageSpanCount(4);
        config.setCompress(true);
        config.setEnablePixelCompress(true);
        config.setEnableQualityCompress(true);
        config.setCompressFlag(1);
        config.setShowCamera(true);
        config.setEnablePreview(true);
        config.setEnableCrop(false);
        config.setSelectMedia(mSelectedList);
        config.setThemeStyle(ContextCompat.getColor(getActivity(),R.color.header_bg));
        config.setCheckedBoxDrawable(R.drawable.pic_select_checkbox);
        // The config is installed globally before the picker opens, and results come back through
        // resultCallback.
        PictureConfig.init(config);
        PictureConfig.getPictureConfig().openPhoto(getActivity(), resultCallback);


    }


    private void updatePhotoGridView()
    {

        // mResults is cleared and rebuilt, so after each pick it mirrors mSelectedList in order;
        // an empty selection hides the grid and shows the add-picture hint.
        mResults.clear();
        for (int i = 0; i < mSelectedList.size(); i++) {

            // The compressed path is taken because the picker config turns compression on.
            String path = mSelectedList.get(i).getCompressPath();
            mResults.add(path);
        }
        if (mResults!=null&&mResults.size()>0)
        {
            photoGridView.setVisibility(View.VISIBLE);
            ll_hint_add_pic.setVisibility(View.GONE);


        }
        else
        {
            photoGridView.setVisibility(View.GONE);
            ll_hint_add_pic.setVisibility(View.VISIBLE);
        }
        photoAdappter.updateData(mResults);

    }

    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {

            // The picker's result replaces the previous selection entirely.
            mSelectedList = (ArrayList<LocalMedia>) resultList;
            updatePhotoGridView();

        }


    };

    @Override
    public void onUpload(UploadBean uploadBean, int requestCode) {

        // Chains the upload result into the comment submission; submit takes the uploaded image
        // URLs from it.
        submit(uploadBean);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId())
        {
            case R.id.tab_list:
                tabAdapter.onChecked(position);
                break;
            case R.id.photo:

                // The last grid cell opens the picker again; any other cell previews mSelectedList
                // starting at the tapped position.
                if (position == parent.getCount() - 1) {

                    choosePic();
                } else {
                    PictureConfig.getPictureConfig().externalPicturePreview(getActivity(),
                            position, mSelectedList);
                }
                break;

        }
    }

    @Override
    public void onFailed(int requestCode, int errorCode, String errorMsg, String url) {
        super.onFailed(requestCode, errorCode, errorMsg, url);
        progress.dismiss();
    }

    @Override
    public void onTags(List<TouristTagsData> list) {
        if (list!=null)
        {
            List<TouristTagsData>touristTagsDataList=new ArrayList<>();
            for (TouristTagsData tags:list
                 ) {
                // Null entries are skipped, and only tags with type 2 are kept for this screen.
                if (tags!=null&&tags.getType()==2)
                {
                    touristTagsDataList.add(tags);
                }
            }
            if (touristTagsDataList.size()>0)
            {
                tabAdapter.addData(touristTagsDataList);
            }
            // The adapter is notified even when no tags matched; a null list leaves the grid
            // untouched.
            tabAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 差评提交成功后的回调
     */
    @Override
    public void onSubmit() {
        progress.dismiss();
        ToastUtil.toast("提交成功");
        // Finishes the host activity once the comment has been accepted.
        getActivity().finish();

    }

    private void submit(UploadBean uploadBean)
    {
        // Both identifiers come from the host activity's intent extras, so that activity must be
        // started with itinerary_id and mobile.
        String itinerary_id=getActivity().getIntent().getStringExtra("itinerary_id");
        String mobile=getActivity().getIntent().getStringExtra("mobile");
        List<TouristTagsData>tagsDataList=getSelectTags();
        // Stays null when no upload happened, so the request then carries no image URLs.
        ArrayList<UploadData>imgUrls=null;
        if (uploadBean!=null)
        {
            imgUrls=uploadBean.getRes_data();
        }
        String content=commentContentEdit.getText().toString();
        UserDispatch.getInstance().submentTouristComment(itinerary_id,mobile,tagsDataList,imgUrls,content,this);
    }


    /**
     * Selection state lives on each TouristTagsData item and is read through isClick, so this
     * scans every adapter row.
     */
    private List<TouristTagsData>getSelectTags()
    {
        List<TouristTagsData>tagsDataList=new ArrayList<>();

        for (int i=0;i<tabAdapter.getCount();i++)
        {
            TouristTagsData tags=(TouristTagsData) tabAdapter.getItem(i);
            if (tags.isClick())
            {

                tagsDataList.add(tags);
            }

        }
        return tagsDataList;
    }

    private List<String>getPhotoPath()
    {
        List<String>pathList=new ArrayList<>();
        // Reads the first mResults.size() items back from the photo adapter; two picked photos
        // read items 0 and 1. With no photos the list is empty, and onClick submits without
        // uploading.
        for (int i=0;i<=mResults.size()-1;i++)
        {
            String path=(String)photoAdappter.getItem(i);
            pathList.add(path);
        }
        return pathList;
    }
}
