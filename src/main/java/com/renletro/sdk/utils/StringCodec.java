/*
 * Reversibly scrambles a string. encode rotates each UTF-8 byte right by 3 bits and XORs it with
 * 11, then reverses the byte order and Base64-encodes the result without line breaks. decode
 * undoes these steps in the opposite order and rebuilds the UTF-8 string.
 */
package com.renletro.sdk.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public final class StringCodec {

    public static String encode(String src) {
        byte[] bytes = null;
        try {
            bytes = src.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (bytes == null) return null;

        int len = bytes.length;
        for (int i = 0; i < len; ++i) {
            int num = bytes[i] & 0xff;
            // Shifting left 5 and right 3 within 8 bits rotates right by 3: 'A' (0x41) becomes
            // 0x28, and the XOR with 11 then gives 0x23.
            num <<= 5;
            num &= 0xff;
            num |= (bytes[i] & 0xff) >> 3;
            // xor 11
            num ^= 11;
            bytes[i] = (byte) (num & 0xff);
        }

        for (int i = 0; i < (len / 2); ++i) {
            Byte b = bytes[i];
            bytes[i] = bytes[len - i - 1];
            bytes[len - i - 1] = b;
        }

        String strBase64 = new String(android.util.Base64.encode(bytes, android.util.Base64.NO_WRAP));

        if (strBase64 == null || strBase64.length() <= 0) return null;
        return strBase64;
    }

    public static String decode(String src) {
        byte[] bytes = null;
        try {
            // Base64.DEFAULT also accepts the NO_WRAP output that encode produces.
            bytes = android.util.Base64.decode(src.getBytes("UTF-8"), android.util.Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (bytes == null) return null;
        int len = bytes.length;

        for (int i = 0; i < len / 2; ++i) {
            Byte b = bytes[i];
            bytes[i] = bytes[len - i - 1];
            bytes[len - i - 1] = b;
        }

        for (int i = 0; i < len; ++i) {
            int num = bytes[i] & 0xff;
            num ^= 11;
            // 循环左移3位
            num = (num >> 5) | ((num << 3) & 0xff);
            bytes[i] = (byte) (num & 0xff);
        }

        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }
}
