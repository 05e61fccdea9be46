/*
 * Holds process-wide SDK state in static fields: the logged-in user, the init status, the customer
 * service URL and the first-login flag. It also holds fixed constants that other SDK classes read
 * and write.
 */
package com.renletro.sdk;

import com.renletro.sdk.bean.User;

public class AppConfig {

    public static final int LISTVIEW_DATA_MORE = 1;
    public static final int LISTVIEW_DATA_LOADING = 2;
    public static final int LISTVIEW_DATA_FULL = 3;
    public static final int LISTVIEW_DATA_EMPTY = 4;

    /**
     * Cleared by GBGA.login after the first auto-login, so later login calls in the same process
     * go straight to the login screen.
     */
    public static boolean isFirst = true;

    /**
     * Null means no one is logged in; pay refuses to proceed then, and logout resets it to null.
     */
    public static User user;

    public static User getUser() {
        return user;
    }

    public static void setUser(User user) {
        AppConfig.user = user;
    }

    private static int initStatus; // 初始化状态：1成功

    public static int getInitStatus() {
        return initStatus;
    }

    public static void setInitStatus(int initStatus) {
        AppConfig.initStatus = initStatus;
    }

    private static String customServiceUrl;

    public static String getCustom_service_url() {
        return customServiceUrl;
    }

    public static void setCustom_service_url(String custom_service_url) {
        AppConfig.customServiceUrl = custom_service_url;
    }


    public static String getLanguageType() {
        // 当前语言固定为泰语
        switch (3) {
            case 1:
                return "zh-cn";
            case 2:
                return "en-us";
            case 3:
                return "th-th";
            default:
                return "";
        }
    }

    /**
     * 分页查询每页数量
     */
    public static int PAGE_SIZE = 10;

    /**
     * 是否调试
     */
    public static boolean isDebug() {
        return false;
    }

    public final static String SDKVERSION = "4.0.0";
}
