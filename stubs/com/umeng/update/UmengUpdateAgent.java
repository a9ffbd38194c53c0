// Stand-in for Umeng's update agent (not served by any registry). There is no update server here,
// so the check finds no update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static void update(Context context) {
    }
}
