/*
 * Stand-in for Google Sign-In's GoogleSignInClient: silentSignIn signs a returning test user in at
 * once; the sign-in intent opens SignInHubActivity, which does the same and returns the account.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    /**
     * Succeeds at once for a user who signed in before on this device; otherwise sign-in is required.
     */
    public Task<GoogleSignInAccount> silentSignIn() {
        if (GoogleSignIn.getLastSignedInAccount(activity) == null) {
            return Task.forException(new ApiException(GoogleSignIn.SIGN_IN_REQUIRED));
        }
        return Task.forResult(GoogleSignIn.signInTestUser(activity, options.serverClientId));
    }

    public Intent getSignInIntent() {
        return new Intent(activity, SignInHubActivity.class).putExtra("serverClientId", options.serverClientId);
    }
}
