/*
 * Stand-in for Tencent Bugly's CrashReport: no crash reports are sent; each call is logged under
 * the tag "Bugly".
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Neither init installs a crash handler as Bugly does; UserStrategy ignores its context and keeps
 * three values only to log them.
 */
public class CrashReport {

    public static void initCrashReport(Context context) {
        Log.i("Bugly", "initCrashReport " + context.getPackageName());
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        Log.i("Bugly", "initCrashReport appId=" + appId + " debug=" + isDebug + " " + strategy);
    }

    public static class UserStrategy {
        private String appChannel;
        private String appVersion;
        private String appPackageName;

        public UserStrategy(Context context) {
        }

        public UserStrategy setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public UserStrategy setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public UserStrategy setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
            return this;
        }

        @Override
        public String toString() {
            return "channel=" + appChannel + " version=" + appVersion + " package=" + appPackageName;
        }
    }
}
