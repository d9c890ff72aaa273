/*
 * Draws the given letters evenly down the view's height and reports a letter while the finger is
 * down. Touch Y maps to a cell, and that cell is highlighted. The listener gets the cell's letter
 * only when the cell changes. Lifting or cancelling clears the highlight.
 */
package com.example.guide.model.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 联系人列表右侧的字母索引条, 手指按到或滑到某个字母时回调该字母
 */
public class SideBar extends View {
    private ArrayList<String> letters = new ArrayList<String>();
    private OnTouchingLetterChangedListener listener;
    private int choose = -1;// 当前按住的字母
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12sp text, scaled with the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 只显示列表里用到的字母
     */
    public void setLetters(ArrayList<String> letters) {
        this.letters = letters;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        float cell = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? Color.rgb(0x2e, 0x9e, 0x5b) : Color.DKGRAY);
            // The baseline is shifted by half of ascent plus descent, so the text is centred
            // vertically in its cell.
            canvas.drawText(letters.get(i), getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            invalidate();
            return true;
        }
        if (letters.isEmpty()) {
            return true;
        }
        // Example: 26 letters, height 520 and y 130 give index 6; a y above or below the view is
        // clamped to the first or last letter.
        int index = (int) (event.getY() / getHeight() * letters.size());
        index = Math.max(0, Math.min(letters.size() - 1, index));
        // Only a change of cell fires the listener, so sliding within one letter reports it once.
        if (index != choose) {
            choose = index;
            invalidate();
            if (listener != null) {
                listener.onTouchingLetterChanged(letters.get(index));
            }
        }
        return true;
    }
}
