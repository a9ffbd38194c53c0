/*
 * Runs on the worker thread that AdLoader starts: it fetches an ad description from a URL, parses
 * it, and prepares the creative. For MRAID ads it decodes the HTML, and for image ads it downloads
 * a bitmap. Every outcome goes to the handler as one message: what is 1 on success and 0 on
 * failure. The obj map always carries the listener, and on success it also carries the parsed
 * AdInfo under "vo".
 */
package com.miravel.ads.sdk.config;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.miravel.ads.sdk.model.AdInfo;
import com.miravel.ads.sdk.util.DeviceInfo;

import java.util.HashMap;

class AdLoadRunnable implements Runnable {
	private String url = null;
	private Handler handler = null;
	private LoadListener listener = null;

	public AdLoadRunnable(String url, Handler handler, LoadListener listener) {
		this.url = url;
		this.handler = handler;
		this.listener = listener;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void run() {
		Message message = new Message();
		HashMap map = new HashMap();
		map.put("listener", listener);
		message.obj = map;

		String jsonString = HttpClient.fetchString(url);
		if (jsonString == null) {
			// 加载失败
			message.what = 0;
			// dispatchMessage runs the handler's handleMessage synchronously on this worker
			// thread, and ResultHandler then reposts the result to its own looper.
			this.handler.dispatchMessage(message);
		} else {
			AdInfo adInfo = ResponseParser.parseAd(jsonString);
			if (adInfo == null) {
				// 加载失败
				message.what = 0;
				this.handler.dispatchMessage(message);
			} else if (adInfo.resource == null) {
				// 加载失败
				message.what = 0;
				this.handler.dispatchMessage(message);
			} else {
				// UNKOWN and any other creative type end as failure, so only MRAID and IMAGE can
				// succeed.
				switch (adInfo.creativeType) {
					case MRAID:
						// 开始处理html
						String html = ResponseParser.decodeHtml(adInfo.resource);
						if (html == null) {
							// 加载失败
							message.what = 0;
							this.handler.dispatchMessage(message);
							// Returning here skips the success dispatch below, so only one message
							// is sent.
							return;
						} else {
							adInfo.html = html;
						}
	
						// 加载成功
						message.what = 1;
						map.put("vo", adInfo);
						this.handler.dispatchMessage(message);
						break;
					case IMAGE:
						Bitmap bitmap = HttpClient.fetchBitmap(adInfo.resource,DeviceInfo.getContext());
						if (bitmap == null) {
							// 加载失败
							message.what = 0;
							this.handler.dispatchMessage(message);
						} else {
							adInfo.bitmap = bitmap;
	
							// 加载成功
							message.what = 1;
							map.put("vo", adInfo);
							this.handler.dispatchMessage(message);
						}
						break;
					case UNKOWN:
					default:
						// 加载失败
						message.what = 0;
						this.handler.dispatchMessage(message);
						break;
				}
			}
		}
	}

}
