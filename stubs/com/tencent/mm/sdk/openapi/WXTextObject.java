// Stand-in for WeChat's SDK text content (not served by any registry).
package com.tencent.mm.sdk.openapi;

public class WXTextObject {
    public String text;

    public WXTextObject(String text) {
        this.text = text;
    }
}
