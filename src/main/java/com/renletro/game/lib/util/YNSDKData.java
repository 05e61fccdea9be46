/*
 * Passes request-map encoding and response-body decoding straight to the SDK's Utils, so game-side
 * and SDK-side requests share one codec.
 */
package com.renletro.game.lib.util;

import android.content.Context;

import com.renletro.sdk.utils.Utils;

import java.util.HashMap;

/**
 * 渠道服务器请求数据的编码与返回数据的解码，与 SDK 相同
 */
public class YNSDKData {

    public static String getData(HashMap map) {
        return Utils.getData(map);
    }

    public static String decode(Context context, String body) {
        return Utils.decode(context, body);
    }
}
