/*
 * Drives WelcomeActivity through three fresh launches against the shared test server, which the
 * static block starts when the class loads. The first launch cancels the privacy dialog and
 * expects the activity to finish, the second agrees, and the third expects no dialog at all, so
 * the steps rely on consent persisting from one launch to the next within the same test.
 */
package com.example.guide.model.activity;

import android.app.Dialog;

import com.example.guide.R;
import com.example.guide.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J2: the privacy dialog on the first start; cancelling closes the app, agreeing is remembered.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {
    static {
        TestServer.start();
    }

    @Test
    public void firstStartAsksOnceAndCancelCloses() {
        WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.btn_cancel).performClick();
        assertTrue(first.isFinishing());

        // Clears the recorded dialogs so getLatestDialog reflects only what the next launch shows;
        // without this the earlier dialog would still be returned.
        ShadowDialog.reset();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.btn_ok).performClick();
        assertFalse(privacy.isShowing());

        ShadowDialog.reset();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
