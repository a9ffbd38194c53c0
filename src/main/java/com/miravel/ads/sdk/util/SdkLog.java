package com.miravel.ads.sdk.util;

import android.util.Log;

import com.miravel.ads.sdk.constant.Switches;

/**
 * The local execution log
 */
public class SdkLog {
    /**
     * Every level logs under the tag "ADSDK", and only when Switches.logSwitch is on; null messages
     * are dropped.
     */
    public static void info(String msg) {
        if (msg != null && Switches.logSwitch) {
            Log.i("ADSDK", msg);
        }
    }

    public static void debug(String msg) {
        if (msg != null && Switches.logSwitch) {
            Log.d("ADSDK", msg);
        }
    }

    public static void error(String msg) {
        if (msg != null && Switches.logSwitch) {
            Log.e("ADSDK", msg);
        }
    }
}
