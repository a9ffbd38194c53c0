/*
 * Builds and shows the coins list from Umeng online config values. A click is routed to
 * CoinsOptionListener by its index. The caller's dismiss listener is attached to the shown dialog
 * and is also handed down for the check-in path.
 */
package org.lanlavia.guess.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

import org.lanlavia.guess.share.data.GuessSession;

public class CoinsDialog {
    static final String TAG = CoinsDialog.class.getSimpleName();
    
    public CoinsDialog(Activity activity, DialogInterface.OnDismissListener listener) {
        GuessSession session = GuessSession.getInstance(activity);
        String apktitle = MobclickAgent.getConfigParams(activity, "apktitle");
        String apkurl = MobclickAgent.getConfigParams(activity, "apkurl");
        MobclickAgent.getConfigParams(activity, "apk");
        String showGuomeng = MobclickAgent.getConfigParams(activity, "showGuomeng");
        String[] options;
        // The fifth entry, titled by the apktitle config, appears only when showGuomeng is exactly
        // "1". The array order is the contract with CoinsOptionListener's cases 0 to 4.
        if ("1".equals(showGuomeng)) {
            options = new String[] {
                "给好评，送200金币", "分享给别人，送200金币", "关注微博账号，送200金币", "每日签到，送100金币", 
                apktitle
            };
        } else {
            options = new String[] {
                "给好评，送200金币", "分享给别人，送200金币", "关注微博账号，送200金币", "每日签到，送100金币"
            };
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("获取金币");
        builder.setItems(options, new CoinsOptionListener(this, activity, session, 
            apktitle, apkurl, listener));
        
        AlertDialog dialog = builder.show();
        // Picking any item closes the list and fires this listener, before any network step of
        // that option has answered.
        dialog.setOnDismissListener(listener);
    }
}
