package com.renletro.sdk.utils;

/** facebook登录回调 */
    public interface FacebookLoginUtil$FacebookListener {
        /**  成功  */
		void facebookLoginSuccess();

        /**　失败 */
		void facebookLoginFail();
    }
