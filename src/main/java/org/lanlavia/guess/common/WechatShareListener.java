/*
 * Builds a WeChat send request from MainActivity's static share fields each time its share-panel
 * item is clicked, and hands the request to the activity's wxApi. The constructor fixes the scene:
 * the one-argument form picks a chat, and a subclass can pass another scene, such as moments. The
 * share fields are read at click time, so they must be set before the panel's item is clicked.
 */
package org.lanlavia.guess.common;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.OnCustomPlatformClickListener;

/**
 * The share panel's 微信 button: sends MainActivity's share state to a WeChat chat, the text when
 * shareType is 0, the image at shareImagePath when it is 1.
 */
class WechatShareListener implements OnCustomPlatformClickListener {
    final MainActivity activity;
    private final int scene;

    WechatShareListener(MainActivity activity) {
        this(activity, SendMessageToWX.Req.WXSceneSession);
    }

    WechatShareListener(MainActivity activity, int scene) {
        this.activity = activity;
        this.scene = scene;
    }

    @Override
    public void onClick(CustomPlatform platform, SocializeEntity entity) {
        WXMediaMessage message;
        // Any shareType other than 1, 0 included, takes the text branch and sends shareContent.
        if (MainActivity.shareType == 1) {
            WXImageObject image = new WXImageObject();
            image.imagePath = MainActivity.shareImagePath;
            message = new WXMediaMessage(image);
        } else {
            message = new WXMediaMessage(new WXTextObject(MainActivity.shareContent));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is the click time in milliseconds, written as a decimal string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = scene;
        activity.wxApi.sendReq(req);
    }
}
