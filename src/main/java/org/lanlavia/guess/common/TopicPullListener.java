package org.lanlavia.guess.common;

import android.widget.ListView;

class TopicPullListener implements com.handmark.pulltorefresh.library.m<ListView> {
    final WeiboTopic topic;
    
    TopicPullListener(WeiboTopic topic) {
        this.topic = topic;
    }

    @Override
    public void a(com.handmark.pulltorefresh.library.e<ListView> refreshView) {
        topic.listView.k();
    }
    
    @Override
    public void b(com.handmark.pulltorefresh.library.e<ListView> refreshView) {
        if (topic.page >= 20) {
            topic.listView.k();
        } else {
            ++ topic.page;
            topic.loadPage(topic.page);
        }
    }
}
