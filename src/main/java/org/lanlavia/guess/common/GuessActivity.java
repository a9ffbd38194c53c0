/*
 * Runs one level of the picture-guessing game, taken from the level stored in the session.
 * showLevel builds empty key buttons, one per answer character, and up to OPTION_COUNT option
 * buttons that mix the answer's characters with shuffled fillers. Tapping an option moves its
 * character into the first empty key and hides the option, and once no key is empty checkAnswer
 * compares the keys with the answer. A right answer advances the session and shows a dialog that
 * cannot be cancelled, whose button rebuilds the screen for the next level or closes it after the
 * last.
 */
package org.lanlavia.guess.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lanlavia.guess.share.data.DoubanData;
import org.lanlavia.guess.share.data.GuessItem;
import org.lanlavia.guess.share.data.GuessSession;
import org.lanlavia.guess.share.data.HanziData;
import org.lanlavia.guess.share.data.Subject;

/**
 * Plays the session's current level: its picture, one empty key a character of the answer, and
 * option characters, the answer's mixed with fillers. Tapping an option puts it into the first
 * empty key; once every key is filled the answer is checked.
 */
public class GuessActivity extends SherlockFragmentActivity
        implements View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * This is the total count of options, answer characters included: a 4-character answer gets 14
     * fillers, and an answer of 18 or more characters gets none.
     */
    static final int OPTION_COUNT = 18;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions;
    GuessSession session;
    ArrayList<GuessItem> items;
    GuessItem item;
    int level;

    TextView coinsText;
    ImageView image;
    ViewGroup keyLayout;
    ViewGroup optionLayout;
    final List<TextView> keyViews = new ArrayList<TextView>();
    final List<TextView> optionViews = new ArrayList<TextView>();
    /**
     * A character standing in a key, to the index in optionViews of the option it came from.
     */
    final Map<Character, Integer> charIndexMap = new HashMap<Character, Integer>();

    SoundPool soundPool;
    int soundTap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guess_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        session = GuessSession.getInstance(this);
        items = GuessItemLoader.getInstance(this).getItems();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_guess_just_answer_normal)
                .showImageForEmptyUri(R.drawable.bg_guess_just_answer_normal)
                .showImageOnFail(R.drawable.bg_guess_just_answer_normal)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // At most one stream plays at a time, so a quick second tap cuts off the previous tap
        // sound.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundTap = soundPool.load(this, R.raw.tap, 1);
        coinsText = (TextView) findViewById(R.id.coins_text);
        image = (ImageView) findViewById(R.id.guess_image);
        keyLayout = (ViewGroup) findViewById(R.id.key_layout);
        optionLayout = (ViewGroup) findViewById(R.id.option_layout);
        showLevel();
    }

    void showLevel() {
        level = session.getCurrentLevel();
        // items.get throws if the stored level is not below the item count, so the dialog handler
        // checks this before it calls showLevel again.
        item = items.get(level);
        // Levels are stored from 0 and shown from 1, so stored level 0 appears as 第1关.
        getSupportActionBar().setTitle("第" + (level + 1) + "关");
        coinsText.setText("金币: " + session.getCoins());
        imageLoader.displayImage("assets://" + item.id + ".png", image, displayOptions);
        // All views and the character map are cleared, so a rebuilt screen holds only this level's
        // keys and options.
        keyLayout.removeAllViews();
        keyViews.clear();
        optionLayout.removeAllViews();
        optionViews.clear();
        charIndexMap.clear();
        KeyButtonClickListener keyListener = new KeyButtonClickListener(this);
        List<Character> chars = new ArrayList<Character>();
        for (char c : item.anwser.toCharArray()) {
            Button key = new Button(this);
            key.setOnClickListener(keyListener);
            keyLayout.addView(key);
            keyViews.add(key);
            // chars starts with the answer's characters in order, and these are mixed among the
            // fillers by the shuffle that follows.
            chars.add(c);
        }
        // Fillers never repeat a character, so each option's character leads back to one option.
        List<Character> fillers = new ArrayList<Character>(HanziData.getInstance(this).getDataList());
        Collections.shuffle(fillers);
        for (Character c : fillers) {
            if (chars.size() >= OPTION_COUNT) {
                break;
            }
            // Whitespace and characters already chosen are skipped, so no filler equals an answer
            // character, yet a character repeated inside the answer still gives two options. If
            // the filler data runs out, fewer than OPTION_COUNT options appear.
            if (!Character.isWhitespace(c) && !chars.contains(c)) {
                chars.add(c);
            }
        }
        Collections.shuffle(chars);
        for (Character c : chars) {
            Button option = new Button(this);
            option.setText(String.valueOf(c));
            option.setOnClickListener(this);
            optionLayout.addView(option);
            optionViews.add(option);
        }
    }

    void playSound(int soundId) {
        // The "sound" setting in the "settings" preferences is treated as on when it was never
        // saved.
        if (getSharedPreferences("settings", MODE_PRIVATE).getBoolean("sound", true)) {
            soundPool.play(soundId, 1, 1, 0, 0, 1);
        }
    }

    /**
     * An option was tapped: its character goes into the first empty key.
     */
    @Override
    public void onClick(View v) {
        playSound(soundTap);
        // Keys fill from left to right, and when every key already holds a character the tap only
        // plays the sound.
        for (TextView key : keyViews) {
            if (TextUtils.isEmpty(key.getText())) {
                CharSequence c = ((TextView) v).getText();
                key.setText(c);
                // The map is keyed by character, so for an answer with a repeated character the
                // entry keeps the index of the last option placed with it.
                charIndexMap.put(c.charAt(0), optionViews.indexOf(v));
                // INVISIBLE rather than GONE keeps the option's space, so the remaining options do
                // not shift.
                v.setVisibility(View.INVISIBLE);
                checkAnswer();
                return;
            }
        }
    }

    void checkAnswer() {
        StringBuilder answer = new StringBuilder();
        for (TextView key : keyViews) {
            if (TextUtils.isEmpty(key.getText())) {
                // An empty key means the answer is not complete yet, so nothing is compared or
                // shown.
                return;
            }
            answer.append(key.getText());
        }
        if (item.anwser.equals(answer.toString())) {
            // The session level is advanced before the dialog appears, so onClick(dialog, which)
            // reads the new value.
            session.setCurrentLevel(level + 1);
            Subject subject = DoubanData.getInstance(this).getSubject(item.id);
            // The button label compares the next level with the item count: with 10 levels and
            // stored level 9, 10 < 10 fails and the button reads 返回, and its handler then sees
            // level 10 and finishes.
            new AlertDialog.Builder(this)
                    .setTitle("猜对了！")
                    .setMessage(String.format("%s（%s）\n豆瓣评分：%.1f", subject.title, subject.year,
                            subject.rating.average))
                    .setCancelable(false)
                    .setPositiveButton(level + 1 < items.size() ? "下一关" : "返回", this)
                    .show();
        } else {
            // A wrong answer leaves every key filled and their options hidden, and nothing in this
            // method clears them.
            Toast.makeText(this, "答案不对，再想想！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The right-answer dialog's button: the next level, or back to the main screen after the last.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (session.getCurrentLevel() < items.size()) {
            showLevel();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
