/*
 * Carries out a user's click on a loaded ad according to its clickType: an in-SDK landing page,
 * the system browser, or a confirm dialog before downloading the app. The click URL is built first
 * and stored on the shared AdInfo, which the page, browser and download paths all read.
 * DownloadConfirmListener handles confirmation and calls startDownload.
 */
package com.miravel.ads.sdk.config;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.miravel.ads.sdk.ad.AdConfig;
import com.miravel.ads.sdk.ad.AdPlacement;
import com.miravel.ads.sdk.act.MVLandingPage;
import com.miravel.ads.sdk.constant.AdEventType;
import com.miravel.ads.sdk.core.SdkManager;
import com.miravel.ads.sdk.model.AdInfo;
import com.miravel.ads.sdk.util.SdkLog;

public class ClickHandler {
	private ApkDownloader downloader = null;

	public ClickHandler(AdInfo adInfo, AdConfig listener,
			AdPlacement placement, Context context, String hash) {
		this.adInfo = adInfo;
		this.listener = listener;
		this.context = context;
		this.placement = placement;
		this.hash = hash;
	}

	AdInfo adInfo = null;
	private Context context = null;
	AdConfig listener = null;
	AdPlacement placement = null;
	private String hash = null;

	public void handleClick(String[] xys) {
		if (adInfo != null) {
			adInfo.clickUrl = "";
			try {
				// Coordinates are appended only to URLs that already carry a query: a?b=1 with
				// {10,20} becomes a?b=1&x=10&y=20, while a URL without ? keeps no coordinates.
				if (adInfo.url.contains("?")) {
					adInfo.clickUrl = adInfo.url + "&x=" + xys[0] + "&y="
							+ xys[1];
				} else {
					adInfo.clickUrl = adInfo.url;
				}
			} catch (Exception e) {
				adInfo.clickUrl = adInfo.url;
				SdkLog.debug("点击事件:拼接URL失败");
			}

			SdkLog.debug(adInfo.clickUrl);

			// UNKOWN does nothing here.
			switch (adInfo.clickType) {
			case PAGE:// SDK页面打开
				openLandingPage();
				break;
			case SYS_BROWSER:// 系统浏览器打开
				openSystemBrowser();
				break;
			case DOWNLAND:// 下载
				String title = "下载提醒";
				String message = "是否要下载该应用？";
				String positiveButton = "下载";
				String negativeButton = "取消";
				new AlertDialog.Builder(context).setTitle(title)
						.setMessage(message)
						.setPositiveButton(positiveButton,
								new DownloadConfirmListener(this))
						.setNegativeButton(negativeButton, new CancelListener(this))
						.show();
				break;
			}
		}
	}

	public void startDownload() {

		// There is one ApkDownloader per handler, created on the first confirm, so a repeat
		// confirm while it is downloading is only logged.
		if (downloader == null) {
			downloader = new ApkDownloader();
		}
		if (!downloader.isDownloading()) {
			downloader.download(adInfo, context);
		} else {
			SdkLog.debug("下载应用:已经在下载");
		}
	}

	public void openLandingPage() {
		// The click is reported before the page opens, whereas the download path reports it only
		// on confirmation.
		SdkManager.getInstance().getProcessor().reportEvent(adInfo, AdEventType.CLICK_AD);

		Intent intent = new Intent(context, MVLandingPage.class);
		intent.putExtra("click", adInfo.clickUrl);
		intent.putExtra("hash", hash);

		context.startActivity(intent);

		if (listener != null) {
			listener.onAdClicked(placement);
		}
	}

	/**
	 * No event is reported here; only the listener is told.
	 */
	public void openSystemBrowser() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(adInfo.clickUrl));
		context.startActivity(intent);

		if (listener != null) {
			listener.onAdClicked(placement);
		}
	}
}
