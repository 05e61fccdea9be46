/*
 * Holds only the callback interface for Facebook login success or failure.
 */
package com.renletro.sdk.utils;

public class FacebookLoginUtil {

/** facebook登录回调 */
    public interface FacebookListener {
        /**  成功  */
		void facebookLoginSuccess();

        /**　失败 */
		void facebookLoginFail();
    }
}
