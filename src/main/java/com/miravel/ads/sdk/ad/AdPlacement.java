package com.miravel.ads.sdk.ad;

/**
 * 广告位，点击时交回给监听（AdConfig）
 */
public class AdPlacement {
}
