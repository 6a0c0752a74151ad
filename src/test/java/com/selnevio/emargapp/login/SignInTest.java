/*
 * Exercises sign-in on the real screens against a StandInServer started for each test. It covers
 * the SSO screen's field checks and refused logins, a district user reaching CommonLoginActivity,
 * the pre and post tiles, and state or national users choosing a district on state_user_login. The
 * helpers chain together: openSignIn waits for the captcha, fillAndLogin submits, and dialogWith
 * or nextScreen waits for the result. Between polls they idle the main looper so that server
 * replies delivered there get handled. The right captcha answer is read back from the server with
 * latestCaptcha.
 */
package com.selnevio.emargapp.login;

import static com.selnevio.emargapp.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selnevio.emargapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import server.StandInServer;
import unnamed.AppDatabaseHelper;
import unnamed.AppDatabaseHelper2;
import unnamed.AppSessionStore;

/**
 * Sign-in through the app's own screens against the stand-in server on loopback: the SSO screen
 * (field checks, refused and accepted logins), the pre/post choice on CommonLoginActivity, and the
 * state/district choice of state and national users.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private Application app;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID gives each run the same device id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1d0c0a11b2c3d4");
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    // ---- helpers ----

    private Intent nextScreen(String what) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it popped. getNextStartedActivity
        // removes the intent from the queue, so a second call would return the next one or null.
        Intent[] next = new Intent[1];
        until(what, () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Collects the text of every TextView in the tree, depth-first and one per line. Subclasses
     * such as Button and EditText count too, so button labels and typed input appear in the
     * result.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Waits until the latest shown dialog carries the text, and returns it. */
    private static Dialog dialogWith(String text) throws InterruptedException {
        // On timeout the assertion is rethrown with the latest dialog's texts added, so a wrong
        // message appears in the failure itself.
        try {
            until("a dialog with \"" + text + "\"", () -> {
                Dialog d = ShadowDialog.getLatestDialog();
                // isShowing keeps a dismissed earlier dialog that held the same text from
                // matching. For example, the second field check must not pass on the first check's
                // dialog.
                return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text);
            });
        } catch (AssertionError e) {
            Dialog d = ShadowDialog.getLatestDialog();
            throw new AssertionError(e.getMessage() + "; latest dialog: " + (d == null ? null : texts(d.getWindow().getDecorView())));
        }
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the SSO screen and waits for the captcha the server issued on open. */
    private SSoLoginActivity openSignIn() throws InterruptedException {
        SSoLoginActivity screen = Robolectric.buildActivity(SSoLoginActivity.class).setup().get();
        waitCaptcha(screen);
        return screen;
    }

    private static void waitCaptcha(SSoLoginActivity screen) throws InterruptedException {
        until("the captcha", () -> captchaShown(screen));
    }

    private static boolean captchaShown(SSoLoginActivity screen) {
        // The captcha counts as shown only when the view holds a BitmapDrawable with a bitmap. The
        // field-check test relies on a sent login clearing it.
        Drawable image = ((ImageView) screen.findViewById(R.id.captcha_imageview)).getDrawable();
        return image instanceof BitmapDrawable && ((BitmapDrawable) image).getBitmap() != null;
    }


    private static void fillAndLogin(SSoLoginActivity screen, String user, String password, String captcha) {
        ((EditText) screen.findViewById(R.id.userid_edittext)).setText(user);
        ((EditText) screen.findViewById(R.id.password_edittext)).setText(password);
        ((EditText) screen.findViewById(R.id.captcha_edittext)).setText(captcha);
        screen.findViewById(R.id.login_button).performClick();
    }

    /** A session left from before, so that a refused login is seen to clear it. */
    private void seedSession() {
        AppSessionStore store = new AppSessionStore(app);
        store.getAppPrefs().edit().putBoolean("isLogin", true).putString("loginWith", "PRE").commit();
        store.getUserPrefs().edit().putBoolean("isLogin", true).commit();
    }

    private void assertNoSession() {
        AppSessionStore store = new AppSessionStore(app);
        assertFalse(store.getAppPrefs().getBoolean("isLogin", false));
        assertFalse(store.getUserPrefs().getBoolean("isLogin", false));
    }

    /** Signs dlpuser1 in on the SSO screen and returns the intent LoginManager starts. */
    private Intent signInDistrictUser() throws InterruptedException {
        SSoLoginActivity screen = openSignIn();
        // latestCaptcha answers the image just shown, since openSignIn waited for that image.
        fillAndLogin(screen, "dlpuser1", "Pass@123", server.latestCaptcha());
        Intent next = nextScreen("the screen after sign-in");
        // The SSO screen finishes itself once it hands over to the next screen.
        assertTrue(screen.isFinishing());
        return next;
    }

    /** Clicks a tile of CommonLoginActivity, waits for the result dialog and returns its Ok button. */
    private static Button loginTile(CommonLoginActivity screen, int tile) throws InterruptedException {
        screen.findViewById(tile).performClick();
        Dialog result = dialogWith("Successfully completed");
        Button ok = result.findViewById(R.id.btnOk);
        // Ok is checked for visibility and returned unclicked, so callers can check the stored
        // session before the module opens.
        assertEquals(View.VISIBLE, ok.getVisibility());
        return ok;
    }

    // ---- SSO sign-in ----

    @Test
    public void fieldChecksStopTheSignInBeforeAnyRequest() throws InterruptedException {
        SSoLoginActivity screen = openSignIn();
        // One captcha serves all three attempts, because each is stopped by the screen's own
        // checks.
        String captcha = server.latestCaptcha();

        // Each attempt spoils one field: a three-letter user name, then a three-letter password,
        // then a four-character captcha. Each bad field gets its own message.
        fillAndLogin(screen, "abc", "Pass@123", captcha);
        dialogWith("Please enter a valid user name.");
        fillAndLogin(screen, "dlpuser1", "abc", captcha);
        dialogWith("Please enter a valid password.");
        fillAndLogin(screen, "dlpuser1", "Pass@123", "ab12");
        dialogWith("Please enter a valid captcha.");

        shadowOf(Looper.getMainLooper()).idle();
        // Nothing was started, so no attempt reached the next screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        // A sent login clears the captcha image; these never got that far.
        assertTrue(captchaShown(screen));
        assertNoSession();
    }

    @Test
    public void refusedSignInsShowTheServersMessageAndStoreNoSession() throws InterruptedException {
        SSoLoginActivity screen = openSignIn();
        // The session is seeded after the screen opens and again before each attempt, so
        // assertNoSession shows that the refusal itself cleared it.
        seedSession();
        fillAndLogin(screen, "dlpuser1", "Wrong@123", server.latestCaptcha());
        // android.R.id.button1 is the platform id of an AlertDialog's positive button; clicking it
        // closes the refusal before the refresh.
        dialogWith("Invalid username or password").findViewById(android.R.id.button1).performClick();
        assertNoSession();

        // A fresh captcha is fetched so that the next attempt fails on the captcha alone.
        screen.findViewById(R.id.captcha_refresh).performClick();
        waitCaptcha(screen);
        String captcha = server.latestCaptcha();
        // This yields an answer sure to differ from the issued captcha: "abcdef", or "fedcba" when
        // "abcdef" is the issued one.
        String wrong = captcha.equals("abcdef") ? "fedcba" : "abcdef";
        seedSession();
        fillAndLogin(screen, "dlpuser1", "Pass@123", wrong);
        dialogWith("Invalid captcha");
        assertNoSession();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void districtUserSignInOpensThePrePostChoice() throws InterruptedException {
        Intent next = signInDistrictUser();
        assertEquals(CommonLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("dlpuser1", next.getStringExtra("userName"));
        assertEquals("Pass@123", next.getStringExtra("password"));
        assertEquals("11", next.getStringExtra("state_id"));
        // A district user carries an empty district_id, unlike the national user below, who
        // arrives with 1102.
        assertEquals("", next.getStringExtra("district_id"));
        // The token comes from the server's reply, so only its presence is checked.
        assertNotNull(next.getStringExtra("token"));
    }

    // ---- the pre and post tiles ----

    @Test
    public void preAndPostTilesLogInStoreTheListsAndOpenTheModule() throws InterruptedException {
        Intent choice = signInDistrictUser();
        AppSessionStore store = new AppSessionStore(app);

        // Both CommonLoginActivity instances are built from the same choice intent, one per tile.
        CommonLoginActivity screen = Robolectric.buildActivity(CommonLoginActivity.class, choice).setup().get();
        Button ok = loginTile(screen, R.id.dlpLogin);
        assertTrue(store.getAppPrefs().getBoolean("isLogin", false));
        assertEquals("PRE", store.getAppPrefs().getString("loginWith", ""));
        // Package HS-NV-01 under district 1101 shows that the pre login saved its package list in
        // the pre database.
        assertEquals("HS-NV-01", new AppDatabaseHelper(app).getPackageNumbers("1101", "pre").get(0).getPackageNo());
        ok.performClick();
        // Ok opens the module picked by the tile, here the pre main screen.
        assertEquals(com.selnevio.emargapp.pre.NavMainActivity.class.getName(),
                nextScreen("the pre main screen").getComponent().getClassName());

        // A new screen is built for the post tile; the session from the pre login is still stored
        // at this point.
        screen = Robolectric.buildActivity(CommonLoginActivity.class, choice).setup().get();
        ok = loginTile(screen, R.id.postLogin);
        assertTrue(store.getAppPrefs().getBoolean("isLogin", false));
        assertEquals("POST", store.getAppPrefs().getString("loginWith", ""));
        // The post module's lists go to AppDatabaseHelper2 and its getDistricts, keyed by state
        // 11.
        assertEquals("North Valley", new AppDatabaseHelper2(app).getDistricts("11").get(0).getName());
        ok.performClick();
        assertEquals(com.selnevio.emargapp.post.NavMainActivity.class.getName(),
                nextScreen("the post main screen").getComponent().getClassName());
    }

    // ---- state and national users ----

    /** Signs in on the SSO screen, expects the state/national dialog and opens state_user_login. */
    private state_user_login signInToStateChoice(String user, String password, String text) throws InterruptedException {
        SSoLoginActivity screen = openSignIn();
        fillAndLogin(screen, user, password, server.latestCaptcha());
        ((AlertDialog) dialogWith(text)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next = nextScreen("state_user_login");
        assertEquals(state_user_login.class.getName(), next.getComponent().getClassName());
        assertNoSession();
        // Robolectric only records the start, so the intent is built into a live activity here.
        return Robolectric.buildActivity(state_user_login.class, next).setup().get();
    }

    /**
     * Retries until the adapter holds the name, comparing trimmed item text, because the lists
     * fill from server replies. The final idle lets the selection's effects run before the next
     * step.
     */
    private static void pick(Spinner spinner, String name) throws InterruptedException {
        until("\"" + name + "\" in the spinner", () -> {
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
                if (spinner.getAdapter().getItem(i).toString().trim().equals(name)) {
                    spinner.setSelection(i);
                    return true;
                }
            }
            return false;
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stateUserPicksADistrictAndReachesThePreModule() throws InterruptedException {
        state_user_login screen = signInToStateChoice("stateuser", "State#42", "You are a state user");
        Spinner states = screen.findViewById(R.id.state_name_spinner);
        // A state user arrives with the state already selected; only the district is picked.
        assertEquals("River State", states.getSelectedItem().toString());
        pick(screen.findViewById(R.id.district_name_spinner), "Delta");
        screen.findViewById(R.id.login_button).performClick();

        Intent main = nextScreen("the pre main screen");
        assertEquals(com.selnevio.emargapp.pre.NavMainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen is built and the looper idled before the stored session is checked.
        Robolectric.buildActivity(com.selnevio.emargapp.pre.NavMainActivity.class, main).setup();
        shadowOf(Looper.getMainLooper()).idle();
        AppSessionStore store = new AppSessionStore(app);
        assertTrue(store.getAppPrefs().getBoolean("isLogin", false));
        assertEquals("PRE", store.getAppPrefs().getString("loginWith", ""));
        // Package RS-DL-01 under district 1201 shows that the state user's pick loaded that
        // district's packages into the pre database.
        assertEquals("RS-DL-01", new AppDatabaseHelper(app).getPackageNumbers("1201", "pre").get(0).getPackageNo());
    }

    @Test
    public void nationalUserPicksAnSsoStateAndGoesOnToThePrePostChoice() throws InterruptedException {
        state_user_login screen = signInToStateChoice("natuser", "Nat@2024", "You are a national user");
        // The picks go in order, and each waits for its name to appear in the spinner.
        pick(screen.findViewById(R.id.state_name_spinner), "Hill State");
        pick(screen.findViewById(R.id.district_name_spinner), "South Ridge");
        screen.findViewById(R.id.login_button).performClick();

        Intent choice = nextScreen("the pre/post choice");
        assertEquals(CommonLoginActivity.class.getName(), choice.getComponent().getClassName());
        // The picked district travels on to the pre/post choice as district_id 1102.
        assertEquals("1102", choice.getStringExtra("district_id"));
        CommonLoginActivity common = Robolectric.buildActivity(CommonLoginActivity.class, choice).setup().get();
        // The tile's Ok is clicked at once; for this user only the opened module and loginWith are
        // checked.
        loginTile(common, R.id.postLogin).performClick();
        Intent main = nextScreen("the post main screen");
        assertEquals(com.selnevio.emargapp.post.NavMainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(com.selnevio.emargapp.post.NavMainActivity.class, main).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("POST", new AppSessionStore(app).getAppPrefs().getString("loginWith", ""));
    }
}
