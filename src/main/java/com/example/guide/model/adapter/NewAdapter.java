/*
 * Backs a news list in which each row shows only an item's title. setData appends to a list that
 * it creates on first use, and getView reuses rows through a ViewHolder kept as the row's tag.
 * Item ids come from each NewsNoticeItem.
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

public class NewAdapter extends BaseAdapter {

    LayoutInflater layoutInflater;

    List<NewsNoticeItem> list;

    public NewAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Until setData is first called the list is null, and the count is 0.
        return list == null ? 0 : list.size();
    }

    /**
     * Appends instead of replacing, so each call adds to the rows already shown. A null argument
     * still creates the list but adds nothing and does not notify.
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
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row gets a holder stored as its tag; a recycled row hands its holder back, so
        // findViewById runs only once per row.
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
        // A null or empty title shows blank text, which also clears any title left over from a
        // recycled row.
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
