/*
 * Checks GuessSession's own rules on a fresh instance for every test: the highest level never
 * falls, coins are capped, ads are switched off, and order ids are built from time and channel.
 * Values are also read back from the "db.db" shared preferences, to show they were saved and not
 * just held in memory.
 */
package org.lanlavia.guess.share.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionRulesTest {
    private GuessSession session;

    @Before
    public void freshSession() throws Exception {
        // Clears the private static singleton through reflection, so that getInstance builds a new
        // session instead of one carrying an earlier test's values.
        Field instance = GuessSession.class.getDeclaredField("sGuessSession");
        instance.setAccessible(true);
        instance.set(null, null);
        session = GuessSession.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void maxLevelNeverFallsBelowTheCurrentLevelAndIsKept() {
        // Setting level 8 lifts the highest level from 5 to 8, and going back to level 2 leaves it
        // at 8, which is also what "maxlv" holds.
        session.setMaxLv(5);
        session.setCurrentLevel(8);
        assertEquals(8, session.getMaxLv());
        session.setCurrentLevel(2);
        assertEquals(8, session.getMaxLv());
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(8, app.getSharedPreferences("db.db", 0).getInt("maxlv", 0));
    }

    @Test
    public void coinsStartAt300AndABalanceOver500000IsResetTo95() {
        assertEquals(GuessSession.DEAFULT_COINS, session.getCoins());
        // A fresh session has 300 coins, and 300 + 200 gives 500. A balance of 500001 is over the
        // limit, so it is stored as 95.
        session.addCoins(200);
        assertEquals(500, session.getCoins());
        session.setCoins(500001);
        assertEquals(95, session.getCoins());
        assertEquals(95, RuntimeEnvironment.getApplication().getSharedPreferences("db.db", 0).getInt("coins", 0));
    }

    @Test
    public void adsAreOffByTheOnlineParameterOrTheLocalFlag() {
        assertFalse(session.isNoAd());
        System.setProperty("umeng.noad", "1");
        try {
            assertTrue(session.isNoAd());
        } finally {
            System.clearProperty("umeng.noad");
        }
        session.removeAd();
        assertTrue(session.isNoAd());
    }

    @Test
    public void orderIdIsTheTimeThenTheChannel() {
        long before = System.currentTimeMillis();
        // The id is the time in milliseconds, then "_movie_", then the channel, so splitting on
        // "_movie_" gives the time and the channel.
        String[] parts = new MyOrder("market").createOrderId().split("_movie_");
        assertEquals("market", parts[1]);
        assertTrue(Long.parseLong(parts[0]) >= before);
    }
}
