/*
 * Cancelling the download dialog cancels its ApkDownloadTask with interruption, and the copy loop
 * stops once it sees isCancelled after a chunk.
 */
package org.lanlavia.guess.common;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnCancelListener {
    final ApkDownloadTask owner;
    
    DownloadCancelListener(ApkDownloadTask owner) {
        this.owner = owner;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        this.owner.cancel(true);
    }
}
