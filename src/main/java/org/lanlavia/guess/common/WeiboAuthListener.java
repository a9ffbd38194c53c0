/*
 * Second step of Weibo sign-in: once the Sina login completes, it asks the social service for the
 * user's platform info. It passes the shared progress dialog on to WeiboInfoListener, which reads
 * the result and closes the dialog. The login status code is not examined here, since
 * WeiboInfoListener tests the status of the info reply.
 */
package org.lanlavia.guess.common;

import android.app.ProgressDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;

class WeiboAuthListener implements SocializeClientListener {
    private final ProgressDialog progressDialog;
    private final UMSocialService socialService;
    final PlatformInfoListener host;
    
    WeiboAuthListener(PlatformInfoListener host, UMSocialService service, 
        ProgressDialog progressDialog) {
        this.host = host;
        this.socialService = service;
        this.progressDialog = progressDialog;
    }
    
    @Override
    public void onStart() {
    }
    
    @Override
    public void onComplete(int statusCode, SocializeEntity entity) {
        socialService.getPlatformInfo(host.activity, SHARE_MEDIA.SINA, 
            new WeiboInfoListener(this, progressDialog));
    }
}
