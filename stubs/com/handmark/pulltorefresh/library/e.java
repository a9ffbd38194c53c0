// Stands in for the pull-to-refresh library's refreshable view type, called as
// com.handmark.pulltorefresh.library.e: what a refresh listener receives.
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface e<T extends View> {

    /** The view whose content is refreshed. */
    T getRefreshableView();
}
