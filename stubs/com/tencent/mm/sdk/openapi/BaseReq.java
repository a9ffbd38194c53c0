// Stand-in for WeChat's SDK request base (not served by any registry).
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public String transaction;
}
