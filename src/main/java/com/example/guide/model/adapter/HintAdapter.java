/*
 * Shows NewsNoticeItem titles, one item_news row each, with recycled rows reusing a ViewHolder
 * kept in the view tag. setData appends to the current list rather than replacing it.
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
import com.example.guide.model.entity.NewsNoticeItem;

import java.util.ArrayList;
import java.util.List;

public class HintAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;

    /**
     * Stays null until the first setData call, and getCount treats null as no rows.
     */
    List<NewsNoticeItem> list;

    public HintAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Appends, so passing the same two items twice shows four rows. Null data still creates the
     * empty list but does not trigger a redraw.
     */
    public void setData (List<NewsNoticeItem> data){
        if (list == null) {
            list = new ArrayList<>();
        }
        if (data != null) {
            list.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_news,null);
            holder.layout = convertView;
            holder.newsTitle = (TextView) convertView.findViewById(R.id.news_title);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        NewsNoticeItem item = list.get(position);
        String title = item.getTitle();
        // A null or empty title is cleared to blank, so a reused row does not show the old title.
        if(TextUtils.isEmpty(title)){
            holder.newsTitle.setText("");
        }else{
            holder.newsTitle.setText(item.getTitle());
        }
        return convertView;
    }

    private class ViewHolder {
        /**
         * Holds the row's root view.
         */
        View layout;
        private TextView newsTitle;
    }


}
