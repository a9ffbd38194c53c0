/*
 * Runs after the Sina login started from the coins list and asks the social service to follow the
 * account whose uid is passed to follow. FollowResultListener reports the outcome. The follow
 * request is made whatever status code the login returns.
 */
package org.lanlavia.guess.common;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;

class WeiboFollowListener implements SocializeClientListener {
    final CoinsOptionListener owner;
    private final UMSocialService socialService;
    private final Activity activity;
    
    WeiboFollowListener(CoinsOptionListener owner, UMSocialService service, Activity activity) {
        this.owner = owner;
        this.socialService = service;
        this.activity = activity;
    }
    
    @Override
    public void onStart() {
    }
    
    @Override
    public void onComplete(int statusCode, SocializeEntity entity) {
        socialService.follow(activity, SHARE_MEDIA.SINA, 
            new FollowResultListener(this, activity), "YOUR_WEIBO_UID");
    }
}
