// Stand-in for Umeng's social listener types (not served by any registry).
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SocializeEntity;

import java.util.Map;

public class SocializeListeners {

    public interface UMDataListener {
        void onStart();

        void onComplete(int status, Map<String, Object> info);
    }

    public interface SocializeClientListener {
        void onStart();

        void onComplete(int status, SocializeEntity entity);
    }

    public interface MulStatusListener {
        void onStart();

        void onComplete(MultiStatus status, int statusCode, SocializeEntity entity);
    }

    public interface OnCustomPlatformClickListener {
        void onClick(CustomPlatform platform, SocializeEntity entity);
    }
}
