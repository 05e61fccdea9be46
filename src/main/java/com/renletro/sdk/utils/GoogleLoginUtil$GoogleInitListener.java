package com.renletro.sdk.utils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

/** google初始化回调 */
	public interface GoogleLoginUtil$GoogleInitListener {
		void initFinish(GoogleSignInAccount account,
				GoogleSignInClient client);
	}
