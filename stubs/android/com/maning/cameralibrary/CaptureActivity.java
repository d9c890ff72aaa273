// Stand-in for the maning camera library's capture screen (MNCamera), which no registry serves.
// The camera is a device: this hands the capture to the device's camera app
// (MediaStore.ACTION_IMAGE_CAPTURE) with an output file under the app's external Pictures folder,
// shared through the app's FileProvider ("<package>.fileprovider"), and returns the file's path in
// the "IntentKeyFilePath" extra, or RESULT_CANCELED with no data when no picture was taken.
package com.maning.cameralibrary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

public class CaptureActivity extends Activity {

    public static final String INTENT_KEY_FILE_PATH = "IntentKeyFilePath";

    private static final int REQUEST_CAPTURE = 1;
    private static final String STATE_PATH = "path";

    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            path = savedInstanceState.getString(STATE_PATH);
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            finishWith(null);
            return;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        path = file.getAbsolutePath();
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(capture, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            finishWith(null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PATH, path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File file = new File(path);
        if (resultCode == RESULT_OK && file.length() > 0) {
            finishWith(path);
        } else {
            file.delete();
            finishWith(null);
        }
    }

    private void finishWith(String picture) {
        if (picture == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(INTENT_KEY_FILE_PATH, picture));
        }
        finish();
    }
}
