// Stand-in for Umeng's custom share-panel button (not served by any registry): a name, an icon and
// the listener called when the button is picked.
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners.OnCustomPlatformClickListener;

public class CustomPlatform {
    public final String mName;
    public final int mIcon;
    public String mTag;
    public OnCustomPlatformClickListener mClickListener;

    public CustomPlatform(String name, int icon) {
        mName = name;
        mIcon = icon;
    }
}
