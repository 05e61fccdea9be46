/*
 * Application subclass that runs YNSDK.application before the parent onCreate, so crash reporting
 * and ads start at process launch.
 */
package com.renletro.game;

import android.content.Context;

import com.renletro.sdk.YnApplication;

public class YNSDKApplication extends YnApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        YNSDK.getInstance().application(this);
        super.onCreate();
    }
}
