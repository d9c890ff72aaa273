/*
 * Feeds a photo-picker grid. Each URL in the list is loaded into a cell through Glide, and while
 * fewer than 20 photos are held, one extra trailing cell shows the add-picture icon. setData
 * appends to the held list, while updateData swaps in the caller's list, and both request a
 * redraw. getCount and getView agree on when the trailing cell exists.
 */
package com.example.guide.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.guide.R;

import java.util.ArrayList;
import java.util.List;

public class SelectPhotoAdapter extends BaseAdapter {

    /**
     * Kept so getView can start Glide loads; with a null context the image load is skipped but the
     * cell is still returned.
     */
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<String> list;

    public SelectPhotoAdapter(Context mContext) {
        layoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
    }

    /**
     * Appends rather than replaces: two calls with two URLs each leave four URLs. A null argument
     * still creates the empty list and redraws.
     */
    public void setData(List<String> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }

        if (list != null) {
            this.list.addAll(list);
        }

        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list object itself, so later changes the caller makes to it appear on
     * the next redraw.
     */
    public void updateData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With no list, only the add cell shows. At 20 photos the add cell is dropped; below that,
        // 3 photos give 4 cells, with index 3 as the add cell.
        if (list == null) {
            return 1;
        } else {
            if (list.size() == 20) {
                return 20;
            } else {
                return list.size() + 1;
            }
        }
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_select_photo, parent, false);
            holder = new ViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Matches the limit in getCount: at 20 every index is a photo, so no bounds check is made
        // here.
        if (list != null && list.size() == 20) {
            String url = list.get(i);
            if (mContext != null) {
                Glide.with(mContext)
                        .load(url)
                        .centerCrop()
                        .placeholder(R.mipmap.ixraro_default)
                        .crossFade()
                        .into(holder.photo);
            }

        } else {
            // An index equal to list.size() is the extra cell that getCount adds.
            if (list != null && i < list.size()) {
                String url = list.get(i);
                if (mContext != null) {
                    Glide.with(mContext)
                            .load(url)
                            .centerCrop()
                            .placeholder(R.mipmap.ixraro_default)
                            .crossFade()
                            .into(holder.photo);
                }
            } else {
                // trailing "add picture" cell
                if (mContext != null) {
                    Glide.with(mContext)
                            .load(R.mipmap.icon_addpic_unfocused)
                            .into(holder.photo);
                }
            }
        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView photo;


    }
}
