/*
 * Receives Firebase Cloud Messaging messages, passes each one's body, title and receive time to
 * the database helper's insertNotification, and then shows a notification built from a custom
 * layout. A title of exactly "o" selects the OTP notification, which opens NavMainActivity and
 * puts the code in its title; any other title gets the general notification, which opens
 * NotificationActivity. Both variants pass the body as the "otp" extra, post on the
 * "MyNotifications" channel at high importance, and use one random number as both the notification
 * id and the tap request code.
 */
package utills.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.selnevio.emargapp.R;
import com.selnevio.emargapp.post.NavMainActivity;
import com.selnevio.emargapp.post.NotificationActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import unnamed.AppDatabaseHelper2;

public class MyMessagingService extends FirebaseMessagingService {

    /**
     * Replaced with a new helper each time onMessageReceived runs.
     */
    private AppDatabaseHelper2 database;

    /**
     * Only hands the token to the superclass; nothing here stores or sends it.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }

    /**
     * Puts the body and the current time, in 12-hour form such as "  | 02:05 PM", into the SMS
     * layout, and opens NotificationActivity on tap.
     */
    public void showCustomNotification(String title, String text) {
        Date date = new Date(Calendar.getInstance().getTimeInMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm aa");
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.custom_msg_notification_layout);


        remoteViews.setTextViewText(R.id.text, text);
        remoteViews.setTextViewText(R.id.timetext, "  | " + simpleDateFormat.format(date));

        long when = System.currentTimeMillis();
        Notification notification = new Notification(R.drawable.launching_icon,
                "Custom Notification", when);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String channelId = "MyNotifications";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);

        builder.setContent(remoteViews);

        builder.setSmallIcon(R.drawable.launching_icon);
        builder.setContentTitle("SMS notification for eMARG");
        builder.setAutoCancel(true);
        builder.setShowWhen(true);

        Intent intent = new Intent(this, NotificationActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("otp", text);

        Random random = new Random();
        // nextInt(8999) yields 0 to 8998, so m lies between 1000 and 9998; two notifications
        // replace each other only when their draws coincide.
        int m = 1000 + random.nextInt(8999);

        // From Android 12 a mutability flag is mandatory; older versions get a one-shot immutable
        // intent. The notification's id is the tap's request code, so each tap keeps its own text.
        PendingIntent contentIntent = PendingIntent.getActivity(this, m, intent, PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
        builder.setContentIntent(contentIntent);
        builder.setWhen(Calendar.getInstance().getTimeInMillis());

        NotificationChannel chan = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
        builder.setChannelId(channelId);
        // Creating the same channel id on every message leaves an existing channel's user settings
        // in place.
        notificationManager.createNotificationChannel(chan);

        Notification notification1 = builder.build();

        notificationManager.notify(m, notification1);
    }


    /**
     * Same flow as showCustomNotification but with the OTP layout; for text "4821" the title reads
     * "4821 is your OTP for eMARG", and a tap opens NavMainActivity.
     */
    public void showOtpNotification(String title, String text) {
        Date date = new Date(Calendar.getInstance().getTimeInMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm aa");
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.custom_nitification_layout);


        remoteViews.setTextViewText(R.id.text, text);
        remoteViews.setTextViewText(R.id.timetext, "  | " + simpleDateFormat.format(date));

        long when = System.currentTimeMillis();
        Notification notification = new Notification(R.drawable.launching_icon,
                "Custom Notification", when);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String channelId = "MyNotifications";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);

        builder.setContent(remoteViews);

        builder.setSmallIcon(R.drawable.launching_icon);
        builder.setContentTitle(text + " is your OTP for eMARG");
        builder.setAutoCancel(true);
        builder.setShowWhen(true);

        // With FLAG_ACTIVITY_SINGLE_TOP, an instance already on top receives the intent through
        // onNewIntent instead of a new instance being started.
        Intent intent = new Intent(this, NavMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("otp", text);

        Random random = new Random();
        int m = 1000 + random.nextInt(8999);

        // The notification's id is the tap's request code, so each tap keeps its own OTP; a reused
        // id takes the new one.
        PendingIntent contentIntent = PendingIntent.getActivity(this, m, intent, PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
        builder.setContentIntent(contentIntent);
        builder.setWhen(Calendar.getInstance().getTimeInMillis());

        NotificationChannel chan = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
        builder.setChannelId(channelId);
        notificationManager.createNotificationChannel(chan);

        Notification notification1 = builder.build();

        notificationManager.notify(m, notification1);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // A failure here is only printed, and execution continues with the field as it was.
        try {
            database = new AppDatabaseHelper2(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String title, text, time;
        // The notification payload's body and title are used when present; otherwise they come
        // from the data map's "body" and "title" keys, and a missing key gives null.
        if (remoteMessage.getNotification() != null) {
            text = remoteMessage.getNotification().getBody();
            title = remoteMessage.getNotification().getTitle();

            // Stored time pattern: weekday, day, month, year and 12-hour time with seconds, with
            // two spaces before the AM/PM marker.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, d MMM yyyy, hh:mm:ss  a");
            time = simpleDateFormat.format(Calendar.getInstance().getTime());
            database.insertNotification(text, title, time);
            // Calling equals on the literal keeps a null title out of the OTP branch and sends it
            // to the general notification.
            if ("o".equals(title)) {
                showOtpNotification(title, text);
            } else {
                showCustomNotification(title, text);
            }
        } else {
            text = remoteMessage.getData().get("body");
            title = remoteMessage.getData().get("title");

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, d MMM yyyy, hh:mm:ss  a");
            time = simpleDateFormat.format(Calendar.getInstance().getTime());
            database.insertNotification(text, title, time);
            if ("o".equals(title)) {
                showOtpNotification(title, text);
            } else {
                showCustomNotification(title, text);
            }
        }

    }
}
