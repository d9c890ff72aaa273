/*
 * Builds a screen for commenting on a tourist: it loads tags from UserDispatch, lets the user
 * check tags, type text and pick photos, then sends everything back through UserDispatch. The view
 * is inflated and wired once in onCreate, with initView before initData. On submit, any photos are
 * uploaded first and onUpload hands the result to submit; without photos, submit runs at once with
 * no image list. The photo state lives in mSelectedList and mResults and is rebuilt together in
 * updatePhotoGridView; the progress indicator shown on submit is dismissed in onSubmit or
 * onFailed.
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

/**
 * Acts as its own listener for clicks, grid item taps, upload results and tag/submit results, so
 * every callback in the flow returns to this one instance.
 */
public class TouristGoogFragment extends BaseFragment implements View.OnClickListener, UploadInter, AdapterView.OnItemClickListener, TouristCommentInter {

    private View view;
    private GridViewForScrollView tabList;
    private TouristCommentAdapter tabAdapter;
    private GridViewForScrollView photoGridView;
    private SelectPhotoAdapter photoAdappter;
    /**
     * Compressed file paths of the picked photos, in the same order as mSelectedList; this list is
     * what gets uploaded.
     */
    private ArrayList<String> mResults = new ArrayList<>();
    /**
     * Current picker selection, passed back into the picker config and used for previewing.
     */
    private ArrayList<LocalMedia> mSelectedList = new ArrayList<>();
    private EditText commentContentEdit;
    private ImageView iv_add_pic_btn;
    private Button submit;
    private TextView moreCommentContent;
    private TextView tv_comment_number_hint;
    private LinearLayout ll_hint_add_pic;
    public TouristGoogFragment() {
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated here rather than in onCreateView, so views and adapters exist
        // before any view callback; onCreateView just hands back this same instance.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_tourist_comment, null);
        initView();
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }

