/*
 * Keeps the player's progress in the private SharedPreferences file db.db: current level, highest
 * level, coins, free-coin award flags and the no-ad flag. The level and the coin count are cached
 * in fields when the lazily created singleton is built. Each setter updates the cache and commits
 * at once, so the getters and the stored file stay in step.
 */
package org.lanlavia.guess.share.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.analytics.MobclickAgent;

public class GuessSession {
	private static GuessSession sGuessSession;
	private SharedPreferences mDb;
	private int mCurrentLevel = 0;
	private int mCoins = DEAFULT_COINS;
	/**
	 * The coin count a player starts with when no coins value has been stored yet.
	 */
	public static final int DEAFULT_COINS = 300;
	private Context mContext;

	// 增加免费金币规则的宏定义
	public static final String KEY_SHARE_AWARDED = "key_share_awarded";
	public static final String KEY_MARKET_AWARDED = "key_market_awarded";
	public static final String KEY_OTHERAPP_AWARDED = "key_otherApp_awarded";
	public static final String KEY_FEEDBACK_AWARDED = "key_feedback_awarded";
	public static final String KEY_WEIBO_AWARDED = "key_weibo_awarded";

	/**
	 * Each free-coin reward pays 200 coins.
	 */
	public static final int AWARD_EVERY_SHARE = 200;
	public static final int AWARD_EVERY_MARKET = 200;
	public static final int AWARD_OTHERAPP_MARKET = 200;
	public static final int AWARD_EVERY_FEEDBACK = 200;
	public static final int AWARD_EVERY_WEIBO = 200;

	private GuessSession(Context context) {
		mDb = context.getSharedPreferences("db.db", Context.MODE_PRIVATE);

		mCurrentLevel = mDb.getInt("level", 0);
		mCoins = mDb.getInt("coins", DEAFULT_COINS);

		mContext = context;
	}

	public static GuessSession getInstance(Context context) {
		if (sGuessSession == null) {
			sGuessSession = new GuessSession(context);
		}
		return sGuessSession;
	}

	public int getCurrentLevel() {
		return mCurrentLevel;
	}

	public void setCurrentLevel(int level) {
		mCurrentLevel = level;
		mDb.edit().putInt("level", level).commit();
	}

	/**
	 * Any count above 500000 is replaced with 95 and saved before it is returned, so callers never
	 * see a larger value.
	 */
	public int getCoins() {
		if (mCoins > 500000) {
			setCoins(95);
		}
		return mCoins;
	}

	public void setCoins(int coins) {
		mCoins = coins;
		mDb.edit().putInt("coins", coins).commit();
	}

	/**
	 * No bounds are applied; a negative delta subtracts coins and can take the total below zero.
	 */
	public void addCoins(int deta) {
		mCoins += deta;
		mDb.edit().putInt("coins", mCoins).commit();
	}

	/**
	 * Flags are stored under the caller's key, normally one of the KEY_*_AWARDED constants, and
	 * default to false.
	 */
	public boolean isFreeCoinsAwarded(String key) {
		return mDb.getBoolean(key, false);
	}

	public void setFreeCoinsAward(String key, boolean flag) {
		mDb.edit().putBoolean(key, flag).commit();
	}

	public void removeAd() {
		mDb.edit().putBoolean("noad", true).commit();
	}

	/**
	 * A remote Umeng config value of "1" turns ads off without touching storage; otherwise the
	 * local flag set by removeAd decides.
	 */
	public boolean isNoAd() {
		String value = MobclickAgent.getConfigParams(mContext, "noad");
		if ("1".equals(value)) {
			return true;
		}
		return mDb.getBoolean("noad", false);
	}

	public void setMaxLv(int lv) {
		mDb.edit().putInt("maxlv", lv).commit();
	}

	/**
	 * The current level is kept as a lower bound and written back when it is higher, e.g. stored 3
	 * with current level 5 saves and returns 5.
	 */
	public int getMaxLv() {
		int lv = mDb.getInt("maxlv", 0);
		if (lv < getCurrentLevel()) {
			lv = getCurrentLevel();
			setMaxLv(lv);
		}
		return lv;
	}
}
