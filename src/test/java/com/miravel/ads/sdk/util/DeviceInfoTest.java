/*
 * Checks DeviceInfo's getters against what Robolectric's application, build and display report,
 * and checks that ProcessLister's list includes this process. The getters are called only after
 * setContext has given DeviceInfo the application.
 */
package com.miravel.ads.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;
import android.os.Process;
import android.util.DisplayMetrics;
import com.miravel.ads.sdk.config.ProcessLister;
import com.miravel.ads.sdk.model.ProcessInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void gettersAnswerAndThisProcessIsListed() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceInfo.setContext(app);
        assertEquals("org.lanlavia.guess.common", DeviceInfo.getPackageName());
        assertEquals(app.getString(org.lanlavia.guess.common.R.string.app_name), DeviceInfo.getAppName());
        assertEquals("1.0", DeviceInfo.getAppVersion());
        // getSystemVersion returns the release already URL-encoded, with the space as %20, ready
        // for a query string.
        assertEquals("Android%20" + Build.VERSION.RELEASE, DeviceInfo.getSystemVersion());
        assertEquals("UNKNOWN", DeviceInfo.getImsi());
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        // getScreenSize(false) answers the display height in pixels, as a string.
        assertEquals(String.valueOf(dm.heightPixels), DeviceInfo.getScreenSize(false));
        assertEquals(dm.density, DeviceInfo.getDensity(), 0);

        boolean listed = false;
        for (ProcessInfo p : ProcessLister.getRunningProcesses(app)) {
            // Once any entry matches both this pid and the package name as its process name, the
            // |= keeps listed true.
            listed |= p.pid == Process.myPid() && app.getPackageName().equals(p.processName);
        }
        assertTrue(listed);
    }
}
