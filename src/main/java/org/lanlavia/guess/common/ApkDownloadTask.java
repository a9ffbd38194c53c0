/*
 * Fetches an installer package over HTTP on a background thread and writes it to a fixed file in
 * the app cache. When the copy ends without a cancel, it starts the system installer on that file
 * and credits the offer's coins. The UI-thread callbacks share one ProgressDialog: onPreExecute
 * creates it, onProgressUpdate moves it, and onPostExecute fills and dismisses it. Cancelling the
 * dialog cancels the task through DownloadCancelListener. doInBackground and onPostExecute each
 * rebuild the same cache path, so they must agree on the file name.
 */
package org.lanlavia.guess.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.lanlavia.util.AppLog;
import org.lanlavia.util.AsyncTaskBase;
import org.lanlavia.guess.share.data.GuessSession;

// Downloads the offered apk with a progress dialog, then opens the installer and awards its coins
class ApkDownloadTask extends AsyncTaskBase<Void, Integer, Boolean> {
    private final String TAG = ApkDownloadTask.class.getSimpleName();
    final CoinsDialog owner;
    ProgressDialog dialog;
    Context context;
    String url;
    OfferItem item;
    
    public ApkDownloadTask(CoinsDialog owner, Context context, String url, OfferItem item) {
        this.owner = owner;
        this.context = context;
        this.url = url;
        this.item = item;
    }
    
    /**
     * Runs on the UI thread before doInBackground, so the dialog field is set before any progress
     * update can reach it. The bar starts determinate at 0 of 100.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setIndeterminate(false);
        dialog.setMax(100);
        dialog.setTitle("下载中。。。下载后安装使用1分钟以上获得金币！");
        dialog.setOnCancelListener(new DownloadCancelListener(this));
        dialog.show();
    }
    
    /**
     * Receives percentages from doInBackground, or -1 when the size is unknown. Values are clamped
     * to 0..100, so any value above 100 shows as a full bar.
     */
    @Override
    protected void onProgressUpdate(Integer... params) {
        super.onProgressUpdate(params);
        int progress = params[0];
        // -1: the server sent no size, so the bar only shows that the download goes on
        dialog.setIndeterminate(progress < 0);
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }
        dialog.setProgress(progress);
    }
    
    /**
     * Called only when the task was not cancelled. The coins are added after startActivity in the
     * same try, so a failure to open the installer skips the award. The session's per-apkkey flag
     * means a repeat download of the same offer adds no more coins. The dialog is dismissed in
     * every branch.
     */
    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        MobclickAgent.onEvent(context, "apk_download_result", String.valueOf(result));
        if (result) {
            dialog.setProgress(100);
            Toast.makeText(context, "下载成功！安装后试用1分钟得金币！", Toast.LENGTH_LONG).show();
            try {
                Intent intent=new Intent(); 
                intent.setAction(Intent.ACTION_VIEW); 
                intent.setDataAndType(Uri.fromFile(new File(context.getCacheDir(), "gtemp.apk")),"application/vnd.android.package-archive");
                context.startActivity(intent);
                GuessSession session = GuessSession.getInstance(context);
                Log.d(TAG, String.format("offer.apkkey: %s, coins: %d", item.apkkey, item.apkcoins));
                if (!session.isFreeCoinsAwarded(item.apkkey)) {
                    session.addCoins(item.apkcoins);
                    session.setFreeCoinsAward(item.apkkey, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "下载失败！", Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }

    /**
     * Returns true when the stream ends or the task is cancelled mid-copy. Returns false if
     * connecting, opening the stream or writing throws, or if no stream comes back.
     */
    @Override
    protected Boolean doInBackground(Void... params) {
        InputStream ips = null;
        FileOutputStream fos = null;
        HttpURLConnection cn = null;
        try {
            URL u = new URL(url);
            cn = (HttpURLConnection) u.openConnection();
            cn.connect();
            AppLog.debug(TAG, "statusCoede: " + cn.getResponseCode());
            int totalSize = cn.getContentLength();
            AppLog.debug(TAG, "cn.getContentLength(): " + totalSize);
            if (totalSize <= 0) {
                publishProgress(-1);
            }
            ips = cn.getInputStream();
            if (null == ips) {
                AppLog.error(getClass().getName(), 
                    "Unable to create InputStream for mediaUrl:" + url);
                return false;
            }
            // the app's own cache: no other app can replace the package before it is installed
            File f = new File(context.getCacheDir(), "gtemp.apk");
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }
            if (f.exists()) {
                f.delete();
            }
            fos = new FileOutputStream(f);
            f.setReadable(true, false);   // the installer reads it; only this app writes it
            
            // Copies in 16 KB chunks. A read result of -1 marks the end of the stream and ends the
            // loop.
            byte[] buf = new byte[16384];
            int temp = 0;
            int progress = 0;
            int lastPercent = 0;
            while (true) {
                temp = ips.read(buf);
                if (temp <= 0) {
                    break;
                }
                fos.write(buf, 0, temp);
                progress += temp;
                // This is the percent of the reported size received so far: for example, 49152 of
                // 200000 bytes gives 24. A value is published only when it has risen by at least
                // one point since the last one, which keeps UI updates to about one per percent.
                int pe = (int) ((progress * 100.0f) / totalSize);
                if (pe - lastPercent >= 1) {
                    lastPercent = pe;
                    AppLog.debug(TAG, "progress: " + pe);
                    publishProgress(pe);
                }
                // Checked after each chunk, so a cancel from the dialog stops the copy after at
                // most one more read.
                if (isCancelled()) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                ips.close();
                fos.close();
            } catch (Exception e) {}
            if (cn != null) {
                cn.disconnect();
            }
        }
        return true;
    }
}
