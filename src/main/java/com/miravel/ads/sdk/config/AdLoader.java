/*
 * Each construction starts a new thread that loads one ad and reports through the shared
 * ResultHandler.
 */
package com.miravel.ads.sdk.config;

import android.os.Handler;

public class AdLoader {
	static Handler handler = new ResultHandler();
	public AdLoader(String url,LoadListener listener){
		
		AdLoadRunnable runnable = new AdLoadRunnable(url,handler,listener);
		new Thread(runnable).start();
		
	}
}
