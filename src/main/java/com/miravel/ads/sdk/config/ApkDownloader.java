/*
 * Prepares a download for one ad and shows its progress in the notification shade. download() sets
 * the context, target file, notification manager and id before execute, because updateProgress and
 * the install task read them from this object. The static updateProgress is shared with the task,
 * which calls it when the download completes and on every 400th progress callback, and then
 * cancels the notification on success or failure.
 */
package com.miravel.ads.sdk.config;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import java.io.File;

import com.miravel.ads.sdk.model.AdInfo;

/**
 * APK下载器：在通知栏显示进度，由 ApkDownloadInstallTask 下载到缓存目录
 */
public class ApkDownloader {
	// 通知渠道（targetSdk 26 起通知须发在渠道上）
	static final String CHANNEL_ID = "mv_download";
	/**
	 * Because the counter is static, each download in the process gets its own notification id (1,
	 * 2, 3 and so on), so two downloads do not overwrite each other's progress.
	 */
	private static int nextNotificationId = 1;

	/**
	 * 下载任务的状态，由 ApkDownloadInstallTask 设置
	 */
	static class TaskState {
		boolean running = false;
	}

	TaskState task = new TaskState();
	NotificationManager notificationManager;
	int notificationId;
	Context context;
	File apkFile;
	AdInfo adInfo;
	// 进度回调次数
	int progressCount;

	public void download(AdInfo adInfo, Context context) {
		this.adInfo = adInfo;
		this.context = context;
		progressCount = 0;

		// The file name comes from bannerId, for example "mv_42.apk" in the cache directory, so
		// repeated downloads of one banner reuse the same path.
		adInfo.filePath = new File(context.getCacheDir(), "mv_" + adInfo.bannerId + ".apk").getPath();
		apkFile = new File(adInfo.filePath);

		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载",
				NotificationManager.IMPORTANCE_LOW));
		notificationId = nextNotificationId++;
		updateProgress(this, 0);

		new ApkDownloadInstallTask(this).execute(adInfo);
	}

	public boolean isDownloading() {
		return task.running;
	}

	/**
	 * 在通知栏显示下载进度，percent 为负时长度未知，只显示在下载
	 */
	static void updateProgress(ApkDownloader downloader, int percent) {
		Notification notification = new Notification.Builder(downloader.context, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle("下载应用")
				.setContentText(percent < 0 ? "" : percent + "%")
				.setProgress(100, percent, percent < 0)
				.setOngoing(true)
				.build();
		downloader.notificationManager.notify(downloader.notificationId, notification);
	}
}
