/*
 * Receives new Firebase Cloud Messaging tokens, logs each one in debug builds and registers it
 * with Adjust as the push token.
 */
package com.renletro.sdk.service;

import com.adjust.sdk.Adjust;
import com.renletro.sdk.utils.Log;
import com.google.firebase.messaging.FirebaseMessagingService;

public class GBGAFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.i("token: "+s);
        Adjust.setPushToken(s,GBGAFirebaseMessagingService.this);
    }
}
