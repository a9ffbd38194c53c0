/*
 * Sends tracking URLs one at a time as HTTP GET requests and consumes the list it was given. Each
 * attempt, whether it succeeds or fails, removes the head entry, then the method recurses until
 * the list is empty. Responses are only logged.
 */
package com.miravel.ads.sdk.config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import com.miravel.ads.sdk.util.SdkLog;

/**
 * 监测上报线程
 */
public class ReportSender implements Runnable {

	private ArrayList<String> urls = null;

	/**
	 * 构造方法
	 * 
	 * @param urls
	 *            需要监测上报的列表
	 */
	public ReportSender(ArrayList<String> urls) {
		this.urls = urls;
	}

	public void run() {
		// 执行发送
		sendNext();
	}

	/**
	 * 依次发送上报请求
	 */
	private void sendNext() {
		// The count is taken before the request, so the removal below still happens when the try
		// block throws, and one bad URL does not stop the rest.
		int nCount = urls.size();
		HttpURLConnection conn = null;

		try {
			// 忽略空列表
			if (nCount != 0) {
				// 取出需要上报的地址
				String url = urls.get(0);
				conn = (HttpURLConnection) new URL(url)
						.openConnection();
				conn.setConnectTimeout(2000);
				conn.setUseCaches(false);

				// 上报是Get方式即可
				conn.setRequestMethod("GET");
				conn.setDoInput(true);

				// 发送请求
				int responseCode = conn.getResponseCode();
				// Only 2xx codes count as success; for example, 404 is logged as a failure.
				if (responseCode < 300 && responseCode >= 200) {
					SdkLog.debug("监测上报:成功");
				} else {
					SdkLog.debug("监测上报:失败");
				}
			}
		} catch (Exception e) {
			SdkLog.error("监测上报:错误 Error Code=" + e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		// The recursion depth equals the list length; for example, three URLs make three nested
		// calls.
		if (nCount != 0) {
			// 移除已经发送完成（或出错）的项
			urls.remove(0);

			// 列表未空
			if (urls.size() != 0) {
				// 继续下一条发送
				sendNext();
			}
		}
	}

}
