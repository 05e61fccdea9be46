/*
 * Computes the MD5 of the installed APK file and formats it as lowercase hex. The file is read in
 * 8 KB chunks, so it never sits in memory whole.
 */
package com.renletro.sdk.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class ApkUtil {

    /**
     * 已安装 APK 文件的 MD5（小写十六进制），读取失败时返回空字符串
     */
    public static String getApkMd5(Context context) {
        // try-with-resources closes the stream on every path, including a read failure that ends
        // in the catch below.
        try (InputStream in = new FileInputStream(context.getApplicationInfo().sourceDir)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff and formatting with %02x give two hex digits per byte, so the
                // 16-byte digest becomes 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
