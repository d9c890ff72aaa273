/*
 * Lists a guide's language entries in a RecyclerView, one check_info_item row per
 * LangLevelListBean, showing its language and level text. The list is read once from the
 * GuideInfoVerBean in the constructor. From then on the adapter shows that same list object, and a
 * single view type is used for every row.
 */
package com.example.guide.model.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.model.entity.GuideInfoVerBean;
import com.example.guide.model.entity.LangLevelListBean;

import java.util.List;

public class CheckInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<LangLevelListBean> mDatas;
    private Context context;
    private LayoutInflater layoutInflater;
    private GuideInfoVerBean guideInfo;

    public CheckInfoAdapter(Context context, GuideInfoVerBean guideInfo) {
        this.context = context;
        this.guideInfo = guideInfo;
        layoutInflater = LayoutInflater.from(context);
        // guideInfo must not be null here. The returned list is kept by reference, and
        // getItemCount reads its size directly, so that list must not be null either.
        mDatas = this.guideInfo.getLang_level_list();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the row the RecyclerView's layout params
        // without attaching it, because RecyclerView attaches rows itself.
        View view = layoutInflater.inflate(R.layout.check_info_item, parent, false);
        return new MyViewHolder01(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder01) {
            MyViewHolder01 myViewHolder = (MyViewHolder01) holder;
            LangLevelListBean listBean = mDatas.get(position);
            // A null entry is skipped, which leaves whatever text the row showed last.
            if (listBean == null)
                return;
            myViewHolder.my_language.setText(listBean.getLanguages());
            myViewHolder.my_level.setText(listBean.getLevel());
        }
    }

    static class MyViewHolder01 extends RecyclerView.ViewHolder {
        private TextView my_language;
        private TextView my_level;

        public MyViewHolder01(View itemView) {
            super(itemView);
            my_language = (TextView) itemView.findViewById(R.id.my_language);
            my_level = (TextView) itemView.findViewById(R.id.my_level);
        }
    }


}
