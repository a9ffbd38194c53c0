// Stand-in for Umeng's feedback agent (not served by any registry). There is no feedback server
// here: sync does nothing and the feedback screen is a toast saying so.
package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void sync() {
    }

    public void startFeedbackActivity() {
        Toast.makeText(context, "意见反馈：没有反馈服务", Toast.LENGTH_SHORT).show();
    }
}
