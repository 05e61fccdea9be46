/*
 * Stand-in for the Adjust SDK's AdjustConfig: holds what the app configures, for the log.
 */
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    private final String appToken;
    private final String environment;
    private LogLevel logLevel;
    private long secretId;

    public AdjustConfig(Context context, String appToken, String environment, boolean allowSuppressLogLevel) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    /**
     * Only secretId is kept here, for the log; the Adjust SDK uses all five values to sign its
     * requests.
     */
    public void setAppSecret(long secretId, long info1, long info2, long info3, long info4) {
        this.secretId = secretId;
    }

    @Override
    public String toString() {
        return "token=" + appToken + " environment=" + environment + " logLevel=" + logLevel + " secretId=" + secretId;
    }
}
