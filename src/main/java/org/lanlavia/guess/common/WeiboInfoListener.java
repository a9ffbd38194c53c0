/*
 * Last step of Weibo sign-in. With a 200 status and non-null info, it logs every entry and keeps
 * the access token in MainActivity.accessToken, where CommentAdapter reads it to post replies. It
 * then opens WeiboTopic. Any other reply gets an error toast, and the progress dialog passed along
 * from the login is closed in both cases.
 */
package org.lanlavia.guess.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;

import java.util.Map;

import org.lanlavia.util.AppLog;

class WeiboInfoListener implements UMDataListener {
    private final ProgressDialog dialog;
    final WeiboAuthListener owner;
    
    WeiboInfoListener(WeiboAuthListener owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public void onStart() {
    }
    
    @Override
    public void onComplete(int status, Map<String, Object> info) {
        AppLog.debug(MainActivity.TAG, "UMSocialService getPlatformInfo status: " + status 
            + ", info: " + info);
        if (status == 200 && null != info) {
            for (String key : info.keySet()) {
                AppLog.debug(MainActivity.TAG, "getPlatformInfo: " + key + "=" 
                    + info.get(key).toString() + "\r\n");
            }
            MainActivity.accessToken = info.get("access_token").toString();
            // owner.host.activity is the activity that began the login, reached back through
            // WeiboAuthListener.
            Intent intent = new Intent(owner.host.activity, WeiboTopic.class);
            owner.host.activity.startActivity(intent);
        } else {
            Toast.makeText(owner.host.activity, "联网失败，稍后再试", Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
