/*
 * Stand-in for Google Sign-In's sign-in screen: it signs the device's test user in at once and
 * returns the account to the activity that asked.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.os.Bundle;

public class SignInHubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignInAccount account = GoogleSignIn.signInTestUser(this, getIntent().getStringExtra("serverClientId"));
        setResult(RESULT_OK, account.toIntent());
        finish();
    }
}
