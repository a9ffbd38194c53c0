/*
 * A lazily created, process-wide singleton holding one EventProcessor and one PackageReceiver, so
 * the receiver that gets install broadcasts is the same object ApkDownloadInstallTask adds records
 * to.
 */
package com.miravel.ads.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.miravel.ads.sdk.util.DeviceInfo;

/**
 * SDK管理类（单例）：事件上报和安装监听
 */
public class SdkManager {
	private static SdkManager instance = null;

	private EventProcessor processor = new EventProcessor();
	private PackageReceiver packageReceiver = new PackageReceiver();
	// 已注册安装监听的应用
	private Context receiverContext = null;

	private SdkManager() {
	}

	public static synchronized SdkManager getInstance() {
		if (instance == null) {
			instance = new SdkManager();
		}
		return instance;
	}

	public EventProcessor getProcessor() {
		return processor;
	}

	public PackageReceiver getPackageReceiver() {
		return packageReceiver;
	}

	/**
	 * 在应用上注册应用安装的监听（每个应用只注册一次）
	 */
	public synchronized void registerPackageReceiver() {
		Context context = DeviceInfo.getContext().getApplicationContext();
		// Comparing with the remembered application context means repeated calls, one per finished
		// download, register the receiver only once.
		if (receiverContext != context) {
			IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
			// Package broadcasts carry "package:" URIs, and a filter with no data scheme would not
			// match intents that have data.
			filter.addDataScheme("package");
			context.registerReceiver(packageReceiver, filter);
			receiverContext = context;
		}
	}
}
