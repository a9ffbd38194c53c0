/*
 * Collects the tracking URLs for one ad event and sends them on a new thread for each call, so
 * reportEvent returns without waiting for the network.
 */
package com.miravel.ads.sdk.core;

import java.util.ArrayList;

import com.miravel.ads.sdk.config.ReportSender;
import com.miravel.ads.sdk.constant.AdEventType;
import com.miravel.ads.sdk.model.AdInfo;
import com.miravel.ads.sdk.util.SdkLog;

/**
 * 广告事件上报
 */
public class EventProcessor {

	/**
	 * 在新线程中请求该事件的监测地址：展现用 impTracks，点击用 clickTracks，
	 * 其他事件用 otherTracks 中以事件名为键的地址
	 */
	public void reportEvent(AdInfo adInfo, AdEventType type) {
		ArrayList<String> urls = new ArrayList<String>();
		if (type == AdEventType.IMP_AD) {
			urls.addAll(adInfo.impTracks);
		} else if (type == AdEventType.CLICK_AD) {
			urls.addAll(adInfo.clickTracks);
		} else if (adInfo.otherTracks.get(type.name()) != null) {
			// Any other event gives at most one URL, looked up by the constant's name such as
			// "INSTALL_APP", and with no entry an empty list is sent.
			urls.add(adInfo.otherTracks.get(type.name()));
		}

		SdkLog.debug("监测上报:" + type.name() + " " + urls.size());
		// ReportSender 发送后会从列表移除，所以交给它的是副本
		new Thread(new ReportSender(urls)).start();
	}
}
