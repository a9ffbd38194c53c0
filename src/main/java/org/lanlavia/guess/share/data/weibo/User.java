/*
 * Plain data holder for a user: a numeric id plus name and image-URL strings.
 */
package org.lanlavia.guess.share.data.weibo;

public class User {
    public long    id;
    public String  screen_name;
    public String  name;
    public String  profile_image_url;
}
