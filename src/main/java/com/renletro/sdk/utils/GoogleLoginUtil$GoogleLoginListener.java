package com.renletro.sdk.utils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/** google登录回调 */
	public interface GoogleLoginUtil$GoogleLoginListener {

        /**　失败 */
		void LoginFailed(String status);

        /** 登录成功回调 */
		void loginSuccess(GoogleSignInAccount account);
    }
