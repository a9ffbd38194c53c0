/*
 * Downloads an ad's app file in an AsyncTask in two steps. A first GET to clickUrl, made without
 * following redirects, must answer 301 or 302, and its Location header gives the real address. A
 * second GET to that address, following redirects, streams a 200 body into adInfo.filePath. Any
 * other status or any exception yields false, and only params[0] is read.
 */
package com.miravel.ads.sdk.config;

import android.os.AsyncTask;

import com.miravel.ads.sdk.model.AdInfo;
import com.miravel.ads.sdk.util.SdkLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloadTask  extends AsyncTask<AdInfo, Integer, Boolean>{

	/**
	 * These counters live on the instance and are never reset, since an AsyncTask instance
	 * executes only once.
	 */
	private int totalLength = 0;
	private int downloadedLength = 0;

	@Override
	protected Boolean doInBackground(AdInfo... params) {
		return doDownload(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		postResult(result);
	}

	@Override
	protected void onProgressUpdate(Integer... progresses) {
		reportProgress(progresses);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected Boolean doDownload(AdInfo... params) {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			AdInfo adInfo = params[0];
			String url = adInfo.clickUrl;

			SdkLog.debug(adInfo.clickUrl);

			String filePath = adInfo.filePath;

			File file = new File(filePath);

			conn = (HttpURLConnection) new URL(url)
					.openConnection();
			conn.setConnectTimeout(1000);
			conn.setRequestMethod("GET");
			// The redirect is handled by hand so that Location can be read for the _mvosr query
			// value.
			conn.setInstanceFollowRedirects(false);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_MOVED_TEMP
					&& conn.getResponseCode() != HttpURLConnection.HTTP_MOVED_PERM) {
				SdkLog.error("下载应用:错误，ErrorCode=" + conn.getResponseCode());
				return false;
			}

			String realUrl = conn.getHeaderField("Location");
			conn.disconnect();

			// A missing Location makes new URL throw, and the catch turns that into false.
			URL u = new URL(realUrl);
			if (u.getQuery() != null) {
				String[] querys = u.getQuery().split("&");
				for (String str : querys) {
					// This matches any pair containing _mvosr in its key or value, and the first
					// one with a value after = wins; for example, a=1&_mvosr=abc sets mvosr to
					// abc.
					if (str.contains("_mvosr")) {
						String[] keyValue = str.split("=");
						if (keyValue.length > 1) {
							adInfo.mvosr = keyValue[1];
							break;
						}
					}
				}
			}

			conn = (HttpURLConnection) u.openConnection();
			conn.setConnectTimeout(1000);
			conn.setRequestMethod("GET");
			conn.setInstanceFollowRedirects(true);
			conn.setDoInput(true);

			SdkLog.debug("下载应用:开始, PATH:" + filePath + ",URL:" + realUrl);

			totalLength = conn.getContentLength();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

				is = conn.getInputStream();

				fos = new FileOutputStream(file);

				byte[] buffer = new byte[1024];
				int len;

				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					downloadedLength += len;
					// 长度未知时报 -1
					reportProgress(totalLength > 0 ? Math.round(1F * downloadedLength
							/ totalLength * 100) : -1);
				}
				is.close();
				fos.close();
				conn.disconnect();
				return true;
			} else {
				SdkLog.error("下载应用:301错误，ErrorCode=" + conn.getResponseCode());
				return false;
			}
		} catch (Exception e) {
			SdkLog.error("下载应用中:ERROR:" + e.getMessage());
			return false;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	protected void postResult(Boolean b) {
		super.onPostExecute(b);
	}

	protected void reportProgress(Integer... progresses) {
		super.onProgressUpdate(progresses);
	}

	@Override
	protected void onCancelled() {
		SdkLog.debug("获取数据:Cancelled");
		super.onCancelled();
	}

}
