// Stand-in for WeChat's SDK image content (not served by any registry): an image file's path.
package com.tencent.mm.sdk.openapi;

public class WXImageObject {
    public String imagePath;
}
