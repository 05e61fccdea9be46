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
    static final int SIGN_IN_REQUIRED = 4;
    static final int SIGN_IN_CANCELLED = 12501;
    private static final long TOKEN_LIFETIME_SECS = 3600;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /**
     * The account signed in last on this device, kept across restarts as Google Play services does.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String id = context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE).getString("serverClientId", null);
        return id == null ? null : signInTestUser(context, id);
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
        context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE).edit().putString("serverClientId", serverClientId).commit();
        return new GoogleSignInAccount(id, id + "@" + context.getPackageName(), idToken,
                System.currentTimeMillis() / 1000 + TOKEN_LIFETIME_SECS);
    }
}
