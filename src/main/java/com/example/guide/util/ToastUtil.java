/*
 * Shows short toast messages through one shared Toast object, so each call replaces the text of
 * the toast already on screen instead of queuing another.
 */
package com.example.guide.util;

import android.content.Context;
import android.widget.Toast;

import com.example.guide.MyApplication;

public class ToastUtil {
    private static Toast mToast;
    public static void toast(String text)
    {
        if (mToast == null) {
            mToast=Toast.makeText(MyApplication.getInstance(),text,Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public static void toast(String text,Context context){
        if(mToast==null){
            // Only the first call creates the toast, so later calls reuse it and ignore the
            // context they pass.
            mToast=Toast.makeText(context,text,Toast.LENGTH_SHORT);
        }else{
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }
}
