/*
 * Shows a list of strings in an adapter-backed list, one text row per string, in reverse order so
 * row 0 holds the last element. A null list yields no rows.
 */
package com.example.guide.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.guide.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class ModelAdapter extends BaseAdapter {

    /**
     * Held softly, so a row is inflated only while the Context is still reachable.
     */
    private SoftReference<Context> softReference;
    private ArrayList<String> models;
    public ModelAdapter(Context context, ArrayList<String> models) {
        this.softReference = new SoftReference<Context>(context);
        this.models = models;
    }

    @Override
    public int getCount() {return models == null ? 0 : models.size();}

    /**
     * Returns the element in list order, not the reversed order getView shows.
     */
    @Override
    public Object getItem(int i) {return models == null ? null : models.get(i);}

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // Inflates and tags a new row only when nothing is recycled; a recycled view reuses its
        // tagged holder.
        if (view == null) {
            holder = new Holder();
            if (softReference != null) {
                Context context = softReference.get();
                if (context != null) {
                    view = LayoutInflater.from(context).inflate(R.layout.model_layout, null);
                    holder.content = view.findViewById(R.id.model_layout_txt);
                    view.setTag(holder);
                }
            }
        } else {
            holder = (Holder) view.getTag();
        }
        // Reverses the order: with models [a, b, c], row 0 shows c and row 2 shows a.
        holder.content.setText(models.get(models.size()-1-i));
        return view;
    }

    private class Holder {
        TextView content;
    }
}
