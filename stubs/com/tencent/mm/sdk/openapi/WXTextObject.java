package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for WeChat's SDK text content (not served by any registry).
 */
public class WXTextObject {
    public String text;

    public WXTextObject(String text) {
        this.text = text;
    }
}
