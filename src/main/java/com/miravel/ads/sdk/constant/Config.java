/*
 * Mutable static SDK settings: a request timeout of 30 * 1000 = 30000 ms, a default id, empty
 * text, and flags for ad requests.
 */
package com.miravel.ads.sdk.constant;

public class Config {

	/*网络请求超时时间*/
    public static long timeout = 30 * 1000;
    public static String defaultId = "1";
    public static String emptyText = "";
   
    /*请求广告*/
    public static final Boolean enabledConst = true;
    public static Boolean adRequestEnabled = true;
    public static Boolean adRequestAllowed = true;
    
}
