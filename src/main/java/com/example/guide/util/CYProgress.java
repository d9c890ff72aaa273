/*
 * Shows a modal loading dialog inflated from R.layout.loading_dialog, with an optional message
 * line. The constructor builds the dialog once, and later calls reuse it. The String overload
 * shows the message when it is non-empty and hides it otherwise. The showOnMainThread and
 * dismisOnMainThread variants post their work to the activity's UI thread, so they can be called
 * from worker threads.
 */
package com.example.guide.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.guide.R;

/**
 * 加载中对话框
 */
public class CYProgress {

    private Dialog dialog;
    private Context context;
    private TextView textView;


    public CYProgress(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);
        // Only the dialog_view container is set as the dialog's content, sized to fill its parent.
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        textView = (TextView) v.findViewById(R.id.tipTextView);
        textView.setTextColor(context.getResources().getColor(R.color.white));
        dialog = new Dialog(context, R.style.loading_dialog);
        // The dialog is not cancelable, so neither an outside touch nor the back key closes it.
        // Only dismiss does.
        dialog.setCancelable(false);// 设置ture点击周围面积也会退出dialog,false屏蔽手机的返回键
        dialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
    }

    public void show() {
        textView.setText("加载中...");
        // The placeholder text is set but the view is hidden, so no message appears.
        textView.setVisibility(View.GONE);
        dialog.show();
    }

    public void showNoText() {
        textView.setText("加载中...");
        textView.setVisibility(View.GONE);
        dialog.show();
    }


    public void show(String content) {
        if (!TextUtils.isEmpty(content)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        } else {
            textView.setText("加载中...");
            textView.setVisibility(View.GONE);
        }
        dialog.show();
    }

    /**
     * The resource id is not read. The dialog opens with whatever text state the last show call
     * left.
     */
    public void show(int resid) {
        if (context != null)
            dialog.show();
    }


    public void show(String content, boolean cancelable) {
        if (context != null)
            dialog.show();
    }

    public void show(int resid, boolean cancelable) {
        if (context != null)
            dialog.show();
    }

    public void show(CharSequence title, CharSequence message,
                      boolean indeterminate, boolean cancelable) {
        dialog.show();
    }



    public void showOnMainThread(Activity activity, final String content) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Dismissing first closes any dialog already open, so it reopens with the new
                // content.
                dismiss();
                if (activity != null) {
                    show(content);
                }
            }
        });
    }

    public void showOnMainThread(Activity activity, int resid) {
        showOnMainThread(activity, activity.getString(resid));
    }

    public void dismiss() {
        // Because of the isShowing check, calling dismiss when nothing is shown does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnKeyListener(null);
            dialog.dismiss();
        }
    }

    public void dismisOnMainThread(Activity activity) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                dismiss();
            }
        });
    }

}
