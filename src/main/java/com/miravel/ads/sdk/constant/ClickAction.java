package com.miravel.ads.sdk.constant;

public enum ClickAction {
	UNKOWN,//未知
	PAGE,//opensdkpage
	SYS_BROWSER, //打开系统浏览器
	DOWNLAND//下载
}
