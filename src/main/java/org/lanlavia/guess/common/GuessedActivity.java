/*
 * Shows a grid of the levels already guessed, taking the first maxLevel items from the shared
 * GuessItemLoader list and the count from GuessSession. Tapping a cell opens that title's Douban
 * mobile page in DoubanWebActivity. The two action-bar items take a screenshot and open the social
 * share panel, and also store the share text and image path in MainActivity's static fields.
 * onActivityResult passes sign-in results back to the social SDK's SSO handler.
 */
package org.lanlavia.guess.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.List;

import org.lanlavia.guess.share.util.ScreenShot;
import org.lanlavia.guess.share.data.GuessItem;
import org.lanlavia.guess.share.data.GuessSession;

public class GuessedActivity extends SherlockFragmentActivity
implements AdapterView.OnItemClickListener {
    GridView gridView;
    GuessedGridAdapter adapter;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions;
    /**
     * Number of guessed levels, read once in onCreate; it limits the grid and fills the title and
     * share text.
     */
    int maxLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fullscreen is requested before super.onCreate and setContentView so the window is
        // created without a status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        GuessSession session = GuessSession.getInstance(this);
        maxLevel = session.getMaxLv();
        GuessItemLoader loader = GuessItemLoader.getInstance(this);
        List<GuessItem> items = loader.getItems();
        // subList needs maxLevel to be between 0 and the item count, or it throws
        // IndexOutOfBoundsException; 0 gives an empty grid, and 3 shows items 0, 1 and 2.
        adapter = new GuessedGridAdapter(this, items.subList(0, maxLevel));
        TextView title = (TextView) findViewById(R.id.level_title);
        title.setText(String.format(getString(R.string.levels_guessed), maxLevel));
        gridView = (GridView) findViewById(R.id.level_gridview);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // The two true flags pause image loading while the grid is dragged and while it flings,
        // and resume it when scrolling stops.
        PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader, true, true);
        gridView.setOnScrollListener(listener);
        // image display options for the grid thumbnails
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_guess_just_answer_normal)
                .showImageForEmptyUri(R.drawable.bg_guess_just_answer_normal)
                .showImageOnFail(R.drawable.bg_guess_just_answer_normal)
                .cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("分享").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        menu.add("炫耀").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**使用SSO授权必须添加如下代码 */
        UMSocialService controller = UMServiceFactory.getUMSocialService(
                MainActivity.class.getName(), RequestType.SOCIAL);
        // Only a request code that belongs to a registered SSO handler gets a handler back; other
        // results are ignored here.
        UMSsoHandler ssoHandler = controller.getConfig().getSsoHandler(requestCode);
        if(ssoHandler != null){
           ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // The Up arrow in the action bar closes this screen and counts as handled.
        if(item.getItemId()==android.R.id.home){
            finish();
            result = true;
        } else {
            // The title only chooses which analytics event is logged; both items then run the same
            // share flow below.
            if (item.getTitle().equals("分享")) {
                MobclickAgent.onEvent(this, "click_guessed_fenxiang");
            } else if (item.getTitle().equals("炫耀")) {
                MobclickAgent.onEvent(this, "click_guessed_xuanyao");
            }
            final UMSocialService mController = UMServiceFactory.getUMSocialService(
                    MainActivity.class.getName(), RequestType.SOCIAL);

            mController.setShareContent(String.format(getString(R.string.fenxiang_tuijian), maxLevel));
            // The screenshot file path is used twice, as the share image and as
            // MainActivity.shareImagePath.
            String tempPictureFilename = ScreenShot.captureActivity(this);
            mController.setShareMedia(new UMImage(this, new File(tempPictureFilename)));
            // These public static fields on MainActivity hold the current share type, image and
            // text, so they keep the values from the latest share across activities.
            MainActivity.shareType = 1;
            MainActivity.shareImagePath = tempPictureFilename;

            String text = MobclickAgent.getConfigParams(GuessedActivity.this, "wallStr");
            // A non-empty online "wallStr" parameter replaces the built-in template; either way
            // maxLevel fills the format, so with 12 guessed levels the number 12 goes into the
            // text.
            MainActivity.shareContent = String.format(TextUtils.isEmpty(text) ? getString(R.string.fenxiang_tuijian) : text, maxLevel);
            mController.openShare(this, false);
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GuessItem item = adapter.getGuessItem(position);
        Intent intent = new Intent(this, DoubanWebActivity.class);
        intent.putExtra("url", String.format("http://movie.douban.com/subject/%s/mobile", item.id));
        startActivity(intent);
    }

}
