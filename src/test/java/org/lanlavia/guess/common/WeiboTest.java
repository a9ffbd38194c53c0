/*
 * Runs the Weibo screens against the local WeiboServer, which is started once for the whole class.
 * openTopic signs in with a token taken from the weibo.token system property and waits for page 1
 * to finish loading, because loading happens off the main thread. The tests then page through the
 * topic with synthetic pull gestures, switch MainActivity.accessToken to force a refused page, and
 * post replies from rows' own text fields. The server's pages() and comments() records are how the
 * tests see what actually reached it.
 */
package org.lanlavia.guess.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.WeiboServer;

public class WeiboTest extends GameTestBase {

    @BeforeClass
    public static void startServer() throws Exception {
        WeiboServer.start();
    }

    @AfterClass
    public static void stopServer() {
        WeiboServer.stop();
    }

    /** Signs in from the main screen's Weibo button and waits for page 1 of the topic. */
    private static WeiboTopic openTopic() throws Exception {
        // The token is a system property, so setting it before the click decides whether sign-in
        // succeeds and what accessToken becomes.
        System.setProperty("weibo.token", "local-token");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.weibo_button).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("local-token", MainActivity.accessToken);
        WeiboTopic topic = Robolectric.buildActivity(WeiboTopic.class, started).setup().get();
        // Waits until exactly one page of PAGE_SIZE posts is in the adapter.
        waitFor(() -> topic.adapter.getCount() == WeiboServer.PAGE_SIZE);
        return topic;
    }

    /**
     * Fakes a drag at x=100 from fromY to toY, with a move halfway between, over 100 ms. Passing
     * 400 then 100 moves 300 px upward, which counts as a pull up at the end of the list.
     */
    private static void pull(View list, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void signInListsPostsAndPullingUpLoadsMoreUpToPage20() throws Exception {
        WeiboTopic topic = openTopic();
        assertEquals("剧迷小鹿", topic.adapter.getStatus(0).user.screen_name);
        assertEquals(View.GONE, topic.progressBar.getVisibility());

        // Scrolls to the last row and lets layout settle, so that the next touch starts at the end
        // of the list.
        topic.listView.setSelection(topic.adapter.getCount() - 1);
        idle();
        pull(topic.listView, 400, 100);
        waitFor(() -> topic.adapter.getCount() == 2 * WeiboServer.PAGE_SIZE);
        assertEquals(2, topic.page);

        // a page that fails (a token the server refuses) is asked for again by the next pull
        MainActivity.accessToken = "expired";
        topic.listView.setSelection(topic.adapter.getCount() - 1);
        idle();
        pull(topic.listView, 400, 100);
        // After the refused request the page stays at 2, and the same pull with a good token then
        // loads page 3.
        waitFor(() -> topic.page == 2);
        MainActivity.accessToken = "local-token";
        pull(topic.listView, 400, 100);
        waitFor(() -> topic.adapter.getCount() > 2 * WeiboServer.PAGE_SIZE);

        // Setting the page to 20 makes the next pull at the end ask for nothing. The page stays
        // 20, and the server's record holds exactly pages 1, 2 and 3.
        topic.page = 20;
        topic.listView.setSelection(topic.adapter.getCount() - 1);
        idle();
        pull(topic.listView, 400, 100);
        idle();
        assertEquals(20, topic.page);
        assertEquals(Arrays.asList(1, 2, 3), WeiboServer.pages());
    }

    @Test
    public void replyReachesTheServerAndAnEmptyReplyIsTold() throws Exception {
        WeiboTopic topic = openTopic();
        View row = topic.listView.getChildAt(0);
        EditText edit = (EditText) row.findViewById(R.id.comment_edit);
        row.findViewById(R.id.comment_reply).performClick();
        // Tapping reply with an empty field gives a toast only.
        assertEquals("评论内容是空的！", ShadowToast.getTextOfLatestToast());

        edit.setText("我也猜到了");
        row.findViewById(R.id.comment_reply).performClick();
        // Keeps the post's id, because the server files comments under the id of the post they
        // answer.
        String id = topic.adapter.getStatus(0).idstr;
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("我也猜到了"), WeiboServer.comments().get(id));
        // After a successful reply the field is emptied.
        assertEquals("", edit.getText().toString());

        // scrolled down: the top visible row's own field goes out, for that row's post
        topic.listView.setSelection(2);
        idle();
        row = topic.listView.getChildAt(0);
        ((EditText) row.findViewById(R.id.comment_edit)).setText("第三条也猜到了");
        // Clears the earlier 评论成功 toast, so the wait below matches only the second reply's toast.
        ShadowToast.reset();
        row.findViewById(R.id.comment_reply).performClick();
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // After setSelection(2) the top visible row shows adapter position 2, so the comment must
        // be filed under that post's id.
        assertEquals(Arrays.asList("第三条也猜到了"), WeiboServer.comments().get(topic.adapter.getStatus(2).idstr));
    }

    @Test
    public void withoutATokenSettingSignInFails() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.weibo_button).performClick();
        // With no token set, nothing starts, a network-failure toast appears, and accessToken
        // stays null.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("联网失败，稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(MainActivity.accessToken);
    }
}
