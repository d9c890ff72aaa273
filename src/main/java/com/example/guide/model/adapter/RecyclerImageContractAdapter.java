/*
 * Shows a grid of contract images, one cell per URL, each cell one column wide. The URL list is
 * either used as given or built from the URLs of an attachment list. Tapping a picture opens the
 * image browser over all URLs at that index. Confirming a delete passes the cell's position to the
 * hosting ApplyGuideCard3Activity, and the adapter's own list is not changed here.
 */
package com.example.guide.model.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.guide.R;
import com.example.guide.listener.OnItemClickListener;
import com.example.guide.model.activity.ApplyGuideCard3Activity;
import com.example.guide.model.entity.AttachmentsBean;
import com.example.guide.model.imagebrowser.MNImageBrowser;

import java.util.ArrayList;
import java.util.List;

public class RecyclerImageContractAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener mOnItemClickLitener;
    private Context context;
    private LayoutInflater layoutInflater;
    private List<String> mDatas;

    public RecyclerImageContractAdapter(Context context, List<String> datas) {
        this.context = context;
        // Keeps the caller's list itself, so later changes to that list show after the next
        // notify.
        this.mDatas = datas;
        layoutInflater = LayoutInflater.from(this.context);
    }

    public RecyclerImageContractAdapter(Context context,ArrayList<AttachmentsBean> imageArray) {
        this.context = context;
        // Builds a new list holding each attachment's URL in the same order. The attachment list
        // must not be null.
        mDatas = new ArrayList<>();
        for(int i = 0 ; i < imageArray.size() ; i++){
            mDatas.add(imageArray.get(i).getUrl());
        }
        layoutInflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_image_admin_con, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myHolder = (MyViewHolder) holder;
            // Every row is an image, so position indexes mDatas directly with no header offset.
            Glide.with(context).load(mDatas.get(position)).centerCrop() .into(myHolder.iv_pic);
            myHolder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh copy of all URLs goes to the browser, which opens at the tapped
                    // position.
                    ArrayList<String> list = new ArrayList<>();
                    for(int i = 0 ; i < mDatas.size() ; i++){
                        list.add(mDatas.get(i));
                    }
                    MNImageBrowser.showImageBrowser(context, v, position, list);
                }
            });
            myHolder.tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(context)
                              .setTitle("提示")
                              .setCancelable(false)
                              .setMessage("确定删除此图片吗？")
                              .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                  @Override
                                  public void onClick(DialogInterface dialog, int which) {
                                      ((ApplyGuideCard3Activity)context).updateImage(position);
                                      dialog.dismiss();
                                  }
                              }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                                          @Override
                                          public void onClick(DialogInterface dialog, int which) {
                                              dialog.dismiss();
                                          }
                                      }).show();
                }
            });

        }
    }
    @Override
    public int getItemViewType(int position) {
        // There is only one view type, so onCreateViewHolder always inflates the same cell layout.
        return 1;
    }
    /**
     * Replaces the URL list and redraws. The list must not be null because getItemCount reads its
     * size.
     */
    public void setData(ArrayList<String> imageArray) {
        this.mDatas = imageArray;
        notifyDataSetChanged();
    }
   @Override
    public int getItemCount() {
        return mDatas.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pic;
        TextView tv_del;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_del = itemView.findViewById(R.id.tv_del);
        }
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * getItemViewType always returns 1, so each cell takes one column of the grid.
     */
    public void setSpanCount(final GridLayoutManager gridLayoutManager) {
      gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                int spanSize;
                int viewType = getItemViewType(position);
                if (viewType == 1) {
                    spanSize = 1;
                } else {
                    spanSize = gridLayoutManager.getSpanCount();
                }
                return spanSize;
            }
        });
    }

}
