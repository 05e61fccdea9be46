/*
 * Handler route for delivering results: what 1 carries the raw body in obj, which is decoded and
 * passed to the manager's listener, and what 0 reports null; other codes only close the loading
 * dialog.
 */
package com.renletro.sdk.net;

import android.os.Handler;
import android.os.Message;

import com.renletro.sdk.utils.Utils;

class ResultHandler extends Handler {
    final NetManager manager;

    ResultHandler(NetManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // Closing depends on the shared params map, so it follows the latest request's
        // isshowLoading.
        String isShowLoading = (String) manager.params.get("isshowLoading");
        if (isShowLoading != null && isShowLoading.equals("true")) {
            manager.dismissLoading();
        }
        String jsonString;
        switch (msg.what) {
            case 1:
                jsonString = Utils.decode(manager.context, (String) msg.obj);
                manager.resultListener.getResult(jsonString);
                break;
            case 0:
                manager.resultListener.getResult(null);
                break;
            default:
                break;
        }

    }
}
