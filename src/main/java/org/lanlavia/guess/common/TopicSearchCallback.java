/*
 * Applies one page of topic search results: the JSON body is parsed with Gson and its statuses are
 * appended to the adapter. Both outcomes hide the progress bar and end the pull-to-refresh state.
 */
package org.lanlavia.guess.common;

import android.view.View;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.lanlavia.guess.share.data.weibo.TopicSearchResult;

class TopicSearchCallback extends AsyncHttpResponseHandler {
    private final Gson gson;
    final WeiboTopic topic;
    
    TopicSearchCallback(WeiboTopic topic, Gson gson) {
        this.topic = topic;
        this.gson = gson;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        TopicSearchResult result = gson.fromJson(content, TopicSearchResult.class);
        topic.adapter.addStatuses(result.statuses);
        // The empty view is attached only after a page has been parsed, so the empty text can show
        // only once a search has answered.
        topic.listView.setEmptyView(topic.emptyView);
        topic.progressBar.setVisibility(View.GONE);
        topic.listView.onRefreshComplete();
    }

    /** The page did not come: the next pull asks for it again. */
    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        -- topic.page;
        topic.progressBar.setVisibility(View.GONE);
        topic.listView.onRefreshComplete();
    }
}
