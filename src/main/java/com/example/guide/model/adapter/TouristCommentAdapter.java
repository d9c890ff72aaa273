/*
 * Shows tourist comment tags as toggleable labels. Each tag's click flag picks either the
 * highlighted or the plain text colour and background. addData appends tags, onChecked flips one
 * tag's flag and redraws, and getView reads the flags back on every bind.
 */
package com.example.guide.model.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.model.entity.TouristTagsData;

import java.util.ArrayList;
import java.util.List;

public class TouristCommentAdapter extends BaseAdapter {

    private List<TouristTagsData> list;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public TouristCommentAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * Appends without requesting a redraw, so new tags appear only after the adapter is set on a
     * view or notified elsewhere.
     */
    public void addData(List<TouristTagsData> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }

        this.list.addAll(list);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Flips the flag of the tag at index i and redraws. An index at or past the end, or a call
     * before any data has been added, does nothing.
     */
    public void onChecked(int i) {
        if (list != null && i < list.size()) {
            list.get(i).setClick(!list.get(i).isClick());
            notifyDataSetChanged();

        }

    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_tourist_comment, null);
            holder = new ViewHolder();
            holder.commentTab = (TextView) convertView.findViewById(R.id.comment_tab);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TouristTagsData tag = list.get(i);
        if (tag != null) {
            String name = tag.getName();
            if (TextUtils.isEmpty(name)) {
                holder.commentTab.setText("");
            } else {
                holder.commentTab.setText(name);
            }

            // Both states set colour and background, so a recycled label never carries over the
            // previous tag's highlight.
            if (tag.isClick()) {
                holder.commentTab.setTextColor(mContext.getResources().getColor(R.color.cy_origin));
                holder.commentTab.setBackgroundResource(R.drawable.tag_select_background);
            } else {
                holder.commentTab.setTextColor(mContext.getResources().getColor(R.color.cy_text_color_03));
                holder.commentTab.setBackgroundResource(R.drawable.tag_background);
            }
        }


        return convertView;
    }


    private class ViewHolder {
        private TextView commentTab;

    }
}
