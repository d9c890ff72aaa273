package com.example.guide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.guide.model.activity.LoginPwdActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a user does in job tests: opens screens, types, clicks, and lets the main looper
 * run until the stand-in server's replies have arrived.
 */
public final class Driver {
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private Driver() {
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /**
     * Destroys the screens the test opened, newest first, as leaving the app does, and waits (5 s at
     * most) until the location clients they destroyed have ended their threads; run after each test,
     * so that no such thread runs on into the next test's Android environment.
     */
    public static void close() throws InterruptedException {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            OPENED.get(i).pause().stop().destroy();
        }
        OPENED.clear();
        long end = System.currentTimeMillis() + 5000;
        while (locationThreads() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    private static int locationThreads() {
        int threads = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("amapLocManager")) {
                threads++;
            }
        }
        return threads;
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, null);
    }

    /** Runs the main looper, and its timers a second at a time, until condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until from starts a screen, asserts its class and opens it. */
    public static <T extends Activity> T next(final Activity from, Class<T> screen) {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return open(screen, started[0]);
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** The text of a TextView on the screen. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits for a dialog to show, and returns it. */
    public static Dialog dialog() {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing();
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the view in the dialog whose text is text. */
    public static void clickText(Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            fail("no \"" + text + "\" in the dialog");
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logs in with the password on the login screen and returns the screen the app goes on to. */
    public static <T extends Activity> T login(String phone, String password, Class<T> landing) {
        LoginPwdActivity login = open(LoginPwdActivity.class);
        type(login, R.id.login_account, phone);
        type(login, R.id.login_key, password);
        click(login, R.id.login_btn);
        return next(login, landing);
    }
}
