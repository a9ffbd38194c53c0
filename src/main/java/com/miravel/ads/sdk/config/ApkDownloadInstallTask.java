/*
 * Completes an APK download started by ApkDownloader and hands the file to the system installer.
 * It reads and writes its owner's shared state (the running flag, the progress counter and the
 * notification), so download() must set these up before execute. When the download succeeds and
 * the archive parses, it opens the install screen, records the package for PackageReceiver and
 * reports DOWNLOAD_APP.
 */
package com.miravel.ads.sdk.config;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.miravel.ads.sdk.constant.AdEventType;
import com.miravel.ads.sdk.core.SdkManager;
import com.miravel.ads.sdk.model.ClickRecord;
import com.miravel.ads.sdk.util.SdkLog;

/**
 * APK下载任务，下载完成后跳转安装
 */
class ApkDownloadInstallTask extends ApkDownloadTask {
	// 所属的下载器
	ApkDownloader	owner;

	ApkDownloadInstallTask(ApkDownloader downloader) {
		owner = downloader;
	}

	@Override
	protected void onPreExecute() {
		// The flag is raised before the superclass work starts, so isDownloading() reads true for
		// the whole run, and postResult clears it on either outcome.
		owner.task.running = true;
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void postResult(Boolean result) {
		if (result == true) {
			ApkDownloader.updateProgress(owner, 100);

			// 下载完成，取消通知栏
			owner.notificationManager.cancel(owner.notificationId);

			// 读取下载的APK文件的包信息
			PackageInfo packageInfo = owner.context
					.getPackageManager()
					.getPackageArchiveInfo(owner.apkFile.getPath(),
							PackageManager.GET_ACTIVITIES);
			// A null result means the archive could not be parsed, so there is no install screen,
			// record or report, and the notification is already gone.
			if (packageInfo != null) {
				// 跳转到安装界面
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(Uri.fromFile(owner.apkFile), "application/vnd.android.package-archive");
				owner.context.startActivity(install);

				// 记录安装信息，供安装完成后上报
				ClickRecord record = new ClickRecord();
				// The archive's package name also overwrites the shared AdInfo's packageName and
				// becomes the key PackageReceiver matches on install.
				owner.adInfo.packageName=packageInfo.packageName;
				record.adInfo = owner.adInfo;
				record.packageName = packageInfo.packageName;
				record.time = System.currentTimeMillis();

				SdkManager.getInstance().registerPackageReceiver();
				SdkManager.getInstance().getPackageReceiver().addClickRecord(record);
				SdkManager.getInstance().getProcessor()
						.reportEvent(owner.adInfo, AdEventType.DOWNLOAD_APP);

				SdkLog.debug("下载应用:跳转安装");
			}
		} else {
			owner.notificationManager.cancel(owner.notificationId);
			SdkLog.debug("下载应用:失败");
		}

		owner.task.running = false;

		super.postResult(result);
	}

	@Override
	protected void reportProgress(Integer... values) {
		// download() resets the counter to 0, so calls 400, 800 and 1200 refresh the notification,
		// and the calls in between leave it unchanged.
		owner.progressCount++;

		// 每400次进度回调才刷新一次通知栏
		if (owner.progressCount % 400 == 0) {
			ApkDownloader.updateProgress(owner, values[0]);
		}

		super.reportProgress(values);
	}

}
