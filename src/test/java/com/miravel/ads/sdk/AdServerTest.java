package com.miravel.ads.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.os.Looper;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the ad server stub (stubs/adserver) around each test class.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdServerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AdServer.start();
    }

    @AfterClass
    public static void stopServer() {
        AdServer.stop();
    }

    /** Idles the main looper until the condition holds, while background threads and the stub work. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        boolean held = done.getAsBoolean();
        for (int i = 0; i < 400 && !held; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            held = done.getAsBoolean();
        }
        assertTrue(held);
    }
}
