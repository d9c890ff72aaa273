/*
 * Backs a calendar GridView with DayBean cells. initDay loads the cells; updateStatus and
 * markResult copy event data from CalendarData onto days with a matching day of month. getView
 * draws each cell and highlights today using the Calendar given to setCalendar. Each populated
 * cell's ViewHolder is also its touch listener: a press recolors the cell, a release forwards the
 * tap to the grid's item click listener, and a MyRunble posted 100 ms later restores the colors.
 * The Context is held through a SoftReference, and getView draws nothing once it has been cleared.
 */
package com.example.guide.model.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.model.entity.CalendarData;
import com.example.guide.model.entity.DayBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarAdapter extends BaseAdapter{
	private List<DayBean> dayList = null;
	private SoftReference<Context> softReference;
	private Calendar calendar;
	private GridView gridView;
	
	public CalendarAdapter(Context context){
		softReference = new SoftReference<Context>(context);
	}
	
	@Override
	public int getCount() {
		return dayList == null ? 0 : dayList.size();
	}

	/**
	 * Splits each entry's date on "-" and compares the third part with every cell's day padded to
	 * two digits; a date ending in "-07" matches day 7. It sets the trimmed event and the
	 * itinerary id on the matching cell. dayList is read directly, so initDay must have run first.
	 * When several entries match one day, the last one wins.
	 */
	public void updateStatus(ArrayList<CalendarData> list) {
		if(list != null){
			for (int i = 0; i < list.size(); i++) {
				CalendarData data = list.get(i);
				String[] split = data.getData().split("-");
				for (int j = 0; j < dayList.size(); j++) {
					DayBean dayBean = dayList.get(j);
					
					String day = String.valueOf(dayBean.getDay());
					if(day.length() < 2){
						day = "0" + day;
					}
					if(split != null && split.length > 2){
						if(split[2].equalsIgnoreCase(day)){
							dayBean.setType(data.getEvent().trim());
							dayBean.setItinerary(data.getItinerary_id());
						}
					}
					
				}
			}
		}
		this.notifyDataSetChanged();
	}
	
	
	public void setCalendar(Calendar calendar) {
		this.calendar = calendar;
	}

	/**
	 * Matches days the same way as updateStatus but sets only the event type, untrimmed. Entries
	 * with a null date are skipped, and the list itself must not be null.
	 */
	public void markResult(List<CalendarData> list){
		
		for (int i = 0; i < dayList.size(); i++) {
			DayBean dayBean = dayList.get(i);
			String day = String.valueOf(dayBean.getDay());
			if(day.length() < 2){
				day = "0" + day;
			}
			for (int j = 0; j < list.size(); j++) {
				CalendarData data = list.get(j);
				if(data.getData() != null){
					String[] split = data.getData().split("-");
					if(split.length > 2){
						if(split[2].equalsIgnoreCase(day)){
							dayBean.setType(data.getEvent());
						}
					}
				}
				
				
			}
		}
		this.notifyDataSetChanged();
	}
	
	@Override
	public Object getItem(int position) {
		return dayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Copies the entries into its own list, so later changes to the caller's list do not reach the
	 * grid. A null list leaves the grid empty.
	 */
	public void initDay(List<DayBean> list){
		if(dayList == null){
			dayList = new ArrayList<DayBean>();
		}
		dayList.clear();
		if(list != null){
			dayList.addAll(list);
		}
		this.notifyDataSetChanged();
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The parent grid is kept so the touch handler can reach its OnItemClickListener.
		gridView = (GridView)parent;
		if(softReference != null){
			Context context = softReference.get();
			if(context != null){
				ViewHolder holder = null;
				if(convertView == null){
					convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar, null);
					holder = new ViewHolder();
					holder.is_guide = (ImageView) convertView.findViewById(R.id.is_guide);
					holder.day = (TextView) convertView.findViewById(R.id.day);
					holder.reset = (TextView) convertView.findViewById(R.id.reset);
					holder.convertView = convertView;
					convertView.setTag(holder);
				}else{
					holder = (ViewHolder) convertView.getTag();
				}
				DayBean dayBean = dayList.get(position);
				// Cells with a day of 0 or less are blank padding: they show no number, and their
				// touch listener is removed.
				if(dayBean.getDay() > 0){
					holder.day.setText(dayBean.getDay() + "");
					convertView.setOnTouchListener(holder);//触摸事件
				} else {
					holder.day.setText("");
					convertView.setOnTouchListener(null);
				}
				String type = dayBean.getType();
				if (!TextUtils.isEmpty(type)) {
					// The type "itinerary" shows the mark icon. Any other non-empty type shows the
					// rest label with its own colors.
					if ("itinerary".equalsIgnoreCase(type)) {
						holder.reset.setVisibility(View.GONE);
						holder.is_guide.setVisibility(View.VISIBLE);
						holder.is_guide.setImageResource(R.mipmap.mark);
						
					} else {
						holder.is_guide.setVisibility(View.GONE);
						holder.reset.setText("休息");
						holder.reset.setVisibility(View.VISIBLE);
						holder.reset.setTextColor(context.getResources().getColor(R.color.reset_color));
						holder.day.setBackgroundColor(context.getResources().getColor(R.color.calent_back));
					}
				} else {
					// Cells without a type hide the icon and blank the label, because a recycled
					// view may still show a previous cell's state.
					holder.is_guide.setVisibility(View.GONE);
					holder.reset.setVisibility(View.VISIBLE);
					holder.reset.setText("");
				}
				showDayColor(holder,dayBean, context);
				
				// The position is stored so the touch handler looks up the DayBean this view
				// currently shows.
				holder.position = position;
			}
		}
		return convertView;
	}
	
	/**
	 * One instance per inflated cell. It holds the cell's views and also handles the cell's touch
	 * events, keeping the press point and the position last bound in getView.
	 */
	private class ViewHolder implements View.OnTouchListener{
		private View convertView;
		private ImageView is_guide;
		private TextView day;
		private float startX;
		private float startY;
		private float endX;
		private float endY;
		private String mark;
		private int position;
		private TextView reset;;
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(softReference != null){
				Context context = softReference.get();
				DayBean dayBean = dayList.get(position);
				mark = dayBean.getType();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startX = event.getX();
					startY = event.getY();
					// A press swaps in the highlighted mark image, sets the header background and
					// turns the day text white.
					is_guide.setImageResource(R.mipmap.mark_write);
					if (context != null) {
						convertView.setBackgroundColor(context.getResources().getColor(R.color.header_bg));
						day.setTextColor(context.getResources().getColor(R.color.white));

					}
					break;
				// Any action other than DOWN and UP, such as move or cancel, lands here. A cancel
				// always schedules a restore. For a move the product of the two deltas must exceed
				// 10: moving 5 px on both axes gives 25 and schedules a restore, while movement on
				// one axis only gives 0 and does not.
				default:
					endX = event.getX();
					endY = event.getY();
					if(event.getAction() == MotionEvent.ACTION_CANCEL || (startX - endX)*(startY - endY) > 10){
						new Handler().postDelayed(new MyRunble(is_guide, day, convertView, mark, context, this, dayBean), 100);
					}
					break;
				case MotionEvent.ACTION_UP:
					gridView.getOnItemClickListener().onItemClick(gridView, convertView, this.position, 0);
					new Handler().postDelayed(new MyRunble(is_guide, day, convertView, mark, context, this, dayBean), 100);
					break;
				}
			}
			return true;
		}
		
	}

	/**
	 * Restores a pressed cell once the delay has passed: the calendar background, the normal mark
	 * image, then the day text colors from showDayColor.
	 */
	private class MyRunble implements Runnable{
		private ImageView is_guide;
		private TextView day;
		private View convertView;
		private String mark;
		private Context context;
		private ViewHolder holder;
		private DayBean dayBean;
		
		public MyRunble(ImageView is_guide, TextView day, View convertView, String mark, Context context, ViewHolder holder, DayBean dayBean) {
			super();
			this.is_guide = is_guide;
			this.day = day;
			this.convertView = convertView;
			this.mark = mark;
			this.context = context;
			this.holder = holder;
			this.dayBean = dayBean;
		}

		@Override
		public void run() {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.calent_back));
			is_guide.setImageResource(R.mipmap.mark);
			showDayColor(holder,dayBean, context);
		}
	}

	/**
	 * Returns true only when day equals calendar's day of month, and calendar has the same day of
	 * month and month as the current date. Years are not compared. setCalendar must have been
	 * called before this runs.
	 */
	private boolean isToday(int day){
		
		Calendar today = Calendar.getInstance();
		if(today.get(Calendar.DATE) == calendar.get(Calendar.DATE) && calendar.get(Calendar.MONTH)==today.get(Calendar.MONTH) && day == calendar.get(Calendar.DATE)){
			return true;
		}
		return false;
	}
	
	/**
	 * Today's cell gets the today background with white text. Other cells get the transparent
	 * background, with year_color text when the day has a type and day_itinerary text otherwise.
	 */
	private void showDayColor(ViewHolder holder, DayBean dayBean, Context context){
		if (isToday(dayBean.getDay())) {// 是今天
			holder.day.setBackgroundResource(R.mipmap.today_back);
			holder.day.setTextColor(context.getResources().getColor(R.color.white));
			
		} else {
			holder.day.setBackgroundColor(context.getResources().getColor(R.color.trance));
			if(!TextUtils.isEmpty(dayBean.getType())){
				holder.day.setTextColor(context.getResources().getColor(R.color.year_color));
			} else {
				holder.day.setTextColor(context.getResources().getColor(R.color.day_itinerary));
			}
			
		}
	}
	
	private static class Handl extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ViewHolder obj = (ViewHolder) msg.obj;
		}
		
		
	}
	
}
