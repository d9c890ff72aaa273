/*
 * Hosts three swipeable pages (news, notices, hints) in a ViewPager, with a tab row whose text
 * colour and underline follow the visible page and a dot per tab marking unread content. initView
 * finds the views, registers tab and back clicks and reads the unread flags into the dots.
 * initData then builds the fragments and adapter, optionally jumps to the page named by a push
 * extra, and attaches the page listener. The unread flags live in shared preferences under
 * TripFragment.NEWSNOTICE, and the public setHasRead methods clear them.
 */
package com.example.guide.model.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.model.adapter.NewsFragmentAdapter;
import com.example.guide.model.fragment.HintFragment;
import com.example.guide.model.fragment.NewsFragment;
import com.example.guide.model.fragment.NoticeFragment;
import com.example.guide.model.fragment.TripFragment;
import com.example.guide.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsNoticeActivity extends BaseActivity implements View.OnClickListener{
	private TextView newsTv;
	private TextView noticeTv;
	private TextView hintTv;
	private View newsView;
	private View noticeView;
	private View hintView;
	private ImageView newsHint;
	private ImageView noticeHint;
	private ImageView hintHint;
	private ImageView baking;
	private TextView title;
	private LinearLayout newsLayout;
	private LinearLayout noticeLayout;
	private LinearLayout hintLayout;
	private ImageView mTabLineIv;
	private ViewPager mPageVp;
	private int screenWidth;//屏幕的宽度	
	private NewsFragmentAdapter mFragmentAdapter;
	/**
	 * Page order is fixed by insertion order in initData: index 0 news, 1 notice, 2 hint.
	 * resetTextView, onClick and the PUSHTYPE mapping all rely on these indices.
	 */
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();  
	private NewsFragment newsFragment;
	private NoticeFragment noticeFragment;
	private HintFragment hintFragment;
	private int currentIndex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_notice);
		setBaseStateBar();
		// initView must run before initData because initData sets the adapter on the ViewPager
		// that initView finds.
		initView();
		initData();
	}
	private void initView(){
		newsTv = (TextView) findViewById(R.id.news_text);
		noticeTv = (TextView) findViewById(R.id.notice_text);
		hintTv = (TextView) findViewById(R.id.hint_text);
		newsView = findViewById(R.id.news_line);
		noticeView = findViewById(R.id.notice_line);
		hintView = findViewById(R.id.hint_line);
		newsHint = (ImageView) findViewById(R.id.news_hint);
		noticeHint = (ImageView) findViewById(R.id.notice_hint);
		hintHint = (ImageView) findViewById(R.id.hint_hint);
		baking = (ImageView) findViewById(R.id.backimg);
		baking.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("新闻公告");
		newsLayout = (LinearLayout) findViewById(R.id.news_layout);
		newsLayout.setOnClickListener(this);
		noticeLayout = (LinearLayout) findViewById(R.id.notice_layout);
		noticeLayout.setOnClickListener(this);
		hintLayout = (LinearLayout) findViewById(R.id.hint_layout);
		hintLayout.setOnClickListener(this);
		mPageVp = (ViewPager) findViewById(R.id.id_page_vp);
		showHint();
	}
	
	private void initData(){
		newsFragment = new NewsFragment();
		noticeFragment = new NoticeFragment();
		hintFragment = new HintFragment();
		mFragmentList.add(newsFragment);
		mFragmentList.add(noticeFragment);
		mFragmentList.add(hintFragment);
		mFragmentAdapter = new NewsFragmentAdapter(getSupportFragmentManager(), mFragmentList);
		mPageVp.setAdapter(mFragmentAdapter);
		
		// The launching intent may carry PUSHTYPE, and the comparison ignores case, so "NEWS" also
		// opens page 0 and "warning" maps to the hint page at index 2. An absent, empty or unknown
		// value leaves the pager on its default first page.
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			String data = bundle.getString("PUSHTYPE");
			if(!TextUtils.isEmpty(data)){
				if("news".equalsIgnoreCase(data)){
					mPageVp.setCurrentItem(0);
				}
				if("notice".equalsIgnoreCase(data)){
					mPageVp.setCurrentItem(1);
				}
				if("warning".equalsIgnoreCase(data)){
					mPageVp.setCurrentItem(2);
				}
			}
		}
		mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}

			// Called on every scroll step, so the tab highlight tracks the position the pager
			// reports during a drag, not only after the page settles.
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				resetTextView(position);
			}

			@Override
			public void onPageSelected(int position) {
				resetTextView(position);
				currentIndex = position;
			}
		});
	}
	
	/**
	 * Highlights exactly one tab: the chosen tab gets green_text and a visible underline, and the
	 * other two get dark_gray and an INVISIBLE underline, which keeps its space so the tab row
	 * does not shift. Positions outside 0 to 2 change nothing.
	 */
	private void resetTextView(int position){
		switch (position) {
		case 0:
			newsTv.setTextColor(getResources().getColor(R.color.green_text));
			newsView.setVisibility(View.VISIBLE);
			noticeTv.setTextColor(getResources().getColor(R.color.dark_gray));
			noticeView.setVisibility(View.INVISIBLE);
			hintTv.setTextColor(getResources().getColor(R.color.dark_gray));
			hintView.setVisibility(View.INVISIBLE);
			break;
		case 1:
			newsTv.setTextColor(getResources().getColor(R.color.dark_gray));
			newsView.setVisibility(View.INVISIBLE);
			noticeTv.setTextColor(getResources().getColor(R.color.green_text));
			noticeView.setVisibility(View.VISIBLE);
			hintTv.setTextColor(getResources().getColor(R.color.dark_gray));
			hintView.setVisibility(View.INVISIBLE);
			break;
		case 2:
			newsTv.setTextColor(getResources().getColor(R.color.dark_gray));
			newsView.setVisibility(View.INVISIBLE);
			noticeTv.setTextColor(getResources().getColor(R.color.dark_gray));
			noticeView.setVisibility(View.INVISIBLE);
			hintTv.setTextColor(getResources().getColor(R.color.green_text));
			hintView.setVisibility(View.VISIBLE);
			break;
		}
	}
	/**
	 * Hides the news dot now and stores false for the news flag, so showHint keeps the dot hidden
	 * the next time this screen is created. The two methods below do the same for notices and
	 * hints.
	 */
	public void setHasReadNews(){
		newsHint.setVisibility(View.INVISIBLE);
		SharedPreferencesUtil.setSharedPreferences(TripFragment.NEWSNOTICE, TripFragment.NEWS, false);
		
	}
	public void setHasReadNotice(){
		noticeHint.setVisibility(View.INVISIBLE);
		SharedPreferencesUtil.setSharedPreferences(TripFragment.NEWSNOTICE, TripFragment.NOTICE, false);
	}
	public void setHasReadHint(){
		hintHint.setVisibility(View.INVISIBLE);
		SharedPreferencesUtil.setSharedPreferences(TripFragment.NEWSNOTICE, TripFragment.HINT, false);
	}
	@Override
	public void onClick(View v) {
		// Tapping a tab only moves the pager; the highlight is then updated by the page change
		// listener's callbacks.
		switch (v.getId()) {
		case R.id.news_layout:
			mPageVp.setCurrentItem(0);
			break;
		case R.id.notice_layout:
			mPageVp.setCurrentItem(1);
			break;
		case R.id.hint_layout:
			mPageVp.setCurrentItem(2);
			break;
		case R.id.backimg:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reads each flag with a default of false, so a flag never written counts as read and its dot
	 * is GONE; a stored true shows the dot.
	 */
	private void showHint(){
		boolean newsUnread =  SharedPreferencesUtil.getSharedPreferences(TripFragment.NEWSNOTICE, TripFragment.NEWS, false);
		if(newsUnread){
			newsHint.setVisibility(View.VISIBLE);
		}else{
			newsHint.setVisibility(View.GONE);
		}
		boolean noticeUnread = SharedPreferencesUtil.getSharedPreferences(TripFragment.NEWSNOTICE, TripFragment.NOTICE, false);
		if(noticeUnread){
			noticeHint.setVisibility(View.VISIBLE);
		}else{
			noticeHint.setVisibility(View.GONE);
		}
		boolean hintUnread = SharedPreferencesUtil.getSharedPreferences(TripFragment.NEWSNOTICE, TripFragment.HINT, false);
		if(hintUnread){
			hintHint.setVisibility(View.VISIBLE);
		}else{
			hintHint.setVisibility(View.GONE);
		}
	}
}
