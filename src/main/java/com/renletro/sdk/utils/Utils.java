/*
 * Static helpers shared across the SDK: short toasts, manifest meta-data reads, the
 * JSON-then-encode step for request bodies and its matching decode, and boolean flags in the
 * gbga_sdk preferences. It also holds regex checks for email, account and password input, and
 * draws random passwords from a fixed alphabet with SecureRandom.
 */
package com.renletro.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import java.security.SecureRandom;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * SDK 通用工具：提示、配置读取、请求数据编码、输入校验
 */
public class Utils {

    private static final String PREFS_NAME = "gbga_sdk";
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * 1 to 16 ASCII letters, digits or underscores.
     */
    private static final Pattern ACCOUNT = Pattern.compile("^[A-Za-z0-9_]{1,16}$");
    /**
     * 1 to 16 printable ASCII characters from ! to ~, so spaces and non-ASCII letters fail.
     */
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]{1,16}$");
    /**
     * 32 symbols: 24 lowercase letters without l and o, plus the digits 2 to 9.
     */
    private static final String PASSWORD_CHARS = "abcdefghijkmnpqrstuvwxyz23456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Adjust 的配置项，写在清单文件 application 的 meta-data 中；没有配置时返回 null
     */
    public static String getAdjustParam(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = ai.metaData == null ? null : ai.metaData.get(key);
            // Any meta-data type comes back as text, so an integer value 5 gives "5".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 请求参数转为 JSON 后编码，作为表单字段 data 发送
     */
    public static String getData(Map params) {
        return StringCodec.encode(new JSONObject(params).toString());
    }

    /**
     * 解码服务器返回的数据，得到 JSON 文本
     */
    public static String decode(Context context, String body) {
        return StringCodec.decode(body);
    }

    /**
     * 悬浮按钮是否开启（用户可在帮助里关闭）
     */
    public static boolean isOpen(Context context) {
        // Defaults to true when the key was never written; putBooleanData with the key "isOpen"
        // sets it, because both use the same preferences file.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean("isOpen", true);
    }

    public static boolean checkFloatPermission(Context context) {
        // Below API level M no overlay grant is needed, so this returns true there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean CheckAccount(String account) {
        return account != null && ACCOUNT.matcher(account).matches();
    }

    public static boolean CheckPwd(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static void putBooleanData(Context context, String key, boolean value) {
        // commit writes synchronously before returning, so a read right after sees the new value.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    /**
     * 一键注册使用的随机密码，8 位小写字母和数字
     */
    public static String getRandomPassword() {
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            // Each of the 8 characters is drawn uniformly from the 32 symbols, giving 32^8 = 2^40
            // possible passwords.
            password.append(PASSWORD_CHARS.charAt(RANDOM.nextInt(PASSWORD_CHARS.length())));
        }
        return password.toString();
    }
}
