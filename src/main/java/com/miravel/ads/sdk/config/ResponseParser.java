/*
 * Turns the ad server's JSON reply into an AdInfo and decodes creative HTML. parseAd reads the
 * required keys with get calls, so a missing or mistyped key throws. That error is logged together
 * with the raw data, and the method returns null instead of a partly filled object. decodeHtml
 * reverses the Base64 encoding and then the URL encoding, and returns null on failure.
 */
package com.miravel.ads.sdk.config;

import android.util.Base64;

import java.net.URLDecoder;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.miravel.ads.sdk.constant.ClickAction;
import com.miravel.ads.sdk.constant.CreativeType;
import com.miravel.ads.sdk.model.AdInfo;
import com.miravel.ads.sdk.util.DeviceInfo;
import com.miravel.ads.sdk.util.SdkLog;

/**
 * 广告数据解析类
 * 
 */
public class ResponseParser {

	/**
	 * 解析广告信息，返回广告对象
	 * 
	 * @param jsonData
	 *            json格式的广告数据
	 * @return 广告对象，解析失败时为null
	 */
	public static AdInfo parseAd(String jsonData) {
		AdInfo adInfo = null;

		try {
			SdkLog.debug("-------------------解析数据-------------------");
			SdkLog.debug("解析数据:开始");

			JSONObject json = (JSONObject) new JSONTokener(jsonData)
					.nextValue();
			JSONObject j = null;
			JSONArray arr = null;
			adInfo = new AdInfo();
			// The timestamp records when the ad was parsed, not when it was served.
			adInfo.timestamp = DeviceInfo.getCurrentTimeMillis();

			// 广告位ID
			adInfo.adSpaceId = json.getString("adspaceid");
			// 广告ID
			adInfo.bannerId = json.getString("bannerid");
			// EventID
			adInfo.impId = json.getString("impid");
			adInfo.packageName = json.getString("pkg");

			// 跳转方式
			if (json.getInt("ld_type") == 0) {
				adInfo.clickType = ClickAction.PAGE;
			} else if (json.getInt("ld_type") == 1) {
				adInfo.clickType = ClickAction.DOWNLAND;
			} else if (json.getInt("ld_type") == 2) {
				adInfo.clickType = ClickAction.SYS_BROWSER;
			} else {
				adInfo.clickType = ClickAction.UNKOWN;
			}
			// 要跳转的页面链接或者是包名
			adInfo.url = json.getString("ld");

			// 广告类型
			if (json.getInt("adm_type") == 0) {
				adInfo.creativeType = CreativeType.IMAGE;
			} else if (json.getInt("adm_type") == 1) {
				adInfo.creativeType = CreativeType.MRAID;
			} else {
				adInfo.creativeType = CreativeType.UNKOWN;
			}
			// 广告素材数据
			adInfo.resource = json.getString("adm");

			// 展示地址数组
		    arr = json.getJSONArray("imp_tk");
			// URLs are appended in array order, and an empty array adds nothing.
			int nSize = arr.length();
			for (int i = 0; i < nSize; i++) {
				 adInfo.impTracks.add(arr.getString(i));
			}	

			// 点击地址数组
			arr = json.getJSONArray("click_tk");
			nSize = arr.length();
			for (int i = 0; i < nSize; i++) {
				 adInfo.clickTracks.add(arr.getString(i));
			}	
			// 其他监测地址
			j = json.getJSONObject("other_tk");	
			// Each key of other_tk becomes a map entry with its value read as a string.
			Iterator<String> iterator = j.keys();	
			while(iterator.hasNext()) {
				String str = iterator.next();	
				String value = j.getString(str);
				adInfo.otherTracks.put(str, value);
			}			

			SdkLog.debug("解析数据:完成");
		} catch (Exception ex) {
			SdkLog.error("解析数据:错误，Error Catched："
					+ ex.getMessage()+",jsonData="+jsonData);
			// Any partly filled object is dropped, so callers see either a complete ad or null.
			adInfo = null;
		}

		// 把结果对象返回出去
		return adInfo;
	}


	public static String decodeHtml(String html) {
		String decodeHtml = null;
		try {
			// The bytes are turned into text with the platform default charset and then
			// URL-decoded as UTF-8, so "+" becomes a space; for example, "a%20b+c" becomes "a b
			// c".
			byte[] bb = Base64.decode(html, Base64.DEFAULT);
			decodeHtml = new String(bb);
			decodeHtml = URLDecoder.decode(decodeHtml, "utf-8");
			SdkLog.debug(decodeHtml);
		} catch (Exception e) {
			decodeHtml = null;
			SdkLog.debug("解析HTML:错误, Error Catched:" + e.getMessage());
		}
		return decodeHtml;

	}



}
