/*
 * Shows a paged list of news items under a fixed header row, loaded through UserDispatch in pages
 * of pageSize. initData runs from onCreateView: it wires up the adapter, the header and the pull
 * listener, shows the progress dialog and requests page 1. onNewsNotice and onFailed both stop the
 * list indicators and dismiss the dialog. Pulling up calls more, which works out the next page
 * from how many items the adapter holds. Tapping an item opens its URL in WebActivity, and a
 * loaded reply calls setHasReadNews when the host is NewsNoticeActivity.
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
import com.example.guide.model.adapter.NewAdapter;
import com.example.guide.model.entity.NewsNoticeData;
import com.example.guide.model.entity.NewsNoticeItem;
import com.example.guide.model.showInter.NewsNoticeInter;
import com.example.guide.model.view.stretchablelistview.StretchableListView;
import com.example.guide.util.ToastUtil;

import java.util.ArrayList;

/**
 * 资讯列表的fragment
 */

public class NewsFragment extends BaseFragment implements StretchableListView.IXListViewListener,
		AdapterView.OnItemClickListener, NewsNoticeInter {
	private View view;// 布局
	private LayoutInflater layoutInflater;// 加载布局器

	private StretchableListView listView;// ListView
	private NewAdapter adapter;// 资讯列表适配器
	/**
	 * The last page requested. more moves it forward and onFailed moves it back.
	 */
	private int page = 1;// 页码
	private int pageSize = 20;// 每页条数
	private TextView empt_text;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_news_list, null);
		initView();
		initData();

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	// view初始化
	private void initView() {
		listView = (StretchableListView) view.findViewById(R.id.listview);
		empt_text = (TextView) view.findViewById(R.id.empt_text);
	}

	// 数据初始化
	private void initData() {
		adapter = new NewAdapter(getActivity());
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);

		layoutInflater = LayoutInflater.from(getContext());
		View headerView = layoutInflater.inflate(R.layout.item_list_h, null);// topList
		// The header is added as not selectable. It still takes list position 0, which is why
		// onItemClick subtracts one.
		listView.addHeaderView(headerView, null, false);// topList

		listView.setPullLoadEnable(true);
		// Only loading more by pulling up is turned on; pull-to-refresh is off.
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);

		progress.show("加载中........");
		UserDispatch.getInstance()
				.getNewsNotice(page, pageSize, 0, "news", this);
	}

	@Override
	public void toUp(View view) {

	}

	@Override
	public void toDown(View view) {

	}

	@Override
	public void more(View view) {
		if (adapter != null) {
			int count = adapter.getCount();
			// The next page is derived from the item count. With 20 items and page 1, c is 2, so
			// page 2 is requested. With 35 items and page 2, c is also 2, which equals page, so
			// the no-more toast is shown. After a failed first load page is 0, and c = 1 retries
			// page 1.
			int c = count / pageSize + 1;
			if (c == page) {
				ToastUtil.toast("无更多数据");
				listView.stopLoadMore();
				listView.stopRefresh();
			} else {
				page = c;
				UserDispatch.getInstance().getNewsNotice(page, pageSize, 0,
						"news", this);
			}
		}
	}

	@Override
	public void onRefresh(View view) {

	}

	@Override
	public void onFailed(int requestCode, int errorCode, String errorMsg,
			String url) {
		super.onFailed(requestCode, errorCode, errorMsg, url);
		// Both indicators and the dialog are stopped on failure so the list is not left stuck in a
		// loading state. page steps back, so the next pull asks for the failed page again.
		page--;
		listView.stopLoadMore();
		listView.stopRefresh();
		progress.dismiss();
		ToastUtil.toast("加载提示失败");
	}

	/**
	 * 列表项点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is shifted by one to skip the header row added in initData before the
		// adapter is indexed.
		NewsNoticeItem item = (NewsNoticeItem) adapter.getItem(position - 1);
		Intent intent = new Intent(getActivity(), WebActivity.class);
		intent.putExtra("url", item.getUrl());
		intent.putExtra("title", item.getTitle());
		getActivity().startActivity(intent);
	}

	@Override
	public void onNewsNotice(NewsNoticeData data) {
		if (data != null) {
			ArrayList<NewsNoticeItem> list = data.getList();
			adapter.setData(list);
		}
		// The empty label follows the adapter count. It also shows when the reply is null and
		// nothing had loaded before.
		if (adapter.getCount() > 0) {
			empt_text.setVisibility(View.GONE);
		} else {
			empt_text.setVisibility(View.VISIBLE);
		}
		listView.stopLoadMore();
		listView.stopRefresh();
		progress.dismiss();
		// The reply may come after the fragment is detached, so the host is checked before
		// setHasReadNews is called on it.
		if (getActivity() != null) {
			if (getActivity() instanceof NewsNoticeActivity) {
				((NewsNoticeActivity) getActivity()).setHasReadNews();
			}
		}
	}
}
