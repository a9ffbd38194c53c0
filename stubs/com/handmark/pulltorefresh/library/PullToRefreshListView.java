// Stands in for the pull-to-refresh library's PullToRefreshListView: a plain ListView (it is its own
// refreshable view, with no header rows) that tells its OnRefreshListener2 when a touch drags it down
// at the top or up at the end, and stays refreshing, ignoring further pulls, until onRefreshComplete()
// is called.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class PullToRefreshListView extends ListView implements PullToRefreshBase<ListView> {
    private final int pullDistance;
    private PullToRefreshBase.OnRefreshListener2<ListView> listener;
    private boolean refreshing;
    private float downY;
    private boolean downAtTop;
    private boolean downAtEnd;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener2<ListView> listener) {
        this.listener = listener;
    }

    @Override
    public ListView getRefreshableView() {
        return this;
    }

    /** Ends the refreshing state. */
    public void onRefreshComplete() {
        refreshing = false;
    }

    /**
     * Watches every touch, including those a row's button or text field takes: a down at the top (or
     * the end) followed by an up further down (or up) than the touch slop is a pull.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = event.getY();
            downAtTop = getChildCount() == 0
                    || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
            downAtEnd = getChildCount() == 0
                    || (getLastVisiblePosition() == getCount() - 1
                    && getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom());
            break;
        case MotionEvent.ACTION_UP:
            float distance = event.getY() - downY;
            if (listener != null && !refreshing) {
                if (downAtTop && distance > pullDistance) {
                    refreshing = true;
                    listener.onPullDownToRefresh(this);
                } else if (downAtEnd && distance < -pullDistance) {
                    refreshing = true;
                    listener.onPullUpToRefresh(this);
                }
            }
            break;
        default:
            break;
        }
        return handled;
    }
}
