/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService. With no messaging server on
 * this machine nothing delivers messages by itself; the service keeps the real callbacks so a
 * subclass's onMessageReceived and onNewToken can be driven directly (for example from a test).
 * It does not bind.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
