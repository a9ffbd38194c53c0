// Stand-in for WeChat's SDK factory (not served by any registry). No WeChat app is on this
// machine: the API it makes takes requests once registered and keeps them in the order sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new LocalApi(appId);
    }

    public static class LocalApi implements IWXAPI {
        private final String appId;
        private boolean registered;
        public final List<BaseReq> sent = new ArrayList<BaseReq>();

        LocalApi(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            registered = this.appId.equals(appId);
            return registered;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (registered) {
                sent.add(req);
            }
            return registered;
        }
    }
}
