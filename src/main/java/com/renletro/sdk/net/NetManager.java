/*
 * Sends a server request as a form POST to UrlManager.URL. request merges the caller's map with
 * device and app fields, encodes it through Utils.getData, may show a LoadingDialog, then starts a
 * RequestTask thread whose ResponseTask reports on the UI thread. Each call overwrites the
 * singleton's params, context and httpClient, and those tasks read these fields later.
 */
package com.renletro.sdk.net;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.renletro.sdk.AppConfig;
import com.renletro.sdk.listener.NetResultListener;
import com.renletro.sdk.utils.DeviceInfo;
import com.renletro.sdk.utils.LoadingDialog;
import com.renletro.sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class NetManager {


    private LoadingDialog loadingDialog;

    /**
     * Eagerly created singleton; its constructor also builds the ResultHandler.
     */
    private static NetManager instance = new NetManager();
    /**
     * Reused by every request: cleared and refilled each time, then read by ResponseTask for
     * isshowLoading.
     */
    Map params;
    Context context;
    /**
     * Rebuilt per request; RequestTask reads this field when it runs.
     */
    OkHttpClient httpClient;
    /**
     * Match the case 1 and case 0 branches of ResultHandler.
     */
    final int successWhat = 1;
    final int failureWhat = 0;
    /**
     * Listener that ResultHandler reports to; request passes its own listener to RequestTask and
     * does not set this field.
     */
    NetResultListener resultListener;
    public Handler handler;
    private final ReentrantLock lock = new ReentrantLock();

    private NetManager() {
        params = new HashMap();
        handler = new ResultHandler(this);
    }

    public static NetManager getInstance() {
        return instance;
    }

    /**
     * Dismisses any earlier dialog and builds a fresh one, so context must be an Activity.
     */
    private void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog((Activity) context);
        } else {
            dismissLoading();
            loadingDialog=null;
            loadingDialog = new LoadingDialog((Activity) context);
        }

        loadingDialog.setMessage(msg);
        loadingDialog.show();

    }


    /**
     * Called by ResponseTask and ResultHandler; does nothing when no dialog exists or it is
     * already hidden.
     */
    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void request(Context context, Map map, NetResultListener resultListener) {

        this.context = context;

        try {
            if (params != null || params.size() > 0) {
                params.clear();
            }
            // Caller entries go in first, so the fixed keys below replace same-named ones; a
            // caller's system value becomes android.
            params.putAll(map);
            params.put("system", "android");
            params.put("sdkversion", "4.0.0");
            params.put("deviceid", DeviceInfo.getDeviceId(context));
            params.put("device_info", DeviceInfo.getDeviceId(context));
            params.put("gameid", DeviceInfo.getGameId(context));
            params.put("apilevel", DeviceInfo.getApiLevel());
            params.put("channelid", DeviceInfo.getChannelId(context));
            params.put("nettype", DeviceInfo.getNetType(context));
            params.put("version_code", DeviceInfo.getVersionCode(context));
            params.put("version_name", DeviceInfo.getVersionName(context));
            params.put("imei", DeviceInfo.getImei(context));
            params.put("imsi", DeviceInfo.getImsi(context));
            params.put("mac", DeviceInfo.getMac(context));
            params.put("wifi_ssid", DeviceInfo.getWifiSsid(context));
            params.put("ptype", DeviceInfo.getPhoneType());
            params.put("pwidth", DeviceInfo.getScreenWidth(context));
            params.put("pheight", DeviceInfo.getScreenHeight(context));
            params.put("ip", DeviceInfo.getIp());

            // The whole merged map travels as one encoded data field.
            String data = Utils.getData(params);

            // Connect timeout 10 s, read timeout 20 s.
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10 * 2, TimeUnit.SECONDS)
                    .build();

            // language is sent beside data, not inside it.
            FormBody formBody = new FormBody.Builder()
                    .add("data", data)
                    .add("language", AppConfig.getLanguageType())
                    .build();


            Request request = new Request.Builder()    //添加URL地址
                    .url(UrlManager.URL)
                    .post(formBody)
                    .build();

            // The dialog is shown only when the caller passed the String true; msg supplies its
            // text. Any exception while building the request ends the call before a thread starts,
            // and the listener is never told.
            String isShowLoading = (String) params.get("isshowLoading");
            if (isShowLoading != null && isShowLoading.equals("true")) {
                showLoading((String) params.get("msg"));
            }

            new Thread(new RequestTask(this, request, context, resultListener)).start();

        } catch (Exception e) {

        }
    }


    /**
     * Null before the first request.
     */
    public OkHttpClient getHttpClient() {
        if (httpClient != null) {
            return httpClient;
        }
        return null;
    }
}
