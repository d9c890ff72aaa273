/*
 * Shows a schedule's events as a vertical timeline. Each row has the event title, its description,
 * a circle icon that alternates between two images, and a connecting line that is hidden on the
 * last row. remove and insert edit the event list in place and redraw. The Context is held through
 * a SoftReference and read when rows are inflated and when the line is colored.
 */
package com.example.guide.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.model.entity.Event;
import com.example.guide.model.entity.Schedule;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class SchedulesAdapter extends BaseAdapter {
    private SoftReference<Context> softReference;
    private ArrayList<Event> events;
    private String scheduleId;
    private String itineraryId;
    private Schedule schedule;

    public SchedulesAdapter(Context cxt, Schedule schedule){
        softReference = new SoftReference<Context>(cxt);
        // The schedule's event list becomes the rows, so schedule must not be null. A null event
        // list gives 0 rows.
        this.events = schedule.getEvent_list();
    }

    @Override
    public int getCount() {
        return events==null?0:events.size();
    }

    @Override
    public Object getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift after remove or insert.
        return position;
    }

    /**
     * position must be within the list, or ArrayList throws IndexOutOfBoundsException. insert
     * accepts positions from 0 up to the list size.
     */
    public void remove(int position){
        events.remove(position);
        notifyDataSetChanged();
    }

    public void insert(Event event, int position){
        events.add(position, event);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RecordHolder holder = null;
        if (convertView == null) {
            if (softReference != null) {
                Context cxt = softReference.get();
                if (cxt != null) {
                    holder = new RecordHolder();
                    convertView = LayoutInflater.from(cxt).inflate(R.layout.item_schedules, null);
                    holder.name = convertView.findViewById(R.id.event_name);
                    holder.content = convertView.findViewById(R.id.event_content);
                    holder.img = convertView.findViewById(R.id.eye);
                    holder.line = convertView.findViewById(R.id.left_line);
                    convertView.setTag(holder);
                }
            }
        } else {
            holder = (RecordHolder) convertView.getTag();
        }

        holder.name.setText(events.get(position).getTitle());
        holder.content.setText(events.get(position).getDesc());
        if (softReference != null) {
            Context context = softReference.get();
            if (context != null) {
                holder.line.setBackgroundColor(context.getResources().getColor(R.color.trip_item_line_color));
            }
        }
        setImage(holder.img, position);

        // With 3 events the line shows under rows 0 and 1 and is hidden under row 2. It is set
        // both ways because rows are reused.
        if (position == events.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private void setImage (ImageView image, int position){
        // Odd positions get icon_trip_circle2 and even ones icon_trip_circle, so rows 0, 1 and 2
        // show circle, circle2 and circle.
        if (position % 2 > 0) {
            image.setImageResource(R.mipmap.icon_trip_circle2);
        } else {
            image.setImageResource(R.mipmap.icon_trip_circle);
        }
    }

    private class RecordHolder{
        TextView name;
        TextView content;
        ImageView img;
        ImageView line;
    }
}
