/*
 * Delivers a loader result to a LoadListener on whatever thread runs it. msg.obj must be a HashMap
 * holding "listener"; what 0 reports failure, 1 passes "vo", and any other value does nothing.
 */
package com.miravel.ads.sdk.config;

import android.os.Message;

import java.util.HashMap;

import com.miravel.ads.sdk.model.AdInfo;

/**
 * 异步向监听发送通知
 */
class ListenerNotifier implements Runnable {
	private Message msg = null;

	public ListenerNotifier(Message msg) {
		this.msg = msg;
	}

	public void run() {
		// 获取监听者
		HashMap<String, Object> hm = (HashMap<String, Object>) msg.obj;

		final LoadListener listener = (LoadListener) hm.get("listener");

		if (msg.what == 0) {
				listener.onFailed("Error");
		} else if (msg.what == 1) {
			listener.onLoaded((AdInfo) hm.get("vo"));
		}
	}
}
