/*
 * Checks the level grid, the guessed-titles grid and screen sharing. Each test first sets the
 * player's progress as GuessSession's current level. The grids read that level to decide which
 * levels open and how many titles are shown. The share buttons write a screenshot and fill
 * MainActivity's static share fields, which the WeChat share items then send.
 */
package org.lanlavia.guess.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;

import java.io.File;

import org.junit.Test;
import org.lanlavia.guess.share.data.GuessSession;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class GridTest extends GameTestBase {

    /**
     * The session is a singleton over the application, and GameTestBase clears it before each
     * test, so the level set here is what the activities read when they start.
     */
    private static void reachLevel(int level) {
        GuessSession.getInstance(RuntimeEnvironment.getApplication()).setCurrentLevel(level);
    }

    @Test
    public void levelGridOpensLevelsUpToMaxLevelAndToastsPastIt() {
        reachLevel(2);
        LevelActivity levels = Robolectric.setupActivity(LevelActivity.class);
        GridView grid = (GridView) levels.findViewById(R.id.level_gridview);
        // Five cells show while progress is at level 2. The loop shows that each position up to
        // the current level opens GuessActivity and becomes the current level.
        assertEquals(5, grid.getAdapter().getCount());
        for (int position = 0; position <= 2; position++) {
            // Calling onItemClick directly skips touch handling, so the view is null and the id is
            // simply the position.
            levels.onItemClick(grid, null, position, position);
            Intent started = shadowOf(levels).getNextStartedActivity();
            assertEquals(GuessActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(position, GuessSession.getInstance(levels).getCurrentLevel());
        }
        // Position 3, one past the level reached, starts nothing and shows a toast instead.
        levels.onItemClick(grid, null, 3, 3);
        assertNull(shadowOf(levels).getNextStartedActivity());
        assertEquals("需要先完成前面的关卡", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guessedGridOpensTheTitlesDoubanPage() {
        reachLevel(2);
        GuessedActivity guessed = Robolectric.setupActivity(GuessedActivity.class);
        GridView grid = (GridView) guessed.findViewById(R.id.level_gridview);
        // At level 2 the guessed grid has two cells, and position 1 shows 琅琊榜. Clicking it passes
        // that title's Douban mobile page as the "url" extra.
        assertEquals(2, grid.getAdapter().getCount());
        TextView answer = grid.getAdapter().getView(1, null, grid).findViewById(R.id.grid_text);
        assertEquals("琅琊榜", answer.getText().toString());
        guessed.onItemClick(grid, null, 1, 1);
        Intent started = shadowOf(guessed).getNextStartedActivity();
        assertEquals("http://movie.douban.com/subject/25754848/mobile", started.getStringExtra("url"));

        // DoubanWebActivity loads the extra's URL and installs DoubanWebChromeClient. The progress
        // and page-load callbacks are driven by hand only to run that code without an error.
        DoubanWebActivity page = Robolectric.buildActivity(DoubanWebActivity.class, started).setup().get();
        ShadowWebView web = shadowOf(page.webView);
        assertEquals("http://movie.douban.com/subject/25754848/mobile", web.getLastLoadedUrl());
        assertTrue(web.getWebChromeClient() instanceof DoubanWebChromeClient);
        web.getWebChromeClient().onProgressChanged(page.webView, 50);
        web.performSuccessfulPageLoadClientCallbacks();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareWritesABannerScreenshotAndWechatGetsIt() {
        reachLevel(3);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        LevelActivity levels = Robolectric.setupActivity(LevelActivity.class);
        // The share action is found by its rendered text in the window's decor view and clicked.
        findByText(levels.getWindow().getDecorView(), "分享").performClick();

        // The share step writes guessscreen.png, sets shareType to 1 so that WechatShareListener
        // sends the image, and formats fenxiang_tuijian with level 3 into shareContent.
        File shot = new File(MainActivity.shareImagePath);
        assertEquals("guessscreen.png", shot.getName());
        Bitmap png = BitmapFactory.decodeFile(shot.getPath());
        assertEquals(640, png.getWidth());
        // The pixel at (5, height - 5) lies near the bottom-left corner, inside the banner drawn
        // onto the screenshot. The colour is given as ARGB, with ff as the alpha byte.
        assertEquals(0xffc0392b, png.getPixel(5, png.getHeight() - 5));
        assertEquals(1, MainActivity.shareType);
        assertEquals(levels.getString(R.string.fenxiang_tuijian, 3), MainActivity.shareContent);

        AlertDialog panel = latestDialog();
        assertArrayEquals(new CharSequence[] {"微信", "朋友圈", "新浪微博", "QQ空间"}, shadowOf(panel).getItems());
        // Clicking items 0 and then 1 sends two requests in order: sent[0] is the chat request and
        // sent[1] the moments request. Both are built from the same share fields, so they differ
        // only in scene.
        shadowOf(panel).clickOnItem(0);
        shadowOf(panel).clickOnItem(1);
        WXAPIFactory.LocalApi wechat = (WXAPIFactory.LocalApi) main.wxApi;
        SendMessageToWX.Req chat = (SendMessageToWX.Req) wechat.sent.get(0);
        SendMessageToWX.Req moments = (SendMessageToWX.Req) wechat.sent.get(1);
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertEquals(shot.getPath(), ((WXImageObject) chat.message.mediaObject).imagePath);

        // umeng.wallStr is a format with one %d, which the 炫耀 button fills with 3, the level
        // reached.
        System.setProperty("umeng.wallStr", "我猜出了%d部剧");
        GuessedActivity guessed = Robolectric.setupActivity(GuessedActivity.class);
        // Deleting the screenshot first shows that the 炫耀 button writes the file again rather than
        // reusing the one from the share above.
        shot.delete();
        findByText(guessed.getWindow().getDecorView(), "炫耀").performClick();
        assertEquals("我猜出了3部剧", MainActivity.shareContent);
        assertTrue(shot.exists());
    }
}
