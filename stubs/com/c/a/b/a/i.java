// Stands in for the scroll listener the code calls as com.c.a.b.a.i: UIL 1.9.5's
// PauseOnScrollListener, pausing loads while a list or grid scrolls or flings.
package com.c.a.b.a;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class i extends PauseOnScrollListener {

    public i(com.c.a.b.g loader, boolean pauseOnScroll, boolean pauseOnFling) {
        // g hands every call to UIL's singleton, so that is the loader paused.
        super(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling);
    }
}
