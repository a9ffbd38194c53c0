// Stand-in for Umeng's share entity (not served by any registry): what a controller shares.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMImage;

public class SocializeEntity {
    public final String mDescriptor;
    public String mShareContent;
    public UMImage mShareMedia;

    public SocializeEntity(String descriptor) {
        mDescriptor = descriptor;
    }
}
