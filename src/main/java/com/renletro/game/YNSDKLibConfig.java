/*
 * Holds a version string and a language lookup. code is fixed at 3, so getLanguageType always
 * returns "th-th" and never reaches the empty default.
 */
package com.renletro.game;

public class YNSDKLibConfig {
    public static String channelSdk_version = "2.0.0";

    /**
     * 返回语言类型 zh-cn:简体 ; en-us : 英语 ; th-th : 泰语
     */
    public static String getLanguageType(){
        int code = 3;
        String language = "";
        switch (code) {
            case 1:
                language = "zh-cn";
                break;
            case 2:
                language = "en-us";
                break;
            case 3:
                language = "th-th";
                break;
        }

        return language;
    }
}
