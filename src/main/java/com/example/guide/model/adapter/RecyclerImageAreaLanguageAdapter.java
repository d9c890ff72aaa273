/*
 * Shows a grid for one language certificate: a full-width header where the user picks a language
 * and level, adds a photo or opens an example, then one cell per attached image, then one trailing
 * placeholder cell. The adapter keeps the image list, the loaded data and a
 * LanguageAttachmentsUpdateBean that records the language and level chosen here. Header clicks go
 * to the hosting ImageInfoLanguageActivity, which shows the pickers and photo flow and gets the
 * image list back through refresh after a delete. setSpanCount should be given the
 * GridLayoutManager in use so the header spans the full width.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.guide.R;
import com.example.guide.model.activity.ImageInfoLanguageActivity;
import com.example.guide.model.entity.AttachmentsBean;
import com.example.guide.model.entity.LanguageAttachmentsUpdateBean;
import com.example.guide.model.entity.UpdateLanguageGetBean;
import com.example.guide.model.imagebrowser.MNImageBrowser;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class RecyclerImageAreaLanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Images shown in cells 1..n: adapter position p shows imageArray.get(p - 1). Deleting an
     * image removes it from this list in place.
     */
    private ArrayList<AttachmentsBean> imageArray;
    private List<UpdateLanguageGetBean> mDatas;

	/**
	 * Language and certificate level picked in the header. A non-null value here wins over what
	 * mDatas holds each time the header is bound.
	 */
	private LanguageAttachmentsUpdateBean upBean;
	/**
	 * Last language picked. It starts null, so the first pick always counts as a change and resets
	 * the level.
	 */
	private String oldlanguageName;

    public RecyclerImageAreaLanguageAdapter(Context context, List<UpdateLanguageGetBean> mDatas) {
        this.context = context;
		upBean = new LanguageAttachmentsUpdateBean();

		// A null list is replaced by one entry wrapping an empty DataBean, so the header still has
		// an entry to read when no data was passed in.
		if (mDatas != null) {
			this.mDatas = mDatas;
		} else {
			this.mDatas = new ArrayList<>();
			UpdateLanguageGetBean.DataBean bean = new UpdateLanguageGetBean.DataBean();
			this.mDatas.add(new UpdateLanguageGetBean(bean));
		}

		// This reads the constructor argument, not the field. A null argument or a null data
		// object throws here, and the catch starts with an empty image list.
		try {
			imageArray = (ArrayList<AttachmentsBean>) mDatas.get(0).getData().getAttachments();
		} catch (NullPointerException e) {
			imageArray = new ArrayList<>();
		}
        layoutInflater = LayoutInflater.from(this.context);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View types come from getItemViewType: 0 is the header, 1 is an image cell and 2 is the
        // trailing placeholder.
        if (viewType == 0) {
            View view = layoutInflater.inflate(R.layout.item_info_image_language_head, parent,false);
            return new MyViewHolderHead(view);

        }else if (viewType == 1) {
            View view = layoutInflater.inflate(R.layout.item_image_admin_language, parent, false);
            return new MyViewHolder(view);
        }else if (viewType == 2) {
            View view = layoutInflater.inflate(R.layout.item_image_admin_language_em, parent,false);
            return new MyViewHolderHeadEmp(view);

        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            // position - 1 skips the header row, so position 1 shows the first image. A blank URL
            // loads nothing.
            if (imageArray.size() > 0) {
			   final String url = imageArray.get(position - 1).getUrl();
			   if(!TextUtil.isEmpty(url)){
				   Glide.with(context).load(url).centerCrop() .into(myHolder.iv_pic);
			   }
            }
            myHolder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collects every image URL so the browser can page through all of them,
                    // opening at the tapped one (position - 1).
                    ArrayList<String> list = new ArrayList<>();
                    for(int i = 0; i < imageArray.size();i++){
                        list.add(imageArray.get(i).getUrl());
                    }
                    MNImageBrowser.showImageBrowser(context, v, position-1, list);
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
						 			  // Removes the image at this cell's index and hands the list
						 			  // to the activity. The adapter calls no notify here, so the
						 			  // redraw depends on refresh.
						 			  imageArray.remove(position-1);
									  ((ImageInfoLanguageActivity) context).refresh(imageArray);
                                  }
                              }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();

                }
            });

        } else if (holder instanceof MyViewHolderHeadEmp) {
            // With 3 images the item count is 5, and this placeholder sits at position 4 and is
            // shown. With 4 images it sits at position 5 and is hidden.
            MyViewHolderHeadEmp myHolder = (MyViewHolderHeadEmp) holder;
            if (imageArray.size()%2==1){  //奇数张时显示占位项
                myHolder.all.setVisibility(View.VISIBLE);
            }else {
                myHolder.all.setVisibility(View.GONE);
            }
        } else if (holder instanceof MyViewHolderHead) {
            final MyViewHolderHead myhold1 = (MyViewHolderHead) holder;
            // The span colors offsets 42 and 43 of this text, the "2M" size limit, in orange.
            // Editing the text shifts those offsets.
            final String text="上传要求:\n1.仅支持.jpg.bmp.png的图片格式。\n2.单张图片大小不要超过2M, 否则会被压缩处理。\n";
            SpannableString spannableString=new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange))
                    ,42,44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            myhold1.tv_ask.setText(spannableString);
            // The example link, add button and both pickers call into the hosting activity, so
            // context must be an ImageInfoLanguageActivity or these casts throw
            // ClassCastException.
            myhold1.ll_examle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ImageInfoLanguageActivity) context).getShowExample();
                }
            });

			// What was chosen here (kept in upBean) shows first; a chosen language without a level
			// shows the 请选择 prompt for the level. Otherwise a null data object shows the 请选择
			// prompt instead of a language. The level below uses the same rule.
			try {
				myhold1.tv_language.setText(upBean.getLanguage() != null ? upBean.getLanguage() : mDatas.get(0).getData().getLanguage());
			} catch (NullPointerException e) {
				myhold1.tv_language.setText("请选择");
			}
			try {
				myhold1.tv_language_level.setText(upBean.getCert_type() != null ? upBean.getCert_type()
						: upBean.getLanguage() != null ? "请选择" : mDatas.get(0).getData().getCert_type());
			} catch (NullPointerException e) {
				myhold1.tv_language_level.setText("请选择");
			}


            myhold1.im_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   ((ImageInfoLanguageActivity) context).getPhoto();
                }
            });
            myhold1.ll_change_language.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ImageInfoLanguageActivity) context).showLanguagePicker(new ImageInfoLanguageActivity.OnLanguageListener() {
                        @Override
                        public void onLanguageChoose(String s) {
							myhold1.tv_language.setText(s);
							// Picking a different language clears the level both on screen and in
							// upBean, and asks the activity to clean up. Picking the same language
							// again keeps the level.
							if (!s.equals(oldlanguageName)) {
								myhold1.tv_language_level.setText("请选择");
								upBean.setCert_type(null);
								((ImageInfoLanguageActivity) context).cleanLanguage();
							}

							oldlanguageName = s;
							upBean.setLanguage(s);
                        }
                    });
                }
            });
            myhold1.ll_change_level.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ImageInfoLanguageActivity) context).showLevelsPicker(new ImageInfoLanguageActivity.OnLevleListener() {
						@Override
						public void onLevleChoose(String s) {
							// The level is stored in upBean, so a later rebind of the header shows
							// it instead of the loaded one.
							myhold1.tv_language_level.setText(s);
							upBean.setCert_type(s);
						}
					});
                }
            });


        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, n+1 is the placeholder and 1..n are images. For example, with
        // 2 images positions 0, 1, 2 and 3 map to types 0, 1, 1 and 2.
        if(position == 0){
            return 0;
        }else if(position == imageArray.size()+1){
            return 2;
        }else{
            return 1;
        }
    }
    /**
     * Swaps in a new image list and redraws every row. The list must not be null because
     * getItemCount reads its size.
     */
    public void setData(ArrayList<AttachmentsBean> imageArray) {
        this.imageArray = imageArray;
        notifyDataSetChanged();
    }
   @Override
    public int getItemCount() {
        // Adds the header and the placeholder to the image count, so an empty list still yields 2
        // rows.
        return imageArray.size()+2;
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

    class MyViewHolderHead extends RecyclerView.ViewHolder {
        ImageView im_add;
        TextView tv_language, tv_language_level;
        LinearLayout ll_change_language;
        LinearLayout ll_change_level;

        LinearLayout ll_examle;
        TextView tv_ask;
        TextView tv_ex;
        public MyViewHolderHead(View itemView) {
            super(itemView);

            im_add = itemView.findViewById(R.id.im_add);
            tv_language = itemView.findViewById(R.id.tv_language);
            tv_language_level = itemView.findViewById(R.id.tv_language_level);
            ll_examle = itemView.findViewById(R.id.ll_examle);

            tv_ask = itemView.findViewById(R.id.tv_ask);
            tv_ex = itemView.findViewById(R.id.tv_ex);
            ll_examle = itemView.findViewById(R.id.ll_examle);
            ll_change_language = itemView.findViewById(R.id.ll_change_language);
            ll_change_level = itemView.findViewById(R.id.ll_change_level);

        }
    }
    /**
     * Placeholder after the last image. Its root view all is shown or hidden by whether the image
     * count is odd.
     */
    class MyViewHolderHeadEmp extends RecyclerView.ViewHolder {
        RelativeLayout all;

        public MyViewHolderHeadEmp(View itemView) {
            super(itemView);
            all = itemView.findViewById(R.id.all);
        }

    }
    /**
     * Must be called with the grid's own layout manager. The header (type 0) spans all columns,
     * while image cells and the placeholder take one column each.
     */
    public void setSpanCount(final GridLayoutManager gridLayoutManager) {
      gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize;
                int viewType = getItemViewType(position);
                if (viewType == 1) {
                    spanSize = 1;
                } else if (viewType == 2) {
                    spanSize = 1;
                } else {
                    spanSize = gridLayoutManager.getSpanCount();
                }
                return spanSize;
            }
        });
    }
}
