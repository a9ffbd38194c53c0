/*
 * Positive button of ClickHandler's download dialog: it reports CLICK_AD, tells the ad listener
 * the download was confirmed, starts the download, then dismisses the dialog, reading
 * ClickHandler's package-visible fields.
 */
package com.miravel.ads.sdk.config;

import android.content.DialogInterface;

import com.miravel.ads.sdk.constant.AdEventType;
import com.miravel.ads.sdk.core.SdkManager;

class DownloadConfirmListener implements DialogInterface.OnClickListener {

	final ClickHandler clickHandler;

	DownloadConfirmListener(ClickHandler clickHandler) {
		this.clickHandler = clickHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SdkManager.getInstance().getProcessor()
				.reportEvent(clickHandler.adInfo, AdEventType.CLICK_AD);
		if (clickHandler.listener != null) {
			clickHandler.listener.onDownloadConfirmed(clickHandler.placement);
		}
		clickHandler.startDownload();
		dialog.dismiss();

	}
}
