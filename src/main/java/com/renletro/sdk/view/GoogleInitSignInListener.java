/*
 * Called when Google sign-in setup finishes after the login button is clicked. If an account
 * exists, it is logged and signIn is called on the LoginActivity reached through the click
 * listener; if not, it only logs.
 */
package com.renletro.sdk.view;

import com.renletro.sdk.utils.GoogleLoginUtil.GoogleInitListener;
import com.renletro.sdk.utils.Log;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

class GoogleInitSignInListener implements GoogleInitListener {

    final GoogleLoginClickListener clickListener;

    GoogleInitSignInListener(GoogleLoginClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void initFinish(GoogleSignInAccount account, GoogleSignInClient client) {
        if (account != null) {
            Log.i("account " + account);
            clickListener.activity.signIn();
        } else {
            Log.i("account ");
        }
    }

}
