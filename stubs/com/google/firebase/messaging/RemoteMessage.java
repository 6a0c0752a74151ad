/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage: a message read from a Bundle of string
 * extras as FCM delivers them. Keys starting with "google." or "gcm." are transport fields and are
 * left out of getData(); "gcm.notification.title"/"gcm.notification.body" (or the short
 * "gcm.n.title"/"gcm.n.body") make up the notification part, which is null when neither is there.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        String title = first(bundle, "gcm.notification.title", "gcm.n.title");
        String body = first(bundle, "gcm.notification.body", "gcm.n.body");
        notification = title == null && body == null ? null : new Notification(title, body);
    }

    private static String first(Bundle bundle, String key, String shortKey) {
        String value = bundle.getString(key);
        return value != null ? value : bundle.getString(shortKey);
    }

    public Map<String, String> getData() {
        return Collections.unmodifiableMap(data);
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
