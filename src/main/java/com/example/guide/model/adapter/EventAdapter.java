/*
 * Binds a list of Event objects to event_layout rows. Each row shows the event's title and
 * description, a circle icon that alternates by position, and an edit icon. The list is kept by
 * reference, so remove and insert change the caller's list and then redraw. The context is read
 * from a SoftReference. A click on the edit icon casts that context to Activity and starts
 * AddActivity for a result keyed by EditActivity.request, passing the event and the two ids given
 * at construction.
 */
package com.example.guide.model.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.model.activity.AddActivity;
import com.example.guide.model.activity.EditActivity;
import com.example.guide.model.entity.Event;
import com.example.guide.util.DimenUtil;

import java.lang.ref.SoftReference;
import java.util.List;

public class EventAdapter extends BaseAdapter {

    private List<Event> events;
    /**
     * Holds the context softly. getView reads it again on each use and skips inflating a new row
     * when it has been cleared.
     */
    private SoftReference<Context> softReference;
    private String scheduleId;
    private String itineraryId;

    public EventAdapter(Context context, List<Event> events,String scheduleId,String itineraryId) {
        this.events = events;
        this.scheduleId = scheduleId;
        this.itineraryId = itineraryId;
        this.softReference = new SoftReference<Context>(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return events == null ? 0 : events.size();
    }

    @Override
    public Object getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids move after a remove or insert.
        return position;
    }

    /**
     * Removes by index from the shared list and redraws. Position must be in 0..size-1, or the
     * List throws.
     */
    public void remove(int position){
        events.remove(position);
        notifyDataSetChanged();
    }
    /**
     * Shifts later events down one place. A position equal to size appends.
     */
    public void  insert(Event item,int position){
        events.add(position,item);
        notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecordHolder holder = null;
        // Only new rows are built here, and only while the context is still reachable. Recycled
        // rows get back the holder stored in their tag.
        if (convertView == null) {
            if (softReference != null) {
                final Context context = softReference.get();
                if (context != null) {
                    holder = new RecordHolder();
                    // Inflating with a null parent means the root's layout params in event_layout
                    // are not resolved against the list.
                    convertView = LayoutInflater.from(context).inflate(R.layout.event_layout, null);
                    holder.name = (TextView) convertView.findViewById(R.id.event_name);
                    holder.content = (TextView) convertView.findViewById(R.id.event_content);
                    holder.img = (ImageView) convertView.findViewById(R.id.event_img);
                    holder.eye = (ImageView) convertView.findViewById(R.id.eye);
                    holder.line= (ImageView)convertView.findViewById(R.id.left_line);
                    convertView.setTag(holder);
                }
            }
        } else {
            holder = (RecordHolder) convertView.getTag();
        }
        // A null or empty title or description is written as blank text, so a recycled row does
        // not keep the previous event's text.
        String name = events.get(position).getTitle();
            if (TextUtils.isEmpty(name)) {
                holder.name.setText("");
            } else {
                holder.name.setText(name);
            }
            String content = events.get(position).getDesc();
            if (TextUtils.isEmpty(content)) {
                holder.content.setText("");
            } else {
                holder.content.setText(content);
        }
            holder.img.setImageResource(R.mipmap.edit_img);
            setImage(holder.eye,position);
            if (softReference != null) {
                final Context context = softReference.get();
                holder.line.setBackgroundColor(context.getResources().getColor(R.color.header_bg));
                // The listener captures this position and is replaced on every bind, so a recycled
                // row opens the event it shows now.
                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The context must be an Activity because the result is requested with
                        // EditActivity.request. The event must also be Serializable to go into the bundle.
                        Intent intent = new Intent(context, AddActivity.class);
                        Bundle bundle = new Bundle();
                        // The bundle carries an edit flag of 1, the event at the clicked position,
                        // and both ids under these keys.
                        bundle.putInt("edit",1);
                        bundle.putSerializable("event_item", events.get(position));
                        bundle.putString("schedule_id",scheduleId);
                        bundle.putString("itinerary_id",itineraryId);
                        intent.putExtras(bundle);
                        ((Activity)context).startActivityForResult(intent,EditActivity.request);
                    }
                });
            }
       DimenUtil.getScreenWidth();

        return convertView;
    }

    /**
     * Positions are never negative, so a remainder above zero means odd. For example, position 3
     * gives 3 % 2 = 1 and shows icon_trip_circle2, while positions 0 and 2 show icon_trip_circle.
     */
    private void setImage(ImageView view,int position){
    if(position %2 > 0){
        view.setImageResource(R.mipmap.icon_trip_circle2);
    }else{
        view.setImageResource(R.mipmap.icon_trip_circle);

    }
    }

    /**
     * Caches the row's views after one lookup each, and is stored as the row's tag for reuse.
     */
    private class RecordHolder {
        TextView name,content;
        ImageView img,line;
        ImageView eye;
    }
}
