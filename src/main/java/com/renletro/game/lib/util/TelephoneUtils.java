/*
 * Game-library facade over the SDK's DeviceInfo for the device and app fields sent in request
 * parameters. Every getter except getDeviceInfo forwards its arguments to one DeviceInfo method
 * and returns the result unchanged; getDeviceInfo builds its text from Build constants instead.
 */
package com.renletro.game.lib.util;

import android.content.Context;
import android.os.Build;

import com.renletro.sdk.utils.DeviceInfo;

/**
 * 请求公共参数中的设备与应用信息
 */
public class TelephoneUtils {

    public static String getDeviceId(Context context) {
        return DeviceInfo.getDeviceId(context);
    }

    public static String getIMEI(Context context) {
        return DeviceInfo.getImei(context);
    }

    public static String getIMSI(Context context) {
        return DeviceInfo.getImsi(context);
    }

    public static String getMacAddress(Context context) {
        return DeviceInfo.getMac(context);
    }

    /**
     * Only the model is returned, with no manufacturer, unlike getDeviceInfo below.
     */
    public static String getMachineName() {
        return DeviceInfo.getPhoneType();
    }

    public static String getNetWorkType(Context context) {
        return DeviceInfo.getNetType(context);
    }

    public static int getScreenWidth(Context context) {
        return DeviceInfo.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DeviceInfo.getScreenHeight(context);
    }

    public static int getApiLevel() {
        return DeviceInfo.getApiLevel();
    }

    public static String getPhoneIp() {
        return DeviceInfo.getIp();
    }

    public static int getVersionCode(Context context) {
        return DeviceInfo.getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        return DeviceInfo.getVersionName(context);
    }

    public static String getDeviceInfo() {
        // Fields are joined with single spaces, e.g. manufacturer "MAKER", model "M1" and release
        // "10" give "MAKER M1 Android 10".
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }
}
