package com.miravel.ads.sdk.constant;

public enum AdEventType {
	
	/**
	 * 广告展现
	 */
	IMP_AD, 
	/**
	 * 广告点击
	 */
	CLICK_AD, 
	/**
	 * 广告打开
	 */
	OPEN_APP, 
	/**
	 * 下载
	 */
	DOWNLOAD_APP, 
	/**
	 * 安装
	 */
	INSTALL_APP, 
	/**
	 * 激活
	 */
	ACTIVE_APP
}
