/*
 * Shows a list of Category rows, each with its description and a checkbox that reflects the
 * category's select flag, separated by divider lines. Rows are inflated through an Activity held
 * in a SoftReference, and their views are cached in a ViewHolder set as the row's tag.
 */
package com.example.guide.model.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.model.entity.Category;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 类别
 */

public class CategoryAdapter extends BaseAdapter {

	private SoftReference<Activity> softReference;
	private List<Category> list;

	public CategoryAdapter(Activity activity, List<Category> list) {
		this.softReference = new SoftReference<Activity>(activity);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids come from each category's own id, not from its position.
		return list.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {

			if (softReference != null) {
				Activity activity = softReference.get();
				if (activity != null) {
					LayoutInflater inflater = LayoutInflater.from(activity);
					convertView = inflater.inflate(R.layout.item_category, null);
					holder = new ViewHolder();
					holder.category_select = (CheckBox) convertView.findViewById(R.id.category_select);
					holder.category_name = (TextView) convertView.findViewById(R.id.category_name);
					holder.line = convertView.findViewById(R.id.line);
					convertView.setTag(holder);
				}
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null or empty description is shown as blank text, so a recycled row does not keep its
		// old text.
		if(TextUtils.isEmpty(list.get(position).getDesc())){
			holder.category_name.setText("");
		} else {
			holder.category_name.setText(list.get(position).getDesc());
		}
		holder.category_select.setChecked(list.get(position).getSelect());
		// The divider is hidden only on the last row. With three categories, positions 0 and 1
		// show it and position 2 does not.
		if(position != getCount()-1){
			holder.line.setVisibility(View.VISIBLE);
		} else {
			holder.line.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ViewHolder {
		private CheckBox category_select;
		private TextView category_name;
		private View line;
	}
}
