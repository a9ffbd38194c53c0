/*
 * Reads device, network, screen and app details through one shared static Context, for use as ad
 * request parameters and visibility checks. setContext must run before the other getters; until
 * then most of them hit a null context, catch the exception, log it and return "" (getDensity
 * returns -1). getScreenPixels has no such guard and lets the exception escape. isTopActivity and
 * isScreenUnlocked take their own Context instead of the shared one.
 */
package com.miravel.ads.sdk.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Calendar;
import java.util.List;

/**
 * Get the relevant information of the device
 *
 */
public class DeviceInfo {

    /**
     * Shared by every getter except isTopActivity and isScreenUnlocked; it stays null until
     * setContext is called.
     */
    private static Context context = null;

    /**
     * Get the current context
     *
     * @return Context
     */
    public static Context getContext() {
        return context;
    }

    /**
     * Set the current context
     *
     * @param c The required context
     */
    public static void setContext(Context c) {
        context = c;
    }

    /**
     * Get the BSSID if the wifi network
     *
     * @return BSSID
     */
    public static String getBssid() {
        String bssidStr = "";
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifi.getConnectionInfo();

            // A null BSSID, as when no network is connected, is reported as "" rather than null.
            bssidStr = wifiInfo.getBSSID() != null ? wifiInfo.getBSSID() : "";

        } catch (Exception ex) {
            SdkLog.error("宸ュ叿-BSSID Error=" + ex.getMessage());
        }
        return bssidStr;
    }

    /**
     * Get the SSID if the wifi network
     *
     * @return SSID
     */
    public static String getSsid() {
        String ssidStr = "";
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifi.getConnectionInfo();

            // SSIDs containing "<", such as a placeholder for an unknown network, become "";
            // otherwise the surrounding quotes are stripped, so "\"home\"" becomes "home".
            ssidStr = !wifiInfo.getSSID().contains("<") ? wifiInfo.getSSID().replace("\"", "") : "";

        } catch (Exception ex) {
            SdkLog.error("宸ュ叿-SSID Error=" + ex.getMessage());
        }
        return ssidStr;
    }

    /**
     * Get the app package name
     *
     * @return package name
     */
    public static String getPackageName() {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (Exception ex) {
            SdkLog.error("宸ュ叿-鑾峰彇鍖呭悕 Error=" + ex.getMessage());
        }
        return "";
    }

    /**
     * Get the app name
     *
     * @return app name
     */
    public static String getAppName() {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),
                    0);
            // Returns the label shown to the user, resolved through the PackageManager, not the
            // package name.
            return packageInfo.applicationInfo.loadLabel(pm).toString();
        } catch (Exception ex) {
            SdkLog.error("宸ュ叿-AppName Error=" + ex.getMessage());
        }

        return "";
    }

    /**
     * Get the app version
     *
     * @return app version
     */
    public static String getAppVersion() {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            // versionName can be null if the app declares none, and that null is returned as is.
            return packageInfo.versionName;
        } catch (Exception ex) {
            SdkLog.error("宸ュ叿-AppVer Error=" + ex.getMessage());
        }

        return "";
    }

    /**
     * Get the Mac address
     *
     * @return mac
     */

    public static String getMacAddress2() {
        try {
            WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            // Unlike getBssid, a null MAC address is passed back unchanged rather than turned into
            // "".
            return wifiInfo.getMacAddress();
        } catch (Exception ex) {
            SdkLog.error("宸ュ叿-Mac Error=" + ex.getMessage());
        }
        return "";
    }

    /**
     * Get the system version
     *
     * @return sys version
     */
    public static String getSystemVersion() {
        try {
            // The space is already percent-encoded here, so callers that place this in a URL must
            // not encode it again; "11" becomes "Android%2011".
            return "Android%20" + android.os.Build.VERSION.RELEASE;
        } catch (Exception ex) {
            SdkLog.error("宸ュ叿-SysVer Error=" + ex.getMessage());
        }
        return "";
    }

    /**
     * Check the string is neither null nor empty
     *
     * @param s Parameter value
     * @return result
     */
    public static boolean isNotEmpty(String s) {
        boolean result = false;

        // Treats null and "" alike; a string of spaces counts as not empty.
        if (s != null && !"".equals(s)) {
            result = true;
        }

        return result;
    }

    /**
     * Get the device system time
     *
     * @return current system time
     */
    public static long getCurrentTimeMillis() {
        Calendar currentCal = Calendar.getInstance();
        return currentCal.getTimeInMillis();
    }

    /**
     * Get the device IMEI
     *
     * @return imei
     */
    public static String getImei() {
        String m_szImei = "";
        try {
            TelephonyManager tmgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tmgr != null) {
                // When the device ID is empty or null, the Android ID from secure settings is used
                // instead, so the value may not be a real IMEI.
                m_szImei = tmgr.getDeviceId();
                if (TextUtils.isEmpty(m_szImei)) {
                    m_szImei = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                }
            } else {
                m_szImei = "";
            }
        } catch (Exception ex) {
            SdkLog.error("宸ュ叿-IMEI Error=" + ex.getMessage());
        }
        return m_szImei;
    }

    /**
     * Get the device IMSI
     *
     * @return imsi
     */
    public static String getImsi() {
        String m_szImsi = "";
        try {
            TelephonyManager tmgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tmgr != null) {
                m_szImsi = tmgr.getSubscriberId();
            } else {
                m_szImsi = "";
            }

            // An empty or null subscriber ID becomes "UNKNOWN", but if an exception is thrown
            // first the result stays "".
            if (TextUtils.isEmpty(m_szImsi)) {
                m_szImsi = "UNKNOWN";
            }
        } catch (Exception ex) {
            SdkLog.error("宸ュ叿-IMSI Error=" + ex.getMessage());
        }

        return m_szImsi;
    }

    /**
     * Get the device model
     *
     * @return model
     */
    public static String getPhoneModel() {
        try {
            return android.os.Build.MODEL;
        } catch (Exception ex) {
            SdkLog.error("宸ュ叿-PhoneModel Error=" + ex.getMessage());
        }
        return "";
    }

    /**
     * Get the screen width or height
     *
     * @return screen width if is_hor is true, otherwise screen height
     */
    public static String getScreenSize(Boolean is_hor) {

        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int w_screen = dm.widthPixels;
            int h_screen = dm.heightPixels;

            // is_hor is a Boolean object, so a null argument throws on unboxing, is caught and
            // yields "".
            if (is_hor)
                return String.valueOf(w_screen);
            else
                return String.valueOf(h_screen);
        } catch (Exception ex) {
            SdkLog.error("宸ュ叿-ScrrenSize Error=" + ex.getMessage());
        }
        return "";
    }

    /**
     * Get the screen width and height
     *
     * @return screen width and height
     */
    public static int[] getScreenPixels() {
        // No try block here: a null context or missing resources throws to the caller.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }


    /**
     * Get the screen density
     *
     * @return density
     */
    public static double getDensity() {
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return dm.density;

        } catch (Exception ex) {
            SdkLog.error("宸ュ叿-Density Error=" + ex.getMessage());
        }
        // -1 marks failure, since a real density is always positive; 2.0 would be a typical value.
        return -1;
    }

    /**
     * Get the network information
     *
     * @return network info
     */
    public static String getCurrentNetwork() {
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();

            // With no active network activeInfo is null, the call throws, and the method returns
            // "" after logging. Wi-Fi is reported as "0"; other types return the network's extra
            // info, which may be null.
            if (activeInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "0";
            } else {
                return activeInfo.getExtraInfo();
            }

        } catch (Exception ex) {
            SdkLog.error("宸ュ叿-CurrentNetInfo Error=" + ex.getMessage());
        }

        return "";
    }

    /**
     * Check the current activity is in the front desk
     *
     * @return result
     */
    public static boolean isTopActivity(Context c_context) {
        try {
            ActivityManager manager = (ActivityManager) c_context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for just the most recent task; an empty list makes get(0) throw, which is
            // caught and gives false.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
            // Compares the canonical class name of the passed context with the class name of the
            // top task's top activity, so it only gives true when c_context is that activity
            // itself.
            if (c_context.getClass().getCanonicalName().equals(runningTaskInfos.get(0).topActivity.getClassName())) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            SdkLog.error(ex.getMessage());
        }
        return false;
    }

    /**
     * Check the screen is on and not locked
     *
     * @return result
     */
    @TargetApi(android.os.Build.VERSION_CODES.FROYO)
    public static Boolean isScreenUnlocked(Context c_context) {
        try {
            PowerManager pm = (PowerManager) c_context.getSystemService(Context.POWER_SERVICE);
            KeyguardManager mKeyguardManager = (KeyguardManager) c_context.getSystemService(c_context.KEYGUARD_SERVICE);
            // True only when the screen is on and the keyguard is not restricting input; every
            // other case, including an exception, gives false.
            if (pm.isScreenOn()) {
                if (!mKeyguardManager.inKeyguardRestrictedInputMode()) {
                    return true;
                }
            }
        } catch (Exception ex) {
            SdkLog.error(ex.getMessage());
        }
        return false;
    }
}
