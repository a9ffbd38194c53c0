/*
 * Home screen: it starts the game, opens the level, history, coins, partner-apps and Weibo
 * screens, and toggles sound in the "settings" preferences. onCreate runs the update check and the
 * online config fetch, shows the version, level count and current level, and sets up the social
 * share service with Sina SSO, the platform order and two custom WeChat buttons. Public static
 * fields hold the share text, type and image path, and the Weibo access token, which other
 * activities write and read. onResume shows the level again, or "通关" when every level is done.
 */
package org.lanlavia.guess.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.update.UmengUpdateAgent;

import org.lanlavia.guess.share.data.GuessSession;

public class MainActivity extends SherlockFragmentActivity implements View.OnClickListener {
    
    static final String TAG = MainActivity.class.getSimpleName();
    
    /**
     * Share text, type and image path written by the level screens before they open the share
     * panel; they start as "" and 0.
     */
    public static String shareContent = "";
    public static int shareType = 0;
    public static String shareImagePath = ""; 
    
    GuessItemLoader itemLoader;
    
    TextView levelText;
    TextView versionText;
    
    GuessSession session;
    
    IWXAPI wxApi;
    /**
     * Weibo access token; it stays null until some other code sets it, and WeiboTopic only builds
     * its list when it is not empty.
     */
    public static String accessToken = null;
    
