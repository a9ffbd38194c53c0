/*
 * Checks the main screen's controls one by one. The sound toggle must survive a restart. The
 * friend-apps button shows only when the online parameter is "1", and the level label reads 通关
 * after the last level. Feedback gives a toast, and activity results reach the Sina SSO handler.
 * Every call to startMain() sets up a new MainActivity, so state one instance saves is checked by
 * the next. Progress comes from the GuessSession singleton, which is set before the screen is
 * built.
 */
package org.lanlavia.guess.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;

import org.junit.Test;
import org.lanlavia.guess.share.data.GuessSession;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends GameTestBase {

    /**
     * Each call makes a new activity, so the tests compare what a restarted screen shows.
     */
    private static MainActivity startMain() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void soundButtonTogglesAndIsKeptAfterRestart() {
        Button sound = (Button) startMain().findViewById(R.id.sound_button);
        assertEquals("音效: 开", sound.getText().toString());
        sound.performClick();
        assertEquals("音效: 关", sound.getText().toString());
        // A second instance reading 关 proves the toggle was saved and not just kept in the button.
        Button again = (Button) startMain().findViewById(R.id.sound_button);
        assertEquals("音效: 关", again.getText().toString());
        again.performClick();
        assertEquals("音效: 开", again.getText().toString());
    }

    @Test
    public void friendAppsButtonShowsOnlyWhenTheOnlineParameterIsOne() {
        // With the online parameter unset the button is GONE, "2" keeps it GONE, and only "1"
        // makes it VISIBLE. The parameter is read from the system property umeng.showFriendApp.
        assertEquals(View.GONE, startMain().findViewById(R.id.friend_apps_button).getVisibility());
        System.setProperty("umeng.showFriendApp", "2");
        assertEquals(View.GONE, startMain().findViewById(R.id.friend_apps_button).getVisibility());
        System.setProperty("umeng.showFriendApp", "1");
        MainActivity main = startMain();
        View button = main.findViewById(R.id.friend_apps_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // The clicked button starts ExchangeUmeng, and its screen is checked for one listed app's
        // name.
        ExchangeUmeng apps = Robolectric.buildActivity(ExchangeUmeng.class, started).setup().get();
        assertNotNull(findByText(apps.getWindow().getDecorView(), "看图猜电影"));
    }

    @Test
    public void levelLabelSaysDoneAfterTheLastLevel() {
        // Level index 5 means all five levels are done, so the number gives way to 通关.
        GuessSession.getInstance(RuntimeEnvironment.getApplication()).setCurrentLevel(5);
        TextView level = (TextView) startMain().findViewById(R.id.level_text);
        assertEquals("通关", level.getText().toString());
    }

    @Test
    public void feedbackMenuItemReachesTheFeedbackService() {
        MainActivity main = startMain();
        findByText(main.getWindow().getDecorView(), "意见反馈").performClick();
        assertEquals("意见反馈：没有反馈服务", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activityResultsReachTheSsoHandler() {
        MainActivity main = startMain();
        // One handler comes from the service keyed by MainActivity's class name. Feeding result
        // codes 1, 2 and 3 from MainActivity, LevelActivity and GuessedActivity shows that each of
        // the three passes its result on to that same handler.
        UMSsoHandler handler = UMServiceFactory.getUMSocialService(MainActivity.class.getName(), RequestType.SOCIAL)
                .getConfig().getSsoHandler(SinaSsoHandler.REQUEST_CODE);
        Intent data = new Intent();
        main.onActivityResult(SinaSsoHandler.REQUEST_CODE, 1, data);
        assertEquals(1, handler.lastResultCode);
        assertSame(data, handler.lastData);
        Robolectric.setupActivity(LevelActivity.class).onActivityResult(SinaSsoHandler.REQUEST_CODE, 2, data);
        assertEquals(2, handler.lastResultCode);
        Robolectric.setupActivity(GuessedActivity.class).onActivityResult(SinaSsoHandler.REQUEST_CODE, 3, data);
        assertEquals(3, handler.lastResultCode);
    }

    @Test
    public void allLevelsDoneDialogOffersMoreGamesAndHelpingOthers() {
        // With every level done, the start button opens the 通关了 dialog instead of a game.
        GuessSession.getInstance(RuntimeEnvironment.getApplication()).setCurrentLevel(5);
        MainActivity main = startMain();
        main.findViewById(R.id.start_game_button).performClick();
        AlertDialog done = latestDialog();
        assertEquals("通关了", titleOf(done));
        // The neutral button leads to the more-games screen.
        done.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(ExchangeUmeng.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The first dialog was closed by its neutral button, so the start button is clicked again
        // to reach the positive choice.
        main.findViewById(R.id.start_game_button).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog panel = latestDialog();
        assertEquals("分享到", titleOf(panel));
        assertArrayEquals(new CharSequence[] {"微信", "朋友圈", "新浪微博", "QQ空间"}, shadowOf(panel).getItems());
        // The positive button opens a share list of four targets and sets the static shareType and
        // shareContent that the share step reads.
        assertEquals(0, MainActivity.shareType);
        assertEquals(main.getString(R.string.share_rec_content), MainActivity.shareContent);
    }
}
