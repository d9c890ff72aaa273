/*
 * Exposes one method, startOtherAPP, to JavaScript in a WebView this object is added to. A call
 * shows a confirmation dialog. Confirming tries to launch another installed app by package name.
 * If that attempt throws, a second, prebuilt dialog offers a download page, which its positive
 * button opens through an ACTION_VIEW intent.
 */
package com.example.guide.model.JavaScriptinterface;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

public class JavaScriptinterface {
    /**
     * Serves as the context of both dialogs and is used for the package lookup and for every
     * startActivity call.
     */
    Activity mActivity;
    public JavaScriptinterface(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @JavascriptInterface//不能少了此注解
    public void startOtherAPP(){
        //另个app打开api
        AlertDialog.Builder  builder=new AlertDialog.Builder(mActivity);
        builder.setTitle("提示");
        builder.setMessage("未在您手机发现\"云课堂\"软件,点击确认下载。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                // This action string is the value of Intent.ACTION_VIEW, so the system picks a
                // handler, usually a browser, for the web URI set below.
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.xm.px&fromcase=40002");
                intent.setData(content_url);
                mActivity.startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Together with setCanceledOnTouchOutside(false) below, the back key and outside taps
        // cannot close the dialog, so only its two buttons dismiss it.
        builder.setCancelable(false);
        // Built here but not shown; it is final so the anonymous listener below can capture it,
        // and it appears only from the catch block.
        final AlertDialog  downloadDialog=builder.create();
        downloadDialog.setCanceledOnTouchOutside(false);
        AlertDialog.Builder  confirmBuilder=new AlertDialog.Builder(mActivity);
        confirmBuilder.setTitle("提示");
        confirmBuilder.setMessage("您即将离开全国旅游监管服务平台,即将进入导游\"云课堂\"研修培训。");
        confirmBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try{
                    Intent launchIntent =null;
                    // getLaunchIntentForPackage returns null when the package is not installed,
                    // and startActivity then throws, so the catch block is what shows the download
                    // prompt.
                    launchIntent = mActivity.getPackageManager().getLaunchIntentForPackage("com.xm.px");
                    mActivity.startActivity(launchIntent);
                }catch (Exception e){
                    // 未安装时弹出下载提示
                    downloadDialog.show();
                }

            }
        });
        confirmBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        confirmBuilder.setCancelable(false);
        AlertDialog  confirmDialog=confirmBuilder.create();
        confirmDialog.setCanceledOnTouchOutside(false);
        // Only this confirmation dialog is shown directly; the download dialog depends on the
        // launch attempt failing.
        confirmDialog.show();
    }

}
