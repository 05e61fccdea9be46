/*
 * Sends form POST requests on a worker thread and hands the decoded reply to a caller's callback
 * through mHandler. postRequest builds the request, a new thread executes it, and YNSDKData.decode
 * turns the body into the result. Each outcome the worker catches becomes a Message whose obj is
 * {callback, payload}. mHandler unpacks that pair and calls onGbgaGameSuccess or
 * onGbgaGameFailure.
 */
package com.renletro.game.lib.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renletro.game.LogUtil;
import com.renletro.game.YNSDKLibConfig;
import com.renletro.game.lib.callback.GBGAGameCallback;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 *         封装了HTTP请求
 */
public class YNSDKNet {
    final int SUCCESS = 1;
    final int FAIL = 0;
    private final ReentrantLock lock = new ReentrantLock();
    //生成唯一的YNSDKNet实例
    private static YNSDKNet ynsdkHttp = new YNSDKNet();
    /**
     * The no-argument Handler binds to the Looper of the thread that creates it. The single
     * instance is created during class initialization, so callbacks run on the thread that first
     * used YNSDKNet.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Each message carries the callback of its own request, so overlapping requests each
            // reach the caller that made them.
            GBGAGameCallback callBack = (GBGAGameCallback) ((Object[]) msg.obj)[0];
            // On FAIL the payload slot is null, because the worker never sets msg.obj before send
            // wraps it.
            switch (msg.what) {
                case FAIL:
                    callBack.onGbgaGameFailure();
                    break;
                case SUCCESS:
                    callBack.onGbgaGameSuccess((String) ((Object[]) msg.obj)[1]);
                    break;
                default:
                    break;
            }
        }

    };

    private YNSDKNet() {
    }

    /**
     * Passing null key and trust managers makes init use the platform defaults; any failure is
     * swallowed and null is returned.
     */
    public static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory sSLSocketFactory = null;

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // 使用系统默认的证书校验
            sc.init(null, null, new SecureRandom());
            sSLSocketFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return sSLSocketFactory;
    }

    public static YNSDKNet getInstance() {
        return ynsdkHttp;
    }

    /**
     * Returns at once, and the reply arrives later via mHandler. If building the client or request
     * throws, for example on a malformed URL, the exception is swallowed and callBack is never
     * called.
     */
    public void postRequest(final Context context, String url, final String body, GBGAGameCallback callBack) {
        try {
            final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();

            final FormBody requestBody = new FormBody.Builder().add("data", body)
                    .add("language", YNSDKLibConfig.getLanguageType()).build();

            // 发起请求
            final Request request = new Request.Builder().url(url).post(requestBody).build();
            LogUtil.showLogError("url = " + url);
            new Thread(new Runnable() {
                private Message msg;

                private void send() {
                    // On success msg.obj holds the decoded string, giving {callBack, result}; on
                    // failure it gives {callBack, null}.
                    msg.obj = new Object[]{callBack, msg.obj};
                    mHandler.sendMessage(msg);
                }
                @Override
                public void run() {
                    try {
                        msg = new Message();
                        Response response = client.newCall(request).execute();
                        if (response.isSuccessful()) {
                            // string() reads the whole body and closes it, so only the
                            // unsuccessful branch closes the response explicitly.
                            String result = response.body().string();
                            LogUtil.showLogError("result解密前 = " + result);
                            // An empty raw body and an empty or null decoded result both count as
                            // failure.
                            if (result != null && !TextUtils.isEmpty(result)) {
                                result = YNSDKData.decode(context, result);
                                if (result != null && !TextUtils.isEmpty(result)) {
                                    LogUtil.showLogError("result解密后 = " + result);
                                    msg.what = SUCCESS;
                                    msg.obj = result;
                                    send();
                                } else {
                                    msg.what = FAIL;
                                    send();
                                }
                            } else {
                                msg.what = FAIL;
                                send();
                            }
                        } else {
                            msg.what = FAIL;
                            send();
                            LogUtil.showLog(response.toString());
                            response.close();
                        }
                    } catch (IOException e) {
                        // Only IOException is turned into a FAIL message here.
                        msg.what = FAIL;
                        send();
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {

        }
    }
}
