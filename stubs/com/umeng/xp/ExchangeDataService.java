// Stand-in for Umeng's app exchange (an ad service, not served by any registry and not rebuilt
// here). It has no ad server behind it and offers the same two sample apps every time.
package com.umeng.xp;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class ExchangeDataService {

    public static class Promoter {
        public final String title;
        public final String packageName;

        Promoter(String title, String packageName) {
            this.title = title;
            this.packageName = packageName;
        }
    }

    public List<Promoter> getPromoters(Context context) {
        return Arrays.asList(new Promoter("看图猜电影", "com.example.guessmovie"),
                new Promoter("成语接龙", "com.example.idioms"));
    }
}
