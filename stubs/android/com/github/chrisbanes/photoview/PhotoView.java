// Stand-in for PhotoView 2.x (com.github.chrisbanes:PhotoView), which no registry serves under this
// package: it hands on to the served PhotoView 1.2.4 (com.github.chrisbanes.photoview:library,
// package uk.co.senab.photoview), which does the zooming.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
