/*
 * Lists warning notices under a fixed header row, one page of 20 at a time. initData requests page
 * 1, and more computes the next page from the adapter's item count and requests it. onNewsNotice
 * hands each result to the adapter, toggles the empty text, stops both pull indicators and marks
 * hints read when the host is NewsNoticeActivity. Pull-to-refresh is off, and a tap opens the
 * notice's url in WebActivity.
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
import com.example.guide.model.adapter.HintAdapter;
import com.example.guide.model.entity.NewsNoticeData;
import com.example.guide.model.entity.NewsNoticeItem;
import com.example.guide.model.showInter.NewsNoticeInter;
import com.example.guide.model.view.stretchablelistview.StretchableListView;
import com.example.guide.util.CYProgress;
import com.example.guide.util.ToastUtil;

import java.util.ArrayList;

public class HintFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, NewsNoticeInter,StretchableListView.IXListViewListener {
	private StretchableListView listView;
	private HintAdapter adapter;
	private View view;
	private int page = 1,pageSize=20;
	private TextView empt_text;
	/**
	 * Hides BaseFragment's progress; initData creates this one.
	 */
	private CYProgress progress;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_news_list, null);
		initView();
		initData();
		return view;
	}

	private void initView() {
		listView = (StretchableListView) view.findViewById(R.id.listview);
		empt_text = (TextView) view.findViewById(R.id.empt_text);

	}

	private void initData() {
		progress = new CYProgress(getActivity());
		adapter = new HintAdapter(getActivity());
		listView.setAdapter(adapter);
		View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_h,null);
		// Passing false makes the header unselectable, so it takes no item clicks.
		listView.addHeaderView(headerView,null,false);
		listView.setOnItemClickListener(HintFragment.this);
		listView.setPullLoadEnable(true);
		// Refresh stays off, matching the empty onRefresh, so only load-more fetches pages.
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);



		progress.show("加载中........");
		/** 获取信息 */
		UserDispatch.getInstance().getNewsNotice(page,pageSize,0,"warning", this);
	}

	@Override
	public void toDown(View header) {

	}

	@Override
	public void toUp(View footer) {

	}

	@Override
	public void onRefresh(View headerView) {

	}

	@Override
	public void more(View footerView) {
		if(adapter != null){
			// Integer division gives the page the next load needs. 20 items give page 2. 35 items
			// while on page 2 give 2 again, which is read as no more data.
			int tempPage = adapter.getCount()/pageSize +1;
			if(tempPage == page){
				ToastUtil.toast("无更多数据");
				listView.stopLoadMore();
				listView.stopRefresh();
				return ;
			}
			page=tempPage;
			UserDispatch.getInstance().getNewsNotice(page,pageSize,0,"warning", this);
		}
	}

	@Override
	public void onFailed(int requestCode, int errorCode, String errorMsg,
						 String url) {
		// The base call dismisses the inherited progress, and this class's own progress is
		// dismissed here. page steps back, so the next pull asks for the failed page again.
		super.onFailed(requestCode, errorCode, errorMsg, url);
		page--;
		listView.stopLoadMore();
		listView.stopRefresh();
		progress.dismiss();
		ToastUtil.toast("加载提示失败");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		Intent intent = new Intent(getActivity(), WebActivity.class);
		// Subtracts one for the header added in initData, which takes list position 0.
		NewsNoticeItem item = (NewsNoticeItem) adapter.getItem(position-1);
		intent.putExtra("url", item.getUrl());
		intent.putExtra("title", item.getTitle());
		getActivity().startActivity(intent);
	}

	@Override
	public void onNewsNotice(NewsNoticeData data) {
		if(data != null){
			ArrayList<NewsNoticeItem> arrayList = data.getList();
			adapter.setData(arrayList);

		}
		// Runs even when data is null, so a null result still shows the empty text if the adapter
		// holds nothing.
		if(adapter.getCount()>0){
			empt_text.setVisibility(View.GONE);
		}else{
			empt_text.setVisibility(View.VISIBLE);
		}
		// Stops both indicators whether the load came from initData or more.
		listView.stopLoadMore();
		listView.stopRefresh();
		progress.dismiss();
		// 进入提示列表，清除未读提示消息。
		if(getActivity() != null && getActivity() instanceof NewsNoticeActivity){
			((NewsNoticeActivity)getActivity()).setHasReadHint();
		}
	}
}
