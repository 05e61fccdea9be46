/*
 * Runs on the worker thread started by the update confirm button. It creates a FileDownloader from
 * the manager's url, save directory, file name, the argument 3 and the callback, then starts the
 * download.
 */
package com.renletro.sdk.widget;

import com.renletro.sdk.down.FileDownloader;

class DownloadRunnable implements Runnable {
    final UpdateConfirmClickListener parent;

    DownloadRunnable(UpdateConfirmClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The downloader is stored on the manager before download() starts so the progress handler
        // can poll its counters.
        this.parent.manager.downloader = new FileDownloader(this.parent.manager.url, this.parent.manager.saveDir, this.parent.manager.fileName, 3, this.parent.manager.callback);
        this.parent.manager.downloader.download();
    }
}
