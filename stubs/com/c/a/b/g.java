// Stands in for the image loader the code calls as com.c.a.b.g (Universal Image Loader's ImageLoader
// under a short name); every call goes to UIL 1.9.5's own singleton.
package com.c.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class g {
    private static final g INSTANCE = new g();

    public static g a() {
        return INSTANCE;
    }

    /** Initialises UIL's loader with the configuration. */
    public void a(h configuration) {
        ImageLoader.getInstance().init(configuration.configuration);
    }

    /** Loads uri (http://, assets://, drawable://, ...) into view on UIL's threads. */
    public void a(String uri, ImageView view, d_2 options) {
        ImageLoader.getInstance().displayImage(uri, view, options.options);
    }
}
