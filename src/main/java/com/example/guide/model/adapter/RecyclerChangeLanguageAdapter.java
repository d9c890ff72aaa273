/*
 * Edits a list of language entries, each holding two image slots, a language name and a
 * qualification number. The list comes from the constructor and is changed in place by the add and
 * delete buttons, by the text field and by updateImagePath, and getDatas hands it back. A type of
 * 1 turns every button into a toast and disables the text field. Rows with a position below count
 * can't be deleted or renamed. Image picks go through choosePhoto, which hands the chosen path to
 * the activity's uploadPic together with the slot and position that updateImagePath later takes.
 * The constructor's context must be a ChangeLevelLanguageInfoActivity, since it is cast to one.
 */
package com.example.guide.model.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.guide.R;
import com.example.guide.model.activity.ChangeLevelLanguageInfoActivity;
import com.example.guide.model.entity.ChangeLanguageBean;
import com.example.guide.util.ToastUtil;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.orhanobut.logger.Logger;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class RecyclerChangeLanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row titles come from this array by position, so it covers positions 0 to 4; the add button's
     * cap of three rows stays inside it.
     */
    private static String[] countArray = new String[]{"一", "二", "三", "四", "五"};
    /**
     * The constructor replaces this initial list with the caller's list, so every change made here
     * is made to the caller's list.
     */
    private ArrayList<ChangeLanguageBean> mDatas = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private Context context;
    private ChangeLevelLanguageInfoActivity mActivity;
    private int type;//类型    1-审核中 (处于审核状态,不能再改)
    /**
     * Compared as position >= count in the delete and language handlers, so with count 1 only row
     * 0 is protected.
     */
    private int count;//已有语种数量,这些语种不可删除或修改

    public RecyclerChangeLanguageAdapter(Context context, ArrayList<ChangeLanguageBean> mDatas, int type, int count) {
        this.context = context;
        this.mDatas = mDatas;
        this.count = count;
        this.type = type;
        // The activity is used to show the example, the language picker and the photo upload.
        mActivity = (ChangeLevelLanguageInfoActivity) context;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_change_language, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            final ChangeLanguageBean mChangeLanguageBean = mDatas.get(position);
            String imageUrl01 = mChangeLanguageBean.getImageUrl01();
            String imageUrl02 = mChangeLanguageBean.getImageUrl02();
            // An empty URL sets the placeholder directly, so a recycled holder does not keep the
            // previous row's picture.
            if (!TextUtils.isEmpty(imageUrl01)) {
                Glide.with(context.getApplicationContext()).load(imageUrl01).centerCrop().dontAnimate().placeholder(R.mipmap.icon_addpic_unfocused)
                        .into(myViewHolder.iv_choose_pic01);
            } else {
                myViewHolder.iv_choose_pic01.setImageResource(R.mipmap.icon_addpic_unfocused);
            }
            if (!TextUtils.isEmpty(imageUrl02)) {
                Glide.with(context.getApplicationContext()).load(imageUrl02).centerCrop().dontAnimate().placeholder(R.mipmap.icon_addpic_unfocused)
                        .into(myViewHolder.iv_choose_pic02);
            } else {
                myViewHolder.iv_choose_pic02.setImageResource(R.mipmap.icon_addpic_unfocused);
            }
            myViewHolder.tv_title.setText(getItemTitle(position));
            String languages = mChangeLanguageBean.getLanguages();
            if (!TextUtils.isEmpty(languages)) {
                myViewHolder.tv_language_name.setText(languages);
            } else {
                myViewHolder.tv_language_name.setText("未选择");
            }
            // The previous bind's watcher is removed before setText. Otherwise setText on a
            // recycled field would fire that watcher and write this row's text into the old row's
            // entry.
            if (myViewHolder.et_language_number.getTag() instanceof TextWatcher) {
                myViewHolder.et_language_number.removeTextChangedListener((TextWatcher) myViewHolder.et_language_number.getTag());
            }
            String qualification = mChangeLanguageBean.getQualification();
            if (!TextUtils.isEmpty(qualification)) {
                myViewHolder.et_language_number.setText(qualification);
            } else {
                myViewHolder.et_language_number.setText(null);
            }

            // Everything is hidden first, because holders are reused and may still show buttons
            // from another position.
            myViewHolder.btn_bottom_add.setVisibility(View.GONE);
            myViewHolder.line_bottom.setVisibility(View.GONE);
            myViewHolder.ll_delete_btn.setVisibility(View.GONE);
            // With three rows, only row 2 shows the add button and line, and rows 1 and 2 show
            // delete.
            if (position == getItemCount() - 1) {
                myViewHolder.btn_bottom_add.setVisibility(View.VISIBLE);
                myViewHolder.line_bottom.setVisibility(View.VISIBLE);
            }
            if (position != 0) {
                myViewHolder.ll_delete_btn.setVisibility(View.VISIBLE);
            }
            if (type == 1) {
                myViewHolder.et_language_number.setClickable(false);
            }
            myViewHolder.btn_bottom_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 1) {
                        ToastUtil.toast("资料审核中,无法修改");
                        return;
                    }
                    // Rows are capped at three. After adding, for example growing from 1 to 2
                    // rows, row 1 is inserted and row 0 is rebound so its add button is hidden.
                    if (mDatas.size() < 3) {
                        mDatas.add(new ChangeLanguageBean());
                        notifyItemInserted(mDatas.size() - 1);
                        notifyItemChanged(mDatas.size() - 2);
                    } else {
                        ToastUtil.toast("最多添加2个");
                    }
                }
            });
            //删除按钮
            myViewHolder.ll_delete_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 1) {
                        ToastUtil.toast("资料审核中,无法修改");
                        return;
                    }
                    // The position is the one captured at bind time. After a removal every
                    // remaining row is rebound, so titles, buttons and captured positions match
                    // the new indices; removing row 1 of 3 rebinds the old row 2 as row 1.
                    if (position >= count) {
                        mDatas.remove(position);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(0, mDatas.size());
                    } else {
                        ToastUtil.toast("已有语种不可以删除");
                    }

                }
            });
            myViewHolder.btn_show_example.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 1) {
                        ToastUtil.toast("资料审核中,无法修改");
                        return;
                    }
                    // The same example is shown whichever row is tapped.
                    mActivity.showExamples(0);
                }
            });
            myViewHolder.iv_choose_pic01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 1) {
                        ToastUtil.toast("资料审核中,无法修改");
                        return;
                    }
                    // Slot 0 maps to imageUrl01 and slot 1 to imageUrl02 in updateImagePath.
                    choosePhoto(position, 0);

                }
            });
            myViewHolder.iv_choose_pic02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 1) {
                        ToastUtil.toast("资料审核中,无法修改");
                        return;
                    }
                    choosePhoto(position, 1);

                }
            });
            myViewHolder.ll_language_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 1) {
                        ToastUtil.toast("资料审核中,无法修改");
                        return;
                    }
                    if (position >= count) {
                        mActivity.showLanguagePicker(new ChangeLevelLanguageInfoActivity.OnLanguageListener() {
                            @Override
                            public void onLanguageChoose(String s) {
                                // The choice is written to the entry and to the label directly,
                                // with no notify, so the row updates without a rebind.
                                mChangeLanguageBean.setLanguages(s);
                                myViewHolder.tv_language_name.setText(s);
                            }
                        });
                    } else {
                        ToastUtil.toast("语种不可改");
                    }

                }
            });
            // Focus and enabled state are turned off in addition to clickable, so a locked field
            // takes no typing.
            if (type == 1) {
                myViewHolder.et_language_number.setFocusable(false);
                myViewHolder.et_language_number.setEnabled(false);
            }

            // Writes each edit into the entry at the bind-time position. It is stored in the tag
            // so that the next bind can remove it.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    mDatas.get(position).setQualification(myViewHolder.et_language_number.getText().toString());
                }
            };
            // Attached after setText, so filling the field from the entry does not trigger a write
            // back.
            myViewHolder.et_language_number.addTextChangedListener(textWatcher);
            myViewHolder.et_language_number.setTag(textWatcher);
        }
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    private String getItemTitle(int position) {
        return "语种" + countArray[position];
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout btn_bottom_add;//底部添加按钮
        private View line_bottom;//底部分割线
        private LinearLayout ll_delete_btn;//删除按钮
        private TextView tv_title;//标题
        private LinearLayout ll_language_choose;//语言类型控件  语言名称

        private ImageView iv_choose_pic01;
        private ImageView iv_choose_pic02;//选择照片
        private TextView btn_show_example;
        private EditText et_language_number;
        private TextView tv_language_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            btn_bottom_add = itemView.findViewById(R.id.btn_bottom_add);
            line_bottom = itemView.findViewById(R.id.line_bottom);
            ll_delete_btn = itemView.findViewById(R.id.ll_delete_btn);
            iv_choose_pic01 = itemView.findViewById(R.id.iv_choose_pic01);
            iv_choose_pic02 = itemView.findViewById(R.id.iv_choose_pic02);
            btn_show_example = itemView.findViewById(R.id.btn_show_example);
            et_language_number = itemView.findViewById(R.id.et_language_number);
            ll_language_choose = itemView.findViewById(R.id.ll_language_choose);
            tv_language_name = itemView.findViewById(R.id.tv_language_name);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    //选择图片
    public void choosePhoto(final int position, final int type) {

        FunctionConfig config = new FunctionConfig();
        config.setType(1);
        config.setCompress(true);
        config.setEnablePixelCompress(true);
        config.setEnableQualityCompress(true);
        config.setMaxSelectNum(1);
        config.setSelectMode(1);
        config.setShowCamera(true);//显示相机按钮
        config.setEnableCrop(false); //是否剪裁图片
        config.setCompressQuality(100);
        config.setImageSpanCount(4);//一行显示几张图片
        config.setCompressFlag(1);
        config.setThemeStyle(ContextCompat.getColor(context, R.color.header_bg));//主题色
        config.setCheckedBoxDrawable(R.drawable.pic_select_checkbox);
        // init replaces the picker's shared config just before openPhoto, so this single-pick,
        // camera-enabled, compressed, uncropped setup applies to this call.
        PictureConfig.init(config);
        PictureConfig.getPictureConfig().openPhoto(context, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(List<LocalMedia> resultList) {
                // Only the first selected path is used, matching the maximum of one pick, and an
                // empty result does nothing.
                if (resultList != null && resultList.size() > 0) {
                    String imagePath = resultList.get(0).getPath();
                    Logger.i(imagePath + " | " + position + " | " + type);
                    mActivity.uploadPic(imagePath, type, position);
                }
            }
        });

    }

    /**
     * Slot 0 fills imageUrl01 and slot 1 fills imageUrl02. Any other value changes nothing but
     * still rebinds the row.
     */
    public void updateImagePath(String imagePath, int type, int position) {
        if (type == 0) {
            mDatas.get(position).setImageUrl01(imagePath);
        } else if (type == 1) {
            mDatas.get(position).setImageUrl02(imagePath);
        }
        notifyItemChanged(position);
    }

    /**
     * Returns the same list the adapter edits, so it includes added rows, deleted rows and typed
     * text.
     */
    public ArrayList<ChangeLanguageBean> getDatas() {
        return mDatas;
    }
}
