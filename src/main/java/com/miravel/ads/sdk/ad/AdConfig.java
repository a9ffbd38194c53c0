package com.miravel.ads.sdk.ad;

/**
 * 广告点击的监听
 */
public interface AdConfig {
	/**
	 * 广告被点击（打开落地页或系统浏览器）
	 */
	public void onAdClicked(AdPlacement placement);

	/**
	 * 用户确认下载
	 */
	public void onDownloadConfirmed(AdPlacement placement);
}
