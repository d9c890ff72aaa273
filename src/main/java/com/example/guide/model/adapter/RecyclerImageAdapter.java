/*
 * Shows a grid of uploaded attachment images under a single header cell. The int type selects
 * between contract and certificate layouts, texts and upload calls. Position 0 is always the
 * header, and every later position p maps to mDatas index p - 1, which is why getItemCount adds
 * one. The header's add icon and each image's delete button call back into the hosting
 * ImageInfoActivity, so the context passed in must be that activity. setSpanCount should be given
 * the grid's GridLayoutManager so the header fills a whole row while images take one column each.
 */
package com.example.guide.model.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.listener.OnItemClickListener;
import com.example.guide.model.activity.ImageInfoActivity;
import com.example.guide.model.entity.AttachmentsBean;
import com.example.guide.model.entity.AttachmentsUpdateBean;
import com.example.guide.model.imagebrowser.MNImageBrowser;

import java.util.ArrayList;
import java.util.List;

public class RecyclerImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    private LayoutInflater layoutInflater;
    private Context context;
    private View mHeaderView;
    private List<AttachmentsBean> mDatas;
    /**
     * Type 1 picks the contract cell layout, the contract header texts and updateContract after a
     * delete. Type 2 picks updateEDU. The layout and header texts treat every value other than 1
     * the same way, and only 1 and 2 send an update.
     */
    private int type;


    public RecyclerImageAdapter(Context context, List<AttachmentsBean> mDatas, int type) {
        this.context = context;
        this.mDatas = mDatas;
        this.type = type;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = layoutInflater.inflate(R.layout.item_info_image, parent, false);
            return new MyViewHolderHead(view);
        } else if (viewType == TYPE_NORMAL) {
            // Type 1 inflates the contract cell layout; any other value inflates the other cell
            // layout.
            View view = layoutInflater.inflate(type == 1 ? R.layout.item_image_admin_con : R.layout.item_image_admin_edu, parent, false);
            return new MyViewHolder(view);
        }
        // Not reached in practice, because getItemViewType below only returns TYPE_HEADER or
        // TYPE_NORMAL.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myHolder = (MyViewHolder) holder;

            // Subtract one to skip the header: position 1 loads mDatas.get(0), and position 4
            // loads mDatas.get(3).
            Glide.with(context).load(mDatas.get(position - 1).getUrl()).centerCrop().into(myHolder.iv_pic);

            myHolder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collects every URL on each tap so the browser can page through all images,
                    // opening at this cell's data index rather than its adapter position.
                    final ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < mDatas.size(); i++) {
                        list.add(mDatas.get(i).getUrl());
                    }
                    //显示多张图片
                    MNImageBrowser.showImageBrowser(context, v, position - 1, list);
                }
            });
            myHolder.tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {


                    AlertDialog.Builder builder = new AlertDialog.Builder(context)
                            .setTitle("提示")
                            .setCancelable(false)
                            .setMessage("确定删除此图片吗？")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Removes the entry from the shared list, then hands that same
                                    // shortened list to the activity and, wrapped in an
                                    // AttachmentsUpdateBean, to the upload call. The request
                                    // therefore carries the images that remain, not the one
                                    // deleted.
                                    mDatas.remove(position - 1);
                                    ImageInfoActivity activity = (ImageInfoActivity) context;
                                    activity.updateData(mDatas, type);
                                    AttachmentsUpdateBean bean = new AttachmentsUpdateBean();
                                    bean.setAttachments(mDatas);

                                    // Any type other than 2 or 1 only drops the entry locally and
                                    // sends nothing.
                                    if (type == 2) {
                                        UserDispatch.getInstance().updateEDU(activity, bean, 0);
                                    } else if (type == 1) {
                                        UserDispatch.getInstance().updateContract(activity, bean, 0);
                                    }

                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.show();
                }
            });

        } else if (holder instanceof MyViewHolderHead) {
            MyViewHolderHead myViewHolderHead = (MyViewHolderHead) holder;
            myViewHolderHead.tv_title.setText(type == 1 ? "上传合同照片" : "上传学历证书照片");
            myViewHolderHead.tv_over_title.setText(type == 1 ? "已上传过的合同" : "已上传过的学历证书");
            // The highlight offsets below are character indices into these exact strings, so
            // rewording shifts which characters turn orange, and an index past the end makes
            // setSpan throw. The first string has one more requirement line than the second, hence
            // its larger offsets.
            SpannableString spannable = new SpannableString("上传要求:\n1.至少有合同第一页和最后一页。\n2.仅支持.jpg.bmp.png的图片格式。\n3.单张图片大小不要超过2M, 否则会被压缩处理。\n");
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)), 59, 61, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString spannableOther = new SpannableString("上传要求:\n1.仅支持.jpg.bmp.png的图片格式。\n2.单张图片大小不要超过2M, 否则会被压缩处理。\n");
            spannableOther.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)), 42, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Type 1 gets the longer requirement list; every other type gets the shorter one.
            myViewHolderHead.tv_ask.setText(type == 1 ? spannable : spannableOther);

            myViewHolderHead.im_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adding a photo is left entirely to the activity, which is told the current
                    // type so it knows which list to extend.
                    ImageInfoActivity activity = (ImageInfoActivity) context;
                    activity.getPhoto(type);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty list still shows the header alone: 4 images
        // give 5 items.
        return mDatas.size() + 1;
    }

    private OnItemClickListener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Replaces the list reference and the type together and redraws everything, since the header
     * texts, cell layout choice and delete target all read type.
     */
    public void setData(List<AttachmentsBean> data, int type) {
        this.mDatas = data;
        this.type = type;
        notifyDataSetChanged();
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


    /**
     * With a span count of 3, position 0 returns 3 and fills the row, while each image returns 1,
     * so images sit three per row beneath the header.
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

    @Override
    public int getItemViewType(int position) {
        // This adapter has no footer, so only the first position is special.
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

}
