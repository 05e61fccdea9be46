/*
 * Stand-in for Google Sign-In's GoogleSignInClient: silentSignIn signs the test user in at once;
 * the sign-in intent opens SignInHubActivity, which does the same and returns the account.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        return Task.forResult(GoogleSignIn.signInTestUser(activity, options.serverClientId));
    }

    public Intent getSignInIntent() {
        return new Intent(activity, SignInHubActivity.class).putExtra("serverClientId", options.serverClientId);
    }
}
