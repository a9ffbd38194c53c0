package com.miravel.ads.sdk.config;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
	final ClickHandler t;

	CancelListener(ClickHandler t) {
		this.t = t;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
