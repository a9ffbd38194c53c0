/*
 * Reacts to the result of fetching Sina Weibo account info through the Umeng social service. On a
 * 200 status with a non-null map, it closes the progress dialog, publishes the access token
 * through a static field on MainActivity, and opens the WeiboTopic screen. Any other result starts
 * a Sina login instead.
 */
package org.lanlavia.guess.common;

import android.app.ProgressDialog;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

import org.lanlavia.util.AppLog;

class PlatformInfoListener implements SocializeListeners.UMDataListener {
	private final ProgressDialog mDialog;
	private final UMSocialService mService;
	final MainActivity activity;

	PlatformInfoListener(MainActivity mainActivity, ProgressDialog dialog, UMSocialService service) {
		this.activity = mainActivity;
		this.mDialog = dialog;
		this.mService = service;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(int status, Map<String, Object> info) {
		AppLog.log(MainActivity.TAG, "UMSocialService getPlatformInfo status: "
				+ status + ", info: " + info);

		// Both a 200 status and a non-null map are required; a null map with status 200 still goes
		// to the login branch.
		if (status == 200 && info != null) {
			for (String key : info.keySet()) {
				AppLog.log(MainActivity.TAG, "getPlatformInfo: " + key + "=" + info.get(key).toString() + "\r\n");
			}
			mDialog.dismiss();

			// The token is published as the text of the map's access_token entry, so WeiboTopic
			// can read it through MainActivity without taking it from the Intent.
			MainActivity.accessToken = info.get("access_token").toString();
			Intent intent = new Intent(activity ,
					WeiboTopic.class);
			activity.startActivity(intent);

		} else {
			// The login callback receives this listener, the same service and the still-open
			// dialog.
			mService.login(activity, SHARE_MEDIA.SINA, new WeiboAuthListener(this, mService, mDialog));
		}
	}

}
