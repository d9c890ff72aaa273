// Stand-in for Android-PullToRefresh's PullToRefreshListView (com.handmark.pulltorefresh), which
// no registry serves as a binary. The app only names it as a parent for inflating rows, so it is a
// plain vertical LinearLayout, as the real class's base is.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PullToRefreshListView extends LinearLayout {

    public PullToRefreshListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
