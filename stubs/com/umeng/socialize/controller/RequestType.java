package com.umeng.socialize.controller;

/**
 * Stand-in for Umeng's controller kinds (not served by any registry).
 */
public enum RequestType {
    SOCIAL
}
