package com.miravel.ads.sdk.constant;

public class Codes {
	/**
	 * SDK页面
	 */
	public static int typePage = 1; // 1 SDK页面  , intent
	/**
	 * 图片
	 */
	public static int typeImage = 2; // 2 纯图
							   
}
