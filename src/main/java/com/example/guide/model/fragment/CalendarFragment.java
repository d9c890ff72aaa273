/*
 * Shows one month as a seven-column grid and lets the guide mark or unmark rest days.
 * initCalendarData builds the grid for currentCalendar and asks UserDispatch for that month's date
 * range, and onCalendar passes the returned entries to the adapter. Tapping a day without an
 * itinerary stores it in dayBean and list and opens a confirm dialog; its right button sends a
 * create or cancel mark request, and onMark sets each returned entry's event before handing them
 * back. Days with an itinerary open OutingActivity.
 */
package com.example.guide.model.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.activity.OutingActivity;
import com.example.guide.model.adapter.CalendarAdapter;
import com.example.guide.model.dialog.CalendarDialog;
import com.example.guide.model.entity.CalendarData;
import com.example.guide.model.entity.DayBean;
import com.example.guide.model.showInter.CalendarInter;
import com.example.guide.util.CYProgress;
import com.example.guide.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, CalendarInter {
	private GridView gridView;
	private CalendarAdapter adapter;
	private TextView time;
	private ImageView prew, nest;
	private Calendar currentCalendar;
	private List<DayBean> dayList;
	private View view;
	private DayBean dayBean;
	/**
	 * caccel and create are passed to mark as the request type and come back as type in onMark.
	 * onFailed matches requestType 0 and 1 against them.
	 */
	public static final int caccel = 0;
	public static final int create = 1;
	/**
	 * Hides the inherited progress, and initView creates this one. BaseFragment.onFailed dismisses
	 * the other dialog, and this class dismisses its own.
	 */
	private CYProgress progress;
	private CalendarDialog dialog;
	/**
	 * list holds the one-date request built in onItemClick until the dialog's right button sends
	 * it.
	 */
	private ArrayList<CalendarData>list,markList,cacellMarkList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_calendar, null);
		initView();
		initData();
		return view;
	}

	private void initView() {
		gridView = (GridView) view.findViewById(R.id.calendar);
		gridView.setOnItemClickListener(this);
		time = (TextView) view.findViewById(R.id.time);
		prew = (ImageView) view.findViewById(R.id.prew);
		prew.setOnClickListener(this);
		nest = (ImageView) view.findViewById(R.id.nest);
		nest.setOnClickListener(this);

		// 初始化界面数据加载窗口
		progress = new CYProgress(getActivity());

	}

	@Override
	public void onCalendar(ArrayList<CalendarData> calendarList) {
		adapter.updateStatus(calendarList);
		progress.dismiss();
	}

	@Override
	public void onMark(List<CalendarData> mark , int type) {
		// type echoes the value given to mark. create sets each returned entry's event to
		// "usermark", and caccel or any other value sets it to null, before the adapter gets them.
		if(type == create){
			for(int i = 0 ;i < mark.size() ; i ++  ){
				mark.get(i).setEvent("usermark");
			}
		}else{
			for(int i = 0 ;i < mark.size() ; i ++  ){
				mark.get(i).setEvent(null);
			}
		}
		adapter.markResult(mark);
		progress.dismiss();
	}

	private void initData() {
		Calendar calendar = Calendar.getInstance();
		dayList = new ArrayList<DayBean>();
		markList =  new ArrayList<CalendarData>();
		cacellMarkList = new ArrayList<CalendarData>();
		// currentCalendar starts at today and is the single instance that moveMonth shifts. Only
		// its year and month are read.
		currentCalendar = calendar;
		adapter = new CalendarAdapter(getActivity());
		gridView.setAdapter(adapter);
		initCalendarData();
	}

	private int getDaysNum(Calendar calendar) {
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/***
	 * 按月份偏移切换日历
	 * 
	 * @param offset
	 */
	private void moveMonth(int offset) {
		// Calendar.add carries across years, so December plus one gives January of the next year.
		// It also clamps the day, so the 31st moved into a 30-day month becomes the 30th.
		currentCalendar.add(Calendar.MONTH, offset);
		initCalendarData();
	}

	/***
	 * 获取一个月的第一天为周几，用于决定GridView初始位置
	 * 
	 * @param calendar
	 * @return
	 */
	private int getFirstDayWeek(Calendar calendar) {
		Calendar calendart = Calendar.getInstance();
		calendart.set(Calendar.DAY_OF_MONTH, 1);
		calendart.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
		calendart.set(Calendar.YEAR, calendar.get(Calendar.YEAR));

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this gives 0 to 6 leading
		// blanks for a grid starting on Sunday. A month whose first day is Wednesday gives 3.
		return calendart.get(Calendar.DAY_OF_WEEK) - 1;
	}

	/**
	 * 填充日历
	 * 
	 * @param calendar
	 */
	private void initMonthDay(Calendar calendar) {
		dayList.clear();
		int first = getFirstDayWeek(calendar);
		for (int i = 0; i < first; i++) {
			DayBean bean = new DayBean();
			dayList.add(bean);
		}
		int daysNum = getDaysNum(calendar);
		for (int i = 0; i < daysNum; i++) {
			DayBean bean = new DayBean();
			bean.setDay(i + 1);
			dayList.add(bean);
		}
		// Pads the tail to whole weeks: 3 leading blanks plus 31 days make 34 cells, topped up to
		// 35.
		while (dayList.size() % 7 > 0) {
			DayBean bean = new DayBean();
			dayList.add(bean);
		}
	}

	private void initCalendarData() {
		time.setText(currentCalendar.get(Calendar.YEAR) + "年"
				+ (currentCalendar.get(Calendar.MONTH) + 1) + "月");
		String month = String.valueOf(currentCalendar.get(Calendar.MONTH) + 1);
		// MONTH is zero-based, hence the +1. Zero-padding makes both bounds read like yyyy-MM-dd,
		// so a leap-year February spans -02-01 to -02-29.
		if (month.length() < 2) {
			month = "0" + month;
		}
		String minDate = currentCalendar.get(Calendar.YEAR) + "-" + month
				+ "-01";
		int days = getDaysNum(currentCalendar);
		String maxDate = currentCalendar.get(Calendar.YEAR) + "-" + month + "-"
				+ days;
		// The request goes out before the grid is rebuilt and the dialog is shown. onCalendar,
		// onMark or onFailed dismisses the dialog.
		UserDispatch.getInstance().getCalendar(this, minDate, maxDate);
		initMonthDay(currentCalendar);
		adapter.setCalendar(currentCalendar);
		adapter.initDay(dayList);
		progress.show("加载中......");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.prew:
			moveMonth(-1);
			break;
		case R.id.nest:
			moveMonth(1);
			break;
		case R.id.left_button:
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case R.id.right_button:
			// Itinerary days send nothing. A "usermark" day sends a cancel and any other day sends
			// a create, both using the list stored by showUpdataDialog. The dialog closes either
			// way.
			if(!"itinerary".equalsIgnoreCase(dayBean.getType())){
				if("usermark".equalsIgnoreCase(dayBean.getType())){
					progress.show("发送取消休息申请");
					UserDispatch.getInstance().mark(this,caccel, list);
				}else{
					progress.show("发送休息申请");
					UserDispatch.getInstance().mark(this,create, list);
				}
			}

			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Days without an itinerary id get a one-date request list, e.g. "2024-03-05". Days with
		// an id open the outing details instead. Blank cells (day 0) do nothing.
		final DayBean bean = (DayBean) adapter.getItem(position);
		if (bean.getDay() == 0) {
			return;
		}
		String tid = bean.getItinerary_id();
		if (TextUtils.isEmpty(tid)) {
			ArrayList<CalendarData> calendarList = new ArrayList<CalendarData>();
			CalendarData calendar = new CalendarData();
			String month = String.valueOf(currentCalendar.get(Calendar.MONTH) + 1);
			String day = String.valueOf(bean.getDay());
			if (month.length() < 2) {
				month = "0" + month;
			}
			if (day.length() < 2) {
				day = "0" + day;
			}
			String currentDate = currentCalendar.get(Calendar.YEAR) + "-" + month + "-" + day;
			calendar.setData(currentDate);
			calendar.setEvent("user_mark");
			calendarList.add(calendar);
			showUpdataDialog(this,calendarList, bean);
		} else {
			Intent i = new Intent();
			i.setClass(getActivity(), OutingActivity.class);
			i.putExtra("id", tid);
			startActivity(i);
		}
	}

	protected void showUpdataDialog(CalendarInter calendarInter,ArrayList<CalendarData> calendarList, DayBean bean) {
		// Keeps the tapped day and its request list for onClick, which reads them when the right
		// button is pressed. The dialog gets this fragment as its click listener.
		this.dayBean = bean;
		this.list = calendarList ;
		// 销毁上一个对话框
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		// The prompt and icon follow the day: a "usermark" day offers a return to normal, and any
		// other day offers rest.
		if("usermark".equalsIgnoreCase(bean.getType())){
			dialog = new CalendarDialog(getActivity(), this,"将这一天改为正常状态?", R.drawable.cendar_reset);
		}else{
			dialog = new CalendarDialog(getActivity(), this,"您确定这一天要休息?", R.drawable.cendar_bussy);
		}
		dialog.show();
	}

	@Override
	public  void onFailed(int requestCode, int errorCode, String errorMsg,String url) {
		super.onFailed(requestCode, errorCode, errorMsg, url);
		progress.dismiss();
		if(requestCode==1){
			ToastUtil.toast("休息请求失败");
		}
		if(requestCode==0){
			ToastUtil.toast("取消休息请求失败");
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	//友盟统计fragment PageView
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		String className = getClass().getSimpleName();
		// Page views are tracked on hide and show changes under the runtime class name, so
		// subclasses count under their own names.
		if (hidden == false) {
			MobclickAgent.onPageStart(className); //统计页面
		} else {
			MobclickAgent.onPageEnd(className);
		}

	}
}
