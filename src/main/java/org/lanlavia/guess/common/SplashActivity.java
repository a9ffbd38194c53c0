/*
 * Shows the splash layout in fullscreen, starts the online config fetch and warms the level loader
 * singleton, then posts SplashToMainRunnable on the main-thread handler after 500 milliseconds.
 */
package org.lanlavia.guess.common;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends SherlockFragmentActivity {
    
    /**
     * The handler is created on the main thread, so the posted runnable runs there too.
     */
    Handler handler = new Handler();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_view);
        MobclickAgent.updateOnlineConfig(this);
        // preload the levels while the splash screen is shown
        GuessItemLoader.getInstance(this);
        // The runnable gets this activity, so what happens after the half-second delay is up to
        // that class.
        handler.postDelayed(new SplashToMainRunnable(SplashActivity.this), 500);
    }
}
