/*
 * Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-common). Firebase is a host
 * service this machine lacks: no google-services values and no Play services. Only the member the
 * app calls is here; initializeApp keeps one instance for the application context and never
 * contacts a server.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new FirebaseApp(app != null ? app : context);
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
