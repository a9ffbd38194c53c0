// Stand-in for Umeng's Sina Weibo single-sign-on handler (not served by any registry).
package com.umeng.socialize.sso;

import com.umeng.socialize.controller.UMSsoHandler;

public class SinaSsoHandler extends UMSsoHandler {
    public static final int REQUEST_CODE = 5650;

    @Override
    public int getRequestCode() {
        return REQUEST_CODE;
    }
}
