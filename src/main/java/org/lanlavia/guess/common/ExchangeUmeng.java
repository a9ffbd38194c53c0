/*
 * Lists the apps from Umeng's exchange service as plain text rows, one promoter title per row,
 * read once during creation. The rows have no click handler here, so nothing happens when one is
 * tapped. Analytics sessions follow the activity's resume and pause, and Up closes the screen.
 */
package org.lanlavia.guess.common;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.umeng.analytics.MobclickAgent;
import com.umeng.xp.ExchangeDataService;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend apps: the apps that Umeng's app exchange offers, a row each.
 */
public class ExchangeUmeng extends SherlockFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        List<String> titles = new ArrayList<String>();
        for (ExchangeDataService.Promoter promoter : new ExchangeDataService().getPromoters(this)) {
            titles.add(promoter.title);
        }
        ListView list = new ListView(this);
        // simple_list_item_1 shows each title in its single TextView, and when there are no
        // promoters the screen is an empty list.
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        setContentView(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent needs onResume and onPause called as a pair for each activity so it can
        // measure time on screen.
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
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