    Button soundButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainscreen);
        
        // Asks the update service whether a newer build is out.
        UmengUpdateAgent.update(this);

        // Fetches online parameters; later getConfigParams calls, such as showFriendApp here and
        // wallStr elsewhere, read from this config.
        MobclickAgent.updateOnlineConfig(this);
            
        itemLoader = GuessItemLoader.getInstance(this);
        session = GuessSession.getInstance(this);
        
        
        findViewById(R.id.start_game_button).setOnClickListener(this);
        findViewById(R.id.level_history_button).setOnClickListener(this);
        findViewById(R.id.get_coins_button).setOnClickListener(this);
        findViewById(R.id.friend_apps_button).setOnClickListener(this);
        findViewById(R.id.history_button).setOnClickListener(this);
        findViewById(R.id.weibo_button).setOnClickListener(this);
        soundButton = (Button) findViewById(R.id.sound_button);
        
        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        // The "sound" flag defaults to on when it was never saved.
        soundButton.setText("音效: " + (settings.getBoolean("sound", true) ? "开" : "关"));
        
        soundButton.setOnClickListener(this);
        String showFriendApp = MobclickAgent.getConfigParams(MainActivity.this, "showFriendApp");
        // The partner-apps button shows only when the online parameter is exactly "1"; if it is
        // missing or has any other value, the button is hidden and takes no space.
        if ("1".equals(showFriendApp)) {
            findViewById(R.id.friend_apps_button).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.friend_apps_button).setVisibility(View.GONE);
        }
        versionText = (TextView) findViewById(R.id.version_text);
        // Shows the version name, or an empty string if the package lookup failed, and the total
        // number of levels.
        versionText.setText(String.format("版本: %s，关卡数：%s", getVersionName(), itemLoader.getItems().size()));
        
        levelText = (TextView) findViewById(R.id.level_text);
        // The session level starts at zero, so it is shown plus one: index 0 appears as level 1.
        levelText.setText(String.valueOf(GuessSession.getInstance(this).getCurrentLevel() + 1));
        
        FeedbackAgent agent = new FeedbackAgent(MainActivity.this);
        agent.sync();

        // The social service's config is set here once per creation of this screen and then set as
        // the global config at the end.
        UMSocialService mController = UMServiceFactory.getUMSocialService(MainActivity.class.getSimpleName(), RequestType.SOCIAL);
        SocializeConfig cfg = mController.getConfig();
        cfg.setSsoHandler(new SinaSsoHandler());
        cfg.setDefaultShareLocation(false);
        // Only Sina and QZone are enabled as built-in targets, and SMS and mail sharing are
        // switched off.
        cfg.setPlatforms(SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE);
        cfg.setShareSms(false);
        cfg.setShareMail(false);
        cfg.addFollow(SHARE_MEDIA.SINA, "YOUR_SINA_UID");
        cfg.setPlatformOrder(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA, SHARE_MEDIA.RENREN);
        // 注册到微信
        wxApi = WXAPIFactory.createWXAPI(this,
                "YOUR_WECHAT_APP_ID");
        // 微信的AppId
        // 现在把AppId告诉微信包
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        
        
        
        
        // 自定义微信按钮, 发送到朋友, tag为cwechat
        CustomPlatform wechat = new CustomPlatform("微信", R.drawable.wechatdefault);
        wechat.mTag = "cwechat";
        wechat.mClickListener = new WechatShareListener(this);
        boolean existed = false;
        // The config may already hold this custom platform from an earlier onCreate, for example
        // after the screen is recreated, so it is added only when no platform with the same tag
        // exists; otherwise the share panel would show the button twice.
        for (CustomPlatform cp : cfg.getCustomPlatforms()) {
            if (wechat.mTag.equals(cp.mTag)) {
                existed = true;
                break;
            }
        }
        if (!existed) {
            cfg.addCustomPlatform(wechat);
        }
        
        // 自定义微信按钮, 发送到朋友圈, tag为cwxcircle
        CustomPlatform wxcircle = new CustomPlatform("朋友圈", R.drawable.umeng_socialize_wxcircle);
        wxcircle.mTag = "cwxcircle";
        wxcircle.mClickListener = new WechatCircleShareListener(this);
        // The same tag check stops a second moments button from being added.
        existed = false;
        for (CustomPlatform cp : cfg.getCustomPlatforms()) {
            if (wxcircle.mTag.equals(cp.mTag)) {
                existed = true;
                break;
            }
        }
        if (!existed) {
            cfg.addCustomPlatform(wxcircle);
        }
        
        mController.setGlobalConfig(cfg);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**使用SSO授权必须添加如下代码 */
        UMSocialService controller = UMServiceFactory.getUMSocialService(
                MainActivity.class.getName(), RequestType.SOCIAL);
        UMSsoHandler ssoHandler = controller.getConfig().getSsoHandler(requestCode);
        if(ssoHandler != null){
           ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("意见反馈").setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // The menu item is matched by its title text, so changing the title in onCreateOptionsMenu
        // means changing it here too.
        if ("意见反馈".equals(item.getTitle())) {
            FeedbackAgent agent = new FeedbackAgent(MainActivity.this);
            agent.startFeedbackActivity();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Returns the installed package's version name, or "" when the package cannot be found.
     */
    private String getVersionName() {
        String versionName = "";
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        case R.id.start_game_button:
            // A current level at or past the level count means every level is done: with 100
            // levels, level 100 shows the finished dialog and does not start a game.
            if (session.getCurrentLevel() >= itemLoader.getItems().size()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("通关了");
                builder.setMessage(R.string.win_the_game_message);
                
                
                builder.setNeutralButton("更多游戏", new MoreGamesListener(MainActivity.this));
                builder.setPositiveButton("帮助别人", new HelpFriendListener(MainActivity.this));
                builder.show();
                
            } else {
                intent = new Intent(this, GuessActivity.class);
                startActivity(intent);
            }
            break;
        case R.id.level_history_button:
            MobclickAgent.onEvent(MainActivity.this, "click_home_level");
            intent = new Intent(MainActivity.this, LevelActivity.class);
            startActivity(intent);
            break;
        case R.id.get_coins_button:
            MobclickAgent.onEvent(MainActivity.this, "click_home_get_coins");
            new CoinsDialog(MainActivity.this, new CoinsDialogListener(this));
            break;
        case R.id.friend_apps_button:
            MobclickAgent.onEvent(MainActivity.this, "click_home_btn_apps");
            intent = new Intent(MainActivity.this, ExchangeUmeng.class);
            startActivity(intent);
            break;
        case R.id.history_button:
            MobclickAgent.onEvent(MainActivity.this, "click_home_history");
            intent = new Intent(MainActivity.this, GuessedActivity.class);
            startActivity(intent);
            break;
        case R.id.weibo_button:
            // The progress dialog is indeterminate and can be cancelled, and PlatformInfoListener
            // gets it so it can close it when the Sina user info call returns.
            ProgressDialog pd = ProgressDialog.show(MainActivity.this, "", "加载中", true, true);
            final UMSocialService mController = UMServiceFactory.getUMSocialService(MainActivity.class.getName(), RequestType.SOCIAL);
            // The Sina call runs through the service found by MainActivity's full class name.
            mController.getPlatformInfo(MainActivity.this, SHARE_MEDIA.SINA, new PlatformInfoListener(this, pd, mController));
            break;
        case R.id.sound_button:
            SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // Reads the stored flag, saves its opposite with commit, which writes at once, then
            // reads it again to label the button, so on becomes off and the button shows "关".
            boolean soundOn = settings.getBoolean("sound", true);
            editor.putBoolean("sound", !soundOn).commit();
            soundButton.setText("音效: " + (settings.getBoolean("sound", true) ? "开" : "关"));
            break;
        }
        
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Recomputed on every resume because a game may have moved the level forward; once all
        // levels are done the label reads "通关" and no number is shown.
        if (session.getCurrentLevel() >= itemLoader.getItems().size()) {
            levelText.setText("通关");
        } else {
            levelText.setText(String.valueOf(GuessSession.getInstance(this).getCurrentLevel() + 1));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
}
