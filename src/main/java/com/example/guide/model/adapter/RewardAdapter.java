/*
 * Shows a list of reward or punishment records, each with its decision date and text. The flag
 * given to the constructor picks the label: 1 appends 获得惩罚 (punishment) after the date, and any
 * other value appends 获得奖励 (reward). The Context is held through a SoftReference and read only
 * when a row view is inflated.
 */
package com.example.guide.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.model.entity.RewardsBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class RewardAdapter extends BaseAdapter {
    private SoftReference<Context> softReference;
    private ArrayList<RewardsBean> rewards;
    private int flag;
    public RewardAdapter(Context cxt, ArrayList<RewardsBean> rewards, int flag){
        softReference = new SoftReference<Context>(cxt);
        this.rewards = rewards;
        this.flag = flag;
    }

    /**
     * Appends the records, creating the list when it is absent, and redraws only when records were
     * given. A null argument changes nothing.
     */
    public void addData(List<RewardsBean> rewards, int flag){
        if(this.rewards==null){
            this.rewards = new ArrayList<>();
        }
        if(rewards!=null) {
            this.rewards.addAll(rewards);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list without notifying the view.
     */
    public void clear(){
        if(rewards!=null){
            rewards.clear();
        }
    }

    @Override
    public int getCount() {
        return rewards==null?0:rewards.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RewardHolder holder = null;
        // A new row is inflated only while the Context is still reachable. A recycled view brings
        // its holder back through its tag.
        if(convertView == null) {
            if (softReference != null) {
                Context cxt = softReference.get();
                if (cxt != null) {
                    holder = new RewardHolder();
                    convertView = LayoutInflater.from(cxt).inflate(R.layout.reward_layout, null);
                    holder.time = convertView.findViewById(R.id.reward_time);
                    holder.title = convertView.findViewById(R.id.reward_name);
                    convertView.setTag(holder);
                }
            }
        }else{
            holder = (RewardHolder) convertView.getTag();
        }

        // Any flag other than 1 is labeled as a reward.
        if(flag==1){
            holder.time.setText(rewards.get(position).getDecision_date() + " 获得惩罚");
        }
        else{
            holder.time.setText(rewards.get(position).getDecision_date() + " 获得奖励");
        }

        holder.title.setText(rewards.get(position).getPublishment());
        return convertView;
    }

    private boolean contains(RewardsBean reward) {
        for (RewardsBean t : rewards) {
            if (t.equals(reward)) {
                return true;
            }
        }

        return false;
    }

    private class RewardHolder{
        TextView time;
        TextView title;
    }

}
