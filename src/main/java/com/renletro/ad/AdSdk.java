/*
 * Stub hooks for an ad layer that write one log line per call through LogUtil and keep no state,
 * so the methods can be called in any order. The info and payment hooks also read named string
 * fields from the JSONObject they are given, using optString with an empty-string default, so a
 * missing key never raises an exception.
 */
package com.renletro.ad;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.renletro.game.LogUtil;

import org.json.JSONObject;

public class AdSdk {

    public static void init(Application application) {
        LogUtil.showLog("广告SDK Application初始化");
    }

    public static void onCreate(Context context) {
        LogUtil.showLog("广告SDK onCreate");
    }

    public static void setAccountId(Context context,String accountID) {
        LogUtil.showLog("广告SDK setAccountID");
    }

    /**
     * Reads uid, userName, level and serverName; a null info makes the first optString throw
     * NullPointerException, which the surrounding catch absorbs, so the method never throws.
     */
    public static void submitInfo(Context context, JSONObject info) {
        LogUtil.showLog("广告SDK submitInfo");
        try {
            String uid = info.optString("uid", "");
            String userName = info.optString("userName", "");
            String level = info.optString("level", "");
            String serverName = info.optString("serverName", "");
            // Both uid and userName must be non-empty; for {"uid":"42"} userName defaults to ""
            // and the check fails.
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(userName)) {
            }
        } catch (Exception e) {
        }
    }

    public static void onResume(Context context) {
        LogUtil.showLog("广告SDK onResume");
    }

    /**
     * optString also turns non-string values into text, so {"amount":600} yields amount "600";
     * absent keys give "".
     */
    public static void onPayPre(Context context, JSONObject info) {
        LogUtil.showLog("广告SDK onPayPre");
        try {
            String orderId = info.optString("orderId", "");
            String productName = info.optString("productName", "");
            String amount = info.optString("amount", "");
            String productDesc = info.optString("productDesc", "");
            String productId = info.optString("productId", "");
        } catch (Exception e) {
        }
    }

    public static void onPause(Context context) {
        LogUtil.showLog("广告SDK onPause");
    }

    /**
     * Only orderId is read here; a null info is absorbed by the catch just as in submitInfo.
     */
    public static void onPaySuccess(Context context, JSONObject info) {
        LogUtil.showLog("广告SDK onPaySuccess");
        try {
            String orderId = info.optString("orderId", "");
        } catch (Exception e) {
        }
    }

    public static void onStart(Context context) {
        LogUtil.showLog("广告SDK onStart");
    }

    public static void onStop(Context context) {
        LogUtil.showLog("广告SDK onStop");
    }

    public static void onDestroy(Context context) {
        LogUtil.showLog("广告SDK onDestroy");
    }
}
