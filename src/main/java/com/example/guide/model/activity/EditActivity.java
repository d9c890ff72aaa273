/*
 * Lets a guide edit the events of one schedule day. It reads a Schedule and an itinerary id from
 * the launching intent and shows the schedule's events in a list with a date header and an add
 * footer. It keeps a copy of the events, taken field by field, so it can detect edits. Events that
 * are added or changed come back from AddActivity through onActivityResult. Saving sends the
 * ordered event ids through UserDispatch, and the onChange and onNotice callbacks refresh the copy
 * and the flags. Leaving always goes through back(), which shows a notify dialog, shows a save
 * dialog or just finishes; finish returns the schedule to the caller.
 */
package com.example.guide.model.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.adapter.EventAdapter;
import com.example.guide.model.entity.Event;
import com.example.guide.model.entity.Schedule;
import com.example.guide.model.entity.Sequence;
import com.example.guide.model.showInter.ChangeSequenceInter;
import com.example.guide.model.view.CYDialog;
import com.example.guide.util.TimeUtil;
import com.example.guide.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class EditActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener, ChangeSequenceInter {

	private TextView title;

	private ImageView back;

	private View footview;// 添加标签和保存按钮

	private View headerview;

	private Schedule schedule;

	/**
	 * This is the schedule's own list, also handed to the adapter, so edits in place and appended
	 * events show up in the list and in the returned schedule.
	 */
	private List<Event> event_list;

	private EventAdapter adapter;

	private ListView dragList;

	private PullToRefreshListView pulltoRefresh;

	private TextView headerday;// 天数

	private TextView headerdate;// 时间

	private String itinerary_id;

	private String schedule_id;

	/**
	 * Only isUpdate() recomputes this flag, from back() and onActivityResult; the save button
	 * reads whatever value the last recompute left.
	 */
	private boolean isUpdate;// 绑定事件之后初始值默认为false,当list发生改变之后设为true

	/**
	 * Request code passed when launching AddActivity.
	 */
	public final static int request = 100;

	/**
	 * Result code that finish() always sends back, with the schedule attached.
	 */
	public final static int resultCode = 2000;

	/**
	 * Holds copies of the events, rebuilt at start and after a successful save, so any difference
	 * means unsaved edits.
	 */
	private List<Event> rawEventList;// 原有数据

	private RelativeLayout edit_bottom_rl;

	/**
	 * True while saved changes have not yet been announced to the tourists; when it is set, back()
	 * offers the notify dialog before anything else.
	 */
	private boolean isNotifi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		setBaseStateBar();
		initView();

	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		title.setText("行程详情");

		back = (ImageView) findViewById(R.id.backimg);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				back();
			}
		});

		// The schedule extra is required: its id is read on the next line, so a missing extra
		// throws there.
		schedule = (Schedule) getIntent().getSerializableExtra("schedule");

		schedule_id = schedule.getId();

		itinerary_id = getIntent().getStringExtra("itinerary_id");

		event_list = schedule.getEvent_list();

		rawEventList = new ArrayList<Event>();

		// The copy must be taken before any edit, so that later comparisons measure changes since
		// the screen opened.
		initRawEvent();

		dragList = (ListView) findViewById(R.id.dragList);

		new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);

		headerview = getLayoutInflater().inflate(R.layout.event_header,
				pulltoRefresh, false);

		headerday = (TextView) headerview
				.findViewById(R.id.event_header_day);

		headerdate = (TextView) headerview
				.findViewById(R.id.event_header_date);

		if (schedule != null) {
			String time = TimeUtil.utc2MD(schedule.getDate());
			String week = TimeUtil.utc2Week(schedule.getDate());
			String title = schedule.getTitle();
			if (title != null) {
				headerday.setText(title);
			}
			if (time != null && week != null) {
				// With a time T and a week W, the header reads "( T  W )".
				String date = "( " + time + "  " + week + " )";
				headerdate.setText(date);
			} 
		}

		footview = getLayoutInflater().inflate(R.layout.event_footer,
				pulltoRefresh, false);
		LinearLayout addlayout = (LinearLayout) footview
				.findViewById(R.id.add_layout);

		ImageView addimg = (ImageView) footview.findViewById(R.id.add);
		addlayout.setOnClickListener(this);

		// The header and footer are added before setAdapter, which older Android releases require
		// for header views.
		dragList.addHeaderView(headerview);

		dragList.addFooterView(footview);
		edit_bottom_rl = (RelativeLayout) findViewById(R.id.edit_bottom_rl);
		edit_bottom_rl.setOnClickListener(this);

		adapter = new EventAdapter(EditActivity.this, event_list, schedule_id,
				itinerary_id);

		dragList.setAdapter(adapter);
		// If the schedule arrives already marked as updated, the bottom bar starts highlighted and
		// leaving will prompt for a notification.
		if (schedule != null && schedule.getHas_updated()) {
			edit_bottom_rl.setBackgroundColor(getResources().getColor(
					R.color.header_bg));
			isNotifi = true;
		}
	}

	/**
	 * 请求接口进行顺序调整
	 */
	private void changeSequence() {
		// The ids are sent in the current list order; for example, after appending d to [a, b, c]
		// the request carries [a, b, c, d].
		Sequence s = new Sequence();
		ArrayList<String> eventids = new ArrayList<String>();
		for (int i = 0; i < event_list.size(); i++) {
			eventids.add(event_list.get(i).getId());
		}
		s.setEvent_id_list(eventids);
		s.setItinerary_id(itinerary_id);
		s.setSchedule_id(schedule_id);
		UserDispatch.getInstance().changeSequence(this, s);
	}

	/**
	 * 顺序调整之后的回调
	 */
	@Override
	public void onChange() {
		// Copies the events again so the saved order counts as unchanged, and marks has_updated so
		// the caller sees that a notification is pending.
		initRawEvent();
		edit_bottom_rl.setBackgroundColor(getResources().getColor(
				R.color.header_bg));
		if (schedule != null) {
			schedule.setHas_updated(true);
		}
		isNotifi = true;
		ToastUtil.toast(" 保存成功");

	}

	/**
	 * 通知所有人之后的回调接口
	 */
	@Override
	public void onNotice() {
		ToastUtil.toast("已经通知所有团内游客");
		if (schedule != null) {
			// Clears the pending mark before finish(), so the returned schedule reports nothing
			// left to announce.
			schedule.setHas_updated(false);
		}
		finish();
	}

	/**
	 * 判断是否更新
	 */
	private void isUpdate() {
		// Compares only the first min(raw size, current size) positions with Event.equals; with 3
		// copied events and 4 current events, positions 0 to 2 are checked, and if they are all
		// equal the result is false.
		int size = event_list.size();
		if (rawEventList.size() < size) {
			size = rawEventList.size();
		}
		for (int i = 0; i < size; i++) {
			Event rawEvent = rawEventList.get(i);
			Event event = event_list.get(i);
			if (!rawEvent.equals(event)) {
				isUpdate = true;
				return;
			}
		}
		isUpdate = false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			Bundle b = data.getExtras();
			if (b != null) {
				Event item_event = (Event) b.getSerializable("event_item");
				// getInt returns 0 when the key is absent, so a missing flag takes the append
				// branch below.
				int editeflag = b.getInt("editeflag");// 1为修改事件
				// Replaces the flag with the returned value; getBoolean gives false when the key
				// is absent.
				isNotifi = b.getBoolean("isNotifi");
				if (isNotifi) {
					edit_bottom_rl.setBackgroundColor(getResources().getColor(
							R.color.header_bg));
					schedule.setHas_updated(true);
				}
				if (item_event != null) {
					if (editeflag == 1) {
						OK:
						for (Event event : event_list) {
							if (!TextUtils.isEmpty(event.getId())) {
								if (event.getId().equalsIgnoreCase(
										item_event.getId())) {
									event.setDesc(item_event.getDesc());
									event.setLocation(item_event.getLocation());
									event.setTitle(item_event.getTitle());
									event.setType(item_event.getType());
									break OK;
								}
							}
						}
					} else {
						// Any flag other than 1 appends the returned event to the end of the list.
						event_list.add(item_event);
					}
					adapter.notifyDataSetChanged();
				}
			}
			// Recomputes isUpdate whenever an intent comes back, even one without extras.
			selectSaveButtonBack();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			// Ignored unless the last recompute found a difference.
			if (!isUpdate) {
				return;
			}
			changeSequence();
			break;
		case R.id.edit_bottom_rl:
		// The bottom bar and the save button both request the notice through updateNote, with this
		// activity as the listener.
		case R.id.save_button:
			UserDispatch.getInstance().updateNote(itinerary_id, schedule_id,
					this);
			break;
		case R.id.add_layout:
			Intent intent = new Intent(this, AddActivity.class);
			intent.putExtra("schedule_id", schedule_id);
			intent.putExtra("itinerary_id", itinerary_id);
			startActivityForResult(intent, request);
			break;
		default:
			break;
		}

	}

	/**
	 * 重新判断是否有修改
	 */
	private void selectSaveButtonBack() {
		isUpdate();
	}

	@Override
	public void finish() {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		// The schedule is null here if the user discarded changes in the save dialog.
		b.putSerializable("schedule", schedule);
		intent.putExtras(b);
		setResult(resultCode, intent);
		super.finish();
	}

	/**
	 * 是否保存已经修改的事件
	 */
	private void isSave() {
		CYDialog.Builder builder = new CYDialog.Builder(this);
		builder.setLeftButton(R.string.common_cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Discarding sets the schedule to null so that finish() hands back a null
						// schedule.
						schedule = null;
						finish();
					}
				});
		builder.setRightButton(R.string.common_save,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Saving does not close the screen; the user must press back again after
						// onChange.
						changeSequence();
					}
				});
		builder.setTitle("提示");
		builder.setMessage("您行程已经修改,是否保存行程");
		builder.create().show();
	}

	/**
	 * 点击返回时判断是否保存已经修改的事件，是否通知所有游客
	 */
	private void back() {
		isUpdate();
		// The pending-notification check comes first, so it takes priority even when there are
		// also unsaved edits.
		if (isNotifi) {
			showNotiDialog();
			return;
		}
		if (isUpdate) {
			isSave();
			return;
		}
		finish();
	}

	/**
	 * 返回键检测对返回按钮的处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			// Returning true consumes the hardware back key so it goes through the same dialogs as
			// the back image.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 通知所有游客确定框
	 */
	private void showNotiDialog() {
		CYDialog.Builder builder = new CYDialog.Builder(this);
		builder.setLeftButton(R.string.common_no,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Declining finishes without a notice, so has_updated stays true in the
						// returned schedule.
						finish();
					}
				});
		builder.setRightButton(R.string.common_yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						UserDispatch.getInstance().updateNote(itinerary_id,
								schedule_id, EditActivity.this);
					}
				});
		builder.setTitle("提示");
		builder.setMessage("行程单已修改，是否通知所有团内游客？");
		builder.create().show();
	}

	/**
	 * 初始化原始数据
	 */
	private void initRawEvent() {
		// 对rawEventList对象复制
		if (event_list != null) {
			// New Event objects with five copied fields are used so that setter edits on
			// event_list later do not change the copy.
			rawEventList.clear();
			for (int i = 0; i < event_list.size(); i++) {
				Event e = new Event();
				Event rawevent = event_list.get(i);
				e.setId(rawevent.getId());
				e.setDesc(rawevent.getDesc());
				e.setLocation(rawevent.getLocation());
				e.setTitle(rawevent.getTitle());
				e.setType(rawevent.getType());
				rawEventList.add(e);
			}
		}
	}
}
