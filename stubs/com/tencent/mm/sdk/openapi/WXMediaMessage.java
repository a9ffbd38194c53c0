// Stand-in for WeChat's SDK message (not served by any registry): a text or an image.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    public Object mediaObject;

    public WXMediaMessage(Object mediaObject) {
        this.mediaObject = mediaObject;
    }
}
