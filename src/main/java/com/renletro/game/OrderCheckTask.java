/*
 * Runs the order query built in GbgaSdkListener.onPayUnKnow on a worker thread and settles the
 * pending payment from the reply. Only a successful HTTP response whose JSON body has result 1
 * counts as paid; that case records the payment with Tracking and calls onPaySuccessed, and each
 * other branch calls onPayFail. These calls are made on the worker thread, not the main thread.
 */
package com.renletro.game;

import android.os.Message;
import android.text.TextUtils;

import com.reyun.tracking.sdk.Tracking;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class OrderCheckTask implements Runnable {

    private Message message;
    final OkHttpClient client;
    final GbgaSdkListener owner;
    final Request request;

    OrderCheckTask(GbgaSdkListener owner, OkHttpClient client, Request request) {
        this.owner = owner;
        this.client = client;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            message = new Message();
            // execute blocks until the server answers or the call fails with an IOException, which
            // the outer catch treats as a failed payment.
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                // 通信成功
                String data = response.body().string();
                if (data != null && !TextUtils.isEmpty(data)) {
                    // 通信成功并且data有数据
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        LogUtil.showLog("ORDERCHECKURL = " + data);
                        int result = jsonObject.optInt("result");
                        if (1 == result) {
                            // 支付成功
                            Tracking.setPayment(owner.ynSdk.orderId_yn, "default", "CNY", owner.ynSdk.ry_money);
                            owner.ynSdk.onPaySuccessed(owner.context);
                        } else {
                            // 支付失败
                            owner.ynSdk.onPayFail(owner.context);
                        }

                    } catch (JSONException e) {
                        // 解析错误
                        owner.ynSdk.onPayFail(owner.context);
                    }
                } else {
                    // 通信成功但是data为空
                    owner.ynSdk.onPayFail(owner.context);
                }
            } else {
                // 请求未成功，直接回调错误
                response.close();
                // The response was closed just above, since its body is never read on this path.
                owner.ynSdk.onPayFail(owner.context);
            }

        } catch (IOException e) {
            // 通信出错
            owner.ynSdk.onPayFail(owner.context);
        }
    }
}
