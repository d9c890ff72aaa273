// Stand-in for the maning camera library (MNCamera), which no registry serves. The camera is the
// device's: camera() opens CaptureActivity, which has the device's camera app take the picture, and
// the caller's onActivityResult(requestCode, ...) gets the picture file's path in the
// "IntentKeyFilePath" extra.
package com.maning.cameralibrary.utils;

import android.app.Activity;
import android.content.Intent;

import com.maning.cameralibrary.CaptureActivity;

public class CameraUtil {

    private static CameraUtil instance;

    public static CameraUtil getInstance() {
        if (instance == null) {
            instance = new CameraUtil();
        }
        return instance;
    }

    public void camera(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class), requestCode);
    }
}
