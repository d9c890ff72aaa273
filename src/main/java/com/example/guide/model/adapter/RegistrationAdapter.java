/*
 * Lists company names for a search screen, filtered by text the user types. setData keeps a copy
 * of the full list, and search rebuilds the displayed list from it and redraws. Until search is
 * first called, getCount is 0 and nothing shows.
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
import com.example.guide.model.entity.RegistrationBean;

import java.util.ArrayList;
import java.util.List;

public class RegistrationAdapter extends BaseAdapter {

    private Context mContext;
	private LayoutInflater inflater;

    // 原来数据集
	private List<RegistrationBean> rawList;
    private List<RegistrationBean> searchedList;


    public RegistrationAdapter(Context context) {
		mContext = context;
        inflater = LayoutInflater.from(mContext);
	}

    public void setData(List<RegistrationBean> list) {
		// Copies the entries into a new list, so later changes to the caller's list don't reach
		// it. This method does not redraw.
		rawList = new ArrayList<RegistrationBean>();
        rawList.addAll(list);

    }
	public void search(String query) {
        // Before setData there is nothing to filter.
        if (rawList == null) {
            return;
        }
        if (searchedList == null) {
            searchedList = new ArrayList<RegistrationBean>();
        }
        searchedList.clear();
		// 搜索为空时显示全部，否则显示匹配项
        if (TextUtils.isEmpty(query)) { // 空，显示全部
            searchedList.addAll(rawList);
        } else {
	        // 非空，显示匹配的数据
            for (RegistrationBean registrationBean : rawList) {
                // Matching is a case-sensitive substring test on the company name, and entries
                // with an empty name never match. For example, the query "AB" keeps "XABY" but not
                // "xaby".
                if (!TextUtils.isEmpty(registrationBean.getComp_name()) &&
						registrationBean.getComp_name().contains(query))
                searchedList.add(registrationBean);
            }
        }
        notifyDataSetChanged();
    }
    public int getCount() {
        return searchedList == null ? 0 : searchedList.size();
    }

    @Override
    public Object getItem(int position) {
        return searchedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

	/**
	 * Empties the full list and redraws. The rows shown come from searchedList, which keeps its
	 * entries until the next search.
	 */
	public void  clear(){
		rawList.clear();
		notifyDataSetChanged();
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_university, null);
            holder = new ViewHolder();
			holder.companyName = convertView.findViewById(R.id.university_name);
			convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String name = searchedList.get(position).getComp_name();

        if (TextUtils.isEmpty(name)) {
			holder.companyName.setText("");
        } else{
			holder.companyName.setText(name);

		}
        return convertView;
    }

    private class ViewHolder {
		private TextView companyName;
    }
}
