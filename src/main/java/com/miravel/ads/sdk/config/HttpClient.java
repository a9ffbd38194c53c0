/*
 * Blocking GET helpers: fetchString returns the response body as UTF-8 text and fetchBitmap
 * decodes it as an image, and both rely on open() for the timeouts and the method. A status other
 * than 200, or any exception, is logged and turned into null. The connection is disconnected in
 * finally on every path.
 */
package com.miravel.ads.sdk.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.miravel.ads.sdk.constant.Config;
import com.miravel.ads.sdk.util.SdkLog;

/**
 * 网络请求（GET）
 */
class HttpClient {

	/**
	 * @return 响应内容，失败时为null
	 */
	static String fetchString(String url) {
		HttpURLConnection conn = null;
		try {
			conn = open(url);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				SdkLog.error("网络请求:失败，ErrorCode=" + conn.getResponseCode());
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			// The whole body is buffered 1024 bytes at a time and decoded only at the end, so a
			// multi-byte character split across two reads still decodes intact.
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			is.close();
			return out.toString("utf-8");
		} catch (Exception e) {
			SdkLog.error("网络请求:错误 Error=" + e.getMessage());
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 同 fetchString
	 */
	static String get(String url) {
		return fetchString(url);
	}

	/**
	 * @param context 调用方的上下文（解码用不到）
	 * @return 下载并解码的图片，失败时为null
	 */
	static Bitmap fetchBitmap(String url, Context context) {
		HttpURLConnection conn = null;
		try {
			conn = open(url);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				SdkLog.error("加载图片:失败，ErrorCode=" + conn.getResponseCode());
				return null;
			}
			InputStream is = conn.getInputStream();
			// BitmapFactory returns null for data it cannot decode, so a 200 response can still
			// give a null result.
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (Exception e) {
			SdkLog.error("加载图片:错误 Error=" + e.getMessage());
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static HttpURLConnection open(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// HttpURLConnection reads these values as milliseconds, and the same value limits both
		// connecting and each read.
		conn.setConnectTimeout((int) Config.timeout);
		conn.setReadTimeout((int) Config.timeout);
		conn.setRequestMethod("GET");
		return conn;
	}
}
