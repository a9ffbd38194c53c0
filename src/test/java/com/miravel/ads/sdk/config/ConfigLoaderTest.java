/*
 * Checks that ConfigLoader applies the switch config cached in mv_swich.cfg as soon as it is
 * constructed. It then fetches a fresh config from the local ad server with a query built from
 * DeviceInfo, writes it over the cache and applies it. load writes the cache and snapshots the
 * static Switches right after construction, and awaitRefresh polls the file until its text
 * changes.
 */
package com.miravel.ads.sdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import com.miravel.ads.sdk.AdServerTest;
import com.miravel.ads.sdk.constant.Switches;
import com.miravel.ads.sdk.util.ConfigFileReader;
import com.miravel.ads.sdk.util.DeviceInfo;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

public class ConfigLoaderTest extends AdServerTest {
    static final String CFG = "mv_swich.cfg";
    Application app = RuntimeEnvironment.getApplication();
    List<Boolean> fromCache;

    /**
     * The order follows the keys of the cached JSON (SWH, LOG, CRASH, ERROR, DEV, BANNER, FS,
     * INT), so each list position lines up with one key.
     */
    static List<Boolean> switches() {
        return List.of(Switches.mainSwitch, Switches.logSwitch, Switches.crashSwitch, Switches.errorSwitch,
                Switches.devSwitch, Switches.bannerSwitch, Switches.fsSwitch, Switches.intSwitch);
    }

    /** A loader over the given cached config, with the switches as the cache left them. */
    ConfigLoader load(String cached) throws Exception {
        DeviceInfo.setContext(app);
        ConfigFileReader.writeFile(CFG, cached, app);
        // fromCache is taken right after construction, so the cached values must be applied
        // synchronously, before the server refresh lands.
        ConfigLoader loader = new ConfigLoader(app);
        fromCache = switches();
        return loader;
    }

    /** Waits for the loader's refresh from the server to replace the cache. */
    void awaitRefresh(String cached) throws Exception {
        await(() -> {
            try {
                // A read that throws, for example because the file is absent, counts as not yet
                // refreshed, so the polling goes on.
                return !ConfigFileReader.readFile(CFG, app).equals(cached);
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void cachedConfigThenServerRefresh() throws Exception {
        String cached = "{\"SWH\":0,\"LOG\":0,\"CRASH\":1,\"ERROR\":0,\"DEV\":1,\"BANNER\":0,\"FS\":1,\"INT\":0}";
        // a device with an ANDROID_ID, on Wi-Fi: every value of the refresh's query is known
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        load(cached);
        // Each 0 or 1 in the cached JSON becomes false or true in the same position: SWH 0 sets
        // mainSwitch to false, and CRASH 1 sets crashSwitch to true.
        assertEquals(List.of(false, false, true, false, true, false, true, false), fromCache);
        awaitRefresh(cached);
        // Every value in the query is URL-encoded: the space in the OS version becomes %20, each
        // colon of the MAC becomes %3A, and the app name is sent as UTF-8 percent escapes. net=0
        // is what the loader sends for the Wi-Fi network set above, and loc is empty.
        assertEquals(1, AdServer.hits("/s?switch=1&os=Android%2015&imei=a1b2c3d4e5f6&imsi=UNKNOWN"
                + "&mac=02%3A00%3A00%3A00%3A00%3A00&model=robolectric&sdkv=1.4&appv=1.0&density=1.0"
                + "&appname=%E7%9C%8B%E5%9B%BE%E7%8C%9C%E5%89%A7%E5%90%8D&apppkg=org.lanlavia.guess.common&net=0&loc="));
        // the switch config in stubs/adserver/ads.json
        assertEquals(List.of(true, true, false, true, false, true, false, true), switches());
    }

    @Test
    public void badConfigIsRefused() throws Exception {
        // logSwitch is forced to false first, so the false read back after loading shows that the
        // malformed "SWH=1" changed nothing.
        Switches.logSwitch = false;
        ConfigLoader loader = load("SWH=1");
        assertFalse(fromCache.get(1));
        // parseConfig refuses a JSON object holding only SWH, and an empty string. Even after the
        // bad cache, the loader still fetches the server config and writes it to the file.
        assertFalse(loader.parseConfig("{\"SWH\":1}"));
        assertFalse(loader.parseConfig(""));
        awaitRefresh("SWH=1");
    }
}
