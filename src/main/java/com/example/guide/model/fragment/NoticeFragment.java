/*
 * Shows a paged list of notices and opens a tapped notice in a web screen. The first page is
 * requested when the view is built, with a progress dialog shown. onNewsNotice hands the returned
 * list to the adapter, toggles the empty text, stops the list's loading indicators and tells a
 * NewsNoticeActivity host that notices were read. more works out the next page from the row count,
 * and onFailed undoes that page step. page is the state shared by the request, more and onFailed
 * paths.
 */
package com.example.guide.model.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.activity.NewsNoticeActivity;
import com.example.guide.model.activity.WebActivity;
import com.example.guide.model.adapter.NoticeAdapter;
import com.example.guide.model.entity.NewsNoticeData;
import com.example.guide.model.entity.NewsNoticeItem;
import com.example.guide.model.showInter.NewsNoticeInter;
import com.example.guide.model.view.stretchablelistview.StretchableListView;
import com.example.guide.util.CYProgress;
import com.example.guide.util.ToastUtil;

import java.util.ArrayList;

public class NoticeFragment extends BaseFragment implements AdapterView.OnItemClickListener, NewsNoticeInter,StretchableListView.IXListViewListener{
    private StretchableListView listView;
    private TextView empt_text;
    private View view;
    private CYProgress progress;
    private NoticeAdapter adapter;
    private LayoutInflater layoutInflater;
    /**
     * 1-based number of the page most recently requested; more moves it forward and onFailed steps
     * it back.
     */
    private int page = 1;
    /**
     * Rows per page, sent with every request and also used by more to turn the adapter's row count
     * into a page number.
     */
    private int pageSize = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_news_list,null);
        initView();
        initData();
        return view;
    }

    private void initView()
    {
        listView= (StretchableListView) view.findViewById(R.id.listview);
        empt_text= (TextView) view.findViewById(R.id.empt_text);
    }

    private void initData()
    {
        progress=new CYProgress(getActivity());
        adapter=new NoticeAdapter(getActivity());
        listView.setAdapter(adapter);
        layoutInflater=LayoutInflater.from(getContext());
        View v=layoutInflater.inflate(R.layout.item_list_h,null);
        // The header row shifts adapter positions by one, which onItemClick undoes; passing false
        // keeps the header from being selectable.
        listView.addHeaderView(v,null,false);
        listView.setOnItemClickListener(this);
        // Only loading further pages is turned on; pull-to-refresh is off and onRefresh does
        // nothing.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        // The dialog stays up until onNewsNotice or onFailed dismisses it.
        progress.show("加载中........");
        UserDispatch.getInstance().getNewsNotice(page,pageSize,0,"notice",this);


    }

    @Override
    public void onRefresh(View view) {

    }

    @Override
    public void onFailed(int requestCode, int errorCode, String errorMsg, String url) {
        super.onFailed(requestCode, errorCode, errorMsg, url);
        // Both indicators are stopped so the list is not left showing a spinner after a failed
        // request. page steps back, so the next pull asks for the failed page again.
        page--;
        listView.stopRefresh();
        listView.stopLoadMore();
        progress.dismiss();
        ToastUtil.toast("加载通告失败");
    }

    @Override
    public void more(View view) {
        if (adapter!=null)
        {
            // Derives the page to ask for from the rows the adapter holds: 20 rows gives 20/20+1 =
            // 2, 25 rows gives 25/20+1 = 2, and 40 rows gives 3.
            int p=(adapter.getCount()/pageSize)+1;
            // A match means the adapter holds fewer than page full pages of rows, for example 25
            // rows with page 2, so nothing more is fetched and both indicators are stopped.
            if (p==page)
            {
                ToastUtil.toast("无更多数据");
                listView.stopLoadMore();
                listView.stopRefresh();
                return;
            }
            // page is set before the request goes out, so onFailed can step it back if that
            // request fails.
            page=p;
            UserDispatch.getInstance().getNewsNotice(page,pageSize,0,"notice",this);

        }
    }



    @Override
    public void toUp(View view) {

    }

    @Override
    public void toDown(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(getActivity(),WebActivity.class);
        // position counts the header row, so one is subtracted to index the adapter; the item's
        // url and title go to WebActivity as extras.
        NewsNoticeItem newsNoticeItem=(NewsNoticeItem)adapter.getItem(position-1);
        intent.putExtra("url",newsNoticeItem.getUrl());
        intent.putExtra("title",newsNoticeItem.getTitle());
        getActivity().startActivity(intent);
    }

    @Override
    public void onNewsNotice(NewsNoticeData newsNoticeData) {
        if (newsNoticeData!=null)
        {
            ArrayList<NewsNoticeItem>list=newsNoticeData.getList();
            // A null result leaves the adapter unchanged, but the code still goes on to update the
            // empty text and stop the indicators below.
            adapter.setData(list);
        }
        // The empty text is shown only when the adapter ends up with no rows.
        if (adapter.getCount()>0)
        {
            empt_text.setVisibility(View.GONE);
        }
        else {
            empt_text.setVisibility(View.VISIBLE);
        }
        listView.stopLoadMore();
        listView.stopRefresh();
        progress.dismiss();
        // The read flag is set only when the host is a NewsNoticeActivity; any other host, or no
        // host at all, is skipped.
        if (getActivity()!=null&&getActivity() instanceof NewsNoticeActivity)
        {
            ((NewsNoticeActivity)getActivity()).setHasReadNotice();
        }

    }
}
