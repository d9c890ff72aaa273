/*
 * Builds a centered date dialog where the user picks either the rb_chang option or a specific day,
 * then reports the choice through callbacks. Builder collects the context, the initial date string
 * and three listeners. create() inflates the layout, presets the radio buttons and the date button
 * from that string, and wires the left, right and date buttons. The picked day lives in the
 * builder's date field: the picker handler writes it, and panduan reads it when the right button
 * is pressed. setClickListener must run before create(), or no listeners are attached.
 */
package com.example.guide.model.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.feezu.liuli.timeselector.TimeSelector;

public class CYDialogDate extends Dialog {
    public CYDialogDate(Context context) {
        super(context);
    }

    /**
     * create() uses this constructor, passing the CYDialog style resource as the theme.
     */
    public CYDialogDate(Context context, int theme) {
        super(context, theme);
    }

    protected CYDialogDate(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        private Context context;
        private String date;
        private OnBackClickListener dateClickListener;
        private DialogInterface.OnClickListener leftButtonClickListener;
        private OnBackClickListener rightButtonClickListener;
        private LinearLayout buttonLayout;
        private Button bt_left;
        private Button bt_right;
        private Button bt_time;
        private RadioButton rb_duan;
        private RadioButton rb_chang;
        private LinearLayout ll_duan;
        private TextView titleView;
        /**
         * currentTime and the fields below are only filled in by create(), so they are null until
         * it runs.
         */
        private Date currentTime;
        private String stringToday;

        /**
         * formatter builds the picker's start time; formatter2 checks the chosen day in panduan.
         */
        private SimpleDateFormat formatter;
        private SimpleDateFormat formatter2;


        /**
         * date is the initial value: "9999-01-01" or the long-term text selects rb_chang, and any
         * other string is shown as-is on the date button.
         */
        public Builder(Context context, String date) {
            this.context = context;
            this.date = date;
        }

        /**
         * Set the Dialog cancel, confirm and date listeners
         */
        public Builder setClickListener(DialogInterface.OnClickListener leftButtonClickListener,
                                        OnBackClickListener rightButtonClickListener, OnBackClickListener dateClickListener) {
            this.leftButtonClickListener = leftButtonClickListener;
            this.rightButtonClickListener = rightButtonClickListener;
            this.dateClickListener = dateClickListener;
            return this;
        }

        public CYDialogDate create() {
            //获取布局填充器
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CYDialogDate dialog = new CYDialogDate(context,
                    R.style.CYDialog);
            View layout = inflater.inflate(R.layout.dialogdate, null);
            //获取当前时间
            currentTime = new Date();
            //设置日期格式
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            formatter2 = new SimpleDateFormat("yyyy-MM-dd");
            //将当前日期转换成yyyy-MM-dd HH:mm这样的格式。
            stringToday = formatter.format(currentTime);

            buttonLayout = (LinearLayout) layout.findViewById(R.id.button_layout);
            bt_left = (Button) layout.findViewById(R.id.left);
            bt_right = (Button) layout.findViewById(R.id.right);
            bt_time = (Button) layout.findViewById(R.id.bt_time);
            rb_duan = (RadioButton) layout.findViewById(R.id.rb_duan);
            rb_chang = (RadioButton) layout.findViewById(R.id.rb_chang);
            // Both markers check rb_chang and show the prompt text. panduan reports "9999-01-01"
            // for rb_chang, so that value can be passed back into a new Builder.
            if ("9999-01-01".equals(date)) {
                rb_chang.setChecked(true);
                bt_time.setText("请选择有效日期");

            } else if ("长期有效".equals(date)) {
                rb_chang.setChecked(true);
                bt_time.setText("请选择有效日期");

            } else {
                rb_duan.setChecked(true);
                bt_time.setText(date);
            }

            // The left button always dismisses; a supplied listener then receives this dialog and
            // BUTTON_POSITIVE.
            if (leftButtonClickListener != null) {
                bt_left.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The dialog is already dismissed when the listener runs.
                        leftButtonClickListener.onClick(dialog,
                                DialogInterface.BUTTON_POSITIVE);
                    }
                });
            } else {
                bt_left.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // dismiss the dialog
                        dialog.dismiss();
                    }
                });
            }
            if (rightButtonClickListener != null) {
                // date now holds the button's text, which is either the initial date or the prompt
                // text.
                date = bt_time.getText().toString();
                bt_right.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                            panduan(dialog);

                    }
                });
            } else {
                // Both branches call panduan, which checks rightButtonClickListener for null
                // itself.
                bt_right.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        panduan(dialog);

                    }
                });
            }

            if (dateClickListener != null) {
                bt_time.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        TimeSelector timeSelector = new TimeSelector(context, new TimeSelector.ResultHandler() {
                            @Override
                            public void handle(String time) {
                                // Keeps the first ten characters, the yyyy-MM-dd part. It updates
                                // the button and date, then notifies dateClickListener right away,
                                // before the user confirms with the right button.
                                String change = time.substring(0, 10);
                                bt_time.setText(change);
                                date = change;
                                dateClickListener.back(change);
                            }
                        }, stringToday, "2199-12-30 00:00");

                        // The picker is limited to year, month and day, starting at stringToday
                        // with a fixed upper bound.
                        timeSelector.setMode(TimeSelector.MODE.YMD);//只显示 年月日

                        timeSelector.setIsLoop(false);//不循环滚动

                        timeSelector.show();
                    }
                });
            } else {
                // With no date listener the date button does nothing, so date keeps its initial
                // value.
                bt_time.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                    }
                });
            }

            dialog.getWindow().setGravity(Gravity.CENTER);

            dialog.setContentView(layout);

            return dialog;
        }

        /**
         * With rb_chang checked, the dialog closes and the listener gets "9999-01-01". Otherwise
         * date must parse with formatter2. On success the listener gets date and the dialog
         * closes. On ParseException a toast appears and the dialog stays open. parse only needs a
         * leading yyyy-MM-dd match, so trailing text is accepted.
         */
        private void panduan(CYDialogDate dialog) {

            if (rb_chang.isChecked()) {
                // dismiss the dialog
                dialog.dismiss();


                if (rightButtonClickListener != null) {
                    rightButtonClickListener.back( "9999-01-01");
                }
            } else {
                try {
                    formatter2.parse(date);
                    if (rightButtonClickListener != null) {
                        rightButtonClickListener.back(date);
                    }
                    dialog.dismiss();
                } catch (ParseException e) {
                    ToastUtil.toast("短期请选择有效期");
                }


            }
        }
    }


    /**
     * Receives the date string chosen in the dialog.
     */
    public interface OnBackClickListener {
        public void back(String date);
    }


}
