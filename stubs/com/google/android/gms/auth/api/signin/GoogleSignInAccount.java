/*
 * Stand-in for Google Sign-In's GoogleSignInAccount: the device's test user, with the ID token the
 * stand-in made for it.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/**
 * Only id, email, ID token and expiry are kept in this stub; the library's account also carries
 * display name, photo URL and granted scopes.
 */
public class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String idToken;
    private final long expirationTimeSecs;

    GoogleSignInAccount(String id, String email, String idToken, long expirationTimeSecs) {
        this.id = id;
        this.email = email;
        this.idToken = idToken;
        this.expirationTimeSecs = expirationTimeSecs;
    }

    static GoogleSignInAccount fromIntent(Intent data) {
        if (data == null || data.getStringExtra("googleSignInAccount.id") == null) {
            return null;
        }
        return new GoogleSignInAccount(data.getStringExtra("googleSignInAccount.id"),
                data.getStringExtra("googleSignInAccount.email"),
                data.getStringExtra("googleSignInAccount.idToken"),
                data.getLongExtra("googleSignInAccount.expirationTimeSecs", 0));
    }

    Intent toIntent() {
        return new Intent().putExtra("googleSignInAccount.id", id)
                .putExtra("googleSignInAccount.email", email)
                .putExtra("googleSignInAccount.idToken", idToken)
                .putExtra("googleSignInAccount.expirationTimeSecs", expirationTimeSecs);
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }

    public long getExpirationTimeSecs() {
        return expirationTimeSecs;
    }

    @Override
    public String toString() {
        return "GoogleSignInAccount{id=" + id + ", email=" + email + "}";
    }
}
