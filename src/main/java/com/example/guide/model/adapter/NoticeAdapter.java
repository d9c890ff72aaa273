/*
 * Backs a notice list with the same row layout as the news list, each row showing only an item's
 * title. setData appends to a lazily created list, and getView reuses rows through a ViewHolder
 * kept as the tag. Unlike the news adapter, every row reports item id 0.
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

public class NoticeAdapter extends BaseAdapter {

    LayoutInflater layoutInflater;

    List<NewsNoticeItem> list;

    public NoticeAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count is 0 until setData has created the list.
        return list == null ? 0 : list.size();
    }

    /**
     * Appends the given items to those already held and then notifies; a null argument changes no
     * rows and sends no notification.
     */
    public void setData(List<NewsNoticeItem> s) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (s != null) {
            list.addAll(s);
            notifyDataSetChanged();
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is created and tagged only for a new row; recycled rows get theirs back from
        // the tag.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_news, null);
            holder.layout = convertView;
            holder.newsTitle = (TextView) convertView.findViewById(R.id.news_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NewsNoticeItem item = list.get(position);
        // Empty titles are set to blank explicitly, so a reused row never keeps an earlier title.
        if (TextUtils.isEmpty(item.getTitle())) {
            holder.newsTitle.setText("");
        } else {
            holder.newsTitle.setText(item.getTitle());
        }
        return convertView;
    }

    private class ViewHolder {
        View layout;
        private TextView newsTitle;
    }
}
