package org.lanlavia.guess.common;

import com.tencent.mm.sdk.openapi.SendMessageToWX;

/**
 * The share panel's 朋友圈 button: sends MainActivity's share state to WeChat moments.
 */
class WechatCircleShareListener extends WechatShareListener {

    WechatCircleShareListener(MainActivity activity) {
        super(activity, SendMessageToWX.Req.WXSceneTimeline);
    }
}
