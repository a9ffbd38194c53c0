/*
 * Opens Umeng's share panel with the recommendation text from resources and records that share in
 * MainActivity's static fields.
 */
package org.lanlavia.guess.common;

import android.content.DialogInterface;

import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * The 通关了 dialog's 帮助别人 button: opens the share panel with the recommendation text and no
 * image.
 */
class HelpFriendListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    HelpFriendListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The service is requested with MainActivity's class name as its descriptor and the social
        // request type.
        UMSocialService um = UMServiceFactory.getUMSocialService(MainActivity.class.getName(), RequestType.SOCIAL);
        String text = activity.getString(R.string.share_rec_content);
        um.setShareContent(text);
        // These static fields are overwritten before openShare (type 0, an empty image path and
        // the same text), replacing whatever an earlier share left there.
        MainActivity.shareType = 0;
        MainActivity.shareImagePath = "";
        MainActivity.shareContent = text;
        um.openShare(activity, false);
    }
}
