/*
 * Checks that SdkManager's event processor sends every impression tracker of an ad. It also checks
 * that the package receiver sends the install tracker when a package named in a stored click
 * record is added. The ad is fetched with a plain URL connection and parsed, so only the reporting
 * and the receiver run through SdkManager.
 */
package com.miravel.ads.sdk.core;

import adserver.AdServer;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import com.miravel.ads.sdk.AdServerTest;
import com.miravel.ads.sdk.config.ResponseParser;
import com.miravel.ads.sdk.constant.AdEventType;
import com.miravel.ads.sdk.model.AdInfo;
import com.miravel.ads.sdk.model.ClickRecord;
import com.miravel.ads.sdk.util.DeviceInfo;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SdkManagerTest extends AdServerTest {
    @Test
    public void reportsImpressionsAndInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceInfo.setContext(app);
        AdInfo ad = ResponseParser.parseAd(new String(
                new URL("http://show.adserver.example/ad?id=image").openStream().readAllBytes(), StandardCharsets.UTF_8));
        // Inserting at index 0 puts the failing tracker first, so the two later trackers are hit
        // only if sending goes on past an error.
        ad.impTracks.add(0, "http://show.adserver.example:1/t/imp");   // refused: the others still go
        SdkManager.getInstance().getProcessor().reportEvent(ad, AdEventType.IMP_AD);
        await(() -> AdServer.hits("/t/imp?b=2001") == 1 && AdServer.hits("/t/imp?b=2001&p=2") == 1);

        ClickRecord record = new ClickRecord();
        record.adInfo = ad;
        record.packageName = "org.example.offered";
        // The receiver is registered, and the record added, before the broadcast. The added
        // package then matches the record's packageName, and its ad's install tracker is sent.
        SdkManager.getInstance().registerPackageReceiver();
        SdkManager.getInstance().getPackageReceiver().addClickRecord(record);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.offered")));
        await(() -> AdServer.hits("/t/install?b=2001") == 1);
    }
}
