/*
 * When Google sign-in setup finishes, starts Google sign-in on the auto-login activity only if an
 * account is already present; a null account does nothing, and the client argument is not used.
 */
package com.renletro.sdk.view;

import com.renletro.sdk.utils.GoogleLoginUtil.GoogleInitListener;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

class AutoLoginGoogleInitListener implements GoogleInitListener {
    final AutoLoginActivity activity;

    AutoLoginGoogleInitListener(AutoLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void initFinish(GoogleSignInAccount account, GoogleSignInClient client) {
        if (account != null) {
            activity.startGoogleSignIn();
        }
    }
}
