// Stands in for the display options builder the code calls as com.c.a.b.e: UIL 1.9.5's
// DisplayImageOptions.Builder under the short names the screens call.
package com.c.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class e extends DisplayImageOptions.Builder {

    /** Image shown while loading. */
    public e a(int imageRes) {
        showImageOnLoading(imageRes);
        return this;
    }

    /** Image shown for an empty or null URI. */
    public e b(int imageRes) {
        showImageForEmptyUri(imageRes);
        return this;
    }

    /** Image shown when loading fails. */
    public e c(int imageRes) {
        showImageOnFail(imageRes);
        return this;
    }

    /** Keeps loaded images in the memory cache. */
    public e a() {
        cacheInMemory(true);
        return this;
    }

    public e a(com.c.a.b.b.b displayer) {
        displayer(displayer);
        return this;
    }

    /** Keeps loaded images in the disk cache. */
    public e b() {
        cacheOnDisk(true);
        return this;
    }

    /** Rotates and flips images as their EXIF data says. */
    public e c() {
        considerExifParams(true);
        return this;
    }

    public e a(Bitmap.Config config) {
        bitmapConfig(config);
        return this;
    }

    public d_2 d() {
        return new d_2(build());
    }
}
