/*
 * Drives ClickHandler through three kinds of ad. A download ad asks for confirmation in a dialog,
 * then downloads with a progress notification, starts the package installer and reports click,
 * download and install to the local ad server. An HTML ad opens MVLandingPage, and a browser ad
 * opens a VIEW intent. click fetches and parses an ad directly, while the first test goes through
 * ConfigLoader and AdLoader as an app would.
 */
package com.miravel.ads.sdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.miravel.ads.sdk.AdServerTest;
import com.miravel.ads.sdk.act.MVLandingPage;
import com.miravel.ads.sdk.model.AdInfo;
import com.miravel.ads.sdk.util.DeviceInfo;
import java.io.File;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ClickHandlerTest extends AdServerTest {
    Application app = RuntimeEnvironment.getApplication();
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    NotificationManager notifications = app.getSystemService(NotificationManager.class);
    AdInfo ad;

    /**
     * The x and y strings given to handleClick come back as the x and y query values of the click
     * URL, as the expected URLs with x=3&y=4 show. The returned dialog is whatever dialog was
     * shown last, so it means something only for ads that ask for confirmation.
     */
    AlertDialog click(String id, String... xy) {
        ad = ResponseParser.parseAd(HttpClient.fetchString("http://show.adserver.example/ad?id=" + id));
        new ClickHandler(ad, null, null, activity, "h").handleClick(xy);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The README example's steps, then the download through to the install report. */
    @Test
    public void downloadAdClickDownloadsAndInstalls() throws Exception {
        DeviceInfo.setContext(app);
        new ConfigLoader(app);
        new AdLoader("http://show.adserver.example/ad?id=image", new LoadListener() {
            public void onLoaded(AdInfo adInfo) {
                ad = adInfo;
            }

            public void onFailed(String errorKey) {
            }
        });
        await(() -> ad != null);
        ClickHandler handler = new ClickHandler(ad, null, null, activity, "h");
        handler.handleClick(new String[] { "3", "4" });
        // Idling lets the main-thread work posted by the click finish before the latest dialog is
        // read.
        shadowOf(activity.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).runOneTask(); // 下载's listener; the download ends on a later idle
        assertEquals(1, shadowOf(notifications).size());
        handler.startDownload(); // already downloading: no second one
        assertEquals(1, shadowOf(notifications).size());
        // The progress notification counts up to 100, and on Android versions with notification
        // channels its channel must be registered for it to show.
        Notification progress = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(100, progress.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertNotNull(notifications.getNotificationChannel(progress.getChannelId()));

        Intent[] install = new Intent[1];
        // The one-element array carries the intent out of the lambda, which can only capture
        // effectively final locals. The wait ends when the download has finished and the installer
        // has been started.
        await(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Uri.fromFile(new File(ad.filePath)), install[0].getData());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // Once the installer has started, the progress notification has been removed.
        assertEquals(0, shadowOf(notifications).size());
        assertEquals("m2001k7", ad.mvosr);
        // The click URL is hit exactly once, with the tapped coordinates as x and y. The click and
        // download trackers are sent off the main thread, so the test waits for them.
        assertEquals(1, AdServer.hits("/c/2001?s=101&x=3&y=4"));
        await(() -> AdServer.hits("/t/click?b=2001") == 1 && AdServer.hits("/t/download?b=2001") == 1);

        // The package-added broadcast names this app's package, and the handler answers it by
        // sending the install tracker once.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.lanlavia.guess.common")));
        await(() -> AdServer.hits("/t/install?b=2001") == 1);
    }

    @Test
    public void cancelJustCloses() throws Exception {
        AlertDialog dialog = click("image", "3", "4");
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void pageAdOpensLandingPageBrowserAdTheBrowser() throws Exception {
        // The HTML ad opens MVLandingPage in the app and passes the click URL, with the
        // coordinates appended, as the "click" extra. The page loads that URL into the WebView it
        // sets as its content view.
        click("html", "3", "4");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(MVLandingPage.class.getName(), page.getComponent().getClassName());
        String url = "https://show.adserver.example/land/2002?s=102&x=3&y=4";
        assertEquals(url, page.getStringExtra("click"));
        MVLandingPage shown = Robolectric.buildActivity(MVLandingPage.class, page).setup().get();
        WebView web = (WebView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        await(() -> AdServer.hits("/t/click?b=2002") == 1);

        // The browser ad is clicked without coordinates, and its VIEW intent carries the bare
        // landing URL with no query.
        click("browser");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://show.adserver.example/land/2003"), view.getData());
    }
}
