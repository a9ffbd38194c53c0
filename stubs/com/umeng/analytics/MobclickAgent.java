// Stand-in for Umeng's analytics and online-config agent (not served by any registry). Events and
// sessions go nowhere. Online parameters come from the run: getConfigParams(context, "x") answers
// the system property "umeng.x", or null, as on a phone that never reached the config server.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void updateOnlineConfig(Context context) {
    }

    public static String getConfigParams(Context context, String key) {
        return System.getProperty("umeng." + key);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
