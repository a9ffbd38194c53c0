package org.lanlavia.guess.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXTextObject;

import org.junit.Test;
import org.lanlavia.guess.share.data.GuessSession;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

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

        shadowOf(main.getApplication()).checkActivities(true);
        pick(0);
        assertTrue(ShadowToast.showedToast("没有找到应用市场"));
    }

    @Test
    public void shareGivesCoinsOnceAndWechatGetsTheText() {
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
        System.setProperty("weibo.token", "local-token");
        pick(2);
        assertTrue(ShadowToast.showedToast("关注成功"));
        assertEquals(500, coins());
        pick(2);
        assertEquals(500, coins());
    }

    @Test
    public void checkInGivesCoinsOnceADayAndFailsWithoutTheServer() throws Exception {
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
    public void fifthOptionIsTheOfferedAppOnlyWhenShown() {
        main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.get_coins_button).performClick();
        assertEquals(4, shadowOf(latestDialog()).getItems().length);
        System.setProperty("umeng.showGuomeng", "1");
        System.setProperty("umeng.apktitle", "下载应用，送100金币");
        main.findViewById(R.id.get_coins_button).performClick();
        assertArrayEquals(new CharSequence[] {"给好评，送200金币", "分享给别人，送200金币", "关注微博账号，送200金币",
                "每日签到，送100金币", "下载应用，送100金币"}, shadowOf(latestDialog()).getItems());
    }
}
