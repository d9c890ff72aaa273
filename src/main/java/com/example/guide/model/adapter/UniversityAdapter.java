/*
 * Filters a list of universities by a substring of their names and shows the matches. setData
 * stores the full list and search rebuilds the shown list from it. getCount, getItem and getView
 * read only the search results, so nothing appears until search has run once. clean empties both
 * lists in place.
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
import com.example.guide.model.entity.UniversityItem;

import java.util.ArrayList;
import java.util.List;

public class UniversityAdapter extends BaseAdapter {

    /**
     * 院校数据
     */
    private List<UniversityItem> rawList;

    /**
     * 搜索结果
     */
    private List<UniversityItem> searchedList;

    private Context mContext;
    private LayoutInflater inflater;

    public UniversityAdapter(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * 清除搜索结果和院校数据
     */
    public void clean() {
        // The lists are cleared in place; rawList may be the very list given to setData, so that
        // list is emptied too.
        if (searchedList != null) {
            searchedList.clear();
        }
        if (rawList != null) {
            rawList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setData(List<UniversityItem> list) {
        // With a null argument, an empty list is created only if none existed. A non-null list
        // replaces rawList by reference, with no copy and no redraw.
        if (rawList == null) {
            rawList = new ArrayList<>();

        }

        if (list != null) {
            rawList = list;
        }
    }

    /**
     * 按关键字过滤院校
     *
     * @param searchKey 搜索关键字
     */
    public void search(String searchKey) {
        // Before any setData call the search does nothing, leaving earlier results on screen.
        if (rawList == null) return;

        if (searchedList == null) {
            searchedList = new ArrayList<>();

        }
        searchedList.clear();

        // A null or empty key shows every university, which is how the full list is displayed
        // after setData.
        if (TextUtils.isEmpty(searchKey)) {
            searchedList.addAll(rawList);

        } else {
            for (UniversityItem universityItem : rawList) {
                if (TextUtils.isEmpty(universityItem.getName())) {
                    continue;
                }
                // Matching is a case-sensitive substring test: the key "Tech" matches "Tech
                // Institute" but not "tech college". Entries with empty names were skipped above,
                // so they never show for a non-empty key.
                if (universityItem.getName().contains(searchKey)) {
                    searchedList.add(universityItem);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts search results, not the raw data.
        return searchedList == null ? 0 : searchedList.size();
    }

    @Override
    public Object getItem(int i) {
        return searchedList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_university, null);
            holder = new ViewHolder();
            holder.universityName = (TextView) convertView.findViewById(R.id.university_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String name = searchedList.get(i).getName();

        if (TextUtils.isEmpty(name)) {
            holder.universityName.setText("");
        } else {
            holder.universityName.setText(name);
        }


        return convertView;
    }

    private class ViewHolder {
        private TextView universityName;
    }
}
