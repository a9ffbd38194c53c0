// Stand-in for Umeng's controller kinds (not served by any registry).
package com.umeng.socialize.controller;

public enum RequestType {
    SOCIAL
}
