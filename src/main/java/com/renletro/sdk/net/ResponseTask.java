/*
 * UI-thread half of a request: closes the loading dialog if the request asked for it, then gives
 * the listener the decoded body or null.
 */
package com.renletro.sdk.net;

import com.renletro.sdk.utils.Utils;

import okhttp3.Response;

class ResponseTask implements Runnable {
    final RequestTask requestTask;
    final Response response;
    final String body;

    ResponseTask(RequestTask requestTask, Response response, String body) {
        this.requestTask = requestTask;
        this.response = response;
        this.body = body;
    }

    @Override
    public void run() {
        String isShowLoading = (String) requestTask.manager.params.get("isshowLoading");
        if (isShowLoading != null && isShowLoading.equals("true")) {
            requestTask.manager.dismissLoading();
        }
        // A non-2xx status and a network failure (null response) both report null; only a
        // successful body goes through Utils.decode.
        if (response != null && response.isSuccessful()) {
            String jsonString = Utils.decode(requestTask.context, body);
            requestTask.listener.getResult(jsonString);
        } else {
            requestTask.listener.getResult(null);
        }
    }
}
