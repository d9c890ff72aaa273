/*
 * Shows exactly two rows, each holding a nested vertical RecyclerView: row 0 lists language
 * entries through a RecyclerChangeLanguageAdapter and row 1 lists level entries through a
 * RecyclerChangeLevelAdapter. Both inner adapters are built over the lists held here, so their
 * edits land in those lists, and the latest inner adapter for each row is kept in a field so
 * callers can read the data back and route uploaded image paths to the right list.
 */
package com.example.guide.model.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.guide.R;
import com.example.guide.model.entity.ChangeLanguageBean;
import com.example.guide.model.entity.ChangeLevelBean;

import java.util.ArrayList;

public class RecyclerChangeLevelLanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private int type;
    private ArrayList<ChangeLanguageBean> mDatasLanguage = new ArrayList<>();
    private ArrayList<ChangeLevelBean> mDatasLevel = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private int count;
    private RecyclerChangeLanguageAdapter mRecyclerChangeLanguageAdapter;
    private RecyclerChangeLevelAdapter mRecyclerChangeLevelAdapter;

    /**
     * Null or empty lists are replaced with a new list holding one blank bean, so each nested list
     * always starts with at least one row.
     */
    public RecyclerChangeLevelLanguageAdapter(Context context,
                                              ArrayList<ChangeLanguageBean> mDatasLanguage,
                                              ArrayList<ChangeLevelBean> mDatasLevel,
                                              int type, int count) {
        this.context = context;
        this.type = type;
        this.mDatasLanguage = mDatasLanguage;
        this.mDatasLevel = mDatasLevel;
        this.count = count;
        layoutInflater = LayoutInflater.from(context);
        if (this.mDatasLanguage == null || this.mDatasLanguage.size() == 0) {
            this.mDatasLanguage = new ArrayList<>();
            this.mDatasLanguage.add(new ChangeLanguageBean());
        }
        if (this.mDatasLevel == null || this.mDatasLevel.size() == 0) {
            this.mDatasLevel = new ArrayList<>();
            this.mDatasLevel.add(new ChangeLevelBean());
        }
    }


    /**
     * Both view types inflate the same layout; only the holder class differs, which tells
     * onBindViewHolder which inner adapter to build.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            View view = layoutInflater.inflate(R.layout.item_change_level_language, viewGroup, false);
            return new MyViewHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.item_change_level_language, viewGroup, false);
            return new MyViewHolder2(view);
        }


    }

    /**
     * Each bind creates a fresh inner adapter over the same list and replaces the stored field, so
     * user data survives a rebind while the old adapter is dropped.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerChangeLevelLanguageAdapter.MyViewHolder) {
            RecyclerChangeLevelLanguageAdapter.MyViewHolder myViewHolder = (RecyclerChangeLevelLanguageAdapter.MyViewHolder) holder;
            LinearLayoutManager manager = new LinearLayoutManager(context);
            myViewHolder.mRecyclerViewLanguage.setLayoutManager(manager);
            mRecyclerChangeLanguageAdapter = new RecyclerChangeLanguageAdapter(context, mDatasLanguage, type, count);
            myViewHolder.mRecyclerViewLanguage.setAdapter(mRecyclerChangeLanguageAdapter);
        } else {
            RecyclerChangeLevelLanguageAdapter.MyViewHolder2 myViewHolder = (RecyclerChangeLevelLanguageAdapter.MyViewHolder2) holder;
            LinearLayoutManager manager = new LinearLayoutManager(context);
            myViewHolder.mRecyclerViewLevel.setLayoutManager(manager);
            mRecyclerChangeLevelAdapter = new RecyclerChangeLevelAdapter(context, mDatasLevel, type);
            myViewHolder.mRecyclerViewLevel.setAdapter(mRecyclerChangeLevelAdapter);
        }
    }

    /**
     * Returns null until row 0 has been bound, because the inner adapter is only created during
     * binding.
     */
    public ArrayList<ChangeLanguageBean> getChangeLanguageDatas() {
        if (mRecyclerChangeLanguageAdapter == null)
            return null;
        return mRecyclerChangeLanguageAdapter.getDatas();
    }

    /**
     * Returns null until row 1 has been bound.
     */
    public ArrayList<ChangeLevelBean> getChangeLevelDatas() {
        if (mRecyclerChangeLevelAdapter == null)
            return null;
        return mRecyclerChangeLevelAdapter.getDatas();
    }

    /**
     * 回调更新图片
     */
    public void updateImagePath(String imagePath, int imageType, int position) {
        // Types 0 and 1 go to the language list; any other type, such as the 2 sent by the level
        // adapter's photo picker, goes to the level list. The matching row must already be bound,
        // since the stored adapter is null before that.
        if (imageType == 0 || imageType == 1)
            mRecyclerChangeLanguageAdapter.updateImagePath(imagePath, imageType, position);
        else
            mRecyclerChangeLevelAdapter.updateImagePath(imagePath, imageType, position);
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at 2, matching the two view types from getItemViewType.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 0;
        else
            return 1;
    }


    /**
     * Holds the nested list for the level row; it looks up the same view id as MyViewHolder.
     */
    class MyViewHolder2 extends RecyclerView.ViewHolder {
        RecyclerView mRecyclerViewLevel;

        public MyViewHolder2(View itemView) {
            super(itemView);
            mRecyclerViewLevel = itemView.findViewById(R.id.mRecyclerView);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mRecyclerViewLanguage;

        public MyViewHolder(View itemView) {
            super(itemView);
            mRecyclerViewLanguage = itemView.findViewById(R.id.mRecyclerView);
        }
    }

}
