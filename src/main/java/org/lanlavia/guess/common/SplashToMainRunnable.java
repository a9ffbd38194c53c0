/*
 * Leaves the splash screen: opens MainActivity and finishes the splash activity, so Back does not
 * return to it.
 */
package org.lanlavia.guess.common;

import android.content.Intent;

class SplashToMainRunnable implements Runnable {
    final SplashActivity activity;
    
    SplashToMainRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
