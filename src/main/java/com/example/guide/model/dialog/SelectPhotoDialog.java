/*
 * Passes the three Dialog constructor forms straight to Dialog without adding a layout or
 * behaviour, so callers must supply the content themselves.
 */
package com.example.guide.model.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class SelectPhotoDialog extends Dialog {

    public SelectPhotoDialog(Context context) {
        super(context);
    }

    public SelectPhotoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SelectPhotoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
