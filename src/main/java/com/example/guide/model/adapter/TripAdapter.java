/*
 * Lists the days of an itinerary. Each row shows a schedule's title, its date as month-day plus
 * weekday, and a nested ListView driven by a new SchedulesAdapter for that schedule. The context
 * is held through a SoftReference; once it has been cleared, rows are neither inflated nor bound.
 * Tapping a row opens EditActivity with that schedule and the current itinerary id, started for a
 * result.
 */
package com.example.guide.model.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.model.activity.EditActivity;
import com.example.guide.model.entity.Schedule;
import com.example.guide.model.fragment.TripFragment;
import com.example.guide.util.TimeUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class TripAdapter extends BaseAdapter {

    /**
     * The constructor keeps the caller's list object, and setSchedules and updateSchedules clear
     * and refill that same object.
     */
    private List<Schedule> schedules;
    private SoftReference<Context> softReference;
    private String itinerary_id;

    public TripAdapter(List<Schedule> schedules, Context context, String itinerary_id) {
        this.schedules = schedules;
        softReference = new SoftReference<>(context);
        this.itinerary_id = itinerary_id;
    }

    @Override
    public int getCount() {
        return schedules == null ? 0 : schedules.size();
    }

    /**
     * A null argument leaves the current rows untouched; otherwise the contents are replaced
     * wholesale and a redraw is requested. updateSchedules behaves the same way.
     */
    public void setSchedules(List<Schedule> list) {
        if (schedules == null) {
            schedules = new ArrayList<>();

        }

        if (list != null) {
            schedules.clear();
            schedules.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 更新行程信息
     * @param list
     */
    public void updateSchedules(List<Schedule> list) {
        if (schedules == null) {
            schedules = new ArrayList<>();

        }

        if (list != null) {
            schedules.clear();
            schedules.addAll(list);
            notifyDataSetChanged();
        }

    }

    @Override
    public Object getItem(int i) {
        return schedules.get(i);
    }

    /**
     * The id is passed through Long.valueOf; if that throws NumberFormatException, the stack trace
     * is printed and 0 is returned.
     */
    @Override
    public long getItemId(int i) {
        long id = 0;
        try {
            id = Long.valueOf(schedules.get(i).getId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Later taps send the new id, because the click handler reads this field at click time rather
     * than at bind time.
     */
    public void setItinerary_id(String itinerary_id) {
        this.itinerary_id = itinerary_id;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder = null;

        if (convertView == null) {
            // Without a context no row can be inflated, so null is handed back to the list.
            if (softReference == null) {
                return null;
            }

            Context mContext = softReference.get();

            if (mContext == null) {
                return null;
            }

            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_trip, null);
            // The holder doubles as the row's click listener, so a recycled row keeps one listener
            // and only its stored position changes.
            view.setOnClickListener(viewHolder);
            viewHolder.trip_item = (ListView) view.findViewById(R.id.trip_item);
            viewHolder.theDay = (TextView) view.findViewById(R.id.item02_day);
            viewHolder.date = (TextView) view.findViewById(R.id.item02_date);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // When the context is gone, a recycled row is returned as is, still showing its earlier
        // schedule.
        if (softReference == null) {
            return view;
        }

        Context mContext = softReference.get();

        if (mContext == null) {
            return view;
        }

        // A fresh nested adapter is built on every bind, so the inner list always reflects the
        // schedule at this position.
        SchedulesAdapter schedulesAdapter = new SchedulesAdapter(mContext,
                schedules.get(i));
        viewHolder.theDay.setText(schedules.get(i).getTitle());
        String date = TimeUtil.utc2MD(schedules.get(i).getDate());
        String dateXingQi = TimeUtil.utc2Week(schedules.get(i).getDate());
        viewHolder.date.setText("(" + date + "  " + dateXingQi + " )");
        viewHolder.trip_item.setAdapter(schedulesAdapter);

        // Updated on every bind so the listener opens the schedule now shown, not the one the row
        // was first created for.
        viewHolder.position = i;

        return view;
    }

    private class ViewHolder implements View.OnClickListener {
        private ListView trip_item;
        private TextView theDay;
        private TextView date;
        private int position;

        private View view;

        @Override
        public void onClick(View view) {
            if (softReference == null) {
                return;
            }

            Context mContext = softReference.get();

            if (mContext == null) {
                return;
            }

            // Read from the live list at click time, so replacements made through setSchedules are
            // seen.
            Schedule schedule = schedules.get(position);
            // Requires the context to be an Activity. The result returns to that Activity with
            // TripFragment.REQUESTCODE.
            Intent intent = new Intent(mContext, EditActivity.class);
            intent.putExtra("schedule", schedule);
            intent.putExtra("itinerary_id", itinerary_id);

            ((Activity) mContext).startActivityForResult(intent, TripFragment.REQUESTCODE);
        }
    }
}
