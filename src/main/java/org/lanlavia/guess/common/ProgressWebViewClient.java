/*
 * Ends DoubanWebActivity's window progress indicator when a page finishes loading, by setting it
 * to PROGRESS_END, which marks progress as complete.
 */
package org.lanlavia.guess.common;

import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProgressWebViewClient extends WebViewClient {
    final DoubanWebActivity activity;
    
    ProgressWebViewClient(DoubanWebActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.setSupportProgress(Window.PROGRESS_END);
    }
}
