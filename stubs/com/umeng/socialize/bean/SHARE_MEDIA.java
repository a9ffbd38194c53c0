// Stand-in for Umeng's social platforms (not served by any registry), with the name the share
// panel shows.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA("新浪微博"), QZONE("QQ空间"), WEIXIN("微信"), WEIXIN_CIRCLE("朋友圈"), QQ("QQ"), RENREN("人人网");

    public final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }
}
