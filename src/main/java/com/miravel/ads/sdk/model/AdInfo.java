/*
 * A mutable record for one ad that several stages fill in: ApkDownloader.download sets filePath,
 * and the install task overwrites packageName with the archive's name.
 */
package com.miravel.ads.sdk.model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

import com.miravel.ads.sdk.constant.ClickAction;
import com.miravel.ads.sdk.constant.CreativeType;

/**
 * 广告信息（ResponseParser 解析所得，加载、点击、下载时补充）
 */
public class AdInfo {
	// 解析时间
	public long timestamp;
	// 广告位ID
	public String adSpaceId;
	// 广告ID
	public String bannerId;
	// EventID
	public String impId;
	// 包名（下载完成后为APK的包名）
	public String packageName;

	// 跳转方式
	public ClickAction clickType;
	// 要跳转的页面链接（ld）
	public String url;
	// 点击时实际打开的链接
	public String clickUrl;

	// 广告类型
	public CreativeType creativeType;
	// 广告素材数据（adm）：图片地址，或HTML的编码
	public String resource;
	// 加载后的图片
	public Bitmap bitmap;
	// 解码后的HTML
	public String html;

	// 展示、点击监测地址
	public ArrayList<String> impTracks = new ArrayList<String>();
	/**
	 * The tracker lists start empty rather than null, so EventProcessor can addAll them for an ad
	 * that has no trackers.
	 */
	public ArrayList<String> clickTracks = new ArrayList<String>();
	// 其他监测地址，键为事件名（AdEventType）
	public HashMap<String, String> otherTracks = new HashMap<String, String>();

	// 下载的APK存放路径
	public String filePath;
	// 下载地址跳转后带的 _mvosr
	public String mvosr;
}
