/*
 * Shows a hint dialog whose only button closes it. Touches outside the window are ignored, so the
 * OK button or the back key is needed to close it.
 */
package com.example.guide.model.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.example.guide.R;

public class GuideCarHintDialog extends Dialog implements View.OnClickListener{

    private Button ok;

    public GuideCarHintDialog(Context context) {
        super(context, R.style.gps_open);
    }

    public GuideCarHintDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected GuideCarHintDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guide_car_hint);
        // Only outside touches are disabled here; the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);
        ok = (Button) findViewById(R.id.ok);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through and does nothing.
        switch (v.getId()) {
            case R.id.ok:
                dismiss();
                break;
        }
    }
}
