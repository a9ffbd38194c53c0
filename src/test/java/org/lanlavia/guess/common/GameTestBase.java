package org.lanlavia.guess.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.lanlavia.guess.share.data.GuessSession;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Shared setup of the app's screen tests: a fresh GuessSession over each test's fresh preferences,
 * no online parameters or sign-in setting, and helpers to wait for background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    @Before
    public void freshState() throws Exception {
        Field session = GuessSession.class.getDeclaredField("sGuessSession");
        session.setAccessible(true);
        session.set(null, null);
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("umeng.") || name.equals("weibo.token")) {
                System.clearProperty(name);
            }
        }
        MainActivity.accessToken = null;
        // The social service's controllers and global config live as long as the process.
        Field services = UMServiceFactory.class.getDeclaredField("services");
        services.setAccessible(true);
        ((Map<?, ?>) services.get(null)).clear();
        Field config = UMSocialService.class.getDeclaredField("globalConfig");
        config.setAccessible(true);
        config.set(null, null);
    }

    @After
    public void stopImageLoader() {
        ImageLoader.getInstance().destroy();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
        assertTrue(condition.getAsBoolean());
    }

    static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String titleOf(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    /** The first view under root that shows the text, such as a rendered action item. */
    static View findByText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void collectTexts(View root, List<String> texts) {
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
