package com.selnevio.emargapp.pre;

import static com.selnevio.emargapp.Waits.until;

import android.app.Activity;
import android.app.Application;

import com.selnevio.emargapp.R;

import org.robolectric.Robolectric;

import unnamed.AppSessionStore;
import unnamed.PreLoginSync;

/** Test helper: the pre login as the sign-in screens run it (PreLoginSync.fetchData), for dlpuser1. */
final class PreSignIn {
    private PreSignIn() {
    }

    /** Signs dlpuser1 in to the pre module from the given device; returns the screen that ran it. */
    static Activity dlpUser(Application app, String androidId) throws InterruptedException {
        Activity host = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        new PreLoginSync(host).fetchData("dlpuser1", "Pass@123", androidId, "login", "1101", "tok123", "", "11",
                "nationalemargapp", app.getString(R.string.app_version), "c4p7");
        until("the pre login", () -> new AppSessionStore(app).getAppPrefs().getBoolean("isLogin", false));
        return host;
    }
}
