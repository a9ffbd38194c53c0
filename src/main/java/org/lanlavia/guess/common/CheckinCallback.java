/*
 * Handles the daily check-in reply, whose body is a Unix time in seconds. That time becomes a
 * local calendar day, which is compared with the last rewarded day kept in the private "time"
 * preferences, so each day value pays 100 coins only once. The progress dialog opened by the
 * caller is closed here whatever the outcome.
 */
package org.lanlavia.guess.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Calendar;
import java.util.Date;

import org.lanlavia.guess.share.data.GuessSession;

class CheckinCallback extends AsyncHttpResponseHandler {
    private final GuessSession session;
    private final Activity activity;
    private final DialogInterface.OnDismissListener listener;
    private final ProgressDialog dialog;
    final CoinsOptionListener owner;
    
    CheckinCallback(CoinsOptionListener owner, Activity activity, 
        GuessSession session, DialogInterface.OnDismissListener listener, ProgressDialog dialog) {
        this.owner = owner;
        this.activity = activity;
        this.session = session;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            // A body that is not a plain number makes Long.valueOf throw, which lands in the catch
            // and shows the failure toast.
            long stamp = Long.valueOf(content);
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(stamp * 1000));
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            // Packs the day into one number as year*10000 + month*100 + day, with Calendar months
            // counted from 0. For example, day 5 of month index 2 in year Y gives Y*10000 + 205.
            // Only equality with the stored number is tested, and the device's default time zone
            // decides where a day ends.
            int tt = year * 10000 + month * 100 + day;
            Log.d(CoinsDialog.TAG, String.format("checkin time: %d, year: %d, mon: %d, day: %d, tt: %d", 
               stamp, year, month, day, tt));
            SharedPreferences pref = activity.getSharedPreferences("time", Context.MODE_PRIVATE);
            long old = pref.getLong("checkin", 0);
            if (tt != old) {
               session.addCoins(100);
               pref.edit().putLong("checkin", tt).commit();
               Toast.makeText(activity, "签到成功", Toast.LENGTH_SHORT).show();
            } else {
               Toast.makeText(activity, "已签到", Toast.LENGTH_SHORT).show();
            }
            // Runs after both a new and a repeated check-in, with no dialog argument, so the
            // caller hears about it once the reply has been applied.
            if (null != listener) {
               listener.onDismiss(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "失败", Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void onFailure(Throwable err, String content) {
        Toast.makeText(activity, "联网失败", Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void onFinish() {
        dialog.dismiss();
    }
}
