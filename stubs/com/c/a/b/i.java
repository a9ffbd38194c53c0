// Stands in for the configuration builder the code calls as com.c.a.b.i: UIL 1.9.5's
// ImageLoaderConfiguration.Builder under the short names MyApp calls.
package com.c.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class i extends ImageLoaderConfiguration.Builder {

    public i(Context context) {
        super(context);
    }

    /** Priority of the loading threads. */
    public i a(int threadPriority) {
        threadPriority(threadPriority);
        return this;
    }

    public i a(com.c.a.a.b.a.b memoryCache) {
        memoryCache(memoryCache);
        return this;
    }

    /** Keeps one size of each image in memory. */
    public i a() {
        denyCacheImageMultipleSizesInMemory();
        return this;
    }

    /** Names the disk cache files. */
    public i a(com.c.a.a.a.b.c fileNameGenerator) {
        diskCacheFileNameGenerator(fileNameGenerator);
        return this;
    }

    /** Order in which queued loads run. */
    public i a(com.c.a.b.a.j order) {
        tasksProcessingOrder(QueueProcessingType.valueOf(order.name()));
        return this;
    }

    public h b() {
        return new h(build());
    }
}
