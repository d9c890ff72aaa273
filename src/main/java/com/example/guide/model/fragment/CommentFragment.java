package com.example.guide.model.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.adapter.CommentNewAdapter;
import com.example.guide.model.entity.CommentBean;
import com.example.guide.model.showInter.CommentInter;
import com.example.guide.model.view.stretchablelistview.StretchableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link CommentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CommentFragment extends BaseFragment implements  StretchableListView.IXListViewListener, CommentInter {

    /**
     * Comment list for one comment type. tag is 1 when type is "好评" and 2 for any other non-empty
     * type.
     */
    private static final String TYPE = "TYPE";
    private CommentFragmentListener listener;
    private String type;
    private TextView textHint,line_left;
    private StretchableListView listView;
    private CommentNewAdapter commentNewAdapter;
    private List<CommentBean.ListEntity> mDatas = new ArrayList<>();
    private int pageSize = 20;
    private int pageIndex = 1;
    private int tag;// 1 代表好评 ，2代表差评

    public CommentFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param type pageer传递过来的type.
     * @return A new instance of fragment CommentFragment.
     */
    public static CommentFragment newInstance(String type) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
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
        if (getArguments() != null) {
            type = getArguments().getString(TYPE);
            // A null or empty type leaves tag at 0, and every other non-empty value maps to 2.
            if (type!=null&&!type.isEmpty()){
                if (type.equals("好评")) {
                    tag = 1; //好评
                }else {
                    tag = 2; // 差评
                }

            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_comment, container, false);

        textHint = (TextView) view.findViewById(R.id.textHint);
        line_left = (TextView) view.findViewById(R.id.line_left);
        listView = (StretchableListView) view.findViewById(R.id.listView);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        // This is the inherited progress from BaseFragment.onCreate, which has already run by the
        // time onCreateView is called.
        progress.show("加载中...");
        onRefresh(null);
        if(tag==1){
            textHint.setText("暂无好评...");
        }else {
            textHint.setText("暂无差评...");
        }

        line_left.setVisibility(View.GONE);


        return view;
    }


    private void initAdapter() {

        if (commentNewAdapter == null) {
            commentNewAdapter = new CommentNewAdapter(getActivity(), mDatas, type);
            listView.setAdapter(commentNewAdapter);
        } else {
            commentNewAdapter.updateDatas(mDatas);
        }

    }


    @Override
    public void toDown(View header) {
    }

    @Override
    public void toUp(View footer) {

    }

    @Override
    public void onRefresh(View headerView) {

        // Refresh restarts at page 1. The last argument is the load type returned to
        // onCommenResult: 1 refreshes, 2 loads more.
        pageIndex = 1;
        UserDispatch.getInstance().getCommentList(pageIndex, pageSize, tag,this ,1);
    }

    @Override
    public void more(View footerView) {

        // Uses the pageIndex that updateViews advanced after the previous result.
        UserDispatch.getInstance().getCommentList(pageIndex, pageSize,tag,this,2);

    }

    @Override
    public void onCommenResult(CommentBean commentBea, int loadType) {
        progress.dismiss();

        if (commentBea != null) {
            // listener is set in onAttach. The title shows the total, e.g. "好评(12)".
            listener.changeTitle(type + "(" + commentBea.getTotal() + ")", type);

            // 1 为刷新，2 为加载更多
            switch (loadType) {
                case 1:
                    // A refresh replaces the list with the returned one, while loading more
                    // appends to the current list.
                    mDatas = commentBea.getList();
                    listView.stopRefresh();
                    updateViews();
                    break;
                case 2:
                    List<CommentBean.ListEntity> list = commentBea.getList();
                    mDatas.addAll(list);
                    listView.stopLoadMore();
                    updateViews();
                    break;
            }
        }

    }

    private void updateViews() {
        // An empty result disables pull-to-refresh and shows the hint text.
        if (mDatas.size()==0) {
            listView.setPullRefreshEnable(false);
            textHint.setVisibility(View.VISIBLE);
            line_left.setVisibility(View.GONE);
        }else {
            line_left.setVisibility(View.VISIBLE);
        }

        // Load-more is turned off once fewer items are held than pages times page size. For
        // example, 35 items on page 2 with size 20 is below 40, so it stops. Exactly 40 turns
        // load-more on again, as after a refresh that brings a full page.
        if(mDatas.size()<pageIndex*pageSize){
            listView.setPullLoadEnable(false);
        }else {
            listView.setPullLoadEnable(true);
        }
        initAdapter();
        // Advanced after every result, so after a refresh the next load-more requests page 2.
        pageIndex++;
    }

    @Override
    public void onAttach(Context context) {
        // The host activity must implement CommentFragmentListener, otherwise this cast throws
        // ClassCastException.
        listener = (CommentFragmentListener) context;
        super.onAttach(context);
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface CommentFragmentListener {
         void changeTitle(String title,String type);
    }


}
