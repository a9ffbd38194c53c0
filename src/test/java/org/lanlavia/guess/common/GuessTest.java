/*
 * Drives GuessActivity the way a player would, through Robolectric. Tapping option tiles fills the
 * answer keys. A full right answer opens a dialog and moves the shared GuessSession on, while a
 * wrong one only shows a toast. Tapping a filled key gives its character back, and the tap sound
 * follows the "sound" preference. The tests expect a fresh session at level 0, whose answer is
 * 甄嬛传. Because GuessSession.getInstance hands back state that every activity reads, progress made
 * here shows up later in MainActivity and LevelActivity.
 */
package org.lanlavia.guess.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.lanlavia.guess.share.data.GuessSession;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class GuessTest extends GameTestBase {

    /**
     * Finds the tile for a character. If no tile shows c, indexOf gives -1 and get(-1) throws by
     * the List contract, so a missing character fails the test at once.
     */
    private static TextView option(GuessActivity guess, char c) {
        return guess.optionViews.get(indexOf(guess, c));
    }

    /**
     * Scans in tile order and compares only the first character of each tile's text, so when
     * characters repeat, the lowest index wins.
     */
    private static int indexOf(GuessActivity guess, char c) {
        for (int i = 0; i < guess.optionViews.size(); i++) {
            if (guess.optionViews.get(i).getText().charAt(0) == c) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void rightAnswerShowsTheSubjectAndMovesToTheNextLevel() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.start_game_button).performClick();
        // Builds the activity from the intent that MainActivity really started, so whatever that
        // intent carries reaches GuessActivity just as it does in the app.
        GuessActivity guess = Robolectric.buildActivity(GuessActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // There are three keys because 甄嬛传 has three characters, and 300 is the starting coin
        // balance of a fresh session.
        assertEquals(3, guess.keyViews.size());
        assertEquals(GuessActivity.OPTION_COUNT, guess.optionViews.size());
        assertEquals("金币: 300", guess.coinsText.getText().toString());
        // Each click fills the next empty key, so clicking in answer order spells the answer, and
        // the third click fills the last key.
        for (char c : "甄嬛传".toCharArray()) {
            option(guess, c).performClick();
        }
        AlertDialog right = latestDialog();
        assertEquals("猜对了！", titleOf(right));
        assertEquals("甄嬛传（2011）\n豆瓣评分：9.4", shadowOf(right).getMessage().toString());
        GuessSession session = GuessSession.getInstance(guess);
        // Both the current and the highest level are already 1 while the dialog is still open, so
        // progress is saved when the answer is judged, not when the dialog is confirmed.
        assertEquals(1, session.getCurrentLevel());
        assertEquals(1, session.getMaxLv());

        right.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("琅琊榜", guess.item.anwser);
        // The next level starts with every key emptied.
        assertEquals("", guess.keyViews.get(0).getText().toString());
        main = Robolectric.setupActivity(MainActivity.class);
        // A new MainActivity reads the session and shows level 0-based index 1 as "2", and
        // LevelActivity counts one level guessed.
        assertEquals("2", ((TextView) main.findViewById(R.id.level_text)).getText().toString());
        LevelActivity levels = Robolectric.setupActivity(LevelActivity.class);
        assertEquals("已猜出 1 关", ((TextView) levels.findViewById(R.id.level_title)).getText().toString());
    }

    @Test
    public void lastRightAnswerGoesBackToTheMainScreen() {
        // Index 4 is the last of the five levels. Solving it must finish the activity and leave
        // the current level at 5, one past the last index.
        GuessSession.getInstance(RuntimeEnvironment.getApplication()).setCurrentLevel(4);
        GuessActivity guess = Robolectric.setupActivity(GuessActivity.class);
        for (char c : "红楼梦".toCharArray()) {
            option(guess, c).performClick();
        }
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(guess.isFinishing());
        assertEquals(5, GuessSession.getInstance(guess).getCurrentLevel());
    }

    @Test
    public void wrongAnswerIsToldAndTheLevelStays() {
        GuessActivity guess = Robolectric.setupActivity(GuessActivity.class);
        // Only characters outside the answer are tapped, so whichever of them land in the keys,
        // the filled word cannot be right.
        for (TextView option : guess.optionViews) {
            if ("甄嬛传".indexOf(option.getText().charAt(0)) < 0) {
                option.performClick();
            }
        }
        assertEquals("答案不对，再想想！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, GuessSession.getInstance(guess).getCurrentLevel());
    }

    @Test
    public void tappingAFilledKeyGivesItsCharacterBack() {
        GuessActivity guess = Robolectric.setupActivity(GuessActivity.class);
        // 传 is the answer's last character, yet it lands in key 0, the first empty slot. INVISIBLE
        // hides the tile but keeps its place in the layout.
        TextView option = option(guess, '传');
        option.performClick();
        TextView key = guess.keyViews.get(0);
        assertEquals("传", key.getText().toString());
        assertEquals(View.INVISIBLE, option.getVisibility());
        key.performClick();
        assertEquals("", key.getText().toString());
        assertEquals(View.VISIBLE, option.getVisibility());
        // After the key is emptied, the next tap fills key 0 again, which shows that freed slots
        // are reused first.
        option(guess, '甄').performClick();
        assertEquals("甄", key.getText().toString());
    }

    @Test
    public void tapSoundFollowsTheSoundSetting() {
        GuessActivity guess = Robolectric.setupActivity(GuessActivity.class);
        guess.optionViews.get(0).performClick();
        assertTrue(shadowOf(guess.soundPool).wasResourcePlayed(R.raw.tap));
        // Clears the record of played sounds so the next assertion sees only plays that happen
        // after this point.
        shadowOf(guess.soundPool).clearPlayed();
        // The preference is written after the activity is already running. The silent key tap that
        // follows shows the setting is read at each tap rather than once at startup.
        guess.getSharedPreferences("settings", 0).edit().putBoolean("sound", false).commit();
        guess.keyViews.get(0).performClick();
        assertFalse(shadowOf(guess.soundPool).wasResourcePlayed(R.raw.tap));
    }
}
