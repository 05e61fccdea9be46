/*
 * Static lookups of device, network and app facts that are attached to the SDK's requests. Each
 * method reads one source, such as system settings, the package manager, telephony, Wi-Fi, network
 * interfaces or resources. Many turn a missing service or a failed lookup into 0, "" or "none"
 * instead of throwing. getDeviceId is the only method that writes state: it stores a generated id
 * so that later calls return the same value.
 */
package com.renletro.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * 设备与应用信息，随每个请求发送
 */
public class DeviceInfo {

    /**
     * 设备标识：ANDROID_ID，取不到时使用首次生成并保存的 UUID
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Values shorter than 6 characters, like null, fall through to the stored id.
        if (androidId != null && androidId.length() >= 6) {
            return androidId;
        }
        android.content.SharedPreferences sp = context.getSharedPreferences("gbga_device", Context.MODE_PRIVATE);
        String deviceId = sp.getString("deviceid", null);
        if (deviceId == null) {
            // A random UUID with its dashes removed gives 32 hex characters.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            // commit writes synchronously, so the id is stored before it is returned and the next
            // call reads it back instead of generating another.
            sp.edit().putString("deviceid", deviceId).commit();
        }
        return deviceId;
    }

    public static int getGameId(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data block or a missing key gives 0, and Bundle.getInt also returns 0
            // when the value is not an int.
            return ai.metaData == null ? 0 : ai.metaData.getInt("GBGA_FUSION_GAMEID");
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static String getChannelId(Context context) {
        return ChannelUtil.getChannel(context);
    }

    public static String getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No connectivity service, no active network, or a network that is not connected all give
        // "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Wi-Fi gives "wifi"; any other connected network gives its subtype name, such as "LTE" on
        // a 4G mobile link.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getSubtypeName();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 means the package record could not be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static String getImei(Context context) {
        try {
            // Without the phone-state permission this throws SecurityException, and a missing
            // telephony service causes a NullPointerException; both are runtime exceptions and
            // give "". A null id from the system is passed through as null.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            // Handled the same way as getImei: runtime exceptions give "", and a null subscriber
            // id is returned as null.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static WifiInfo getWifiInfo(Context context) {
        // The WifiManager is taken from the application context rather than from the context
        // passed in.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi == null ? null : wifi.getConnectionInfo();
    }

    public static String getMac(Context context) {
        WifiInfo info = getWifiInfo(context);
        return info == null ? "" : info.getMacAddress();
    }

    public static String getWifiSsid(Context context) {
        WifiInfo info = getWifiInfo(context);
        // The SSID is returned as the platform formats it, usually wrapped in double quotes.
        return info == null ? "" : info.getSSID();
    }

    public static String getPhoneType() {
        return Build.MODEL;
    }

    public static int getScreenWidth(Context context) {
        // Pixels of the current display metrics, so width and height swap when the orientation
        // changes.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 本机第一个非回环 IPv4 地址
     */
    public static String getIp() {
        try {
            // Interfaces and addresses are walked in enumeration order, and the first non-loopback
            // IPv4 address wins, so IPv6 addresses are skipped. Any error, such as a null
            // enumeration, ends in "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isPortrait(Context context) {
        // Landscape, square or undefined orientation all give false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
