/*
 * Lists the Weibo statuses of a topic, each row showing a picture, the text, the author and a
 * reply box. Pages arrive through addStatuses and are appended, never replaced. Each reply button
 * carries its row position as a tag. The click handler finds that row's on-screen view, reads its
 * edit box and posts the comment with the access token saved at login, leaving the reply to
 * CommentCallback.
 */
package org.lanlavia.guess.common;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.lanlavia.guess.share.util.HttpClientFactory;
import org.lanlavia.guess.share.data.weibo.Status;
import org.lanlavia.util.AppLog;

public class CommentAdapter extends BaseAdapter 
    implements View.OnClickListener {

    /**
     * The list only grows: each loaded page is appended in order, so a position keeps mapping to
     * the same status.
     */
    private List<Status> statuses = new ArrayList<Status>();
    final WeiboTopic topic;
    
    public CommentAdapter(WeiboTopic topic) {
        this.topic = topic;
    }
    
    public void addStatuses(List<Status> stss) {
        statuses.addAll(stss);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return statuses.size();
    }

    @Override
    public Object getItem(int position) {
        return getStatus(position);
    }
    
    public Status getStatus(int position) {
        return statuses.get(position);
    }

    /**
     * Every row reports id 0, so rows are addressed by position only.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Reuses a recycled row when the list offers one and rebinds every image, text and button, so
     * nothing from the previous status shows.
     */
    @Override
    public View getView(int position, View layout, ViewGroup parent) {
        if (null == layout) {
            layout = topic.getLayoutInflater().inflate(R.layout.comment, null);
        }
        Status status = getStatus(position);
        ImageView img = (ImageView) layout.findViewById(R.id.comment_avatar);
        topic.imageLoader.displayImage(status.bmiddle_pic, img, topic.displayOptions);
        TextView text = (TextView) layout.findViewById(R.id.comment_text);
        text.setText(status.text);
        
        img = (ImageView) layout.findViewById(R.id.user_avatar);
        topic.imageLoader.displayImage(status.user.profile_image_url, img, topic.displayOptions);
        text = (TextView) layout.findViewById(R.id.user_name);
        text.setText(status.user.screen_name);
        
        EditText edit = (EditText) layout.findViewById(R.id.comment_edit);
        // Clearing the box also drops any text typed into a row that scrolls away and gets reused.
        edit.setText("");
        Button button = (Button) layout.findViewById(R.id.comment_reply);
        // The position stored here is read back in onClick to find both the status and the row
        // view.
        button.setTag(position);
        button.setOnClickListener(this);
        return layout;
    }

    /**
     * The typed text lives only in the row's view, so the handler has to find that view. If the
     * row is off screen, getChildAt returns null and the click does nothing.
     */
    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        Status status = getStatus(position);
        int firstVisible = topic.innerListView.getFirstVisiblePosition();
        if (firstVisible < 0) {
            firstVisible = 0;
        }
        // The child index is the position minus the first visible position: for example, position
        // 7 with row 5 at the top gives child 2.
        View layout = topic.listView.getChildAt(position - firstVisible);
        AppLog.debug(WeiboTopic.TAG, "onClick position: " + position + 
            ", firstVisible: " + firstVisible);
        if (null == layout) {
            return;
        }
        final EditText edit = (EditText) layout.findViewById(R.id.comment_edit);
        String comment = edit.getText().toString();
        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(topic, "评论内容是空的！", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog is cancelable, so the user can close it while the request runs.
            // CommentCallback dismisses it on a success reply.
            final ProgressDialog dlg = ProgressDialog.show(topic, "", "发送中...", true, true);
            AsyncHttpClient client = HttpClientFactory.createClient();
            RequestParams params = new RequestParams();
            params.put("access_token", MainActivity.accessToken);
            params.put("comment", comment);
            params.put("id", status.idstr);
            client.post("https://api.weibo.com/2/comments/create.json", 
                params, 
                new CommentCallback(this, edit, dlg));
            MobclickAgent.onEvent(topic, "click_weibo_topic_reply");
        }
    }
}
