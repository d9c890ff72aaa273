/*
 * Drives a RecyclerView form that collects a guide's identity data and a list of qualifications,
 * then hands the result to the hosting activity. Row 0 is the identity section, rows 1 to n show
 * qualification entries at list index position - 1, and the last row holds the note, the consent
 * checkbox and the back and submit buttons. One bean is the shared state: initPicDatas fills its
 * picture fields from attachments, binds copy it into views, and picker callbacks, photo picks and
 * updateAllEditTextInfo write back into it before a notify call rebinds. Submit saves typed text,
 * checks the required fields in order, and passes the bean to submitGuideInfo.
 */
package com.example.guide.model.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.guide.R;
import com.example.guide.model.activity.InputGuideInfoActivity;
import com.example.guide.model.entity.InputGuideInfoBaseBean;
import com.example.guide.util.MyDialogUtils;
import com.example.guide.util.SystemUtils;
import com.example.guide.util.ToastUtil;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.orhanobut.logger.Logger;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * Three view types share one adapter. Which row is which depends only on the current size of the
 * qualification list, so any change to that list has to be followed by a notify call that matches
 * it.
 */
public class InputGuideInfoAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "InputGuideInfoAdapter";
    /**
     * Suffixes for qualification titles. getTitleCount indexes this array with the zero-based list
     * index, so there are five titled entries, while the add button stops at three.
     */
    private static String [] countArray = {"一", "二", "三", "四", "五"};

    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Set each time a header holder is created. updateAllEditTextInfo and submit read it without a
     * null check, so they expect the header row to have been created already.
     */
    private MyViewHolder01 myViewHolder01;
    /**
     * Set each time a footer holder is created. The footer's own bind reads the local holder
     * instead.
     */
    private MyViewHolder03 myViewHolder03;
    /**
     * The same object as context. The constructor casts it, so this adapter works only inside an
     * InputGuideInfoActivity. Its picker views and listener setters are used by the click handlers
     * below.
     */
    private InputGuideInfoActivity inputActivity;
    /**
     * Holds qualification row holders, keyed by adapter position as a decimal string ("1" for the
     * first qualification). These holders are never recycled, so each shows only its own position.
     * A bind adds or replaces the entry for its position; a deletion drops the entries from the
     * deleted position on, and updateData drops them all. Submit and updateAllEditTextInfo read
     * typed text through these holders.
     */
    private Map<String, MyViewHolder02> myViewHolder02Maps = new HashMap<>();

    /**
     * The one data object behind every row. getItemCount and getItemViewType call size on its
     * qualification list, so that list must be non-null.
     */
    private InputGuideInfoBaseBean inputGuideInfoBaseBean;
    /**
     * initPicDatas runs before any bind, so the first binds already see picture URLs taken from
     * the attachments.
     */
    public InputGuideInfoAdapter(Context context, InputGuideInfoBaseBean inputGuideInfoBaseBean) {
        this.context = context;
        this.inputGuideInfoBaseBean = inputGuideInfoBaseBean;
        inputActivity = (InputGuideInfoActivity) context;
        layoutInflater = LayoutInflater.from(context);
        initPicDatas();
    }

    /**
     * Copies each attachment URL into the picture field that matches the attachment's name, first
     * for the top-level attachments and then for each qualification's own attachments. Names that
     * match nothing are ignored, and a later attachment with the same name overwrites an earlier
     * one. getName is compared with equals on the attachment's side, so every attachment must have
     * a non-null name.
     */
    private void initPicDatas() {
        List<InputGuideInfoBaseBean.AttachmentsBean> attachmentsBeanList = inputGuideInfoBaseBean.getAttachments();
        // A null or empty attachment list leaves the top-level picture fields as they are.
        if (attachmentsBeanList != null && attachmentsBeanList.size() > 0) {
            for (int i=0; i<attachmentsBeanList.size(); i++) {
                InputGuideInfoBaseBean.AttachmentsBean att = attachmentsBeanList.get(i);
                if (att.getName().equals("id_card_1")) {
                    inputGuideInfoBaseBean.setId_card_pic_front(att.getUrl());
                }else if (att.getName().equals("id_card_2")) {
                    inputGuideInfoBaseBean.setId_card_pic_back(att.getUrl());
                }else if (att.getName().equals("other")) {
                    inputGuideInfoBaseBean.setFamily_register_pic(att.getUrl());
                }
            }
        }
        // Same approach per qualification. A qualification with no attachments keeps whatever
        // picture fields it already had.
        List<InputGuideInfoBaseBean.QualificationsBean> qualificationsBeans = inputGuideInfoBaseBean.getQualifications();
        if (qualificationsBeans != null && qualificationsBeans.size() > 0) {
            for (int i=0; i<qualificationsBeans.size(); i++) {
                InputGuideInfoBaseBean.QualificationsBean qualificationsBean = qualificationsBeans.get(i);
                List<InputGuideInfoBaseBean.QualificationsBean.AttachmentsBeanX> attachmentsBeanXES = qualificationsBean.getAttachments();
                if (attachmentsBeanXES != null && attachmentsBeanXES.size() > 0) {
                    for (int j=0; j<attachmentsBeanXES.size(); j++) {
                        InputGuideInfoBaseBean.QualificationsBean.AttachmentsBeanX attachmentsBeanX = attachmentsBeanXES.get(j);
                        if (attachmentsBeanX.getName().equals("pic1")) {
                            qualificationsBean.setPic_qualifcation_number(attachmentsBeanX.getUrl());
                        }else if (attachmentsBeanX.getName().equals("pic2")) {
                            qualificationsBean.setPic_qualifcation(attachmentsBeanX.getUrl());
                        }else if (attachmentsBeanX.getName().equals("level_card")) {
                            qualificationsBean.setPic_level_card(attachmentsBeanX.getUrl());
                        }
                    }
                }
            }
        }
        // Logs the bean after derivation so the mapped picture fields can be checked.
        Logger.i(inputGuideInfoBaseBean.toString());
    }

    /**
     * Replaces the bean, derives its picture fields again, and rebinds every row. The holder map
     * is cleared, since its holders show the old bean.
     */
    public void updateData(InputGuideInfoBaseBean inputGuideInfoBaseBeanNew) {
        inputGuideInfoBaseBean = inputGuideInfoBaseBeanNew;
        myViewHolder02Maps.clear();
        initPicDatas();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // One header row and one footer row around the qualification rows. Example: 2
        // qualifications give 4 rows, where position 0 is the header, 1 and 2 are qualifications,
        // and 3 is the footer.
        return inputGuideInfoBaseBean.getQualifications().size()+2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 for the header, 2 for the last row and 1 for everything between. Example: with no
        // qualifications the count is 2, so position 1 equals itemCount - 1 and becomes the
        // footer.
        int itemCount = inputGuideInfoBaseBean.getQualifications().size()+2;
        if (position == 0) {
            return 0;
        }else if (position == itemCount-1) {
            return 2;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders are also kept in fields so that submit and
        // updateAllEditTextInfo can reach their views from outside the bind.
        if (viewType == 0) {
            View view = layoutInflater.inflate(R.layout.input_guideinfo_item_01, parent, false);
            myViewHolder01 = new MyViewHolder01(view);
            return myViewHolder01;
        }else if (viewType == 1) {
            View view = layoutInflater.inflate(R.layout.input_guideinfo_item_02, parent, false);
            MyViewHolder02 myViewHolder02 = new MyViewHolder02(view);
            // Marks qualification holders as not recyclable, so a holder's EditTexts are not
            // reused for another entry while the position map still points at it.
            myViewHolder02.setIsRecyclable(false);
            return myViewHolder02;
        }else if (viewType == 2) {
            View view = layoutInflater.inflate(R.layout.input_guideinfo_item_03, parent, false);
            myViewHolder03 = new MyViewHolder03(view);
            return myViewHolder03;
        }
        // getItemViewType yields only 0, 1 or 2, so this branch is reached only for a type the
        // adapter does not produce.
        return null;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder01) {
            // This local shadows the field. The field, set in onCreateViewHolder, is what submit
            // and updateAllEditTextInfo read.
            MyViewHolder01 myViewHolder01 = (MyViewHolder01) holder;
            //默认隐藏户籍相关信息item，显示姓名和身份证号码item
            myViewHolder01.ll_family_register.setVisibility(View.GONE);
            // Visibility and focusability are reset to their defaults on every bind before the
            // type-specific changes, so a rebind after the type changes does not keep restrictions
            // from the earlier one.
            myViewHolder01.rl_item_name.setVisibility(View.VISIBLE);
            myViewHolder01.rl_item_id_card.setVisibility(View.VISIBLE);
            myViewHolder01.et_name.setFocusableInTouchMode(true);
            myViewHolder01.et_name.setFocusable(true);
            myViewHolder01.et_name.requestFocus();
            myViewHolder01.et_idcard_num.setFocusableInTouchMode(true);
            myViewHolder01.et_idcard_num.setFocusable(true);
            myViewHolder01.et_idcard_num.requestFocus();

            // Type 2 locks the ID number, type 3 shows the household register section, and type 4
            // hides the name and ID rows. Any other value keeps the defaults set above.
            int type = inputGuideInfoBaseBean.getType();
            if (type == 2) {
                //身份证号不可编辑
                myViewHolder01.et_idcard_num.setFocusable(false);
                myViewHolder01.et_idcard_num.setFocusableInTouchMode(false);
            }else if(type == 3) {
                //显示户籍相关信息
                myViewHolder01.ll_family_register.setVisibility(View.VISIBLE);
            }else if (type == 4) {
                //隐藏姓名和身份证号码item
                myViewHolder01.rl_item_name.setVisibility(View.GONE);
                myViewHolder01.rl_item_id_card.setVisibility(View.GONE);
            }

            String gov_name = inputGuideInfoBaseBean.getGov_name();
            // An empty name shows the placeholder text. Submit also treats that placeholder as
            // unset.
            if (TextUtils.isEmpty(gov_name)) {
                myViewHolder01.tv_gov.setText("未选择");
            }else {
                myViewHolder01.tv_gov.setText(gov_name);
            }

            String name = inputGuideInfoBaseBean.getName();
            // Only non-empty values are written, so an empty bean field leaves whatever the
            // EditText already holds.
            if (!TextUtils.isEmpty(name)) {
                myViewHolder01.et_name.setText(name);
            }
            String idcard = inputGuideInfoBaseBean.getId_card();
            if (!TextUtils.isEmpty(idcard)) {
                myViewHolder01.et_idcard_num.setText(idcard);
            }

            String id_card_front = inputGuideInfoBaseBean.getId_card_pic_front();
            // With no path the default drawable is set directly. Otherwise Glide loads the path
            // through the application context and shows the same drawable as a placeholder until
            // the load finishes.
            if (TextUtil.isEmpty(id_card_front)) {
                myViewHolder01.iv_id_card_front.setImageDrawable(context.getResources().getDrawable(R.mipmap.input_idcard1));
            }else {
                Glide.with(context.getApplicationContext()).load(id_card_front).centerCrop().dontAnimate().placeholder(R.mipmap.input_idcard1).into(myViewHolder01.iv_id_card_front);
            }

            String id_card_back = inputGuideInfoBaseBean.getId_card_pic_back();
            if (TextUtil.isEmpty(id_card_back)) {
                myViewHolder01.iv_id_card_back.setImageDrawable(context.getResources().getDrawable(R.mipmap.input_idcard2));
            }else {
                Glide.with(context.getApplicationContext()).load(id_card_back).centerCrop().dontAnimate().placeholder(R.mipmap.input_idcard2).into(myViewHolder01.iv_id_card_back);
            }


            String family_reg_pic = inputGuideInfoBaseBean.getFamily_register_pic();
            if (TextUtil.isEmpty(family_reg_pic)) {
                myViewHolder01.iv_id_card_other.setImageDrawable(context.getResources().getDrawable(R.mipmap.input_image_bg));
            }else {
                Glide.with(context.getApplicationContext()).load(family_reg_pic).centerCrop().dontAnimate().placeholder(R.mipmap.input_image_bg).into(myViewHolder01.iv_id_card_other);
            }

            // The three picture slots of the header call choosePhoto with position 0 and slot 0, 1
            // or 2. choosePhoto maps these to the front, back and household register pictures.
            myViewHolder01.iv_id_card_front.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    choosePhoto(position, 0);
                }
            });

            myViewHolder01.iv_id_card_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    choosePhoto(position, 1);
                }
            });

            myViewHolder01.iv_id_card_other.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    choosePhoto(position, 2);
                }
            });

            myViewHolder01.rl_gov.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Preselects the indices stored in the bean and hides the keyboard. It then
                    // installs a listener on the activity that replaces any earlier one. The
                    // chosen id is stored as a string together with the name, and typed text is
                    // saved afterwards.
                    if (inputActivity.linePickerView_gov != null && inputGuideInfoBaseBean != null) {
                        inputActivity.linePickerView_gov.setSelectOptions(inputGuideInfoBaseBean.getIndex_gov1(), inputGuideInfoBaseBean.getIndex_gov2());
                        inputActivity.linePickerView_gov.show();
                        SystemUtils.hideSoftInput(inputActivity);
                        inputActivity.setGovinfoListener(new InputGuideInfoActivity.getGovListener() {
                            @Override
                            public void getGovListener(String gov_name, int id) {
                                inputGuideInfoBaseBean.setGov_id(""+id);
                                inputGuideInfoBaseBean.setGov_name(gov_name);
                                myViewHolder01.tv_gov.setText(gov_name);
                                updateAllEditTextInfo();
                            }
                        });
                    }
                }
            });

            myViewHolder01.tv_examples_idcard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // type is the value read at bind time. Type 3 opens example 4, and every other
                    // type opens example 1.
                    if (type!=3) {
                        inputActivity.showExamples(1);
                    }else {
                        inputActivity.showExamples(4);
                    }

                }
            });




        }else if (holder instanceof MyViewHolder02) {
            final MyViewHolder02 myViewHolder02 = (MyViewHolder02) holder;
            // Registers this holder so submit can read its typed text by position. The text typed
            // into a holder this one replaces (its row left the screen, or changed) is saved first.
            MyViewHolder02 shown = myViewHolder02Maps.get(""+position);
            if (shown != null && shown != myViewHolder02) {
                updateAllEditTextInfo();
            }
            myViewHolder02Maps.put(""+position, myViewHolder02);

            myViewHolder02.et_guide_card_id.setFocusableInTouchMode(true);
            myViewHolder02.et_guide_card_id.setFocusable(true);
            myViewHolder02.et_guide_card_id.requestFocus();

            //删除按钮
            if (position == 1) {
                myViewHolder02.ll_delete_btn.setVisibility(View.GONE);
                int type = inputGuideInfoBaseBean.getType();
                if (type == 3) {
                    //资格证号不可编辑
                    myViewHolder02.et_guide_card_id.setFocusable(false);
                    myViewHolder02.et_guide_card_id.setFocusableInTouchMode(false);
                }
            }else {
                myViewHolder02.ll_delete_btn.setVisibility(View.VISIBLE);
                myViewHolder02.ll_delete_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyDialogUtils.showMyDialog(context, "提示", "确定要删除该资格证?", "删除", "取消", new MyDialogUtils.OnDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                // The position was captured when this row was bound, so it maps to
                                // list index position - 1. Typed text is saved first. Rebinding from
                                // this position onward refreshes the captured positions and titles of
                                // the rows that moved up, and their holders are registered anew.
                                // Example: deleting position 2 removes index 1, and the rows from
                                // position 2 onward are then bound again.
                                updateAllEditTextInfo();
                                inputGuideInfoBaseBean.getQualifications().remove(position-1);
                                // Clears map keys from the deleted position up to the new item
                                // count minus one, so later reads cannot find holders registered
                                // under positions that have shifted.
                                for (int i = position; i < getItemCount(); i++) {
                                    myViewHolder02Maps.remove(""+i);
                                }
                                notifyItemRemoved(position);
                                notifyItemRangeChanged(position, getItemCount());
                            }

                            @Override
                            public void onCancel() {

                            }
                        });

                    }
                });
            }



            //选择语种
            myViewHolder02.rl_languages.setOnClickListener(new View.OnClickListener() {
                // The chosen text goes straight into the bean entry at position - 1. This position
                // was captured at bind time, so it is only current once the row has been rebound.
                // The level-card language picker installs its listener through the same setter, so
                // the last click decides which field receives the pick.
                @Override
                public void onClick(View view) {
                    if (inputActivity.linePickerView_language != null) {
                        inputActivity.linePickerView_language.show();
                        SystemUtils.hideSoftInput(inputActivity);
                        inputActivity.setLanguageListener(new InputGuideInfoActivity.getLanguageListener() {
                            @Override
                            public void getLanguageListener(String text) {
                                inputGuideInfoBaseBean.getQualifications().get(position-1).setLanguages(text);
                                myViewHolder02.tv_languages.setText(text);
                                updateAllEditTextInfo();
                            }
                        });
                    }
                }
            });

            //资格证编号的例子
            myViewHolder02.tv_examples_guidecade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens example 2 for the qualification number. The level example below opens
                    // example 3.
                    inputActivity.showExamples(2);
                }
            });

            //等级证的例子
            myViewHolder02.tv_example_level.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    inputActivity.showExamples(3);
                }
            });

            //等级选择
            myViewHolder02.rl_level.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same pattern as the language picker, but it writes the level. Submit
                    // compares this text against the placeholder and a specific level value when
                    // it decides whether the level-card section was started.
                    if (inputActivity.linePickerView_level != null) {
                        inputActivity.linePickerView_level.show();
                        SystemUtils.hideSoftInput(inputActivity);
                        inputActivity.setLevleListener(new InputGuideInfoActivity.getLevleListener() {
                            @Override
                            public void getLevleListener(String text) {
                                inputGuideInfoBaseBean.getQualifications().get(position-1).setLevel(text);
                                myViewHolder02.tv_level.setText(text);
                                updateAllEditTextInfo();
                            }
                        });
                    }
                }
            });

            //等级证语种选择
            myViewHolder02.rl_level_card_languages.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shares linePickerView_language with the qualification language row. Only the
                    // listener installed here sends the result to the level-card language field.
                    if (inputActivity.linePickerView_language != null) {
                        inputActivity.linePickerView_language.show();
                        SystemUtils.hideSoftInput(inputActivity);
                        inputActivity.setLanguageListener(new InputGuideInfoActivity.getLanguageListener() {
                            @Override
                            public void getLanguageListener(String text) {
                                inputGuideInfoBaseBean.getQualifications().get(position-1).setLevel_card_languages(text);
                                myViewHolder02.tv_level_card_languages.setText(text);
                                updateAllEditTextInfo();
                            }
                        });
                    }
                }
            });

            //是否需要显示等级证明的item
            myViewHolder02.tv_show_level_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InputGuideInfoBaseBean.QualificationsBean bean = inputGuideInfoBaseBean.getQualifications().get(position-1);
                    // Flips whether the level section is shown and rebinds this row, once typed text
                    // is saved. The bind step sets visibility and turns the arrow 180 degrees when the
                    // section is shown.
                    bean.setIs_show_level(!bean.is_show_level());
                    updateAllEditTextInfo();
                    notifyItemChanged(position);

                }
            });


            //显示数据
            TextView[] textViews = {myViewHolder02.tv_qualifcation_title};
            for (TextView tv : textViews) {
                tv.setText(getTitleCount(position-1));
            }

            // Empty values clear the EditTexts with null instead of leaving them untouched. A
            // holder rebound for another entry, such as after a deletion shifts rows, then does
            // not keep the earlier entry's text.
            final InputGuideInfoBaseBean.QualificationsBean bean = inputGuideInfoBaseBean.getQualifications().get(position-1);
            String qualificationStr = bean.getQualification();
            if (!TextUtils.isEmpty(qualificationStr)) {
                myViewHolder02.et_guide_card_id.setText(qualificationStr);
            }else {
                myViewHolder02.et_guide_card_id.setText(null);
            }

            // Picker-backed fields show the placeholder text when empty. Submit rejects that
            // placeholder like an empty value.
            String languages = bean.getLanguages();
            if (!TextUtils.isEmpty(languages)) {
                myViewHolder02.tv_languages.setText(languages);
            }else {
                myViewHolder02.tv_languages.setText("未选择");
            }



            String level_card_id = bean.getLevel_card_id();
            if (!TextUtils.isEmpty(level_card_id)) {
                myViewHolder02.et_level_num.setText(level_card_id);
            }else {
                myViewHolder02.et_level_num.setText(null);
            }

            String level_card_qualification = bean.getLevel_card_qualification();
            if (!TextUtils.isEmpty(level_card_qualification)) {
                myViewHolder02.et_level_card_qualification_num.setText(level_card_qualification);
            }else {
                myViewHolder02.et_level_card_qualification_num.setText(null);
            }



            String level = bean.getLevel();
            if (!TextUtils.isEmpty(level)) {
                myViewHolder02.tv_level.setText(level);
            }else {
                myViewHolder02.tv_level.setText("未选择");
            }

            String level_card_languages = bean.getLevel_card_languages();
            if (!TextUtils.isEmpty(level_card_languages)) {
                myViewHolder02.tv_level_card_languages.setText(level_card_languages);
            }else {
                myViewHolder02.tv_level_card_languages.setText("未选择");
            }




            // The bind alone decides visibility and the arrow angle, from the bean's flag. The
            // toggle button just flips the flag and rebinds.
            if (bean.is_show_level()) {
                myViewHolder02.ll_level_item.setVisibility(View.VISIBLE);
                myViewHolder02.im_arrow_level.setRotation(180);
            }else {
                myViewHolder02.ll_level_item.setVisibility(View.GONE);
                myViewHolder02.im_arrow_level.setRotation(0);
            }


            // The three qualification pictures follow the same rule as the header pictures: the
            // default drawable when empty, and otherwise a Glide load with that drawable as
            // placeholder.
            String pic_qualifcation_number = bean.getPic_qualifcation_number();
            if (TextUtil.isEmpty(pic_qualifcation_number)) {
                myViewHolder02.im_guidecard1.setImageDrawable(context.getResources().getDrawable(R.mipmap.input_image_bg));
            }else {
                Glide.with(context.getApplicationContext()).load(pic_qualifcation_number).centerCrop().dontAnimate().placeholder(R.mipmap.input_image_bg).into(myViewHolder02.im_guidecard1);
            }
            String pic_qualifcation = bean.getPic_qualifcation();
            if (TextUtil.isEmpty(pic_qualifcation)) {
                myViewHolder02.im_guidecard2.setImageDrawable(context.getResources().getDrawable(R.mipmap.input_image_bg));
            }else {
                Glide.with(context.getApplicationContext()).load(pic_qualifcation).centerCrop().dontAnimate().placeholder(R.mipmap.input_image_bg).into(myViewHolder02.im_guidecard2);
            }
            String pic_level_card = bean.getPic_level_card();
            if (TextUtil.isEmpty(pic_level_card)) {
                myViewHolder02.im_level.setImageDrawable(context.getResources().getDrawable(R.mipmap.input_image_bg));
            }else {
                Glide.with(context.getApplicationContext()).load(pic_level_card).centerCrop().dontAnimate().placeholder(R.mipmap.input_image_bg).into(myViewHolder02.im_level);
            }


            // Slots 0, 1 and 2 map in choosePhoto to the qualification number page, the
            // qualification photo page and the level card picture of entry position - 1.
            myViewHolder02.im_guidecard1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    choosePhoto(position, 0);
                }
            });
            myViewHolder02.im_guidecard2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    choosePhoto(position, 1);
                }
            });
            myViewHolder02.im_level.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    choosePhoto(position, 2);
                }
            });




        }else if (holder instanceof MyViewHolder03) {
            MyViewHolder03 myViewHolder03 = (MyViewHolder03) holder;
            //添加资格证
            myViewHolder03.rl_add_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When the list already holds three entries, a toast is shown and nothing is
                    // added. Otherwise an empty entry is appended, and its row position equals the
                    // new list size, since the header sits at 0. Example: with one entry, adding
                    // makes the size 2, so position 2 is inserted and the footer moves to 3.
                    int count = inputGuideInfoBaseBean.getQualifications().size();
                    if (count == 3) {
                        ToastUtil.toast("最多添加三个资格证");
                        return;
                    }

                    InputGuideInfoBaseBean.QualificationsBean qualificationsBean = new InputGuideInfoBaseBean.QualificationsBean();
                    inputGuideInfoBaseBean.getQualifications().add(qualificationsBean);
                    notifyItemInserted(inputGuideInfoBaseBean.getQualifications().size());

                }
            });

            //显示数据
            String note = inputGuideInfoBaseBean.getNote();
            if (!TextUtils.isEmpty(note)) {
                myViewHolder03.et_note.setText(note);
            }

            //返回按钮
            myViewHolder03.bt_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Going back is left entirely to the activity. The adapter saves nothing here.
                    inputActivity.goBack();
                }
            });

            //提交按钮
            myViewHolder03.bt_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /**
                     * 步骤：先保存新输入的数据，然后逐项校验必填内容，
                     * 等级证的选项只要填写了一项，其余各项都必须填写，校验通过后提交
                     */
                    updateAllEditTextInfo();
                    // Name and ID number are read from the header's EditTexts, not the bean, and
                    // are written to the bean only after each passes its check.
                    String name = myViewHolder01.et_name.getText().toString();
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.toast("姓名不能为空");
                        return;
                    }
                    inputGuideInfoBaseBean.setName(name);
                    String idcard = myViewHolder01.et_idcard_num.getText().toString();
                    if (TextUtils.isEmpty(idcard)) {
                        ToastUtil.toast("身份证号不能为空");
                        return;
                    }
                    inputGuideInfoBaseBean.setId_card(idcard);

                    // The government office comes from the bean, since only its picker writes it.
                    // The placeholder text counts as unset.
                    String gov_name = inputGuideInfoBaseBean.getGov_name();
                    if (TextUtils.isEmpty(gov_name) || gov_name.equals("未选择")) {
                        ToastUtil.toast("旅游局不能为空");
                        return;
                    }
                    inputGuideInfoBaseBean.setGov_name(gov_name);

                    String id_card_pic_front = inputGuideInfoBaseBean.getId_card_pic_front();
                    if (TextUtils.isEmpty(id_card_pic_front)) {
                        ToastUtil.toast("身份证正面照片不能为空");
                        return;
                    }
                    String id_card_pic_back = inputGuideInfoBaseBean.getId_card_pic_back();
                    if (TextUtils.isEmpty(id_card_pic_back)) {
                        ToastUtil.toast("身份证背面照片不能为空");
                        return;
                    }
                    // The household register picture is required only while its section is
                    // visible, which the header bind allows only for type 3.
                    if (myViewHolder01.ll_family_register.getVisibility() == View.VISIBLE) {
                        String family_register_pic = inputGuideInfoBaseBean.getFamily_register_pic();
                        if (TextUtils.isEmpty(family_register_pic)) {
                            ToastUtil.toast("户籍相关资料不能为空");
                            return;
                        }
                    }


                    List<InputGuideInfoBaseBean.QualificationsBean> qualifications = inputGuideInfoBaseBean.getQualifications();
                    int qualificationCount = qualifications.size();
                    // Each entry is checked through the holder registered under key i + 1. If a
                    // holder is missing, submit stops with only a log line and no toast.
                    for (int i = 0; i < qualificationCount; i++) {
                        MyViewHolder02 myViewHolder02 = myViewHolder02Maps.get(String.valueOf(i+1));
                        if (myViewHolder02 == null) {
                            Logger.i("myViewHolder02 == null");
                            return;
                        }
                        InputGuideInfoBaseBean.QualificationsBean qualificationsBean = inputGuideInfoBaseBean.getQualifications().get(i);
                        // The qualification number comes from the EditText. Language and pictures
                        // come from the bean, where pickers and photo picks store them.
                        String qualification_text = myViewHolder02.et_guide_card_id.getText().toString();
                        if (TextUtils.isEmpty(qualification_text)) {
                            ToastUtil.toast(getTitleCount(i)+": 资格证号不能为空");
                            return;
                        }
                        qualificationsBean.setQualification(qualification_text);

                        String languages_text = qualificationsBean.getLanguages();
                        if (TextUtils.isEmpty(languages_text) || languages_text.equals("未选择")) {
                            ToastUtil.toast(getTitleCount(i)+": 语种不能为空");
                            return;
                        }
                        qualificationsBean.setLanguages(languages_text);
                        String pic_qualifcation_number=qualificationsBean.getPic_qualifcation_number();
                        if(TextUtils.isEmpty(pic_qualifcation_number)){
                            ToastUtil.toast(getTitleCount(i)+": 资格证编号页不能为空");
                            return;
                        }

                        String pic_qualifcation=qualificationsBean.getPic_qualifcation();
                        if(TextUtils.isEmpty(pic_qualifcation)){
                            ToastUtil.toast(getTitleCount(i)+": 资格证照片页不能为空");
                            return;
                        }

                        // Level-card text fields are copied into the bean before the optional
                        // check, so an entry skipped below still gets its empty values stored.
                        String level_card_qualification_text = myViewHolder02.et_level_card_qualification_num.getText().toString();
                        qualificationsBean.setLevel_card_qualification(level_card_qualification_text);
                        String level_card_id_text = myViewHolder02.et_level_num.getText().toString();
                        qualificationsBean.setLevel_card_id(level_card_id_text);
                        String level_text = qualificationsBean.getLevel();
                        qualificationsBean.setLevel(level_text);
                        String level_card_languages_text = qualificationsBean.getLevel_card_languages();
                        qualificationsBean.setLevel_card_languages(level_card_languages_text);
                        String pic_level_card = qualificationsBean.getPic_level_card();
                        qualificationsBean.setPic_level_card(pic_level_card);

                        boolean is_create_level = true;
                        // The level counts as filled only when it is neither empty, the
                        // placeholder, nor the literal level value checked here. Choosing that
                        // value alone does not start the level-card section.
                        if (TextUtils.isEmpty(level_text) || level_text.equals("未选择") || level_text.equals("初级")) {
                            is_create_level = false;
                        }

                        // When none of the five level-card inputs is filled, with the level judged
                        // as above, the entry is accepted without level checks. Example: level
                        // equal to that literal and every other input empty is skipped. The same
                        // level with a card number filled runs all checks, and the level then
                        // passes its own check because it is neither empty nor the placeholder.
                        if (TextUtils.isEmpty(level_card_id_text) && is_create_level == false && TextUtils.isEmpty(pic_level_card) && TextUtils.isEmpty(level_card_qualification_text) && TextUtils.isEmpty(level_card_languages_text)) {
                            //不用往下执行，因为一个选项都没有填写
                            continue;
                        }
                        // Once any level-card input is filled, all five are required, in this
                        // order: qualification number on the card, card number, level, card
                        // language, card picture.
                        if (TextUtils.isEmpty(level_card_qualification_text)) {
                            ToastUtil.toast(getTitleCount(i)+": 等级证上的资格证号不能为空");
                            return;
                        }
                        if (TextUtils.isEmpty(level_card_id_text)) {
                            ToastUtil.toast(getTitleCount(i)+": 等级证号不能为空");
                            return;
                        }
                        qualificationsBean.setLevel_card_id(level_card_id_text);
                        if (TextUtils.isEmpty(level_text) || level_text.equals("未选择")) {
                            ToastUtil.toast(getTitleCount(i)+": 请选择等级证的等级");
                            return;
                        }

                        if (TextUtils.isEmpty(level_card_languages_text) || level_card_languages_text.equals("未选择")) {
                            ToastUtil.toast(getTitleCount(i)+": 等级证语种不能为空");
                            return;
                        }
                        qualificationsBean.setLevel(level_text);

                        if (TextUtils.isEmpty(pic_level_card)) {
                            ToastUtil.toast(getTitleCount(i)+": 等级证照片不能为空");
                            return;
                        }
                    }

                    // The consent checkbox is checked only after every qualification has passed,
                    // so a failing entry is reported first.
                    boolean is_check = myViewHolder03.checkbox.isChecked();
                    if (!is_check) {
                        ToastUtil.toast("请勾选承诺选项");
                        return;
                    }
                    // The note is saved last, and then the same bean object is handed to the
                    // activity for submission.
                    String note_text = myViewHolder03.et_note.getText().toString();
                    inputGuideInfoBaseBean.setNote(note_text);
                    inputActivity.submitGuideInfo(inputGuideInfoBaseBean);

                }
            });

        }


    }


    /**
     * Takes a zero-based list index. Example: 0 gives the prefix plus the first suffix, and any
     * index of 5 or more gives the bare prefix.
     */
    private String getTitleCount(int position) {
        if (position >= countArray.length) {
            return "资格证";
        }
        return "资格证"+countArray[position];
    }

    /**
     * Opens the picture library for a single image, with a camera button and compression, and
     * without cropping. In the result, position 0 selects the header's three identity pictures by
     * slot, and any other position selects the qualification at position - 1. Both values were
     * captured when the row was bound.
     */
    public void choosePhoto(final int position, final int type) {
        // 进入相册
        FunctionConfig config = new FunctionConfig();
        config.setType(1);// 图片 视频 音频 选择
        config.setCompress(true);// 是否压缩
        config.setEnablePixelCompress(true);//是否启动像素压缩
        config.setEnableQualityCompress(true);//是否启动质量压缩
        config.setMaxSelectNum(1);// 可选择图片的数量
        config.setSelectMode(1);// 单选 或者多选模式
        config.setShowCamera(true);// 是否显示拍照按钮 ture or false
        config.setEnableCrop(false);// 是否裁剪 true or false
        config.setCompressQuality(100);// 压缩质量
        config.setImageSpanCount(4);// 每行显示个数
        config.setCompressFlag(1);// 压缩方式
        config.setThemeStyle(ContextCompat.getColor(context, R.color.header_bg)); //头部背景色和按钮底色
        config.setCheckedBoxDrawable(R.drawable.pic_select_checkbox);//选择框样式

        // init runs with this config just before openPhoto, so the settings above apply to this
        // pick.
        PictureConfig.init(config);// 初始化config
        PictureConfig.getPictureConfig().openPhoto(context, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(List<LocalMedia> resultList) {
                // 结果回调
                if (resultList != null && resultList.size() > 0) {
                    Logger.i(resultList.get(0).getCompressPath()+" | "+position+" | "+type);
                    String path = resultList.get(0).getCompressPath();
                    if (position == 0) {
                        if (type == 0) {
                            inputGuideInfoBaseBean.setId_card_pic_front(path);
                        }else if (type == 1) {
                            inputGuideInfoBaseBean.setId_card_pic_back(path);
                        }else if (type == 2) {
                            inputGuideInfoBaseBean.setFamily_register_pic(path);
                        }
                    }else {
                        if (type == 0) {
                            inputGuideInfoBaseBean.getQualifications().get(position-1).setPic_qualifcation_number(path);
                        }else if (type == 1) {
                            inputGuideInfoBaseBean.getQualifications().get(position-1).setPic_qualifcation(path);
                        }else if (type == 2) {
                            inputGuideInfoBaseBean.getQualifications().get(position-1).setPic_level_card(path);
                        }
                    }
                    // Typed text is saved before the rebind, because the bind copies bean values
                    // into the EditTexts and would replace unsaved input.
                    updateAllEditTextInfo();
                    notifyItemChanged(position);

                }

            }
        });
    }




    /**
     * 把所有编辑框中已输入的内容保存到数据中
     */
    private void updateAllEditTextInfo() {
        String name = myViewHolder01.et_name.getText().toString();
        inputGuideInfoBaseBean.setName(name);
        String id_card = myViewHolder01.et_idcard_num.getText().toString();
        inputGuideInfoBaseBean.setId_card(id_card);

        List<InputGuideInfoBaseBean.QualificationsBean> qualifications = inputGuideInfoBaseBean.getQualifications();
        int qualificationCount = qualifications.size();
        for (int i = 0; i < qualificationCount; i++) {
            MyViewHolder02 myViewHolder02 = myViewHolder02Maps.get(String.valueOf(i+1));
            if (myViewHolder02 == null) {
                continue;
            }
            InputGuideInfoBaseBean.QualificationsBean qualificationsBean = inputGuideInfoBaseBean.getQualifications().get(i);
            String qualification = myViewHolder02.et_guide_card_id.getText().toString();
            qualificationsBean.setQualification(qualification);
            String level_card_qualification = myViewHolder02.et_level_card_qualification_num.getText().toString();
            qualificationsBean.setLevel_card_qualification(level_card_qualification);
            String level_card_id = myViewHolder02.et_level_num.getText().toString();
            qualificationsBean.setLevel_card_id(level_card_id);

        }

    }


    /**
     * Returns the adapter's own bean, not a copy. Typed text is included only up to the last
     * updateAllEditTextInfo call.
     */
    public InputGuideInfoBaseBean getFinalResult() {

        return inputGuideInfoBaseBean;
    }


    /**
     * Header views, looked up once by id. Type-specific visibility and focus of the name, ID
     * number and household register parts are set in the bind.
     */
    static class MyViewHolder01 extends RecyclerView.ViewHolder {
        private EditText et_name;
        private EditText et_idcard_num;
        private RelativeLayout rl_gov;
        private TextView tv_gov;
        private TextView tv_examples_idcard;
        private ImageView iv_id_card_front;
        private ImageView iv_id_card_back;
        private ImageView iv_id_card_other;
        private LinearLayout ll_family_register;
        private RelativeLayout rl_item_name;
        private RelativeLayout rl_item_id_card;

        public MyViewHolder01(View itemView) {

            super(itemView);
            et_name = (EditText) itemView.findViewById(R.id.et_name);
            et_idcard_num = (EditText) itemView.findViewById(R.id.et_idcard_num);
            rl_gov = (RelativeLayout) itemView.findViewById(R.id.rl_gov);
            tv_gov = (TextView) itemView.findViewById(R.id.tv_gov);
            tv_examples_idcard = (TextView) itemView.findViewById(R.id.tv_examples_idcard);
            iv_id_card_front = (ImageView) itemView.findViewById(R.id.iv_id_card_front);
            iv_id_card_back = (ImageView) itemView.findViewById(R.id.iv_id_card_back);
            iv_id_card_other = (ImageView) itemView.findViewById(R.id.iv_id_card_other);
            ll_family_register = (LinearLayout) itemView.findViewById(R.id.ll_family_register);
            rl_item_name = (RelativeLayout) itemView.findViewById(R.id.rl_item_name);
            rl_item_id_card = (RelativeLayout) itemView.findViewById(R.id.rl_item_id_card);


        }
    }

    /**
     * Views of one qualification entry, including the collapsible level-card section and the
     * delete button, which the bind hides for the first entry.
     */
    static class MyViewHolder02 extends RecyclerView.ViewHolder {
        private EditText et_guide_card_id;
        private RelativeLayout rl_languages;
        private TextView tv_languages;
        private TextView tv_examples_guidecade;
        private ImageView im_guidecard1;
        private ImageView im_guidecard2;
        private EditText et_level_num;
        private EditText et_level_card_qualification_num;
        private RelativeLayout rl_level;
        private TextView tv_level;
        private TextView tv_example_level;
        private ImageView im_level;
        private TextView tv_qualifcation_title;
        private TextView tv_show_level_btn;
        private LinearLayout ll_level_item;
        private ImageView im_arrow_level;

        private RelativeLayout rl_level_card_languages;
        private TextView tv_level_card_languages;
        private LinearLayout ll_delete_btn;


        public MyViewHolder02(View itemView) {
            super(itemView);
            ll_delete_btn = (LinearLayout) itemView.findViewById(R.id.ll_delete_btn);
            et_guide_card_id = (EditText) itemView.findViewById(R.id.et_guide_card_id);
            rl_languages = (RelativeLayout) itemView.findViewById(R.id.rl_languages);
            tv_examples_guidecade = (TextView) itemView.findViewById(R.id.tv_examples_guidecade);
             et_level_num = (EditText) itemView.findViewById(R.id.et_level_num);
            et_level_card_qualification_num = (EditText) itemView.findViewById(R.id.et_level_card_qualification_num);
            rl_level = (RelativeLayout) itemView.findViewById(R.id.rl_level);
            tv_level = (TextView) itemView.findViewById(R.id.tv_level);
            tv_example_level = (TextView) itemView.findViewById(R.id.tv_example_level);
            im_level = (ImageView) itemView.findViewById(R.id.im_level);
            im_guidecard1 = (ImageView)itemView.findViewById(R.id.im_guidecard1);
            im_guidecard2 = (ImageView) itemView.findViewById(R.id.im_guidecard2);
            tv_qualifcation_title= (TextView)itemView.findViewById(R.id.tv_qualifcation_title);
            tv_languages= (TextView)itemView.findViewById(R.id.tv_languages);
            tv_show_level_btn = (TextView) itemView.findViewById(R.id.tv_show_level_btn);
            ll_level_item = (LinearLayout) itemView.findViewById(R.id.ll_level_item);
            im_arrow_level = (ImageView) itemView.findViewById(R.id.im_arrow_level);
            rl_level_card_languages= (RelativeLayout) itemView.findViewById(R.id.rl_level_card_languages);
            tv_level_card_languages= (TextView)itemView.findViewById(R.id.tv_level_card_languages);


        }
    }

    /**
     * Footer views. The checkbox and note are read only when submit is pressed.
     */
    static class MyViewHolder03 extends RecyclerView.ViewHolder {
        private RelativeLayout rl_add_item;
        private CheckBox checkbox;
        private Button bt_back;
        private Button bt_submit;
        private EditText et_note;

        public MyViewHolder03(View itemView) {
            super(itemView);
            rl_add_item = (RelativeLayout) itemView.findViewById(R.id.rl_add_item);
            checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);
            bt_back = (Button) itemView.findViewById(R.id.bt_back);
            bt_submit = (Button) itemView.findViewById(R.id.bt_submit);
            et_note = (EditText) itemView.findViewById(R.id.et_note);


        }
    }
}
