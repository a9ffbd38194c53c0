// Stand-in for Umeng's share configuration (not served by any registry): the platforms and custom
// buttons of the share panel and their order, and the SSO handlers; the other settings change
// nothing here.
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocializeConfig {
    private final Map<Integer, UMSsoHandler> ssoHandlers = new HashMap<Integer, UMSsoHandler>();
    private final List<CustomPlatform> customPlatforms = new ArrayList<CustomPlatform>();
    private List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();
    private List<SHARE_MEDIA> platformOrder = new ArrayList<SHARE_MEDIA>();

    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.put(handler.getRequestCode(), handler);
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandlers.get(requestCode);
    }

    public void setDefaultShareLocation(boolean enabled) {
    }

    public void setPlatforms(SHARE_MEDIA... media) {
        platforms = Arrays.asList(media);
    }

    public void setShareSms(boolean enabled) {
    }

    public void setShareMail(boolean enabled) {
    }

    public void addFollow(SHARE_MEDIA media, String uid) {
    }

    public void setPlatformOrder(SHARE_MEDIA... media) {
        platformOrder = Arrays.asList(media);
    }

    public List<CustomPlatform> getCustomPlatforms() {
        return customPlatforms;
    }

    public void addCustomPlatform(CustomPlatform platform) {
        customPlatforms.add(platform);
    }

    /** The panel's built-in platforms: those in the configured order first, in that order. */
    public List<SHARE_MEDIA> getOrderedPlatforms() {
        List<SHARE_MEDIA> ordered = new ArrayList<SHARE_MEDIA>();
        for (SHARE_MEDIA media : platformOrder) {
            if (platforms.contains(media)) {
                ordered.add(media);
            }
        }
        for (SHARE_MEDIA media : platforms) {
            if (!ordered.contains(media)) {
                ordered.add(media);
            }
        }
        return ordered;
    }
}
