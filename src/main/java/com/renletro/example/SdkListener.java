/*
 * Receives the SDK's result callbacks once DemoActivity.initSdk has registered it, and reports
 * each outcome as a toast through activity.context. That field must already be set, and onCreate
 * sets it before registering the listener. onExitGame also finishes the activity, and
 * onLoginSuccess parses the result text and stores the uid in activity.userId.
 */
package com.renletro.example;

import com.renletro.game.lib.callback.YNSDKListener;
import com.renletro.game.lib.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

class SdkListener implements YNSDKListener {

    final DemoActivity activity;

    SdkListener(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExitGame() {
        Util.toast(activity.context, "退出游戏");
        // The toast is shown first, then the activity is finished, which starts its onDestroy
        // forwarding to the SDK.
        activity.finish();
    }

    @Override
    public void onInitFail(String msg) {
        Util.toast(activity.context, "初始化失败");
    }

    @Override
    public void onInitSuccess() {
        Util.toast(activity.context, "初始化成功");
    }

    @Override
    public void onLoginCancel() {
        Util.toast(activity.context, "登录取消");
    }

    @Override
    public void onLoginFail() {
        Util.toast(activity.context, "登录失败");
    }

    /*
     * 登录成功返回的JSON中result为1时包含uid和session_id
     */
    @Override
    public void onLoginSuccess(String result) {
        // optInt gives 0 when "result" is absent or not numeric, so only an explicit 1 stores a
        // uid. For example, {"result":1,"uid":"u1"} sets userId to "u1", while {"result":0} leaves
        // it unchanged. Text that is not valid JSON is printed and also leaves userId as it was.
        try {
            JSONObject json = new JSONObject(result);
            int resultCode = json.optInt("result");

            if (1 == resultCode) {
                activity.userId = json.optString("userid");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLogoutSuccess() {
        Util.toast(activity.context, "注销成功");
    }

    @Override
    public void onPayCancel() {
        Util.toast(activity.context, "支付取消");
    }

    @Override
    public void onPayFail() {
        Util.toast(activity.context, "支付失败");
    }

    @Override
    public void onPaySuccess() {
        Util.toast(activity.context, "支付成功");
    }

}
