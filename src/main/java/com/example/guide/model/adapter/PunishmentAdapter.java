/*
 * Lists punishment records. Each row shows the execution date and question on one line and the
 * punishment text on the other. Data comes in through the constructor and is extended by addData,
 * which notifies, or emptied by clear, which does not. Rows are inflated with a context held in a
 * soft reference, and a ViewHolder stored as the tag lets recycled rows skip their view lookups.
 */
package com.example.guide.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.model.entity.PunishmentsBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class PunishmentAdapter extends BaseAdapter {


    private SoftReference<Context> softReference;

    private ArrayList<PunishmentsBean> punishments;

    /**
     * The passed list is held as given, not copied, so addData and clear change that same list.
     */
    public PunishmentAdapter(Context context, ArrayList<PunishmentsBean> punishments) {
        softReference = new SoftReference<>(context);
        this.punishments = punishments;
    }

    /**
     * 加载数据
     *
     * @param punishments 数据集合
     */
    public void addData(List<PunishmentsBean> punishments, int i) {
        // Appends to the existing records and notifies; a null list adds nothing and sends no
        // notification.
        if (this.punishments == null) {
            this.punishments = new ArrayList<>();
        }
        if (punishments != null) {
            this.punishments.addAll(punishments);
            notifyDataSetChanged();
        }
    }

    /**
     * 清空数据
     */
    public void clear() {
        // Empties the list without notifying; a following addData call triggers the refresh.
        if (punishments != null) {
            punishments.clear();
        }
    }

    @Override
    public int getCount() {
        return punishments == null ? 0 : punishments.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the record; callers needing the record must index into
        // the data themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RewardHolder holder = null;
        // A new row is inflated only while the context is still alive; the holder is created in
        // that same branch.
        if (convertView == null) {
            if (softReference != null) {
                Context context = softReference.get();
                if (context != null) {
                    holder = new RewardHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.reward_layout, null);
                    holder.time = (TextView) convertView.findViewById(R.id.reward_time);
                    holder.title = (TextView) convertView.findViewById(R.id.reward_name);
                    convertView.setTag(holder);
                }
            }
        } else {
            holder = (RewardHolder) convertView.getTag();
        }
        // The execution date and question are joined with two spaces on one line.
        holder.time.setText(punishments.get(position).getExecution_date() + "  " + punishments.get(position).getQuestion());
        holder.title.setText(punishments.get(position).getPublishment());
        return convertView;
    }

    /**
     * Linear search that compares each held record with the argument through
     * PunishmentsBean.equals.
     */
    private boolean contains(PunishmentsBean punishmentsBean) {
        for (PunishmentsBean punishment : punishments) {
            if (punishment.equals(punishmentsBean)) {
                return true;
            }
        }
        return false;
    }

    private class RewardHolder {
        TextView time;
        TextView title;
    }
}
