/*
 * Binds a list of level-certificate entries into editable rows, each showing a certificate photo,
 * a card number, a qualification number, a language and a level. Each row writes edits straight
 * back into the ChangeLevelBean at its position through text watchers and a picker callback, so
 * the list returned by getDatas holds the current input. Photo picks go to the hosting activity
 * for upload along with the row position, and updateImagePath later stores the resulting path and
 * rebinds that row. When type is 1, each click handler only shows a toast and returns, and both
 * text fields are disabled.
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
import com.example.guide.model.entity.ChangeLevelBean;
import com.example.guide.util.ToastUtil;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.orhanobut.logger.Logger;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares its list with the caller: rows added or removed here change the same ArrayList object
 * that was passed to the constructor.
 */
public class RecyclerChangeLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<ChangeLevelBean> mDatas = new ArrayList<>();
    private ChangeLevelLanguageInfoActivity mActivity;
    /**
     * When 1, editing is refused; any other value allows edits.
     */
    private int type;

    /**
     * Suffixes for row titles, indexed by adapter position, so only positions 0 to 4 have a title.
     */
    private static String[] countArray = new String[]{
            "一", "二", "三", "四", "五"
    };

    /**
     * The context must be a ChangeLevelLanguageInfoActivity, because the cast to mActivity throws
     * ClassCastException for any other context.
     */
    public RecyclerChangeLevelAdapter(Context context, ArrayList<ChangeLevelBean> mDatas, int type) {
        this.context = context;
        this.mDatas = mDatas;
        this.type = type;
        mActivity = (ChangeLevelLanguageInfoActivity) context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_change_level, viewGroup, false);
        return new MyViewHolder(view);
    }


    /**
     * Rebinds a possibly recycled holder, so every view state and listener is set again from the
     * bean at this position rather than trusted from the previous binding.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            final ChangeLevelBean mChangeLevelBean = mDatas.get(position);
            String imageUrl01 = mChangeLevelBean.getImageUrl01();

            // An empty or null URL shows the add-picture placeholder, so a recycled holder never
            // keeps another row's photo.
            if (!TextUtils.isEmpty(imageUrl01)) {
                Glide.with(context.getApplicationContext())
                        .load(imageUrl01)
                        .centerCrop()
                        .dontAnimate()
                        .placeholder(R.mipmap.icon_addpic_unfocused)
                        .into(myViewHolder.iv_choose_pic01);
            } else {
                myViewHolder.iv_choose_pic01.setImageResource(R.mipmap.icon_addpic_unfocused);
            }

            myViewHolder.tv_title.setText(getItemTitle(position));

            // The previous row's watcher is removed before setText; otherwise filling the field
            // from this bean would fire that watcher and write this text into the old bean.
            if (myViewHolder.et_level_number.getTag() instanceof TextWatcher) {
                myViewHolder.et_level_number.removeTextChangedListener((TextWatcher) myViewHolder.et_level_number.getTag());
            }
            String level_card_id = mChangeLevelBean.getLevel_card_id();
            if (!TextUtils.isEmpty(level_card_id))
                myViewHolder.et_level_number.setText(level_card_id);
            else myViewHolder.et_level_number.setText("");


            if (myViewHolder.et_level_qualification_number.getTag() instanceof TextWatcher) {
                myViewHolder.et_level_qualification_number.removeTextChangedListener((TextWatcher) myViewHolder.et_level_qualification_number.getTag());
            }
            String level_card_qualification = mChangeLevelBean.getLevel_card_qualification();
            if (!TextUtils.isEmpty(level_card_qualification))
                myViewHolder.et_level_qualification_number.setText(level_card_qualification);
            else myViewHolder.et_level_qualification_number.setText("");


            // Missing language or level shows a fixed placeholder text instead of leaving the
            // previous row's value on screen.
            String languages = mChangeLevelBean.getLanguages();
            if (!TextUtils.isEmpty(languages))
                myViewHolder.tv_level_language_name.setText(languages);
            else myViewHolder.tv_level_language_name.setText("未选择");

            String level = mChangeLevelBean.getLevel();
            if (!TextUtils.isEmpty(level))
                myViewHolder.tv_level_name.setText(level);
            else myViewHolder.tv_level_name.setText("未选择");

            // Visibility is reset to hidden first so that the per-position checks below start from
            // a known state on recycled holders.
            myViewHolder.btn_bottom_add.setVisibility(View.GONE);
            myViewHolder.line_bottom.setVisibility(View.GONE);
            myViewHolder.ll_delete_btn.setVisibility(View.GONE);

            // Only the last row shows the bottom line; with 3 rows, position 2 shows it and
            // positions 0 and 1 keep it hidden.
            if (position == getItemCount() - 1) {
                myViewHolder.btn_bottom_add.setVisibility(View.GONE);
                myViewHolder.line_bottom.setVisibility(View.VISIBLE);
            }
            if (position != 0) {
                myViewHolder.ll_delete_btn.setVisibility(View.GONE);
            }

            myViewHolder.btn_bottom_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every click handler in this method repeats this check, so a type of 1 blocks
                    // each action before it touches mDatas or the activity.
                    if (type == 1) {
                        ToastUtil.toast("资料审核中,无法修改");
                        return;
                    }
                    // Caps the list at 3 entries. Adding at size 2 makes size 3, inserts at index
                    // 2 and refreshes index 1 so the former last row hides its bottom line.
                    if (mDatas.size() < 3) {
                        mDatas.add(new ChangeLevelBean());
                        notifyItemInserted(mDatas.size() - 1);
                        notifyItemChanged(mDatas.size() - 2);
                    } else
                        ToastUtil.toast("最多添加2个");
                }
            });
            // 删除
            myViewHolder.ll_delete_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type == 1) {
                        ToastUtil.toast("资料审核中,无法修改");
                        return;
                    }
                    // Uses the position captured at bind time; the full range refresh afterwards
                    // rebinds all rows so their titles and captured positions match the shifted
                    // list.
                    mDatas.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(0, mDatas.size());
                }
            });
            // 查看示例
            myViewHolder.tv_example.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type == 1) {
                        ToastUtil.toast("资料审核中,无法修改");
                        return;
                    }
                    mActivity.showExamples(1);
                }
            });


            // 选择照片
            myViewHolder.iv_choose_pic01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type == 1) {
                        ToastUtil.toast("资料审核中,无法修改");
                        return;
                    }
                    choosePhoto(position);
                }
            });
            // 选择语言水平
            myViewHolder.ll_level_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type == 1) {
                        ToastUtil.toast("资料审核中,无法修改");
                        return;
                    }
                    // The picker callback updates both the bean and the visible text directly, so
                    // no notify call is needed for this row.
                    mActivity.showLevelsPicker(new ChangeLevelLanguageInfoActivity.OnLevleListener() {
                        @Override
                        public void onLevleChoose(String level) {
                            mChangeLevelBean.setLevel(level);
                            myViewHolder.tv_level_name.setText(level);
                        }
                    });
                }
            });

            // 选择语言
            myViewHolder.ll_level_language_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type == 1) {
                        ToastUtil.toast("资料审核中,无法修改");
                        return;
                    }
                    // The language cannot be changed here; the row only shows the value already in
                    // the bean.
                    ToastUtil.toast("语种不可改");
                }
            });

            // Disables both fields when type is 1.
            if (type == 1) {
                myViewHolder.et_level_number.setFocusable(false);
                myViewHolder.et_level_number.setEnabled(false);
                myViewHolder.et_level_qualification_number.setFocusable(false);
                myViewHolder.et_level_qualification_number.setEnabled(false);
            }

            // Each watcher writes the full field text into the bean captured for this binding
            // after every change.
            TextWatcher idWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    mChangeLevelBean.setLevel_card_id(myViewHolder.et_level_number.getText().toString());
                }
            };
            myViewHolder.et_level_number.addTextChangedListener(idWatcher);
            // The watcher is stored as the view tag so the next binding of this holder can find
            // and remove it.
            myViewHolder.et_level_number.setTag(idWatcher);


            TextWatcher qualificationWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    mChangeLevelBean.setLevel_card_qualification(myViewHolder.et_level_qualification_number.getText().toString());
                }
            };
            myViewHolder.et_level_qualification_number.addTextChangedListener(qualificationWatcher);
            myViewHolder.et_level_qualification_number.setTag(qualificationWatcher);
        }
    }

    /**
     * Builds the title from a fixed prefix and countArray; a position of 5 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getItemTitle(int position) {
        return "等级证" + countArray[position];
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Opens the picture picker for one image with compression on, camera shown and no cropping,
     * and reports the first selected path to the activity.
     */
    public void choosePhoto(final int position) {
        FunctionConfig config = new FunctionConfig();
        config.setType(1);
        config.setCompress(true);
        config.setEnablePixelCompress(true);//是否启用像素压缩
        config.setEnableQualityCompress(true);//是否启质量压缩
        config.setMaxSelectNum(1);
        config.setSelectMode(1);
        config.setShowCamera(true);
        config.setEnableCrop(false);
        config.setCompressQuality(100);
        config.setImageSpanCount(4);
        config.setCompressFlag(1);
        config.setThemeStyle(ContextCompat.getColor(context, R.color.header_bg));
        config.setCheckedBoxDrawable(R.drawable.pic_select_checkbox);
        // The picker configuration is set globally through PictureConfig.init, so it must run
        // before openPhoto reads it.
        PictureConfig.init(config);
        PictureConfig.getPictureConfig().openPhoto(context, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(List<LocalMedia> resultList) {
                // A null or empty result does nothing, so cancelling the picker leaves the row
                // unchanged.
                if (resultList != null && resultList.size() > 0) {
                    String path = resultList.get(0).getPath();
                    Logger.i(path + " | " + position);
                    // Passes image type 2 and the row position so the upload result can be routed
                    // back to this row.
                    mActivity.uploadPic(path, 2, position);
                }
            }
        });
    }

    /**
     * Caches the row's child views once at creation so binding does not search the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_level_choose;
        private LinearLayout ll_level_language_choose;
        private EditText et_level_qualification_number;
        private EditText et_level_number;
        private ImageView iv_choose_pic01;

        private RelativeLayout btn_bottom_add;
        private LinearLayout ll_delete_btn;
        private TextView tv_title;
        private View line_bottom;
        private TextView tv_level_name;
        private TextView tv_example;
        private TextView tv_level_language_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            btn_bottom_add = itemView.findViewById(R.id.btn_bottom_add);
            line_bottom = itemView.findViewById(R.id.line_bottom);
            ll_delete_btn = itemView.findViewById(R.id.ll_delete_btn);
            iv_choose_pic01 = itemView.findViewById(R.id.iv_choose_pic01);
            tv_example = itemView.findViewById(R.id.tv_example);
            ll_level_choose = itemView.findViewById(R.id.ll_level_choose);
            ll_level_language_choose = itemView.findViewById(R.id.ll_level_language_choose);
            et_level_qualification_number = itemView.findViewById(R.id.et_level_qualification_number);
            et_level_number = itemView.findViewById(R.id.et_level_number);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_level_name = itemView.findViewById(R.id.tv_level_name);
            tv_level_language_name = itemView.findViewById(R.id.tv_level_language_name);
        }
    }

    /**
     * Stores the uploaded path on the bean at position and rebinds that row; imageType is not used
     * here and position must be a valid index into mDatas.
     */
    public void updateImagePath(String imagePath, int imageType, int position) {

        mDatas.get(position).setImageUrl01(imagePath);
        notifyItemChanged(position);

    }

    /**
     * Returns the live list, not a copy, including any rows added or removed by the user.
     */
    public ArrayList<ChangeLevelBean> getDatas() {
        return mDatas;
    }
}
