/*
 * Builds and shows a MaterialDialog at once and returns it, with an empty title or empty button
 * text replaced by a default. The two methods differ on cancelling: the one-button dialog reports
 * back or an outside tap as onCancel, while the two-button dialog reports only its buttons.
 */
package com.example.guide.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 确认弹窗: 一个按钮或两个按钮. 标题和按钮文字为空时用默认的 提示 / 确定 / 取消
 */
public class MyDialogUtils {

    /**
     * onCancel means the cancel button in the two-button dialog, but back or an outside tap in the
     * one-button dialog.
     */
    public interface OnDialogClickListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * One button. The button calls onConfirm; closing the dialog with back or a tap outside calls
     * onCancel. The listener may be null.
     */
    public static MaterialDialog showSingleDialog(Context context, String title, String content, String confirmText,
                                                  final OnDialogClickListener listener) {
        // TextUtils.isEmpty treats null and "" alike, so either one gives the default title or
        // button text.
        return new MaterialDialog.Builder(context)
                .title(TextUtils.isEmpty(title) ? "提示" : title)
                .content(content)
                .positiveText(TextUtils.isEmpty(confirmText) ? "确定" : confirmText)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Checked on each callback, so with a null listener the button just closes
                        // the dialog.
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // A button tap closes the dialog without cancelling it, so only onConfirm
                        // runs for that tap.
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }

    /**
     * Two buttons: confirm calls onConfirm, cancel calls onCancel. Back or a tap outside only
     * closes the dialog.
     */
    public static MaterialDialog showMyDialog(Context context, String title, String content, String confirmText,
                                              String cancelText, final OnDialogClickListener listener) {
        // The dialog comes back already shown, so the caller can dismiss it later.
        return new MaterialDialog.Builder(context)
                .title(TextUtils.isEmpty(title) ? "提示" : title)
                .content(content)
                .positiveText(TextUtils.isEmpty(confirmText) ? "确定" : confirmText)
                .negativeText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Unlike showSingleDialog, this method needs a non-null listener.
                        listener.onConfirm();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        listener.onCancel();
                    }
                })
                .show();
    }
}
