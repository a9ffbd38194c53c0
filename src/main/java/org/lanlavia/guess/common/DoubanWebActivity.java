/*
 * A full-screen browser for the page given by the "url" extra, with JavaScript on and the window's
 * progress bar shown. The chrome client and the view client both receive this activity, and the Up
 * button closes it.
 */
package org.lanlavia.guess.common;

import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;

/**
 * Shows the "url" extra, a title's Douban page, with the load progress in the window's progress
 * bar.
 */
public class DoubanWebActivity extends SherlockFragmentActivity {
    static final String TAG = DoubanWebActivity.class.getSimpleName();

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before content is set, so this call comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setSupportProgressBarVisibility(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new DoubanWebChromeClient(this));
        webView.setWebViewClient(new ProgressWebViewClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // Up finishes the activity, which returns to whichever screen started it rather than to a
        // fixed parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
