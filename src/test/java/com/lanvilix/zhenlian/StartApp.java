/*
 * Walks the app from LauncherActivity to the home screen's tabs inside one Robolectric test and
 * records what each screen shows, without asserting anything. It seeds the server with the
 * platform data and the chosen account, then accepts consent and fills in Login. Each started
 * activity is followed by building it from the recorded intent. At every stop, show() prints the
 * visible texts and renders the view tree to a PNG under target/.
 */
package com.lanvilix.zhenlian;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.prescription.activity.LauncherActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the app under Robolectric from LauncherActivity against the backend
 * stand-in on 127.0.0.1, as a user would: consent, then Login with the account given by -Dphone/-Dpassword
 * (created in the stand-in), and prints each screen's visible texts and writes a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void run() throws Exception {
        // These defaults are used when -Dphone or -Dpassword is not given.
        String phone = System.getProperty("phone", "13900000000");
        String password = System.getProperty("password", "123456");
        TestServer.platform();
        TestServer.account(phone, password);
        System.out.println("backend stand-in: " + TestServer.BACKEND.baseUrl() + "  account " + phone + " / " + password);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The consent dialog has its own window, so its decor view is captured instead of the
        // activity's.
        show("launcher", launcher.agreementDialog.getWindow().getDecorView());
        launcher.agreementDialog.okButton.performClick(); // 同意
        TestServer.await(() -> shadowOf(launcher).peekNextStartedActivity() != null);

        Intent next = shadowOf(launcher).getNextStartedActivity();
        // Built from the launcher's own intent, so Login receives whatever extras were put in it.
        Login login = Robolectric.buildActivity(Login.class, next).setup().get();
        show("login", login.getWindow().getDecorView());
        login.cb_agreement.performClick();
        login.etLogin.setText(phone);
        login.etLoginP.setText(password);
        login.loginb.performClick();
        TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent home = shadowOf(login).getNextStartedActivity();
        System.out.println("after login: " + home.getComponent().getClassName());
        // Builds whatever screen Login opened from the class named in its intent, not assumed to
        // be home.
        Activity screen = Robolectric.buildActivity(Class.forName(home.getComponent().getClassName())
                .asSubclass(Activity.class), home).setup().get();
        show("home", screen.getWindow().getDecorView());
        // the other tabs, tapped as a user would
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.home_tabs)).getChildAt(0);
        // Starts at 1, because the first tab is already shown and was captured as home.
        for (int i = 1; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            TestServer.await(() -> true);
            // Two seconds of main-looper time let posted loads and delays run before the capture.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(2, java.util.concurrent.TimeUnit.SECONDS);
            show("tab" + i, screen.getWindow().getDecorView());
        }
    }

    private static void show(String name, View root) throws Exception {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + ":" + texts);
        // 720x1280 px is the configured 360x640 dp at xhdpi's factor of 2, so the PNG matches the
        // emulated screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // The path is relative to the working directory; target/ must exist, or FileOutputStream
        // throws.
        File out = new File("target/screen-" + name + ".png");
        try (FileOutputStream o = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("   screenshot: " + out.getAbsolutePath());
    }

    private static void collect(View v, StringBuilder texts) {
        // Invisible and gone views are skipped along with all their children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; an EditText is a TextView, so typed input is listed too.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.append(" [").append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
