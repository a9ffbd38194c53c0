package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for WeChat's SDK request base (not served by any registry).
 */
public abstract class BaseReq {
    public String transaction;
}
