package com.umeng.socialize.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng's per-user result of a follow request (not served by any registry).
 */
public class MultiStatus {
    public final Map<String, Integer> mInfoMap = new HashMap<String, Integer>();
}
