/*
 * Prompts the user about location access. Cancel and close only dismiss the dialog, while the
 * setting button asks for the location permission group through AndPermission and dismisses once
 * the result arrives. When noticeFlag is 0, a grant also opens the notification settings and a
 * denial opens this app's system details page. With any other flag, either result just closes the
 * dialog. The back key and outside touches are ignored, so one of the three controls must be used.
 */
package com.example.guide.model.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.example.guide.R;
import com.example.guide.util.NotificationsUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

public class OpenGpsDialogClose extends Dialog implements View.OnClickListener {

    private final Context context;
    /**
     * Selects the follow-up action: 0 means open a settings screen after the permission result,
     * and any other value means only dismiss.
     */
    private final int noticeFlag;

    public OpenGpsDialogClose(Context context, int noticeFlag) {
        super(context, R.style.gps_open);
        this.context = context;
        this.noticeFlag = noticeFlag;
    }

    /**
     * Left empty so the back key cannot close the dialog.
     */
    @Override
    public void onBackPressed() {
        //重写返回键 不点击确定或取消时弹窗不消失
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_opengps_new_close);
        setCanceledOnTouchOutside(false);
        Button setting = (Button) findViewById(R.id.setting);
        ImageView close = (ImageView) findViewById(R.id.close);
        Button cancel = (Button) findViewById(R.id.cancel);
        close.setOnClickListener(this);
        setting.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // Makes the window background transparent so only the layout's own shapes are drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
            case R.id.close:
                dismiss();
                break;
            case R.id.setting:
                requestLocation();
                break;
        }
    }

    /**
     * Dangerous Permission
     */
    private void requestLocation() {
        // The request code is handed to the library, and neither callback reads it back.
        AndPermission.with(context).requestCode(102).permission(Permission.LOCATION).callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                if (noticeFlag == 0)
                    NotificationsUtil.gotoNotificationsSetting(getContext());
                dismiss();

            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                if ((noticeFlag == 0)) {
                    // The package URI built from this app's package name makes the system open
                    // this app's details page, where permissions can be changed by hand.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    intent.setData(uri);
                    context.startActivity(intent);
                }
                dismiss();
            }

        }).start();
    }
}
