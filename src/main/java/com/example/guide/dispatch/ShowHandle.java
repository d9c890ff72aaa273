package com.example.guide.dispatch;

import android.os.Handler;
import android.os.Looper;

/**
 * Use for data transfer to the UI thread
 */
public class ShowHandle extends Handler {
    public ShowHandle() {
        // Bound to the main looper, so posted runnables run on the UI thread whichever thread
        // creates the handler.
        super(Looper.getMainLooper());
    }

}
