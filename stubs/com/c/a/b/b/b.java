// Stands in for the fade-in displayer the code calls as com.c.a.b.b.b: UIL 1.9.5's
// FadeInBitmapDisplayer.
package com.c.a.b.b;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class b extends FadeInBitmapDisplayer {

    public b(int durationMillis) {
        super(durationMillis);
    }
}
