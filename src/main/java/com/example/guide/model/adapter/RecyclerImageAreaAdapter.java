/*
 * Lays out a grid with a header cell, one cell per attachment image and a trailing footer with
 * upload and submit buttons, all inside a ChangeAreaImageInfoActivity context. getItemCount and
 * getItemViewType together fix the order: header at 0, images at 1 through n, footer at n + 1.
 * Image position p therefore reads mDatas index p - 1. The footer shows its empty-state text only
 * when the list is empty and forwards both buttons, plus the current image count, to the activity.
 * setSpanCount makes the header and footer each take a full row.
 */
package com.example.guide.model.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.guide.R;
import com.example.guide.model.activity.ChangeAreaImageInfoActivity;
import com.example.guide.model.entity.AttachmentsBean;
import com.example.guide.model.imagebrowser.MNImageBrowser;

import java.util.ArrayList;
import java.util.List;

public class RecyclerImageAreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    private LayoutInflater layoutInflater;
    private Context context;
    private View mHeaderView;
    private List<AttachmentsBean> mDatas;

    public RecyclerImageAreaAdapter(Context context, List<AttachmentsBean> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = layoutInflater.inflate(R.layout.item_info_image_organ, parent, false);
            return new MyViewHolderHead(view);
        } else if (viewType == TYPE_NORMAL) {
            View view = layoutInflater.inflate(R.layout.item_image_admin_con_organ, parent, false);
            return new MyViewHolder(view);
        } else if (viewType == 2) {
            View view = layoutInflater.inflate(R.layout.item_image_foot, parent, false);
            return new MyViewHolderFoot(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myHolder = (MyViewHolder) holder;
            // With an empty list getItemViewType never yields TYPE_NORMAL, so this check only
            // matters if binding happens while the list is emptied.
            if (mDatas.size() > 0) {
                // With three images, positions 1 to 3 load mDatas indices 0 to 2.
                Glide.with(context).load(mDatas.get(position - 1).getUrl()).centerCrop().into(myHolder.iv_pic);

                myHolder.iv_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < mDatas.size(); i++) {
                            list.add(mDatas.get(i).getUrl());
                        }
                        //显示多张图片
                        MNImageBrowser.showImageBrowser(context, v, position - 1, list);
                    }
                });
            }
        } else if (holder instanceof MyViewHolderHead) {

        } else if (holder instanceof MyViewHolderFoot) {
            MyViewHolderFoot myViewHolderFoot = (MyViewHolderFoot) holder;
            // The visibility is set on every bind, so a rebind after the list changes keeps the
            // empty-state text in step with the data.
            if (mDatas.size() == 0) {
                myViewHolderFoot.empty.setVisibility(View.VISIBLE);
                myViewHolderFoot.empty1.setVisibility(View.VISIBLE);
            } else {
                myViewHolderFoot.empty.setVisibility(View.GONE);
                myViewHolderFoot.empty1.setVisibility(View.GONE);
            }
            myViewHolderFoot.up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangeAreaImageInfoActivity activity = (ChangeAreaImageInfoActivity) context;
                    activity.upImage();
                }
            });
            myViewHolderFoot.next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangeAreaImageInfoActivity activity = (ChangeAreaImageInfoActivity) context;
                    // Passes the image count read at click time, not at bind time, so later
                    // additions or removals are reflected.
                    activity.submit(mDatas.size());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Non-empty case: header first, footer last, images between. For example, 2 images give 4
        // items: 0 is the header, 1 and 2 are images, and 3 is the footer.
        if (mDatas.size() != 0) {
            if (position == 0) {
                return TYPE_HEADER;
            } else if (position == getItemCount() - 1) {
                return 2;
            } else {
                return TYPE_NORMAL;
            }
        } else {
            // Empty case: only the header at 0 and the footer at 1.
            if (position == 0) {
                return TYPE_HEADER;
            }
            return 2;
        }
    }


    @Override
    public int getItemCount() {
        // An empty list still needs the header and footer, giving 2 items. Otherwise two slots are
        // added around the images, so 5 images give 7 items.
        if (mDatas.size() == 0) {
            return 2;
        }
        return mDatas.size() + 2;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pic;
        TextView tv_del;

        public MyViewHolder(View view) {
            super(view);
            iv_pic = view.findViewById(R.id.iv_pic);
            tv_del = view.findViewById(R.id.tv_del);
        }
    }

    class MyViewHolderHead extends RecyclerView.ViewHolder {

        TextView tv_title;
        TextView tv_over_title;
        TextView tv_ask;
        ImageView im_add;

        public MyViewHolderHead(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_over_title = view.findViewById(R.id.tv_over_title);
            tv_ask = view.findViewById(R.id.tv_ask);
            im_add = view.findViewById(R.id.im_add);
        }
    }

    class MyViewHolderFoot extends RecyclerView.ViewHolder {

        Button up;
        Button next;
        TextView empty;
        TextView empty1;

        public MyViewHolderFoot(View view) {
            super(view);
            up = view.findViewById(R.id.up);
            next = view.findViewById(R.id.next);
            empty = view.findViewById(R.id.empty);
            empty1 = view.findViewById(R.id.empty);
        }
    }

    /**
     * Every non-image cell, header and footer alike, returns the full span count so it sits on its
     * own row; with 3 spans, images fill three per row between them.
     */
    public void setSpanCount(final GridLayoutManager gridLayoutManager) {
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (getItemViewType(position) == TYPE_NORMAL) {
                    return 1;
                }
                return gridLayoutManager.getSpanCount();
            }
        });
    }
}
