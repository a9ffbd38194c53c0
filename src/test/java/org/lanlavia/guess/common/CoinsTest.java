/*
 * Goes through each option of the main screen's get-coins dialog and checks that its reward is
 * paid only once. Options 0 to 3 rate the app, share it, follow on Weibo and check in with the
 * local check-in server. A fifth option appears only when the umeng.* properties turn on an
 * offered app, which is downloaded from the local ad server and installed. pick reuses one
 * MainActivity per test and reopens the dialog on each call, so coins() always reads the same
 * GuessSession.
 */
package org.lanlavia.guess.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXTextObject;

import java.io.File;

import org.junit.Test;
import org.lanlavia.guess.share.data.GuessSession;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import adserver.AdServer;

import server.CheckinServer;

public class CoinsTest extends GameTestBase {
    private MainActivity main;

    /** Opens the coins dialog from the main screen and picks an option. */
    private AlertDialog pick(int option) {
        if (main == null) {
            main = Robolectric.setupActivity(MainActivity.class);
        }
        main.findViewById(R.id.get_coins_button).performClick();
        AlertDialog coins = latestDialog();
        shadowOf(coins).clickOnItem(option);
        // Idling runs the main-thread work the chosen item posted, so toasts, started activities
        // and coin changes can be seen when pick returns.
        idle();
        return coins;
    }

    private int coins() {
        return GuessSession.getInstance(main).getCoins();
    }

    @Test
    public void rateGivesCoinsOnceAndATellsWhenThereIsNoMarket() {
        pick(0);
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=org.lanlavia.guess.common", market.getDataString());
        assertEquals(500, coins());
        assertEquals("金币: 500", ShadowToast.getTextOfLatestToast());
        pick(0);
        assertEquals(500, coins());

        // checkActivities(true) makes startActivity fail when no activity resolves the market
        // intent, and that failure is what leads to the no-market toast.
        shadowOf(main.getApplication()).checkActivities(true);
        pick(0);
        assertTrue(ShadowToast.showedToast("没有找到应用市场"));
    }

    @Test
    public void shareGivesCoinsOnceAndWechatGetsTheText() {
        // Picking share pays at once, before any platform is chosen, and opens the share panel.
        // The panel's first item is the WeChat chat button, whose request is recorded in the local
        // API's sent list.
        pick(1);
        assertEquals(500, coins());
        AlertDialog panel = latestDialog();
        shadowOf(panel).clickOnItem(0);
        SendMessageToWX.Req chat = (SendMessageToWX.Req) ((WXAPIFactory.LocalApi) main.wxApi).sent.get(0);
        assertEquals(main.getString(R.string.share_rec_content), ((WXTextObject) chat.message.mediaObject).text);
        pick(1);
        assertEquals(500, coins());
    }

    @Test
    public void followingOnWeiboSignsInFollowsAndGivesCoinsOnce() {
        // freshState clears weibo.token before each test, so it is set here for the follow to go
        // through.
        System.setProperty("weibo.token", "local-token");
        pick(2);
        assertTrue(ShadowToast.showedToast("关注成功"));
        assertEquals(500, coins());
        pick(2);
        assertEquals(500, coins());
    }

    @Test
    public void checkInGivesCoinsOnceADayAndFailsWithoutTheServer() throws Exception {
        // The server runs only around the first two picks, so the third check-in finds no server
        // and shows the 联网失败 toast without paying. Check-in works in the background, so waitFor
        // polls for each toast.
        CheckinServer.start();
        try {
            pick(3);
            waitFor(() -> ShadowToast.showedToast("签到成功"));
            assertEquals(400, coins());
            pick(3);
            waitFor(() -> ShadowToast.showedToast("已签到"));
            assertEquals(400, coins());
        } finally {
            CheckinServer.stop();
        }
        pick(3);
        waitFor(() -> ShadowToast.showedToast("联网失败"));
        assertEquals(400, coins());
    }

    @Test
    public void offeredAppIsTheFifthOptionAndDownloadsInstallsAndGivesItsCoinsOnce() throws Exception {
        // A fresh activity with no umeng.* properties lists four items. The properties set next
        // add a fifth item, which pick finds when it reopens the dialog on this same activity.
        main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.get_coins_button).performClick();
        assertEquals(4, shadowOf(latestDialog()).getItems().length);
        System.setProperty("umeng.showGuomeng", "1");
        System.setProperty("umeng.apktitle", "下载应用，送100金币");
        System.setProperty("umeng.apkurl", "http://show.adserver.example/app/2001.apk");
        System.setProperty("umeng.apkkey", "offer2001");
        System.setProperty("umeng.apkcoins", "100");
        AdServer.start();
        try {
            AlertDialog coins = pick(4);
            assertEquals("下载应用，送100金币", shadowOf(coins).getItems()[4]);
            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            // The download runs in the background behind a ProgressDialog. The success toast means
            // it has finished, with progress at 100 and the APK written to gtemp.apk in the cache
            // directory.
            waitFor(() -> ShadowToast.showedToast("下载成功！安装后试用1分钟得金币！"));
            assertEquals(100, progress.getProgress());
            Intent installer = shadowOf(main).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", installer.getType());
            File apk = new File(main.getCacheDir(), "gtemp.apk");
            assertTrue(apk.length() > 0);
            assertEquals(Uri.fromFile(apk), installer.getData());
            assertEquals(400, coins());
            pick(4);
            // The installer was already taken off the queue above, so a newly started activity
            // shows the second pick started the install again. The coin total stays the same.
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            assertEquals(400, coins());

            // Pointing apkurl at an APK the server does not have makes the download fail, and the
            // failure toast appears.
            System.setProperty("umeng.apkurl", "http://show.adserver.example/app/none.apk");
            pick(4);
            waitFor(() -> ShadowToast.showedToast("下载失败！"));
        } finally {
            AdServer.stop();
        }
    }
}
