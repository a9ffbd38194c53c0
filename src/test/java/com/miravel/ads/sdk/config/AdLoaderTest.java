/*
 * Checks that AdLoader fetches an ad from the local ad server and reports the outcome through its
 * listener on the main thread. It covers an image ad, an HTML ad, and URLs whose replies are not
 * ads. Each load clears both result fields and waits until one of them is set.
 */
package com.miravel.ads.sdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import com.miravel.ads.sdk.AdServerTest;
import com.miravel.ads.sdk.model.AdInfo;
import com.miravel.ads.sdk.util.DeviceInfo;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdLoaderTest extends AdServerTest {
    AdInfo loaded;
    String failed;
    boolean onMain;

    /**
     * Both fields are cleared first because load runs several times in one test, and a result left
     * from the last call would end the wait at once. The listener records whether it ran on the
     * main looper, and the check after the wait requires that for success and failure alike.
     */
    void load(String url) throws Exception {
        loaded = null;
        failed = null;
        new AdLoader(url, new LoadListener() {
            public void onLoaded(AdInfo adInfo) {
                onMain = Looper.myLooper() == Looper.getMainLooper();
                loaded = adInfo;
            }

            public void onFailed(String errorKey) {
                onMain = Looper.myLooper() == Looper.getMainLooper();
                failed = errorKey;
            }
        });
        await(() -> loaded != null || failed != null);
        assertTrue(onMain);
    }

    @Test
    public void loadsImageAndHtmlAds() throws Exception {
        DeviceInfo.setContext(RuntimeEnvironment.getApplication());
        load("http://show.adserver.example/ad?id=image");
        assertEquals(640, loaded.bitmap.getWidth());
        load("https://show.adserver.example/ad?id=html");
        assertEquals("<html><body><p>秋季新品 50% off</p></body></html>", loaded.html);
    }

    @Test
    public void unknownAdOrBadJsonFails() throws Exception {
        // Three ways to fail: an unknown ad id, the switch-config endpoint, and a PNG image. Only
        // loaded is checked, because the wait in load already required loaded or failed to be set.
        for (String url : new String[] { "http://show.adserver.example/ad?id=none",
                "https://show.adserver.example/s?switch=1", "https://show.adserver.example/img/2001.png" }) {
            load(url);
            assertNull(loaded);
        }
    }
}
