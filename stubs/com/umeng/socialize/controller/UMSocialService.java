// Stand-in for Umeng's social controller (not served by any registry; a share and sign-in service
// is not rebuilt here). Sign-in succeeds when the run supplies a token as the system property
// "weibo.token": login keeps it in the app's preferences, getPlatformInfo then answers 200 with it
// as "access_token", and follow answers 200 for each account. The share panel lists the custom
// buttons, then the configured platforms in the configured order; a custom button calls its
// listener, a platform just says the share was sent.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.MulStatusListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {
    public static final int STATUS_OK = 200;
    public static final int STATUS_NOT_SIGNED_IN = 40000;

    private static SocializeConfig globalConfig;

    private final SocializeConfig config = new SocializeConfig();
    private final SocializeEntity entity;

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return globalConfig != null ? globalConfig : config;
    }

    public void setGlobalConfig(SocializeConfig config) {
        globalConfig = config;
    }

    public void setShareContent(String content) {
        entity.mShareContent = content;
    }

    public void setShareMedia(UMImage image) {
        entity.mShareMedia = image;
    }

    public void login(Context context, SHARE_MEDIA media, SocializeClientListener listener) {
        listener.onStart();
        String token = System.getProperty("weibo.token");
        if (TextUtils.isEmpty(token)) {
            listener.onComplete(STATUS_NOT_SIGNED_IN, entity);
        } else {
            tokens(context).edit().putString(media.name(), token).commit();
            listener.onComplete(STATUS_OK, entity);
        }
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA media, UMDataListener listener) {
        listener.onStart();
        String accessToken = tokens(context).getString(media.name(), null);
        if (accessToken == null) {
            listener.onComplete(STATUS_NOT_SIGNED_IN, null);
        } else {
            Map<String, Object> info = new HashMap<String, Object>();
            info.put("access_token", accessToken);
            listener.onComplete(STATUS_OK, info);
        }
    }

    public void follow(Context context, SHARE_MEDIA media, MulStatusListener listener, String... uids) {
        listener.onStart();
        int status = tokens(context).contains(media.name()) ? STATUS_OK : STATUS_NOT_SIGNED_IN;
        MultiStatus result = new MultiStatus();
        for (String uid : uids) {
            result.mInfoMap.put(uid, status);
        }
        listener.onComplete(result, status, entity);
    }

    private static SharedPreferences tokens(Context context) {
        return context.getSharedPreferences("umeng_socialize_tokens", Context.MODE_PRIVATE);
    }

    public void openShare(final Activity activity, boolean forceShowPanel) {
        final List<CustomPlatform> customs = new ArrayList<CustomPlatform>(getConfig().getCustomPlatforms());
        final List<SHARE_MEDIA> platforms = getConfig().getOrderedPlatforms();
        String[] names = new String[customs.size() + platforms.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = i < customs.size() ? customs.get(i).mName : platforms.get(i - customs.size()).label;
        }
        new AlertDialog.Builder(activity).setTitle("分享到").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which < customs.size()) {
                    CustomPlatform platform = customs.get(which);
                    platform.mClickListener.onClick(platform, entity);
                } else {
                    Toast.makeText(activity, "已分享到" + platforms.get(which - customs.size()).label,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }).show();
    }
}
