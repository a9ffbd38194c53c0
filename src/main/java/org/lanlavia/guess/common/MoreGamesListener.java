/*
 * A dialog button handler that starts the ExchangeUmeng screen from the main activity, whichever
 * button index was pressed.
 */
package org.lanlavia.guess.common;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * The 通关了 dialog's 更多游戏 button: opens the friend-apps screen.
 */
class MoreGamesListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MoreGamesListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, ExchangeUmeng.class));
    }
}
