/*
 * At process start, configures and starts Adjust in the production environment when an app token
 * is configured, and registers an activity lifecycle tracker. With no token, nothing is set up.
 */
package com.renletro.sdk;

import android.app.Application;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.renletro.sdk.utils.AdjustTracker;
import com.renletro.sdk.utils.Utils;

public class YnApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		String appToken = Utils.getAdjustParam(this, "app_token");
		if (!TextUtils.isEmpty(appToken)) {
			// 创建adjust配置
			AdjustConfig adjustConfig = new AdjustConfig(this, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION, true);
			// The true passed when building adjustConfig allows the suppressed log level, which is
			// set before Adjust.onCreate reads the config.
			AdjustTracker.getInstance().configureSecret(this, adjustConfig);
			// 设置log等级
			adjustConfig.setLogLevel(LogLevel.SUPRESS);
			// 启动adjust
			Adjust.onCreate(adjustConfig);
			// 注册activity生命周期监听
			registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
		}
	}
}
