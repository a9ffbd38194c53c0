/*
 * Holds click records keyed by package name until the system announces that package's install,
 * then reports it.
 */
package com.miravel.ads.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import com.miravel.ads.sdk.constant.AdEventType;
import com.miravel.ads.sdk.model.ClickRecord;

/**
 * 应用安装监听：安装的包有点击下载记录时上报 INSTALL_APP
 */
public class PackageReceiver extends BroadcastReceiver {
	// 包名 -> 点击下载记录
	private HashMap<String, ClickRecord> records = new HashMap<String, ClickRecord>();

	public synchronized void addClickRecord(ClickRecord record) {
		// A second record for the same package replaces the first, so the install is reported for
		// the latest ad only.
		records.put(record.packageName, record);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ClickRecord record;
		synchronized (this) {
			// A package broadcast's data URI is "package:<name>", so the scheme-specific part is
			// the package name, and removing the entry stops a reinstall from reporting again.
			record = records.remove(intent.getData().getSchemeSpecificPart());
		}
		if (record != null) {
			SdkManager.getInstance().getProcessor()
					.reportEvent(record.adInfo, AdEventType.INSTALL_APP);
		}
	}
}
