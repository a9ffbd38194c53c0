/*
 * Negative button of ClickHandler's download dialog; it only dismisses, so nothing is reported and
 * no download starts.
 */
package com.miravel.ads.sdk.config;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
	final ClickHandler clickHandler;

	CancelListener(ClickHandler clickHandler) {
		this.clickHandler = clickHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
