// Stand-in for Umeng's single-sign-on handler (not served by any registry). No platform app signs
// in here: the handler keeps the last result handed to it.
package com.umeng.socialize.controller;

import android.content.Intent;

public abstract class UMSsoHandler {
    public int lastResultCode;
    public Intent lastData;

    public abstract int getRequestCode();

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        lastResultCode = resultCode;
        lastData = data;
    }
}
