/*
 * Background half of a request: runs the prepared OkHttp call on a worker thread and hands the
 * outcome to a ResponseTask on the Activity's UI thread.
 */
package com.renletro.sdk.net;

import android.app.Activity;
import android.content.Context;

import com.renletro.sdk.listener.NetResultListener;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

class RequestTask implements Runnable {
    final NetManager manager;
    final Request request;
    final Context context;
    final NetResultListener listener;

    RequestTask(NetManager manager, Request request,Context context,NetResultListener listener) {

        this.manager = manager;
        this.request = request;
        this.context = context;
        this.listener= listener;
    }

    @Override
    public void run() {
        try {
            // Blocking call using the manager's current client, with the body read off the UI
            // thread; an IOException yields a ResponseTask with null response and body, which
            // reports null.
            Response response = manager.httpClient.newCall(request).execute();
            String msg = response.body().string();

            ((Activity)context).runOnUiThread(new ResponseTask(this,response,msg));
        } catch (IOException e) {
            ((Activity) context).runOnUiThread(new ResponseTask(this, null, null));
        }
    }
}
