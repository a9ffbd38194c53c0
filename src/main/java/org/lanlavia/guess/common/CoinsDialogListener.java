package org.lanlavia.guess.common;

import android.content.DialogInterface;
import android.widget.Toast;

import org.lanlavia.guess.share.data.GuessSession;

/**
 * Told when the coins dialog closes or a check-in ends: the main screen has no coin view, so it
 * shows the player the balance.
 */
class CoinsDialogListener implements DialogInterface.OnDismissListener {
    final MainActivity activity;

    CoinsDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Toast.makeText(activity, "金币: " + GuessSession.getInstance(activity).getCoins(),
                Toast.LENGTH_SHORT).show();
    }
}
