/*
 * Drives a contact ListView that is grouped by each SortModel's sort letter. getView binds the
 * name, phone and a sex icon, and mirrors the ListView's checked state in the row icon. It shows
 * the letter header only on the first row of each section, found through the SectionIndexer
 * methods. addData appends only models not already present, compared with equals, and then
 * redraws.
 */
package com.example.guide.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.model.view.SortModel;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class ContactorAdapter extends BaseAdapter implements SectionIndexer {
    private List<SortModel> tour_list;
    private SoftReference<Context> softReference;
    /**
     * These hold only the values of the row bound most recently.
     */
    private String name = "";
    private String phone = "";
    private ListView mListView;
    public ContactorAdapter(Context context,ListView listView, List<SortModel> tour_list) {
        super();
        this.softReference = new SoftReference<Context>(context);
        this.tour_list = tour_list;
        mListView = listView;

    }


    @Override
    public int getCount() {
        return (tour_list == null) ? 0 : tour_list.size();
    }


    @Override
    public Object getItem(int pos) {
        return tour_list.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }


    /**
     * Each incoming model is checked against every current row with SortModel.equals, so adding n
     * models to m rows costs about n times m comparisons. A null or empty list changes nothing and
     * does not redraw.
     */
    public void addData(List<SortModel> list, int option) {
        if (tour_list == null) {
            tour_list = new ArrayList<SortModel>();
        }
        if (list != null && list.size() > 0) {
            for (SortModel m : list) {
                if (!contains(m)) {
                    tour_list.add(m);
                }
            }
            ContactorAdapter.this.notifyDataSetChanged();
        }

    }

    /**
     * 清除列表数据
     */
    public void clearData() {
        // The same list object is emptied in place, so later addData calls fill that list again.
        if (tour_list != null) {
            tour_list.clear();
        }
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        Holder holder = null;
        SortModel entity = tour_list.get(pos);
        if (view == null) {
            if(softReference != null){
                holder = new Holder();
                Context context = softReference.get();
                if(context != null){
                    LayoutInflater inflater = LayoutInflater.from(context);
                    view = inflater.inflate(R.layout.contactor_layout, null);
                    holder.tvLetter = (TextView) view.findViewById(R.id.letter);
                    holder.contactor_item_icon = (ImageView) view.findViewById(R.id.contactor_item_icon);
                    holder.contactor_item_title = (TextView) view.findViewById(R.id.contactor_item_title);
                    holder.contactor_item_sex = (ImageView) view.findViewById(R.id.contactor_item_sex);
                    holder.contactor_item_phone = (TextView) view.findViewById(R.id.contactor_item_phone);
                    view.setTag(holder);
                }
            }
        } else {
            holder = (Holder) view.getTag();
        }
        name = entity.getName();
        phone = entity.getPhone();
        holder.contactor_item_title.setText(name);
        holder.contactor_item_phone.setText(phone);
        String sex = entity.getSex();
        // Only "女" selects the female icon. Any other non-null value gives the male icon, and null
        // clears the background with resource 0.
        if (sex != null) {
            if (sex.equals("女")) {
                holder.contactor_item_sex.setBackgroundResource(R.mipmap.female);
            } else {
                holder.contactor_item_sex.setBackgroundResource(R.mipmap.male);
            }
        }else{
            holder.contactor_item_sex.setBackgroundResource(0);
        }

        // Selection comes from the ListView's checked state, not from the model.
        if(mListView.isItemChecked(pos)){
            holder.contactor_item_icon.setBackgroundResource(R.mipmap.contactor_select);
        }else{
            holder.contactor_item_icon.setBackgroundResource(R.mipmap.contactor_normal);
        }

        // A row shows its letter header only if it is the first row whose uppercased first sort
        // letter matches its own. With rows A, A, B the header appears at positions 0 and 2.
        int section = getSectionForPosition(pos);
        if (pos == getPositionForSection(section)) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(entity.getSortLetters());

        } else {
            holder.tvLetter.setVisibility(View.GONE);

        }
        return view;
    }



    /**
     * 获取sortKey的首拼音
     */
    private String getAlpha(String sortStr) {
        // Takes the first character after trimming and uppercases it; anything outside A–Z, such
        // as a digit, maps to "#". An empty or all-whitespace string throws.
        String sortKey = sortStr.trim().substring(0, 1).toUpperCase();
        if (sortKey.matches("[A-Z]")) {
            return sortKey;
        } else {
            return "#";
        }
    }


    @Override
    public int getSectionForPosition(int position) {
        // The section number is the character code of the row's first sort letter; 'A' gives 65.
        return tour_list.get(position).getSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections() {
        // No section array is provided, so callers asking for sections receive null.
        return null;
    }

    @Override
    public int getPositionForSection(int sction) {
        // Scans linearly and returns the first row whose uppercased first sort letter has the code
        // sction, or -1 when no row matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = tour_list.get(i).getSortLetters().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == sction) {
                return i;
            }
        }
        return -1;
    }


    private boolean contains(SortModel model) {
        // Linear search using SortModel.equals, so what counts as a duplicate depends on that
        // method.
        for (SortModel c : tour_list) {
            if (c.equals(model)) {
                return true;
            }
        }
        return false;
    }

    private class Holder {
        TextView tvLetter;
        ImageView contactor_item_icon;
        TextView contactor_item_title;
        ImageView contactor_item_sex;
        TextView contactor_item_phone;

    }
}
