/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: no push connection is made. It
 * is a plain Service; a subclass receives a registration token through onNewToken.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
        Log.i("FirebaseMessaging", "onNewToken " + token);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
