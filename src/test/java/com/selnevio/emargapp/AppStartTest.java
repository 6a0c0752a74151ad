/*
 * Drives the app from launch to its first real screen in one JVM test. The test method starts the
 * local server, sets a device ID and runs the flow, stopping the server in a finally block. run
 * builds the splash activity, pumps the main looper until an activity start is recorded, builds
 * that activity from the recorded intent and waits for the captcha image. It then collects the
 * visible texts, renders the window to a PNG, and only after that asserts the screen class, so the
 * printout and the picture exist even when the assertion fails.
 */
package com.selnevio.emargapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevio.emargapp.login.SSoLoginActivity;
import com.selnevio.emargapp.login.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): launches the manifest's launcher activity under Robolectric, lets the
 * splash's 3 s pass, opens the screen it starts, prints that screen's class and texts, and saves a
 * picture of it to target/start-screen.png. With no stored login it is the sign-in screen. The
 * stand-in server (stubs/server) runs beside it, so the sign-in screen shows a captcha from it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startReachesTheSignInScreen() throws Exception {
        StandInServer server = StandInServer.start();
        // A device has an Android ID; Robolectric's host leaves it unset.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5a17e3c0d1b2a3f4");
        try {
            run();
        } finally {
            // Stopping the server in finally releases it even when run throws or the assertion
            // fails.
            server.stop();
        }
    }

    private void run() throws Exception {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent next = null;
        // Polls for up to 60000 ms, idling the main looper every 100 ms so posted callbacks can
        // run; the sleep lets real time pass for delayed work.
        long end = System.currentTimeMillis() + 60000;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            // getNextStartedActivity stays null until some activity has been started, and the
            // first non-null intent ends the loop.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // The recorded intent is passed on, so the screen gets the same extras the splash gave it.
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        ImageView captcha = activity.findViewById(R.id.captcha_imageview);
        // Waits again, up to 60 s, until the captcha ImageView has a drawable; on a timeout the
        // test carries on, and the picture shows no captcha.
        for (end = System.currentTimeMillis() + 60000; captcha.getDrawable() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen reached: " + screen.getName() + "\nTexts:" + texts);
        save(root, new File("target/start-screen.png"));
        // The assertion comes last, so the texts and the picture are written whichever screen was
        // reached.
        assertEquals(SSoLoginActivity.class, screen);
    }

    /**
     * Walks the tree depth-first and skips any view that is not VISIBLE, along with its children;
     * a TextView adds its text, or its hint in brackets when the text is empty.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                texts.append("\n  ").append(text);
            } else if (hint != null) {
                texts.append("\n  [").append(hint).append("]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void save(View root, File file) throws IOException {
        // The decor view is measured and laid out at exactly 1080 by 1920, the bitmap's size,
        // before drawing, so the whole window fits the picture.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the parent directory when it is missing; the PNG format is lossless, so the
        // quality value of 100 has no effect.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }
}
