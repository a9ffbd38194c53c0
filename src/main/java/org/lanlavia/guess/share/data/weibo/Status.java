/*
 * Plain data holder for one post, with public fields and no methods.
 */
package org.lanlavia.guess.share.data.weibo;

public class Status {
    public String  created_at;
    public long    id;
    public String  idstr;
    public String  text;
    public String  source;
    
    public String  thumbnail_pic;
    public String  bmiddle_pic;
    public String  original_pic;
    
    /**
     * Nested User record; null until assigned.
     */
    public User user;
}
