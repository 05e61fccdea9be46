/*
 * Stand-in for Google Sign-In's GoogleSignIn: Google's sign-in service is not rebuilt. A sign-in
 * signs the device's own test user in at once, with an ID token the stand-in makes for it (the same
 * one each time on this device, bound to the app's server client id).
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class GoogleSignIn {
    static final int SIGN_IN_CANCELLED = 12501;
    private static final long TOKEN_LIFETIME_SECS = 3600;
    private static GoogleSignInAccount lastSignedInAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = GoogleSignInAccount.fromIntent(data);
        if (account == null) {
            return Task.forException(new ApiException(SIGN_IN_CANCELLED));
        }
        return Task.forResult(account);
    }

    static GoogleSignInAccount signInTestUser(Context context, String serverClientId) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = UUID.nameUUIDFromBytes(("google-user:" + androidId).getBytes()).toString();
        String idToken = UUID.nameUUIDFromBytes(("google-token:" + serverClientId + ":" + id).getBytes()).toString();
        lastSignedInAccount = new GoogleSignInAccount(id, id + "@" + context.getPackageName(), idToken,
                System.currentTimeMillis() / 1000 + TOKEN_LIFETIME_SECS);
        return lastSignedInAccount;
    }
}
