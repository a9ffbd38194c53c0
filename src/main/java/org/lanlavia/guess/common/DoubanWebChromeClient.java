/*
 * Forwards the web view's page-load progress to the owning DoubanWebActivity's progress bar and
 * logs each update.
 */
package org.lanlavia.guess.common;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.lanlavia.util.AppLog;

class DoubanWebChromeClient extends WebChromeClient {

    final DoubanWebActivity activity;
    
    DoubanWebChromeClient(DoubanWebActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        AppLog.log(DoubanWebActivity.TAG, "newProgress: " + newProgress);
        // The web view reports 0 to 100 but the window progress bar runs to 10000, so 50 becomes
        // 5000 and 100 fills the bar.
        activity.setSupportProgress(newProgress * 100);
    }

}
