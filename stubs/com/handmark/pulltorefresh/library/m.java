// Stands in for the pull-to-refresh library's refresh listener, called as
// com.handmark.pulltorefresh.library.m.
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface m<T extends View> {

    /** Pulled down at the top. */
    void a(e<T> refreshView);

    /** Pulled up at the end. */
    void b(e<T> refreshView);
}
