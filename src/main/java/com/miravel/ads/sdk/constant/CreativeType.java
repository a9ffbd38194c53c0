package com.miravel.ads.sdk.constant;

public enum CreativeType {
	UNKOWN, //未知类型
	IMAGE,//图片
	MRAID //HTML
}
