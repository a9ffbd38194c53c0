/*
 * Callback pair through which an ad load reports its parsed AdInfo or a failure.
 */
package com.miravel.ads.sdk.config;

import com.miravel.ads.sdk.model.AdInfo;

public interface LoadListener {
	public void onLoaded(AdInfo adInfo);
	public void onFailed(String errorKey);
}
