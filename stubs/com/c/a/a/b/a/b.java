// Stands in for the memory cache the code calls as com.c.a.a.b.a.b: UIL 1.9.5's LruMemoryCache.
package com.c.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public class b extends LruMemoryCache {

    /** maxSize in bytes. */
    public b(int maxSize) {
        super(maxSize);
    }
}
