/*
 * Reposts each load-result message as a ListenerNotifier on AdLoader's shared handler.
 */
package com.miravel.ads.sdk.config;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		AdLoader.handler.post(new ListenerNotifier(msg));
	}
	
}
