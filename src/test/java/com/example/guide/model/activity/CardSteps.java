package com.example.guide.model.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;

import com.example.guide.https.Http;
import com.example.guide.https.UrlInterface;
import com.example.guide.util.UserUtils;
import com.maning.cameralibrary.CaptureActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static com.example.guide.Driver.clickText;
import static com.example.guide.Driver.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does on the guide-card screens: picks from the option, date and picture pickers and
 * takes photos with the camera.
 */
final class CardSteps {
    private CardSteps() {
    }

    /** Waits for the toast. */
    static void toast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until no dialog (such as a loading one) is showing. */
    static void settle() {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing()) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Taps opener until its options picker shows (its list may still be loading), picks the items
     * (a second below 0 for none) and confirms.
     */
    static void option(final View opener, int first, int second) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                opener.performClick();
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing();
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<ListView> lists = new ArrayList<>();
        find(dialog.getWindow().getDecorView(), ListView.class, lists);
        shadowOf(lists.get(0)).performItemClick(first);
        if (second >= 0) {
            shadowOf(lists.get(1)).performItemClick(second);
        }
        clickText(dialog, "确定");
    }

    /** Sets the date (month from 0) in the date picker and confirms. */
    static void date(int year, int month, int day) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<DatePicker> pickers = new ArrayList<>();
        find(dialog.getWindow().getDecorView(), DatePicker.class, pickers);
        pickers.get(0).updateDate(year, month, day);
        clickText(dialog, "确定");
    }

    /** A picture file, width by height, in the device's Pictures folder where the picker looks. */
    static File picture(String name, int width, int height) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return write(new File(dir, name), width, height);
    }

    static File write(File file, int width, int height) {
        try {
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB),
                    file.getName().endsWith(".png") ? "png" : "jpg", file);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** Ticks the named files in the picture picker and confirms. */
    static void pick(String... names) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (String name : names) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                    shadowOf(list).performItemClick(i);
                }
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Clicks the view that opens the camera, takes a picture and hands it back to the screen. */
    static File camera(Activity screen, int id) {
        // FileProvider keeps the folders it saw first, and each test has folders of its own.
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        screen.findViewById(id).performClick();
        ShadowActivity.IntentForResult toCamera = shadowOf(screen).getNextStartedActivityForResult();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, toCamera.intent).setup().get();
        ShadowActivity.IntentForResult shot = shadowOf(capture).getNextStartedActivityForResult();
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = write(new File(capture.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                output.getLastPathSegment()), 640, 400);
        shadowOf(capture).receiveResult(shot.intent, Activity.RESULT_OK, null);
        shadowOf(screen).receiveResult(toCamera.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        return file;
    }

    /** The view in the list's row at the adapter position. */
    static <T extends View> T row(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The reply body of the call, made with the session as the app makes it. */
    static String call(String url, RequestBody body) {
        Request.Builder request = new Request.Builder().url(url).header(Http.SESSION_HEADER, UserUtils.getSessionId());
        try (Response response = new OkHttpClient().newCall(body == null ? request.build() : request.post(body).build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Uploads the file as the app does, and returns its URL. */
    static String upload(File file) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file)).build();
        String reply = call(UrlInterface.UPLOADFILE, body);
        return com.google.gson.JsonParser.parseString(reply).getAsJsonObject().getAsJsonArray("res_data")
                .get(0).getAsJsonObject().get("url").getAsString();
    }

    private static <T> void find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
