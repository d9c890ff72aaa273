/*
 * Exercises the QR scanner. After login, the scanner screen is opened, surfaceCreated is fired on
 * its surface callbacks so it opens a camera, and synthetic NV21 preview frames are fed through
 * Robolectric's shadow camera. A blank frame must start nothing. A frame holding a card code must
 * finish the scanner and open CardActivity, whose page is then fetched from the stub. CardActivity
 * is also opened directly with two other codes, checking that its bottom button shows for one and
 * that the other ends in a toast and a closed screen.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;

import com.example.guide.Driver;
import com.example.guide.R;
import com.example.guide.TestServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static com.example.guide.Driver.click;
import static com.example.guide.Driver.login;
import static com.example.guide.Driver.next;
import static com.example.guide.Driver.open;
import static com.example.guide.Driver.waitFor;
import static com.example.guide.model.activity.TripEventsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J39: a guide card looked up by scanning its QR code with the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanCardTest {
    static {
        TestServer.start();
    }

    @After
    public void close() throws InterruptedException {
        Driver.close();
    }

    @Test
    public void aScannedCodeOpensThatGuidesCard() throws Exception {
        Home1Activity home = login("13800000001", "Guide@001", Home1Activity.class);
        click(home, R.id.saosao);
        MipcaActivityCapture scanner = next(home, MipcaActivityCapture.class);
        SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Calls surfaceCreated on every registered callback, as if the surface had appeared; the
        // callbacks are copied to an array first.
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
        // The camera is read from the private field so its shadow can deliver preview frames.
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A null text gives an all-white frame, which must not start any screen.
        shadowOf(camera).invokePreviewCallback(frame(null, size));
        assertNull(shadowOf(scanner).getNextStartedActivity());

        shadowOf(camera).invokePreviewCallback(frame("QR-D-3301-067890", size));
        assertTrue(scanner.isFinishing());
        final CardActivity card = next(scanner, CardActivity.class);
        final WebView page = (WebView) card.findViewById(R.id.webView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(page).getLastLoadedUrl() != null;
            }
        });
        String url = shadowOf(page).getLastLoadedUrl();
        // The loaded page is addressed by the scanned guide's user_id.
        assertTrue(url.contains("/m/cert.html?user_id=1006&"));
        assertEquals(View.GONE, card.findViewById(R.id.tv_bottom_btn).getVisibility());
        // Fetches the page from the stub to check that it shows the guide's name.
        InputStream shown = new URL(url).openStream();
        assertTrue(new String(shown.readAllBytes(), "UTF-8").contains("<td>赵敏</td>"));
        shown.close();

        // Opens the card screen with the result extra directly, skipping the camera.
        final CardActivity own = open(CardActivity.class, new Intent().putExtra("result", "QR-D-1101-012345"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return own.findViewById(R.id.tv_bottom_btn).getVisibility() == View.VISIBLE;
            }
        });

        CardActivity unknown = open(CardActivity.class, new Intent().putExtra("result", "QR-D-0000-000000"));
        // toast comes from TripEventsTest and waits for that toast text.
        waitFor(toast("未查到导游信息"));
        assertTrue(unknown.isFinishing());
    }

    /** A camera frame (NV21) of the size, showing the QR code of text, or nothing for null. */
    private static byte[] frame(String text, Camera.Size size) throws WriterException {
        // NV21 holds a full-size luma plane followed by chroma at half resolution, so 640 × 480
        // needs 460800 bytes; filling with 128 leaves the chroma neutral.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        BitMatrix code = text == null ? new BitMatrix(size.width, size.height)
                : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only the luma plane is written: a set module becomes black (0) and the rest
                // white (255).
                frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        return frame;
    }
}
