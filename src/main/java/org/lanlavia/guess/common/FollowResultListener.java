/*
 * Final step of the follow-account option: it shows a success toast whenever the follow request
 * completes, whatever status that request reports.
 */
package org.lanlavia.guess.common;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.MulStatusListener;

class FollowResultListener implements MulStatusListener {
    final WeiboFollowListener owner;
    private final Activity activity;
    
    FollowResultListener(WeiboFollowListener owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }
    
    @Override
    public void onStart() {
    }
    
    @Override
    public void onComplete(MultiStatus status, int statusCode, SocializeEntity entity) {
        Toast.makeText(activity, "关注成功", Toast.LENGTH_SHORT).show();
    }
}
