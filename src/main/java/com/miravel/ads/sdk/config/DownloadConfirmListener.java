package com.miravel.ads.sdk.config;

import android.content.DialogInterface;

import com.miravel.ads.sdk.constant.AdEventType;
import com.miravel.ads.sdk.core.SdkManager;

class DownloadConfirmListener implements DialogInterface.OnClickListener {

	final ClickHandler t;

	DownloadConfirmListener(ClickHandler t) {
		this.t = t;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SdkManager.getInstance().getProcessor()
				.reportEvent(t.adInfo, AdEventType.CLICK_AD);
		if (t.listener != null) {
			t.listener.onDownloadConfirmed(t.trackListener);
		}
		t.startDownload();
		dialog.dismiss();

	}
}
