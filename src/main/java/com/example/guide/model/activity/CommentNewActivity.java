/*
 * Shows a guide's reviews on a two-page ViewPager, with one CommentFragment for good reviews and
 * one for bad, under a header that holds service totals and a star rating. onCreate builds the
 * views, then the two fragments, then the pager whose adapter hands out those fragments, and last
 * asks UserDispatch for the guide's details. A tab title click or a swipe keeps the pager page,
 * the title colours and the indicator bars in step. The fragments rename their tabs through
 * changeTitle, and onResult fills the header from the returned GuideDetail.
 */
package com.example.guide.model.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.entity.GuideDetail;
import com.example.guide.model.fragment.CommentFragment;
import com.example.guide.model.showInter.CardFragInter;
import com.example.guide.model.view.RatingBarView;

/**
 * @className CommentNewActivity
 * @package_name com.example.guide.model.activity
 * @describe 导游的评论列表界面
 */
public class CommentNewActivity extends BaseActivity implements
		CommentFragment.CommentFragmentListener, CardFragInter {

	private ViewPager viewPager;
	private RelativeLayout indicator01;
	private RelativeLayout indicator02;
	private TextView tv_title_01,tv_title_02;
	/**好评**/
	private String titleGood = "好评";
	/**差评**/
	private String titleBag = "差评";

	/**
	 * Both fragments are created once and then reused, so the adapter returns these same instances
	 * for page 0 and page 1.
	 */
	private Fragment fragmentGood;
	private Fragment fragmentBad;

	private MyAdapter myAdapter;
	private TextView tv_tourist_total;
	private TextView tv_itinerary_total;
	private TextView tv_tourguide_score;
	private RatingBarView view_star;
	
	private GuideDetail guideDetail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_new);
		// 设置状态栏
		setBaseStateBar();
		//视图初始化
		initViews();
		// The order matters here: the adapter built in initViewPager returns fragmentGood and
		// fragmentBad, and the page listener uses views found in initViews, so both must run
		// first.
		initFragments();
		initViewPager();
		
		initData();
	}

	/**
	 * 视图初始化
	 */
	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		tv_title_01 = (TextView) findViewById(R.id.tv_title_01);
		tv_title_02 = (TextView) findViewById(R.id.tv_title_02);

		tv_itinerary_total = (TextView) findViewById(R.id.tv_itinerary_total);
		tv_tourist_total = (TextView) findViewById(R.id.tv_tourist_total);

		indicator01 = (RelativeLayout) findViewById(R.id.indicator01);
		indicator02 = (RelativeLayout) findViewById(R.id.indicator02);
		tv_tourguide_score = (TextView) findViewById(R.id.tv_tourguide_score);
		view_star = (RatingBarView) findViewById(R.id.view_star);
		view_star.setClickable(false);
		
		// title and backing are not declared in this class, so they are inherited from
		// BaseActivity.
		title = (TextView) findViewById(R.id.title);
		title.setText("评价信息");
		backing = (ImageView)findViewById(R.id.backimg);
		backing.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommentNewActivity.this.finish();
			}
		});
		
		tv_title_01.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(0);
			}
		});
		
		tv_title_02.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(1);
			}
		});
		
	}

	private void initFragments(){
		// Each fragment is tagged with its title text, and the same string comes back as the flag
		// in changeTitle.
		fragmentGood = CommentFragment.newInstance(titleGood);
		fragmentBad = CommentFragment.newInstance(titleBag);
	}
	
	private void initViewPager(){
		myAdapter = new MyAdapter(getSupportFragmentManager());
		viewPager.setAdapter(myAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						// Page 0 is the good-review page. Any other position highlights the second
						// tab and hides the first indicator.
						if (position == 0) {
							tv_title_01.setTextColor(getResources().getColor(R.color.cy_origin));
							tv_title_02.setTextColor(getResources().getColor(R.color.cy_text_color_03));
							indicator01.setVisibility(View.VISIBLE);
							indicator02.setVisibility(View.INVISIBLE);
						} else {
							tv_title_02.setTextColor(getResources().getColor(R.color.cy_origin));
							tv_title_01.setTextColor(getResources().getColor(R.color.cy_text_color_03));
							indicator02.setVisibility(View.VISIBLE);
							indicator01.setVisibility(View.INVISIBLE);
						}
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
	}
	
	@Override
	public void changeTitle(String str_title, String flag) {
		// Any flag other than titleGood, including the bad-review key, renames the second tab.
		if(titleGood.equals(flag))
			tv_title_01.setText(str_title);
		else
			tv_title_02.setText(str_title);
	}

	private class MyAdapter extends FragmentStatePagerAdapter {

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			if (position == 0)
				return fragmentGood;
			else
				return fragmentBad;
		}

		@Override
		public int getCount() {
			// There are exactly two pages. getItem maps position 0 to the good fragment and
			// position 1 to the bad one.
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The page titles are empty because tv_title_01 and tv_title_02 serve as the tab
			// labels.
			return "";
		}
	}
	
	@Override
	public void onResult(GuideDetail res_data) {
		this.guideDetail = res_data;
		// A null result leaves the header as the layout defines it.
		if(guideDetail != null){
			int tourist_total = guideDetail.getTourist_total();
			int itinerary_total =guideDetail.getItinerary_total(); 
			tv_tourist_total.setText("服务人数：" + tourist_total);
			tv_itinerary_total.setText("带团次数：" + itinerary_total);
			int stars = guideDetail.getStars();
			// Integer division halves the star count, so 7 becomes 3 and 8 becomes 4.
			view_star.setStar(stars / 2, false);
		}
	}

	/**
	 * The activity is handed over as the CardFragInter, whose onResult receives the guide details.
	 */
	private void initData(){
		/**请求服务器获取导游的数据信息 **/
		UserDispatch.getInstance().getCardFrag(this);
	}
	
}
