/*
 * Passes FileDownloader results to the manager's handler: an error posts message 3, and success
 * posts message 2 carrying the result object, which the handler casts to Long.
 */
package com.renletro.sdk.widget;

import android.os.Message;

import com.renletro.sdk.down.DownloadFileCallback;

class UpdateDownloadCallback implements DownloadFileCallback {
    final UpdateManager manager;

    UpdateDownloadCallback(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void downloadError(Exception e, String filepath) {
        this.manager.handler.sendEmptyMessage(3);
    }

    @Override
    public void downloadSuccess(Object obj) {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = obj;
        this.manager.handler.sendMessage(msg);
    }
}
