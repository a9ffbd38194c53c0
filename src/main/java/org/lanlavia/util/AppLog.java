package org.lanlavia.util;

import android.util.Log;

/**
 * The app's log calls, each a tag and a message handed to android.util.Log.
 */
public class AppLog {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
