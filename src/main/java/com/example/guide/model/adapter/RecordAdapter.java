/*
 * Shows a list of records, each row with a short date, a name and an arrow button that opens
 * OutingActivity with that record's id. Rows are built from the records list that addData grows
 * and clearData empties, so both must run before the next redraw. The Context is held through a
 * SoftReference and read again at inflate time and at click time, so each of those steps is
 * skipped if the reference has been cleared.
 */
package com.example.guide.model.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.model.activity.OutingActivity;
import com.example.guide.model.entity.Record;
import com.example.guide.util.UIUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends BaseAdapter {

    private ArrayList<Record> records;

    /**
     * Read with get() on every use; a null result skips inflation in getView and skips the launch
     * in the click handler.
     */
    private SoftReference<Context> softReference;

    public RecordAdapter(Context context, ArrayList<Record> records) {
        this.softReference = new SoftReference<>(context);
        this.records = records;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be shown before any data arrives.
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Appends only records not already present (compared by id). The view is refreshed only
     * when at least one record was passed in.
     */
    public void addData(List<Record> datas, int pageNo) {
        // The list is created lazily, so addData also works on an adapter built with a null list.
        if(records == null) {
            records = new ArrayList<>();
        }
        if (datas != null && datas.size() > 0) {
            // contains checks the list as it grows, so a record repeated inside datas itself is
            // added only once.
            for (Record data : datas) {
                if(!contains(data)){
                    records.add(data);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        // The list is emptied in place with no notify, so the view keeps its old rows until a
        // later notifyDataSetChanged, such as the one addData runs when it gets records.
        if (records != null) {
            records.clear();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecordHolder holder;
        // A new row is inflated only when there is no recycled view; a recycled view carries its
        // holder in its tag from the setTag call below.
        if(convertView == null) {
            holder = new RecordHolder();
            if (softReference != null) {
                Context context = softReference.get();
                if (context != null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.record_layout, null);
                    holder.time = (TextView) convertView.findViewById(R.id.record_time);
                    holder.title = (TextView) convertView.findViewById(R.id.record_title);
                    holder.next = (ImageView) convertView.findViewById(R.id.record_next);
                    convertView.setTag(holder);
                }
            }
        } else {
            holder = (RecordHolder) convertView.getTag();
        }
        String time = records.get(position).getArrived_at();
        if (time != null) {
            // Characters 5 to 9 of the converted date are kept and hyphens become dots; for a
            // string shaped yyyy-MM-dd HH:mm the slice is MM-dd and shows as MM.dd.
            holder.time.setText(UIUtils.DateTZ2Normal(records.get(position).getArrived_at()).substring(5, 10)
                    .replace("-", "."));
        } else {
            holder.time.setText("");
        }
        holder.title.setText(records.get(position).getName());
        holder.next.setImageResource(R.mipmap.white_next);
        // A new listener is set on every bind, so a recycled row opens the record at its current
        // position and not the one it showed before.
        holder.next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (softReference != null) {
                    Context context = softReference.get();
                    if (context != null) {
                        // The id is read at click time from the list, so it reflects whatever
                        // record sits at that position then.
                        String id = records.get(position).getId();
                        Intent intent = new Intent();
                        intent.setClass(context, OutingActivity.class);
                        intent.putExtra("id", id);
                        context.startActivity(intent);
                    }
                }
            }
        });
        return convertView;
    }

    private class RecordHolder {
        TextView time;
        TextView title;
        ImageView next;
    }

    /**
     * Linear scan with Record.equalse. Every record added through addData scans the whole list.
     */
    private boolean contains(Record record){
        for(Record record1 : records){
            if(record1.equalse(record)){
                return true;
            }
        }
       return false;
    }
}
