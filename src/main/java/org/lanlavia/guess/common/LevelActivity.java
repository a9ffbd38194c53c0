/*
 * Lists every level in a grid and lets the player jump back to any level up to the furthest
 * unlocked one, maxLevel. Levels come from GuessItemLoader and progress from GuessSession.
 * onResume reads the session again so the grid matches after a game. Clicking a cell stores the
 * chosen index in the session and then starts GuessActivity. The share items and the SSO result
 * handling work as in the guessed-levels screen, but the share text here is always the built-in
 * template.
 */
package org.lanlavia.guess.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.ArrayList;

import org.lanlavia.guess.share.util.ScreenShot;
import org.lanlavia.guess.share.data.GuessItem;
import org.lanlavia.guess.share.data.GuessSession;

public class LevelActivity extends SherlockFragmentActivity
        implements AdapterView.OnItemClickListener {
    GridView gridView;
    LevelGridAdapter adapter;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions;    
    
    /**
     * Level the session marks as current; read in onCreate and again in every onResume.
     */
    int currentLevel;
    /**
     * Highest level index the player may open; onItemClick lets positions 0 to maxLevel through.
     */
    int maxLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        GuessSession session = GuessSession.getInstance(this);
        currentLevel = session.getCurrentLevel();
        maxLevel = session.getMaxLv();
        GuessItemLoader loader = GuessItemLoader.getInstance(this);
        ArrayList<GuessItem> items = loader.getItems();
        // Unlike the guessed grid, this one gets the full item list, locked levels included.
        adapter = new LevelGridAdapter(this, items);
        TextView title = (TextView) findViewById(R.id.level_title);
        title.setText(String.format(getString(R.string.levels_guessed), maxLevel));
        gridView = (GridView) findViewById(R.id.level_gridview);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader, true, true);
        gridView.setOnScrollListener(listener);
        // image display options for the level thumbnails
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_gallery_item_normal)
                .showImageForEmptyUri(R.drawable.bg_gallery_item_normal)
                .showImageOnFail(R.drawable.bg_gallery_item_normal)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Scrolls so that position maxLevel, the furthest level that can be opened, is on screen.
        gridView.setSelection(maxLevel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Both values are read from the session again each time the screen comes to the front, and
        // the adapter is then told to redraw its cells.
        GuessSession session = GuessSession.getInstance(this);
        currentLevel = session.getCurrentLevel();
        maxLevel = session.getMaxLv();
        adapter.notifyDataSetChanged();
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
        UMSsoHandler ssoHandler = controller.getConfig().getSsoHandler(requestCode);
        if(ssoHandler != null){
           ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if(item.getItemId()==android.R.id.home){
            finish();
            result = true;
        } else {
            if (item.getTitle().equals("分享")) {
                MobclickAgent.onEvent(this, "click_guessed_fenxiang");
            } else if (item.getTitle().equals("炫耀")) {
                MobclickAgent.onEvent(this, "click_guessed_xuanyao");
            }
            final UMSocialService mController = UMServiceFactory.getUMSocialService(
                    MainActivity.class.getName(), RequestType.SOCIAL);

            // The text uses the built-in template with maxLevel, and no online parameter can
            // replace it.
            mController.setShareContent(String.format(getString(R.string.fenxiang_tuijian), maxLevel));
            String tempPictureFilename = ScreenShot.captureActivity(this);
            mController.setShareMedia(new UMImage(this, new File(tempPictureFilename)));
            MainActivity.shareType = 1;
            MainActivity.shareImagePath = tempPictureFilename;
            MainActivity.shareContent = String.format(getString(R.string.fenxiang_tuijian), maxLevel);
            mController.openShare(this, false);
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions up to maxLevel are open: with maxLevel 5, cells 0 to 5 start a game and cell 6
        // shows the toast.
        if (position <= maxLevel) {
            GuessSession session = GuessSession.getInstance(this);
            // GuessActivity gets no extras, so the chosen level must be in the session before it
            // starts.
            session.setCurrentLevel(position);
            Intent intent = new Intent(this, GuessActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(this, "需要先完成前面的关卡", Toast.LENGTH_SHORT).show();
        }
    }

}
