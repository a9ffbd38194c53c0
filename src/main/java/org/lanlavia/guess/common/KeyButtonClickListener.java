/*
 * Clears a filled answer key. Each tap plays the tap sound. If the key holds a character, the
 * option view recorded for that character in charIndexMap is shown again and the key is emptied.
 * Tapping an empty key only plays the sound.
 */
package org.lanlavia.guess.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

class KeyButtonClickListener implements View.OnClickListener {
    final GuessActivity activity;
    
    KeyButtonClickListener(GuessActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.playSound(activity.soundTap);
        TextView text = (TextView) v;
        CharSequence charSeq = text.getText();
        String c = charSeq.toString();
        if (!TextUtils.isEmpty(c)) {
            int pos = activity.charIndexMap.get(c.charAt(0));
            TextView optionText = activity.optionViews.get(pos);
            optionText.setVisibility(View.VISIBLE);
            text.setText("");
        }
    }
}
