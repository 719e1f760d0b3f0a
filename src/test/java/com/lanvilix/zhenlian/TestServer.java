/*
 * Starts one backend server per test JVM and gives tests the helpers that tie it to the app. The
 * static BACKEND field starts it on first use of the class and redirects the app's API host and
 * HTTP proxy to it. So a test only needs to touch BACKEND before building a screen. Tests seed
 * data with platform() and account(), wait with await(), and call closeWindows() so nothing from
 * one test runs during the next.
 */
package com.lanvilix.zhenlian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManagerGlobal;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.internal.policy.DecorView;

import java.util.ArrayList;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.api.ApiRepository;
import app.constants.AppConfig;
import stub.backend.Backend;

/**
 * The backend stand-in for the tests: one server on 127.0.0.1 per test JVM; the app's API host
 * setting (clinic.api.host) points at it before the app starts.
 */
public final class TestServer {

    /**
     * Initialised once, when the class is loaded; a failure to start surfaces as an initialisation
     * error of the class.
     */
    public static final Backend BACKEND = startBackend();

    private TestServer() {
    }

    private static Backend startBackend() {
        try {
            // Port 0 lets the system pick a free port, which baseUrl() and port() then report.
            Backend backend = Backend.start(0);
            System.setProperty("clinic.api.host", backend.baseUrl());
            // The hosts of the stored picture URLs (the file store's buckets) reach the stand-in, which serves the uploads.
            System.setProperty("http.proxyHost", "127.0.0.1");
            // Clients that honour the standard proxy properties send plain HTTP through this
            // server.
            System.setProperty("http.proxyPort", String.valueOf(backend.port()));
            // The app may already be up in this sandbox: point it at the stand-in now.
            AppConfig.selectServer(AppConfig.serverIndex);
            com.lanvilix.zhenlian.config.ConfigDatas.reSetUrl(1);
            ApiRepository.getInstance().reinit(RuntimeEnvironment.getApplication());
            return backend;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Set once platform.json is loaded, so later calls in the same JVM skip loading it again.
     */
    private static boolean platform;

    /** The platform's own data, which a real backend holds from its first day (stubs/stub/backend/platform.json). */
    public static void platform() {
        if (!platform) {
            try {
                BACKEND.load(new java.io.File("stubs/stub/backend/platform.json"));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            platform = true;
        }
    }

    /** An account (and its clinic) in the stand-in, as its data file would give it. */
    public static void account(String phone, String password) {
        // Run here, so a test that seeds an account starts with clicks enabled.
        enableClicks();
        try {
            // load takes a File, so the account is written to a temp file that is deleted once
            // loaded.
            java.io.File f = java.io.File.createTempFile("accounts", ".json");
            java.nio.file.Files.write(f.toPath(), ("{\"accounts\":[{\"phone\":\"" + phone
                    + "\",\"password\":\"" + password + "\"}]}").getBytes("UTF-8"));
            BACKEND.load(f);
            f.delete();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ButterKnife's debounce is a static flag re-enabled by a runnable on the main looper; a test that
     * ends right after a click leaves it off for the next test in the same JVM. Turn it back on.
     */
    public static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void await(BooleanSupplier condition) {
        // A condition still false after 20 s of real time fails the test with an AssertionError.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round advances 50 ms of main-looper time and then sleeps 20 ms of real time, so
            // network threads can post their replies for a later round.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Ends what a test left open: each screen still alive is finished, paused, stopped and destroyed (so
     * it stops listening to the app's events and timers, and late replies are dropped), and every window
     * (screens, dialogs, popups) is taken off, so that no frame of it runs while the next test's
     * application is being set up.
     */
    public static void closeWindows() {
        // The app's crash reporter (installed as it starts) ends the process on an uncaught error; replies
        // that reach screens already ended here would end the test JVM, so they are only printed.
        Thread.setDefaultUncaughtExceptionHandler(null);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Iterates over a copy, because removeView and activity teardown change the live list.
        for (View root : new ArrayList<>(windows.getWindowViews())) {
            // Only decor views are asked for their window's context. An activity context means a
            // screen to tear down; any other root is only removed.
            Context context = root instanceof DecorView
                    ? ReflectionHelpers.<Window>getField(root, "mWindow").getContext() : null;
            if (context instanceof Activity && !((Activity) context).isDestroyed()) {
                Activity screen = (Activity) context;
                screen.finish();
                // Lifecycle calls keep Android's order, pause, then stop, then destroy, and skip
                // steps the screen has already passed.
                if (ReflectionHelpers.<Boolean>getField(screen, "mResumed")) {
                    instrumentation.callActivityOnPause(screen);
                }
                if (!ReflectionHelpers.<Boolean>getField(screen, "mStopped")) {
                    instrumentation.callActivityOnStop(screen);
                }
                instrumentation.callActivityOnDestroy(screen);
            }
            // Destroying a screen can already have taken its window off, so removal is attempted
            // only for views still registered.
            if (windows.getWindowViews().contains(root)) {
                windows.removeView(root, true);
            }
        }
        // Runs what the teardown posted to the main looper before the next test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
