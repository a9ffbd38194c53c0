/*
 * Completes a reply post started by CommentAdapter: on a success reply it confirms, clears the
 * row's edit box, logs the response and closes the sending dialog.
 */
package org.lanlavia.guess.common;

import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.lanlavia.util.AppLog;

class CommentCallback extends AsyncHttpResponseHandler {
    private final EditText commentText;
    final CommentAdapter adapter;
    private final ProgressDialog dialog;
    
    CommentCallback(CommentAdapter adapter, 
        EditText commentText, ProgressDialog dialog) {
        this.adapter = adapter;
        this.commentText = commentText;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        // Only status 200 counts as posted. Other success codes leave the typed text in place, but
        // the dialog still closes.
        if (statusCode == 200) {
            Toast.makeText(adapter.topic, "评论成功", Toast.LENGTH_SHORT).show();
            commentText.setText("");
        }
        AppLog.debug(WeiboTopic.TAG, "comment statusCode: " + statusCode + 
            ", content: " + content);
        dialog.dismiss();
    }
}
