/*
 * Bridges callbacks from the GBGA SDK to the game's listener held in YNSDK, adding analytics and
 * ad reporting along the way. Login and registration results are not passed straight through: the
 * user's id, session id and login name are first checked with Util.checkLogin, and that check's
 * answer goes to LoginCallback or RegisterCallback. A payment with an unknown outcome is settled
 * by a signed order query that OrderCheckTask runs on its own thread. Those helper classes reach
 * back through this object's ynSdk and context fields.
 */
package com.renletro.game;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import com.renletro.ad.AdSdk;
import com.renletro.game.lib.net.UrlManager;
import com.renletro.game.lib.util.MD5;
import com.renletro.game.lib.util.Util;
import com.renletro.sdk.GBGA;
import com.renletro.sdk.bean.User;
import com.renletro.sdk.listener.GBGAListener;
import com.reyun.tracking.sdk.Tracking;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class GbgaSdkListener implements GBGAListener {

    /**
     * Used as a plain Context and, in exitGame, cast to an Activity, so it must be an Activity
     * whenever that branch runs.
     */
    Context context;
    final YNSDK ynSdk;

    public GbgaSdkListener(YNSDK ynSdk, Context context) {
        this.ynSdk = ynSdk;
        this.context = context;
    }

    @Override
    public void exitGame() {
        Tracking.exitSdk();
        this.ynSdk.mListener.onExitGame();
        // The activity is finished and the process killed only when LogUtil.isFinish says so;
        // otherwise the game's listener alone is told.
        if (LogUtil.isFinish(context)) {
            ((Activity) context).finish();
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public void onInitFailed(String message) {
        this.ynSdk.mListener.onInitFail(message);
    }

    @Override
    public void onInitSuccess() {
        this.ynSdk.mListener.onInitSuccess();
    }

    @Override
    public void onLoginCancelled() {
        LogUtil.showLog("登录取消");
        this.ynSdk.mListener.onLoginCancel();
    }

    @Override
    public void onLoginFailed() {
        this.ynSdk.mListener.onLoginFail();
        // A failed login reopens the SDK login at once, so the player stays on the login prompt.
        GBGA.getInstance().login(context);
    }

    @Override
    public void onLoginSuccess(User user) {
        String userid = user.getId() + "";
        String sessionid = user.getSessionid();
        String username = user.getLoginname();
        // The game is not told here; LoginCallback reports success or failure once the server
        // check answers.
        Util.checkLogin(context, userid, sessionid, "", username, "" , new LoginCallback(this));
    }

    @Override
    public void onLogoutSucess() {
        this.ynSdk.mListener.onLogoutSuccess();
    }

    @Override
    public void onPayCancel() {
        this.ynSdk.mListener.onPayCancel();
    }

    @Override
    public void onPayFailed() {
        this.ynSdk.mListener.onPayFail();
    }

    @Override
    public void onPaySuccess() {
        this.ynSdk.mListener.onPaySuccess();
        Tracking.setPayment(ynSdk.orderId_yn, "default", "CNY", ynSdk.ry_money);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", ynSdk.orderId_yn);
            AdSdk.onPaySuccess(context, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPayUnKnow() {

        // 组装订单查询请求
        long times = System.currentTimeMillis() / 1000;
        // The signature covers game id, channel, order id, time in seconds and the key, in that
        // order; at 12345678 ms the time part is 12345.
        String sign = MD5.md5encode(Util.getGameId(context) + Util.getChannel(context) + ynSdk.orderId_yn + times + "YOUR_SIGN_KEY");

        // A new client is built for each query, and the request runs on a separate thread because
        // Android refuses network calls on the main thread.
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("orderid", ynSdk.orderId_yn)
                .add("gameid", Util.getGameId(context))
                .add("channel", Util.getChannel(context))
                .add("time", Long.toString(times))
                .add("sign", sign)
                .build();
        Request request = new Request.Builder()
                .url(UrlManager.ORDERCHECKURL)
                .post(formBody)
                .build();

        LogUtil.showLog("UrlManager.ORDERCHECKURL = " + UrlManager.ORDERCHECKURL);

        // 开启子线程查询
        new Thread(new OrderCheckTask(this, client, request)).start();
    }

    @Override
    public void onRegSuccess(User user) {
        String userid = user.getId() + "";
        String sessionid = user.getSessionid();
        String username = user.getLoginname();
        Util.checkLogin(context, userid, sessionid, "", username, "" , new RegisterCallback(this));
    }

}
