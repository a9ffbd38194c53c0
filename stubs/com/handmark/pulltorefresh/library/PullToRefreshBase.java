// Stands in for the pull-to-refresh library's PullToRefreshBase: here an interface, as the stand-in
// PullToRefreshListView is a plain ListView. It is what a refresh listener receives, and it holds
// that listener's type.
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface PullToRefreshBase<T extends View> {

    /** The view whose content is refreshed. */
    T getRefreshableView();

    interface OnRefreshListener2<V extends View> {

        /** Pulled down at the top. */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** Pulled up at the end. */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
