/*
 * Shows Weibo topic search results for a fixed query in a pull-to-refresh list, one page per
 * request. Everything past fullscreen depends on MainActivity.accessToken: with a token, onCreate
 * builds the image options, list, adapter and views and asks for page 1. loadPage sends the token,
 * query and page number to the Weibo topics search API; TopicSearchCallback gets the Gson parser
 * and this activity, and TopicPullListener starts refreshes from the list.
 */
package org.lanlavia.guess.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import org.lanlavia.guess.share.util.HttpClientFactory;

public class WeiboTopic extends SherlockFragmentActivity {
    
    protected static final String TAG = WeiboTopic.class.getSimpleName();
    
    PullToRefreshListView listView;
    ListView innerListView;
    TextView emptyView;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    
    CommentAdapter adapter;
    ProgressBar progressBar;
    
    /**
     * Current result page, starting at 1 for the first request in onCreate.
     */
    int page = 1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // With no token, no content view is set and no request is made, so the screen stays empty
        // except for the window.
        if (!TextUtils.isEmpty(MainActivity.accessToken)) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            
            imageLoader = ImageLoader.getInstance();
            // image display options for the topic list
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
            
            setContentView(R.layout.pulltorefresh_listview);
            adapter = new CommentAdapter(this);
            listView = (PullToRefreshListView) findViewById(R.id.pulltorefresh_listview);
            listView.setOnRefreshListener(new TopicPullListener(this));
            listView.setAdapter(adapter);
            // The pull-to-refresh widget wraps a plain ListView, which is kept here for direct
            // access.
            innerListView = listView.getRefreshableView();
            emptyView = (TextView) findViewById(R.id.result_text);
            progressBar = (ProgressBar) findViewById(R.id.load_more_progress);
            // Asks for the first page as soon as the views are ready.
            loadPage(page);
        }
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
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if(item.getItemId()==android.R.id.home){
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
    
    /**
     * The page argument hides the field, so the request uses the number passed in and the field
     * stays as it is: loadPage(2) sends page=2.
     */
    final void loadPage(int page) {
        // A new Gson parser is made for each call and handed to the callback, which parses the
        // response.
        final Gson jsonParser = new Gson();
        AsyncHttpClient client = HttpClientFactory.createClient();
        RequestParams params = new RequestParams();
        params.put("access_token", MainActivity.accessToken);
        params.put("q", "疯狂猜电视剧");
        params.put("page", String.valueOf(page));
        // The GET runs asynchronously; the result comes back later through TopicSearchCallback,
        // which holds this activity.
        client.get("https://api.weibo.com/2/search/topics.json", params, new TopicSearchCallback(this, jsonParser));
    }
}
