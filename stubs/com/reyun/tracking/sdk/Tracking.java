/*
 * Stand-in for Reyun's Tracking SDK: nothing is sent; each call is logged under the tag "Reyun".
 */
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Every call only logs its arguments; no state is kept and nothing reaches Reyun's service.
 */
public class Tracking {

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Log.i("Reyun", "init key=" + appKey + " channel=" + channelId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.i("Reyun", "register " + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.i("Reyun", "login " + accountId);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        Log.i("Reyun", "payment " + transactionId + " " + paymentType + " " + currencyType + " " + currencyAmount);
    }

    public static void exitSdk() {
        Log.i("Reyun", "exit");
    }
}
