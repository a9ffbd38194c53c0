// Stand-in for Umeng's per-user result of a follow request (not served by any registry).
package com.umeng.socialize.bean;

import java.util.HashMap;
import java.util.Map;

public class MultiStatus {
    public final Map<String, Integer> mInfoMap = new HashMap<String, Integer>();
}
