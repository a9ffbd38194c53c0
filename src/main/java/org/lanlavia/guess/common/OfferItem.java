/*
 * Plain data holder for one app offer: its download URL, key, title and coin reward.
 */
package org.lanlavia.guess.common;

public class OfferItem {
    public String apkurl;
    
    public String apkkey;
    
    public String apktitle;
    
    public int apkcoins;
}
