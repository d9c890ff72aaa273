/*
 * Shows a list of names, each with an icon picked by an exact match against four fixed names and
 * hidden for any other name. Taps are forwarded to the listener set through setOnItemClickLitener,
 * with the position of the tapped row. The positions 4 and 5 are never forwarded, and taps do
 * nothing until a listener is set.
 */
package com.example.guide.model.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.listener.OnItemClickListener;

import java.util.List;

/**
 * 证件管理模块RecycleViewAdapter
 */
public class RecyclerCardAdminAdapter extends RecyclerView.Adapter<RecyclerCardAdminAdapter.MyViewHolder> {
    private List<String> mDatas;
    private LayoutInflater layoutInflater;
    private Context context;

    public RecyclerCardAdminAdapter(Context context, List<String> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
        // The inflater is built once from the given context and reused for every new row.
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerCardAdminAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with parent and false gives the row its layout params from the RecyclerView
        // without attaching it; RecyclerView attaches it later.
        View view = layoutInflater.inflate(R.layout.item_card_admin, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerCardAdminAdapter.MyViewHolder holder, final int position) {
        // The listener is replaced on every bind, so the position it captures is the one this
        // holder shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // Rows at index 4 and 5, the fifth and sixth entries, take no action; all
                    // other rows pass the view and position to the listener.
                    if (position == 4 || position == 5) {

                    } else {
                        mOnItemClickLitener.onItemClick(v, position);
                    }
                }
            }
        });
        String name = mDatas.get(position);
        holder.tv_name.setText(name);
        // The icon is chosen by an exact name match. Any other name hides the icon, so each bind
        // shows it first, for a reused holder that a blank cell hid.
        holder.iv_pic.setVisibility(View.VISIBLE);
        if ("护照".equals(name)) {
            holder.iv_pic.setBackgroundResource(R.mipmap.icon_card_admin_passport);
        } else if ("赴台证".equals(name)) {
            holder.iv_pic.setBackgroundResource(R.mipmap.icon_card_admin_taiwan);
        } else if ("港澳通行证".equals(name)) {
            holder.iv_pic.setBackgroundResource(R.mipmap.icon_card_admin_gangao);
        } else if ("边境通行证".equals(name)) {
            holder.iv_pic.setBackgroundResource(R.mipmap.icon_card_admin_frontier);
        } else {
            holder.iv_pic.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // The list given to the constructor is used directly, so its size is the row count.
        return mDatas.size();
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    /**
     * 点击事件接口
     */
    private OnItemClickListener mOnItemClickLitener;

    /**
     * 存储对象，缓存findViewById()，优化RecyclerView性能
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_pic;
        TextView tv_name;

        public MyViewHolder(View view) {
            super(view);
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }
    }

}
