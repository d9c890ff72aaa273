/*
 * Adds pull-to-refresh and load-more to a ListView. Pulling down at the top grows the list's top
 * padding, and dispatchDraw paints the prompt in that gap. Releasing past pullDistance starts a
 * refresh that keeps the gap open. The footer text starts a load on a click, or when an upward
 * drag settles with the last position visible. The refreshing and loading flags clear only through
 * stopRefresh and stopLoadMore, so the owner must call these after onRefresh or more.
 */
package com.example.guide.model.view.stretchablelistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可拉伸的ListView: 在顶部下拉后松开刷新(onRefresh), 滑到底部或点击底部的"查看更多"加载更多(more).
 * The refresh header is drawn in the list's top padding rather than added as a header view, so
 * it takes no list position: the positions in onItemClick are those of a plain ListView.
 */
public class StretchableListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Finger travel is divided by this, so a 90px drag grows the header by 50px.
     */
    private static final float PULL_RESISTANCE = 1.8f;// 下拉的阻尼
    private final int pullDistance;// 超过这个高度松开就刷新
    /**
     * Top padding from the layout; the header height is added on top of it and never replaces it.
     */
    private final int basePaddingTop;
    private final TextView headerView;// 下拉时的提示文字
    private final LinearLayout footerView;
    private final TextView footerText;
    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loading;
    private boolean pulling;// 正在下拉顶部
    private boolean draggedUp;// 最近一次拖动是向上
    /**
     * Current height of the gap above the list, never negative; 0 means no header is drawn.
     */
    private float headerHeight;
    /**
     * -1 means no drag is under way; it is set on ACTION_DOWN and reset on up or cancel.
     */
    private float lastY = -1;

    public StretchableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        pullDistance = (int) (60 * density);
        basePaddingTop = getPaddingTop();
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextColor(Color.GRAY);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setTextColor(Color.GRAY);
        footerText.setPadding(0, (int) (15 * density), 0, (int) (15 * density));
        footerText.setText("查看更多");
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // 隐藏文字时外层高度为0, 底部不留空白
        footerView = new LinearLayout(context);
        footerView.addView(footerText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Not selectable, so the footer takes no item clicks; its text handles the click itself.
        addFooterView(footerView, null, false);
        setOnScrollListener(this);
    }

    public interface IXListViewListener {
        void onRefresh(View headerView);

        void more(View footerView);

        /** 在底部向上拖动时 */
        void toUp(View footerView);

        /** 在顶部向下拉动时 */
        void toDown(View headerView);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        loading = false;
        footerText.setText("查看更多");
    }

    private void startRefresh() {
        refreshing = true;
        setHeaderHeight(pullDistance);
        headerView.setText("正在刷新...");
        if (listener != null) {
            listener.onRefresh(headerView);
        }
    }

    private void startLoadMore() {
        // A running load, a disabled footer or a missing listener ignores the request, so repeated
        // triggers start a single load.
        if (!pullLoadEnable || loading || listener == null) {
            return;
        }
        loading = true;
        footerText.setText("正在加载...");
        listener.more(footerView);
    }

    private void setHeaderHeight(float height) {
        headerHeight = Math.max(0, height);
        // The gap is real padding, so the list items are pushed down by headerHeight.
        setPadding(getPaddingLeft(), basePaddingTop + (int) headerHeight, getPaddingRight(), getPaddingBottom());
        invalidate();
    }

    private boolean isAtTop() {
        // At the top when the first item is showing and not scrolled above the padding; an empty
        // list counts as at the top.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (deltaY != 0) {
                    draggedUp = deltaY < 0;
                }
                // Pulling goes on while any gap is left, even if the finger moves up, which lets
                // the header be pushed back; the event is consumed so the list does not scroll at
                // the same time.
                if (pullRefreshEnable && !refreshing && (headerHeight > 0 || deltaY > 0 && isAtTop())) {
                    pulling = true;
                    setHeaderHeight(headerHeight + deltaY / PULL_RESISTANCE);
                    // The prompt flips at pullDistance: 60dp at density 2 is 120px, and a 240px
                    // drag gives a 133px gap and the release prompt.
                    headerView.setText(headerHeight > pullDistance ? "松开刷新数据" : "下拉刷新");
                    if (listener != null) {
                        listener.toDown(headerView);
                    }
                    return true;
                }
                // An upward drag while the last position, the footer, is on screen.
                if (deltaY < 0 && listener != null && getLastVisiblePosition() == getCount() - 1) {
                    listener.toUp(footerView);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (pulling) {
                    pulling = false;
                    // Only a real lift past pullDistance refreshes; a cancel or a short pull
                    // collapses the gap.
                    if (ev.getAction() == MotionEvent.ACTION_UP && headerHeight > pullDistance) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                    // 下拉结束不算点击列表项
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        // Every event still reaches ListView, so its own scrolling and clicks keep working; a
        // finished pull arrives there as a cancel.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerHeight > 0) {
            // The header is measured and laid out by hand on each draw, at full width and the
            // gap's height, because it is not a child of the list.
            headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int) headerHeight, MeasureSpec.EXACTLY));
            headerView.layout(0, 0, getWidth(), (int) headerHeight);
            canvas.save();
            // Shifted down by basePaddingTop, so it fills exactly the gap between the layout
            // padding and the first item.
            canvas.translate(0, basePaddingTop);
            headerView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 向上拖动或甩动停下时已到底部(看得到底部的"查看更多"), 加载更多
        if (scrollState == SCROLL_STATE_IDLE && draggedUp && getLastVisiblePosition() == getCount() - 1) {
            draggedUp = false;
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
