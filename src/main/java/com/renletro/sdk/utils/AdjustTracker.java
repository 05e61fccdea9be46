/*
 * Forwards registration and payment events to the Adjust SDK, and can also put an app secret on an
 * Adjust config. Every method first reads its event token or secret fields with
 * Utils.getAdjustParam under a fixed key. It returns silently when a value is empty, so a build
 * without those parameters simply sends nothing. Payment events also carry the amount as revenue
 * and the order number as the Adjust order id.
 */
package com.renletro.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;

/**
 * Adjust 统计工具类
 * 使用{@link #getInstance()} 方法获取单例
 */

public class AdjustTracker {

    /**
     * Created on the first getInstance call; the object holds no state of its own.
     */
    private static AdjustTracker instance;

    private AdjustTracker() {}

    public static AdjustTracker getInstance() {
        if (instance == null) {
            instance = new AdjustTracker();
        }

        return instance;
    }

    public void trackRegistration(Context context) {
        if (TextUtils.isEmpty(Utils.getAdjustParam(context, "registation_identifier"))) {
            return;
        }

        // 向Adjust发送新用户注册事件的追踪请求
        AdjustEvent registrationEvent = new AdjustEvent(Utils.getAdjustParam(context, "registation_identifier"));
        Adjust.trackEvent(registrationEvent);
    }

    public void trackGooglePay(Context context, double amount, String orderNo) {
        // Both a non-empty order number and a positive amount are required; a zero or negative
        // amount sends nothing.
        if (TextUtils.isEmpty(orderNo) || amount <= 0) {
            return;
        }

        if (TextUtils.isEmpty(Utils.getAdjustParam(context, "google_pay_identifier"))) {
            return;
        }

        Log.i("amount: " + amount);
        AdjustEvent gpRevenueEvent = new AdjustEvent(Utils.getAdjustParam(context, "google_pay_identifier"));
        gpRevenueEvent.setRevenue(amount, "");
        gpRevenueEvent.setOrderId(orderNo);
        Adjust.trackEvent(gpRevenueEvent);
    }

    public void configureSecret(Context context, AdjustConfig adjustConfig) {
        // All five values must be present; if any is missing, the config is left unchanged.
        if (TextUtils.isEmpty(Utils.getAdjustParam(context, "secret_id")) || TextUtils.isEmpty(Utils
                .getAdjustParam(context, "signature_info1"))
                || TextUtils.isEmpty(Utils.getAdjustParam(context, "signature_info2"))
                || TextUtils.isEmpty(Utils.getAdjustParam(context, "signature_info3"))
                || TextUtils.isEmpty(Utils.getAdjustParam(context, "signature_info4"))) {
            return;
        }

        // Each value must parse as a decimal long; a non-numeric value throws
        // NumberFormatException out of this method.
        adjustConfig.setAppSecret(Long.parseLong(Utils.getAdjustParam(context, "secret_id")),
                Long.parseLong(Utils.getAdjustParam(context, "signature_info1")),
                Long.parseLong(Utils.getAdjustParam(context, "signature_info2")),
                Long.parseLong(Utils.getAdjustParam(context, "signature_info3")),
                Long.parseLong(Utils.getAdjustParam(context, "signature_info4")));
    }

    public void trackBluepayCashcard(Context context, double amount, String orderNo) {
        if (TextUtils.isEmpty(orderNo) || amount <= 0) {
            return;
        }

        if (TextUtils.isEmpty(Utils.getAdjustParam(context, "bluepay_cashcard_identifier"))) {
            return;
        }

        Log.i("amount: " + amount);
        AdjustEvent cashCardEvent = new AdjustEvent(Utils.getAdjustParam(context, "bluepay_cashcard_identifier"));
        // Cash card revenue is always reported in USD.
        cashCardEvent.setRevenue(amount, "USD");
        cashCardEvent.setOrderId(orderNo);
        Adjust.trackEvent(cashCardEvent);
    }

}
