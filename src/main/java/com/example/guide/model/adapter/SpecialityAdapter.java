/*
 * Shows speciality entries, each row pairing a checkbox with the entry's name. The checkbox state
 * is read from each bean's select flag on every bind. Callers change selection by editing the
 * beans returned by getList and then requesting a redraw. setData appends to the list given to the
 * constructor, or to a new list if that was null.
 */
package com.example.guide.model.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.model.entity.SpecialityBean;

import java.util.ArrayList;
import java.util.List;

public class SpecialityAdapter extends BaseAdapter {
    private Context mContex;
    private List<SpecialityBean> list;

    public SpecialityAdapter(Context context, List<SpecialityBean> list) {
        mContex = context;
        this.list = list;
    }

    /**
     * Adds to the stored list, which is the same object passed to the constructor when that was
     * non-null. Only a non-null argument requests a redraw.
     */
    public void setData(List<SpecialityBean> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }

        if (list != null) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the stored list itself, so edits to its beans show after the next redraw.
     */
    public List<SpecialityBean> getList() {
        return list;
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

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContex).inflate(R.layout.item_speciality, null);
            ViewHolder holder = new ViewHolder();
            holder.category_select = (CheckBox) convertView.findViewById(R.id.category_select);
            holder.category_name = (TextView) convertView.findViewById(R.id.category_name);
            convertView.setTag(holder);
        }

        // Read for both new and recycled rows, since a new row gets its holder set just above.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        SpecialityBean bean = list.get(i);
        boolean isChecked = bean.isSelect();
        // Both branches set the checkbox, so a recycled row never keeps the previous entry's tick.
        if (isChecked) {
            viewHolder.category_select.setChecked(true);
        } else {
            viewHolder.category_select.setChecked(false);
        }

        String name = bean.getName();

        // Null or empty names clear the text, so a recycled row shows no stale name.
        if (TextUtils.isEmpty(name)) {
            viewHolder.category_name.setText("");
        } else {
            viewHolder.category_name.setText(name);
        }
        return convertView;
    }

    private class ViewHolder {
        private CheckBox category_select;
        private TextView category_name;
    }

}
