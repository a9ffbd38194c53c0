/*
 * Carries out the coins-list choice by its index: rate the app in a market, share it, follow a
 * Weibo account, check in daily, or download an offered app. The first three add a fixed award
 * straight away, each guarded by its own session flag so it pays out once. Check-in and the app
 * offer hand off to CheckinCallback and ApkDownloadTask, which credit coins only when their
 * network step succeeds.
 */
package org.lanlavia.guess.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

import org.lanlavia.guess.share.data.GuessSession;

class CoinsOptionListener implements DialogInterface.OnClickListener {
    private final String appName;
    private final Activity activity;
    private final String appUrl;
    private final GuessSession session;
    private final DialogInterface.OnDismissListener listener;
    final CoinsDialog owner;
    
    CoinsOptionListener(CoinsDialog owner, Activity activity, GuessSession session, 
        String appName, String appUrl, DialogInterface.OnDismissListener listener) {
        this.owner = owner;
        this.activity = activity;
        this.session = session;
        this.appName = appName;
        this.appUrl = appUrl;
        this.listener = listener;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case 0:
            MobclickAgent.onEvent(activity, "click_pref_market");
            // startActivity throws when no app handles market links. The award comes after it in
            // the same try, so coins are given only if a market opened.
            try {
               Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
               Intent intent = new Intent(Intent.ACTION_VIEW, uri);
               activity.startActivity(intent);
               // Each option checks its own flag key, so rating, sharing and following each pay
               // once while their flag stays set.
               if (!session.isFreeCoinsAwarded("key_share_awarded")) {
                   session.addCoins(GuessSession.AWARD_EVERY_MARKET);
                   session.setFreeCoinsAward("key_share_awarded", true);
               }
            } catch (Exception e) {
               Toast.makeText(activity, "没有找到应用市场", Toast.LENGTH_SHORT).show();
            }
            break;
        case 1:
            MobclickAgent.onEvent(activity, "click_pref_share");
            UMSocialService um = UMServiceFactory.getUMSocialService(MainActivity.class.getName(), RequestType.SOCIAL);
            um.setShareContent(activity.getString(R.string.share_weibo));
            UMImage umImg = new UMImage(activity, R.drawable.ic_launcher);
            um.setShareMedia(umImg);
            // Sets MainActivity's share statics before the panel opens. The recStr config text is
            // used when it is non-empty; otherwise the share_rec_content string is used.
            MainActivity.shareType = 0;
            MainActivity.shareImagePath = "";
            String recStr = MobclickAgent.getConfigParams(activity, "recStr");
            MainActivity.shareContent = TextUtils.isEmpty(recStr) ? 
                activity.getString(R.string.share_rec_content) : recStr;
            um.openShare(activity, false);
            // Coins are added as soon as the panel opens, without waiting for the user to post.
            if (!session.isFreeCoinsAwarded("key_market_awarded")) {
                session.addCoins(GuessSession.AWARD_EVERY_SHARE);
                session.setFreeCoinsAward("key_market_awarded", true);
            }
            break;
        case 2:
            final UMSocialService service = UMServiceFactory.getUMSocialService(
                MainActivity.class.getName(), RequestType.SOCIAL);
            // Login runs asynchronously, and WeiboFollowListener follows the account once it
            // completes. The award below is added immediately.
            service.login(activity, SHARE_MEDIA.SINA, new WeiboFollowListener(this, service, activity));
            if (!session.isFreeCoinsAwarded("key_weibo_awarded")) {
                session.addCoins(GuessSession.AWARD_EVERY_WEIBO);
                session.setFreeCoinsAward("key_weibo_awarded", true);
            }
            break;
        case 3:
            // The dialog is indeterminate and not cancelable, so it stays until
            // CheckinCallback.onFinish dismisses it.
            final ProgressDialog progressDialog = ProgressDialog.show(activity, "", "进行中", true, false);
            new AsyncHttpClient().get("http://update-server.example/checkin.php", 
                new CheckinCallback(this, activity, session, listener, progressDialog));
            break;
        case 4:
            String key = MobclickAgent.getConfigParams(activity, "apkkey");
            String coinsStr = MobclickAgent.getConfigParams(activity, "apkcoins");
            // Stays AWARD_OTHERAPP_MARKET when apkcoins is missing or not a whole number: "abc"
            // throws and keeps the default, while "300" gives 300.
            int coins = GuessSession.AWARD_OTHERAPP_MARKET;
            try {
                coins = Integer.valueOf(coinsStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The offer carries the apkkey that ApkDownloadTask uses as its award flag.
            OfferItem offer = new OfferItem();
            offer.apkcoins = coins;
            offer.apkkey = key;
            offer.apktitle = appName;
            offer.apkurl = appUrl;
            new ApkDownloadTask(this.owner, activity, appUrl, offer).execute();
            break;
        default:
            break;
        }
    }
}
