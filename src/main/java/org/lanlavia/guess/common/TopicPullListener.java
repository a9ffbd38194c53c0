/*
 * Pull-to-refresh handler for the topic list. Pulling down reloads nothing and just ends the
 * refresh; pulling up fetches the next page, up to page 20.
 */
package org.lanlavia.guess.common;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TopicPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final WeiboTopic topic;
    
    TopicPullListener(WeiboTopic topic) {
        this.topic = topic;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        topic.listView.onRefreshComplete();
    }
    
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // page is raised before loadPage, so a pull at page 19 loads page 20, and at 20 every
        // further pull ends at once.
        if (topic.page >= 20) {
            topic.listView.onRefreshComplete();
        } else {
            ++ topic.page;
            topic.loadPage(topic.page);
        }
    }
}
