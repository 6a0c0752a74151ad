package com.selnevio.emargapp.post;

import static com.selnevio.emargapp.Waits.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.selnevio.emargapp.R;

import org.robolectric.Robolectric;

import unnamed.AppSessionStore;
import unnamed.LoginSyncManager;

/** Test helper: the post login as state_user_login runs it (LoginSyncManager.syncData), for dlpuser1. */
final class PostSignIn {
    private PostSignIn() {
    }

    /** Signs dlpuser1 in to the post module from the given device and forgets the screens it started. */
    static void dlpUser(Application app, String androidId) throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginSyncManager(host).syncData("dlpuser1", "Pass@123", androidId, "sync", "1101", "", "", "11",
                "postemargapp", app.getString(R.string.app_version), "");
        until("the post login", () -> new AppSessionStore(app).getAppPrefs().getBoolean("isLogin", false));
        shadowOf(app).clearNextStartedActivities();
    }
}
