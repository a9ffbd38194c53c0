/*
 * Starts the app as the launcher does. SplashActivity must start nothing until the main looper is
 * moved forward 500 ms, then start MainActivity and finish. That intent is then used to build
 * MainActivity, whose version and level labels are checked. What the screen shows is only printed
 * and drawn to a file, never asserted.
 */
package org.lanlavia.guess.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start, as the launcher starts it: the splash screen, then the main screen. Run alone
 * (README) it prints the main screen's texts and writes target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest extends GameTestBase {

    @Test
    public void splashOpensMainScreenAfterHalfASecond() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Checks that nothing has started before the delay, so the launch is known to wait for the
        // timer rather than happen right away.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("版本: 1.0，关卡数：5", ((TextView) main.findViewById(R.id.version_text)).getText().toString());
        // A fresh session is at index 0, and the label shows one more than that.
        assertEquals("1", ((TextView) main.findViewById(R.id.level_text)).getText().toString());

        // The collected texts go only to standard output, for someone to read, and no assertion
        // depends on them.
        View root = main.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        collectTexts(root, texts);
        System.out.println("Main screen: " + texts);
        // The bitmap takes the size of the laid-out decor view. NATIVE graphics mode makes draw()
        // produce real pixels. PNG is lossless, so the quality argument 100 has no effect. The
        // path is relative to the working directory.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
