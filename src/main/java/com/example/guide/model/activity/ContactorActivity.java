/*
 * Lets the user pick tourists from a list sorted by the first letter of their names, with a letter
 * side bar for jumping and a bottom bar that toggles select-all. onCreate requests the latest
 * route's tourists through UserDispatch and wires up the views. The reply arrives in getlatest,
 * which drops tourists without a mobile number, builds SortModel rows with filledData, sorts them,
 * installs a new adapter and re-checks the positions the caller passed in. The checked rows go
 * back to the caller under result code 100 as contactors and checked_pos. A failed request or an
 * empty result shows the no-tourist message instead.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.adapter.ContactorAdapter;
import com.example.guide.model.entity.Route;
import com.example.guide.model.entity.RouteResult;
import com.example.guide.model.entity.Tourist;
import com.example.guide.model.showInter.LatestRouteInter;
import com.example.guide.model.view.CharacterParser;
import com.example.guide.model.view.LetterComparator;
import com.example.guide.model.view.PinyinComparator;
import com.example.guide.model.view.SideBar;
import com.example.guide.model.view.SortModel;
import com.example.guide.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @className ContactorActivity
 * @package_name com.example.guide.model.activity
 */
public class ContactorActivity extends BaseActivity implements
		LatestRouteInter {
	/** 自定义的属性--设置控件的属性 **/
	private Button saveBtn;
	private TextView title;
	private TextView select_all;
	/** 返回按钮 **/
	private ImageView backimg;

	ListView mListView = null;
	ContactorAdapter mAdapter;
	private CharacterParser characterParser;
	private List<SortModel> sourceData;
	private ArrayList<SortModel> users;
	/**汉字转化成首字母的无重复的列表**/
	private ArrayList<String> mysortletters;
	/**汉字转化成的首字母**/
	private ArrayList<String> sortletters;
	private PinyinComparator pinyinComparator;
	/**
	 * This stays null until the save button fills it, so leaving before saving returns a null
	 * contactors extra.
	 */
	private ArrayList<SortModel> contactors;
	/**
	 * These are positions in the sorted list. The list arrives from the caller and is reapplied in
	 * getlatest, and a save replaces it with the current checks.
	 */
	private ArrayList<Integer> checked_pos;
	private Route routeResult;
	/** 自定义控件属性--设置控件的属性 **/
	private RelativeLayout bottom_layout;
	private RelativeLayout contactor_full;
	private RelativeLayout contactor_empty;
	private TextView contactor_empty_txt;
	/**全选控件的按钮**/
	private ImageView bottom_img;
	private SideBar sidebar;
	/**选择所有的游客或取消选择所有的游客**/
	private int flag = 0;
	private ArrayList<Tourist> tour_list = new ArrayList<Tourist>();
	private RelativeLayout center_layout;
	/**服务器的最近路线的请求码**/
	private static final int LATEST_ROUTE = 10009;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contactor);
		// 设置状态栏
		setBaseStateBar();
		// 与服务器的数据交互--//
		UserDispatch.getInstance().getTourist(this, LATEST_ROUTE);
		// 初始化pinyinComparator对象
		pinyinComparator = new PinyinComparator();
		// 获取有关属性--包括状态/中间/空
		contactor_full = (RelativeLayout) findViewById(R.id.contactor_full);
		center_layout = (RelativeLayout) findViewById(R.id.center_layout);
		contactor_empty_txt = (TextView) findViewById(R.id.contactor_empty_txt);
		sidebar = (SideBar) findViewById(R.id.contactor_sidebar);
		mListView = (ListView) findViewById(R.id.contactor_listview);
		bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);
		bottom_img = (ImageView) findViewById(R.id.bottom_img);
		backimg = (ImageView) findViewById(R.id.backimg);
		// The back arrow returns whatever contactors and checked_pos hold now, under code 100,
		// just as a save does. onBackPressed, by contrast, sends only contactors.
		backimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("contactors", contactors);
				intent.putExtra("checked_pos", checked_pos);
				setResult(100, intent);
				finish();
			}
		});
		title = (TextView) findViewById(R.id.title);
		title.setText("选择游客");
		saveBtn = (Button) findViewById(R.id.save);
		saveBtn.setText("确认");
		saveBtn.setVisibility(View.VISIBLE);
		select_all = (TextView) findViewById(R.id.select_all);
		users = (ArrayList<SortModel>) getIntent().getSerializableExtra(
				"users");
		checked_pos = (ArrayList<Integer>) getIntent().getSerializableExtra(
				"checked_pos");
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Save refuses an empty selection with a toast. Otherwise it walks every adapter
				// row, records the index and SortModel of each checked one, and returns both lists
				// under code 100.
				if (mListView.getCheckedItemCount() == 0) {
					ToastUtil.toast("请选择游客");
				} else {
					contactors = new ArrayList<SortModel>();
					checked_pos = new ArrayList<Integer>();
					for (int i = 0; i < mAdapter.getCount(); i++) {
						if (mListView.isItemChecked(i)) {
							checked_pos.add(i);
							SortModel sm = (SortModel) mAdapter.getItem(i);
							contactors.add(sm);
						}
					}
					if (contactors != null && contactors.size() > 0) {
						Intent intent = new Intent();
						intent.putExtra("contactors", contactors);
						intent.putExtra("checked_pos", checked_pos);
						setResult(100, intent);
						finish();
					}
				}
			}
		});
		sidebar = (SideBar) findViewById(R.id.contactor_sidebar);
		mListView = (ListView) findViewById(R.id.contactor_listview);
		bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);
		bottom_img = (ImageView) findViewById(R.id.bottom_img);
		bottom_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Tapping the bottom bar does nothing while the list is empty. Otherwise flag
				// flips between 0, meaning none are chosen, and 1, meaning all are chosen, and the
				// icon swaps to match.
				if (mAdapter == null || mAdapter.getCount() == 0)
					;
				else if (flag == 1) {
					unSelectedAll();
					bottom_img.setImageResource(R.mipmap.contactor_normal);
					flag = 0;
				} else {
					selectedAll();
					bottom_img.setImageResource(R.mipmap.contactor_select);
					flag = 1;
				}
			}
		});
		characterParser = CharacterParser.getInstance();
		sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(String key) {
						// getPositionForSection gives -1 when no row has that letter, and in that
						// case the list stays where it is.
						int position = mAdapter.getPositionForSection(key.charAt(0));
						if (position != -1) {
							mListView.setSelection(position);
						}
					}
				});
		mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// This first adapter uses sourceData as it stands now. getlatest replaces the adapter once
		// the tourists arrive.
		mAdapter = new ContactorAdapter(ContactorActivity.this, mListView, sourceData);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The checked count can't exceed the item count, so every click resets the
				// select-all icon, the text colour and flag to 0. The next bottom-bar tap then
				// selects all.
				if (mListView.getCheckedItemCount() <= mAdapter.getCount()) {
					bottom_img.setImageResource(R.mipmap.contactor_normal);
					select_all.setTextColor(getResources().getColor(
							R.color.grey_text));
					flag = 0;
				}
				updateSeletedCount();
			}
		});
	}

	/**
	 * Checks each row one by one, then refreshes the list through updateSeletedCount.
	 */
	public void selectedAll() {
		for (int i = 0; i < mAdapter.getCount(); i++)
			mListView.setItemChecked(i, true);
		updateSeletedCount();
	}

	public void unSelectedAll() {
		mListView.clearChoices();
		updateSeletedCount();
	}

	public void updateSeletedCount() {
		// Only filledData fills sortletters. Before a successful reply, or when no tourist has a
		// mobile, this branch shows the empty state and hides save and select-all. Otherwise the
		// list is only redrawn to show the new checks.
		if (sortletters == null || sortletters.size() <= 0) {
			contactor_empty_txt.setVisibility(View.VISIBLE);
			contactor_empty_txt.setText("暂无游客");  
			center_layout.setVisibility(View.GONE);
			contactor_empty.setVisibility(View.VISIBLE);
			bottom_layout.setVisibility(View.GONE);
			saveBtn.setVisibility(View.GONE);
		} else {
			mAdapter.notifyDataSetChanged();
			
		}
	}

	@Override
	public void getlatest(RouteResult res_data) {
		// A missing res_data shows the empty state with the bottom bar and save hidden.
		routeResult = res_data.getRes_data();
		if (routeResult == null) {
			contactor_empty_txt.setVisibility(View.VISIBLE);
			contactor_empty_txt.setText("暂无游客");
			bottom_layout.setVisibility(View.GONE);
			center_layout.setVisibility(View.GONE);
			saveBtn.setVisibility(View.GONE);
		} else {
			if (routeResult != null) {
				tour_list = routeResult.getTour_list();
				if (tour_list != null && tour_list.size() != 0) {

					for (int i = 0; i < tour_list.size(); i++) {  
						String phone = tour_list.get(i).getMobile();
						if (phone == null || phone.isEmpty())
							tour_list.remove(i);
					}
					if (tour_list != null) {
						// filledData also rebuilds sortletters as a side effect, which is why
						// sortletters is read only after this call.
						sourceData = filledData(tour_list);
						for (int i = 0; i < sourceData.size(); i++) {
						}
						for (int i = 0; i < sortletters.size(); i++) {
						}
						if (sortletters == null || sortletters.size() == 0) {  
							center_layout.setVisibility(View.GONE);
							contactor_empty_txt.setText("暂无游客");
							contactor_empty_txt.setVisibility(View.VISIBLE);
							saveBtn.setVisibility(View.GONE);
							bottom_layout.setVisibility(View.GONE);
						} else {
							// The initials are deduplicated, keeping first-seen order, before they
							// are sorted for the side bar.
							mysortletters = getNewList(sortletters);
							Collections.sort(mysortletters,
									new LetterComparator());
							sidebar.setLetters(mysortletters);
							// The rows are sorted before the adapter is built, so checked_pos
							// indexes refer to this sorted order.
							Collections.sort(sourceData, pinyinComparator);
							mAdapter = new ContactorAdapter(ContactorActivity.this, mListView, sourceData);
							mListView.setAdapter(mAdapter);
							// Restores the caller's earlier selection by list position.
							if (checked_pos != null && checked_pos.size() != 0) {
								for (int i = 0; i < checked_pos.size(); i++) {
									mListView.setItemChecked(checked_pos.get(i), true);
								}
							}
							// When every row is already checked, the bottom bar starts in the
							// select-all state with flag set to 1.
							if (mListView.getCheckedItemCount() == mAdapter.getCount()) {
								bottom_img.setImageResource(R.mipmap.contactor_select);
								select_all.setTextColor(getResources().getColor(R.color.green_text));
								flag = 1;
							}
							updateSeletedCount();
						}
					}
				}
			}
		}
	}

	/**
	 * Builds one SortModel for each tourist with a non-empty mobile and appends that tourist's
	 * initial to sortletters at the same time, so both lists keep the same length and order. The
	 * initial is the upper-cased first character of getSelling's result for the name. A letter A–Z
	 * is kept and anything else becomes "#", so a spelling starting with "w" gives "W" and one
	 * starting with "3" gives "#".
	 */
	private List<SortModel> filledData(ArrayList<Tourist> tour_list) {
		List<SortModel> mSortList = new ArrayList<SortModel>();
		sortletters = new ArrayList<String>();
		for (int i = 0; i < tour_list.size(); i++) {
			String phone = tour_list.get(i).getMobile();
			if (phone != null && !phone.isEmpty()) {
				SortModel sortModel = new SortModel();
				sortModel.setName(tour_list.get(i).getName());
				sortModel.setPhone(phone);
				sortModel.setSex(tour_list.get(i).getSex());
				String pinyin = characterParser
						.getSelling(tour_list.get(i).getName());
				String sortString = pinyin.substring(0, 1).toUpperCase();
				if (sortString.matches("[A-Z]")) {
					sortModel.setSortLetters(sortString.toUpperCase());
					sortletters.add(sortString);
				} else {
					sortModel.setSortLetters("#");
					sortletters.add("#");
				}
				mSortList.add(sortModel);
			}
		}
		return mSortList;
	}

	/**
	 * Removes repeated entries while keeping the first-seen order, so [W, A, W, #] becomes [W, A,
	 * #].
	 */
	private ArrayList<String> getNewList(ArrayList<String> OldList) {
		ArrayList<String> newList = new ArrayList<String>();
		for (int i = 0; i < OldList.size(); i++) {
			String newString = OldList.get(i);
			if (!newList.contains(newString)) {
				newList.add(newString);
			}
		}
		return newList;
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("contactors", contactors);
		setResult(100, intent);
		finish();
	}

	/**
	 * Orders initials with "#" after the letters. compare("B", "#") returns -1 and compare("#",
	 * "A") returns 1, while two letters fall back to String.compareTo.
	 */
	public int compare(String o1, String o2) {
		if (o2.equals("#")) {
			return -1;
		} else if (o1.equals("#")) {
			return 1;
		} else {
			return o1.compareTo(o2);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onFailed(int request_code, int code, String message,
			String msg_zh_cn) {
		// After the base handling, a failed request leaves the screen in the no-tourist state,
		// with save and the bottom bar hidden.
		super.onFailed(request_code, code, message, msg_zh_cn);
		contactor_empty_txt.setVisibility(View.VISIBLE);
		contactor_empty_txt.setText("暂无游客");
		saveBtn.setVisibility(View.GONE);
		bottom_layout.setVisibility(View.GONE);
		center_layout.setVisibility(View.GONE);
	}
}
