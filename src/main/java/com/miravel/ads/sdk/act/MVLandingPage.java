/*
 * Shows an ad's landing page by loading the intent's "click" URL into a WebView that fills the
 * activity, and keeps the "hash" extra in a field while the page is open.
 */
package com.miravel.ads.sdk.act;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * SDK落地页：在WebView中打开点击链接（extra "click"）
 */
public class MVLandingPage extends Activity {
	// 广告的 hash（extra "hash"）
	String hash = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hash = getIntent().getStringExtra("hash");

		WebView webView = new WebView(this);
		// 跳转留在本页中打开
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("click"));
	}
}
