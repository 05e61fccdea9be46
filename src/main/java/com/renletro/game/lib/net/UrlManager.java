/*
 * Holds server endpoint URLs as static fields, each made of the HOST address plus a path. The
 * fields that are not final can be reassigned at runtime to point elsewhere.
 */
package com.renletro.game.lib.net;

public class UrlManager {
    public static String ANNOUNCEMENTURL = "http://api.example/Announcement";
    public static String CHECKLOGIN_URL = "http://api.example/Login";
    public static final String HOST = "http://api.example";
    public static final String HTTP = "http://";
    public static String INIT_URL = "http://api.example/Activate";
    /**
     * INQUIREURL and VERSIONURL hold the same address.
     */
    public static String INQUIREURL = "http://api.example/Version";
    public static String ORDERCHECKURL = "http://api.example/OrderStatus/getPayOrder";
    public static String PAY_URL = "http://api.example/Pay";
    public static String REPINFO_URL = "http://api.example/GameInfo";
    public static String SWOPURL = "http://api.example/OrderStatus/getPayOrderSwop";
    public static String VERSIONURL = "http://api.example/Version";
}
