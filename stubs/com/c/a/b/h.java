// Stands in for the image loader configuration the code calls as com.c.a.b.h: holds UIL 1.9.5's
// ImageLoaderConfiguration.
package com.c.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class h {
    final ImageLoaderConfiguration configuration;

    h(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }
}