    private void initView() {
        tabList = view.findViewById(R.id.tab_list);
        photoGridView = view.findViewById(R.id.photo);
        commentContentEdit =view.findViewById(R.id.comment_content_edit);
        submit = view.findViewById(R.id.submit);
        moreCommentContent = view.findViewById(R.id.more_comment_content);
        tv_comment_number_hint = view.findViewById(R.id.tv_comment_number_hint);
        ll_hint_add_pic = view.findViewById(R.id.ll_hint_add_pic);
        iv_add_pic_btn = view.findViewById(R.id.iv_add_pic_btn);

        commentContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against a 500 limit, e.g. typing 12 characters shows
                // "12/500"; the count is display only, nothing here stops longer input.
                tv_comment_number_hint.setText(commentContentEdit.getText().length() + "/500");
            }
        });
    }


    private void initData() {
        tabAdapter = new TouristCommentAdapter(getActivity());
        tabList.setAdapter(tabAdapter);

        photoAdappter = new SelectPhotoAdapter(getActivity());
        photoGridView.setAdapter(photoAdappter);

        // Requests the tag list asynchronously; the answer arrives in onTags, which fills
        // tabAdapter created just above.
        UserDispatch.getInstance().getTouristCommentTags(this);

        moreCommentContent.setText("添加更多好评内容");
        commentContentEdit.setHint("我想再多夸夸这名游客...（内容匿名，可放心填写）");
        tabList.setOnItemClickListener(this);
        photoGridView.setOnItemClickListener(this);
        submit.setOnClickListener(this);
        iv_add_pic_btn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // At least one checked tag is required; otherwise a toast is shown and nothing is
                // sent.
                if (getSelectTags().size() < 1) {
                    ToastUtil.toast("请选择标签");
                    return;
                }
                // With photos, the request goes upload first and onUpload then calls submit;
                // without them, submit gets null and no images are attached.
                if (getPhotoPath().size() > 0) {
                    progress.show("加载中...");
                    uploadPic();
                } else {
                    progress.show("加载中...");
                    submit(null);
                }
                break;
            case R.id.iv_add_pic_btn:
                choosePic();
                break;
        }

    }

    private void uploadPic() {
        // Uploads every path in mResults with request code 0; onUpload ignores that code.
        UserDispatch.getInstance().uploadFile(mResults, this, 0);
    }

    private void choosePic() {
        FunctionConfig config = new FunctionConfig();
        config.setType(1);
        config.setSelectMode(1);
        // The picker allows up to 20 photos in a 4-column grid, with compression on, a camera
        // entry, preview enabled and cropping off.
        config.setMaxSelectNum(20);
        config.setImageSpanCount(4);
        config.setCompress(true);
        config.setEnablePixelCompress(true);
        config.setEnableQualityCompress(true);
        config.setCompressFlag(1);
        config.setShowCamera(true);
        config.setEnablePreview(true);
        config.setEnableCrop(false);
        // Passes the current selection in, so reopening the picker works from what was already
        // chosen.
        config.setSelectMedia(mSelectedList);
        config.setThemeStyle(ContextCompat.getColor(getActivity(), R.color.header_bg));
        config.setCheckedBoxDrawable(R.drawable.pic_select_checkbox);
        PictureConfig.init(config);
        // The picker reports back through resultCallback, which replaces the selection and
        // refreshes the grid.
        PictureConfig.getPictureConfig().openPhoto(getActivity(), resultCallback);
    }


    private void updatePhotoGridView() {
        // mResults is cleared and rebuilt from the compressed paths, so it always mirrors
        // mSelectedList; e.g. 3 picked photos give 3 paths in the same order.
        mResults.clear();
        for (int i = 0; i < mSelectedList.size(); i++) {
            String path = mSelectedList.get(i).getCompressPath();
            mResults.add(path);
        }
        // A non-empty list shows the photo grid and hides the add-photo hint; an empty one does
        // the reverse.
        if(mResults != null && mResults.size() > 0){
            photoGridView.setVisibility(View.VISIBLE);
            ll_hint_add_pic.setVisibility(View.GONE);
        }else{
            photoGridView.setVisibility(View.GONE);
            ll_hint_add_pic.setVisibility(View.VISIBLE);
        }

        photoAdappter.updateData(mResults);
    }


    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // The returned list replaces the old selection entirely rather than adding to it.
            mSelectedList = (ArrayList<LocalMedia>) resultList;
            updatePhotoGridView();
        }
    };

    @Override
    public void onUpload(UploadBean uploadBean, int code) {
        // Continues the submit flow once the upload finishes, passing along the uploaded image
        // data.
        submit(uploadBean);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.tab_list:
                // The adapter toggles the tapped tag; getSelectTags later reads those checked
                // states.
                tabAdapter.onChecked(position);
                break;
            case R.id.photo:
                // the last cell opens the picker, the others preview the selection
                if (position == parent.getCount() - 1) {
                    choosePic();
                } else {
                    // The position indexes mSelectedList directly, which works because mResults,
                    // and so the grid, follows the same order.
                    PictureConfig.getPictureConfig().externalPicturePreview(getActivity(), position, mSelectedList);
                }
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, int errorCode, String errorMsg, String url) {
        super.onFailed(requestCode, errorCode, errorMsg, url);
        // Dismissing here lets the user try again after a failed upload or submit.
        progress.dismiss();
    }

    @Override
    public void onTags(List<TouristTagsData> list) {
        if (list != null) {
            List<TouristTagsData> tagGoodsDataList = new ArrayList<>();

            for(TouristTagsData touristTagsData : list){
                // Only non-null tags of type 1 are kept; any other entries are dropped.
                if(touristTagsData != null && touristTagsData.getType() == 1){
                    tagGoodsDataList.add(touristTagsData);
                }
            }

            if (tagGoodsDataList.size() > 0) {
                tabAdapter.addData(tagGoodsDataList);
            }
            // The adapter is refreshed even when no tag passed the filter.
            tabAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSubmit() {
        progress.dismiss();
        ToastUtil.toast("提交成功");
        // Closes the host activity once the comment is accepted.
        getActivity().finish();
    }

    private void submit(UploadBean uploadBean){
        // The itinerary id and mobile number come from the host activity's launch intent, not from
        // this fragment's arguments.
        String itinerary_id = getActivity().getIntent().getStringExtra("itinerary_id");
        String mobile = getActivity().getIntent().getStringExtra("mobile");
        List<TouristTagsData> tags = getSelectTags();
        // Stays null when no upload happened, so the request is sent without images.
        ArrayList<UploadData> imgList = null;
        if(uploadBean != null){
            imgList = uploadBean.getRes_data();
        }
        String content = commentContentEdit.getText().toString();
        UserDispatch.getInstance().submentTouristComment(itinerary_id,mobile,tags,imgList,content,TouristGoogFragment.this);
    }

    private List<TouristTagsData> getSelectTags() {
        List<TouristTagsData> list = new ArrayList<>();
        // Walks every adapter item and keeps the checked ones; the same list serves as the submit
        // check and as the payload.
        for (int i = 0; i < tabAdapter.getCount(); i++) {
            TouristTagsData tagGoodsData = (TouristTagsData) tabAdapter.getItem(i);
            if (tagGoodsData.isClick()) {
                list.add(tagGoodsData);
            }
        }
        return list;
    }

    private List<String> getPhotoPath() {
        List<String> list = new ArrayList<>();
        // Reads the first mResults.size() items from the photo adapter, e.g. 2 paths give items 0
        // and 1; onClick only uses the size of the result.
        for (int i = 0; i <= mResults.size() - 1; i++) {
            list.add((String) photoAdappter.getItem(i));
        }
        return list;
    }
}
