/*
 * Shows a titled dialog with two buttons that both report to one shared click listener, so the
 * caller tells them apart by view id. The constructor and setters only store the title text,
 * listener and right-button background, and onCreate applies them once when the layout is
 * inflated. Setters that write those fields therefore take effect only if called before the dialog
 * is first shown. setTitleColor works on the inflated title view, so it needs onCreate to have
 * run.
 */
package com.example.guide.model.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.guide.R;

public class CalendarDialog extends Dialog {
    private View.OnClickListener listener;
    private Button leftButton, rightButton;
    private TextView title;
    private int rightButtonBack;
    private String titleText;

    public CalendarDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CalendarDialog(Context context, View.OnClickListener listener,
                          String title, int rightButtonBack) {
        super(context, R.style.CYDialog);
        this.listener = listener;
        this.rightButtonBack = rightButtonBack;
        this.titleText = title;
    }

    protected CalendarDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_calendar);
        title = findViewById(R.id.title);
        // A null or empty title leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(titleText))
            title.setText(titleText);
        leftButton = findViewById(R.id.left_button);
        leftButton.setOnClickListener(listener);
        rightButton = findViewById(R.id.right_button);
        rightButton.setOnClickListener(listener);
        // Zero or a negative value keeps the layout's own background for the right button.
        if (rightButtonBack > 0)
            rightButton.setBackgroundResource(rightButtonBack);
    }

    /**
     * setcolor is a color resource id resolved through the resources; title stays null until
     * onCreate assigns it, so call this only after the dialog has been shown.
     */
    public void setTitleColor(int setcolor) {
        Context context = getContext();
        int color = context.getResources().getColor(setcolor);
        title.setTextColor(color);
    }

    public void setRightButtonBack(int rightButtonBack) {
        this.rightButtonBack = rightButtonBack;
    }

    /**
     * The button is looked up on demand when onCreate has not yet stored it, and the change is
     * skipped if no view is found.
     */
    public void setRightButtonTextColor(int color) {
        if (rightButton == null) {
            rightButton = findViewById(R.id.right_button);
        }
        if (rightButton != null) {
            rightButton.setTextColor(getContext().getResources().getColor(color));
        }
    }

    /**
     * This and setLeftCick write the same field, so the last call sets the listener for both
     * buttons.
     */
    public void setRightCick(View.OnClickListener clickListener) {
        this.listener = clickListener;
    }

    public void setLeftCick(View.OnClickListener clickListener) {
        this.listener = clickListener;
    }

    public void setTitle(String titleStr) {
        this.titleText = titleStr;
    }
}
