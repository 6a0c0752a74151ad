package com.selnevio.emargapp.post;

import static com.selnevio.emargapp.HostServices.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.selnevio.emargapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;
import unnamed.AppDatabaseHelper2;
import unnamed.NotificationEntry;
import utills.common.MyMessagingService;

/**
 * A push message handed to MyMessagingService is stored and notified; its tap
 * opens the notification list (an OTP: the message screen); the list deletes messages; the contact
 * and web pages show. Each case first signs dlpuser1 in to the post module through LoginSyncManager.
 */
@RunWith(RobolectricTestRunner.class)
public class PostNotificationsTest {
    private static final String ANDROID_ID = "a1b2c3d4e5f60718";

    static {
        // Each case stops its server and starts a new one on the same port.
        System.setProperty("http.keepAlive", "false");
    }

    private Application app;
    private StandInServer server;
    private AppDatabaseHelper2 db;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        server = startServer();
        PostSignIn.dlpUser(app, ANDROID_ID);
        db = new AppDatabaseHelper2(app);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    // ---- helpers ----

    /** Hands the service a message as the messaging library delivers it: a Bundle of string extras. */
    private void receive(String... keysAndValues) {
        Bundle extras = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            extras.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        Robolectric.setupService(MyMessagingService.class).onMessageReceived(new RemoteMessage(extras));
    }

    private List<NotificationEntry> stored() {
        ArrayList<NotificationEntry> rows = new ArrayList<>();
        db.loadNotifications(rows);
        return rows;
    }

    /** The screen the one notification posted since the last call opens on a tap; it is then cleared. */
    private Intent lastNotificationTap() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        manager.cancelAll();
        return shadowOf(posted.get(0).contentIntent).getSavedIntent();
    }

    private static View header(Activity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
    }

    /** Opens a drawer entry of the post main screen and builds the screen it starts. */
    private Activity openFromDrawer(int entry) throws Exception {
        Activity main = Robolectric.buildActivity(NavMainActivity.class).setup().get();
        // Taps within two seconds of the last are dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        header(main).findViewById(entry).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // ---- push messages ----

    @Test
    public void pushMessage_isStoredNotifiedListedFromTheDrawerAndDeleted() throws Exception {
        receive("gcm.notification.title", "Schedule", "gcm.notification.body", "Routine inspection due on road 8001");
        List<NotificationEntry> rows = stored();
        assertEquals(1, rows.size());
        assertEquals("Schedule", rows.get(0).getTitle());
        assertEquals("Routine inspection due on road 8001", rows.get(0).getMessage());
        Intent tap = lastNotificationTap();
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());

        Activity list = openFromDrawer(R.id.layout_notification);
        assertTrue(list instanceof NotificationActivity);
        ListView listView = list.findViewById(R.id.list_grid);
        assertEquals(1, listView.getAdapter().getCount());
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("Schedule", text(row, R.id.txtTitle));
        assertEquals("Routine inspection due on road 8001", text(row, R.id.text));

        // A tap opens the row's context menu: Copy, Delete, Add; Delete asks first.
        shadowOf(Looper.getMainLooper()).idle();
        listView.performItemClick(listView.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete", menu.getListView().getAdapter().getItem(1).toString());
        shadowOf(menu).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to delete ?", shadowOf(question).getMessage().toString());
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stored().isEmpty());
        assertEquals(0, listView.getAdapter().getCount());
    }

    @Test
    public void pushMessage_eachOtpTapOpensTheMessageScreenWithItsCode_aDataOnlyMessageIsStoredToo() throws Exception {
        // A notification titled "o" carries an OTP: its tap opens the main screen with it, which hands it on.
        for (String code : new String[] {"731905", "204617"}) {
            receive("gcm.notification.title", "o", "gcm.notification.body", code);
            Intent tap = lastNotificationTap();
            assertEquals(NavMainActivity.class.getName(), tap.getComponent().getClassName());
            Activity main = Robolectric.buildActivity(NavMainActivity.class, tap).setup().get();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(Message_layout_activity.class.getName(), next.getComponent().getClassName());
            Activity message = Robolectric.buildActivity(Message_layout_activity.class, next).setup().get();
            assertEquals(code, ((TextView) message.findViewById(R.id.text)).getText().toString());
        }

        // A data-only message brings title and body as data; it is stored and notified the same way.
        receive("title", "Circular", "body", "New grading guidelines", "google.message_id", "m-2");
        List<NotificationEntry> rows = stored();
        assertEquals(3, rows.size());
        assertEquals("Circular", rows.get(0).getTitle());
        assertEquals("New grading guidelines", rows.get(0).getMessage());
        assertEquals("o", rows.get(1).getTitle());
        assertEquals(NotificationActivity.class.getName(), lastNotificationTap().getComponent().getClassName());
    }

    @Test
    public void notificationList_resetClearsEveryMessage_andAnEmptyListSaysSo() throws Exception {
        receive("title", "Circular", "body", "First");
        receive("title", "Circular", "body", "Second");
        Activity list = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.list_grid);
        assertEquals(2, listView.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.reset).getVisibility());
        list.findViewById(R.id.reset).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stored().isEmpty());
        assertEquals(0, listView.getAdapter().getCount());

        Activity empty = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.textView).getVisibility());
        assertEquals(View.INVISIBLE, empty.findViewById(R.id.reset).getVisibility());
    }

    @Test
    public void pages_contactUsShowsFromTheDrawer_theWebViewKeepsFollowedLinksInside() throws Exception {
        Activity contact = openFromDrawer(R.id.layout_contact);
        assertTrue(contact instanceof ContactUsActivity);
        assertTrue(contact.findViewById(R.id.back).isShown());
        contact.findViewById(R.id.back).performClick();
        assertTrue(contact.isFinishing());

        // Nothing in the app starts WebViewActivity; it opens on its site, and a link followed in it stays in it.
        Activity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        WebView view = web.findViewById(R.id.webView);
        assertNotNull(shadowOf(view).getLastLoadedUrl());
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://example.org/page"));
    }
}
