/*
 * Holds an ad, the package name PackageReceiver keys it by, and a timestamp.
 */
package com.miravel.ads.sdk.model;

/**
 * 点击下载记录，供安装完成后上报
 */
public class ClickRecord {
	public AdInfo adInfo;
	public String packageName;
	public long time;
}
