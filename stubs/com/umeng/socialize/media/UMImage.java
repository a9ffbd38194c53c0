// Stand-in for Umeng's share image (not served by any registry): a file or a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    public final File file;
    public final int resId;

    public UMImage(Context context, File file) {
        this.file = file;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.file = null;
        this.resId = resId;
    }
}
