/*
 * Helpers for the account tests. They reset ButterKnife's click flag, act out a photo pick through
 * the app's dialog and a returned picker result, log in on the Login screen, and load a JSON seed
 * into TestServer.BACKEND with ApiRepository rebuilt. logIn creates the account itself. seed and
 * logIn both work on the same shared backend.
 */
package com.lanvilix.zhenlian.module.login;

import com.lanvilix.zhenlian.TestServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.api.ApiRepository;
import app.constants.AppConfig;
import stub.backend.Backend;

/** Seeds the tests' backend stand-in (TestServer) with the records an account test needs. */
public class AccountBackend {

    /**
     * ButterKnife's click debouncing re-enables clicks from a main-looper task; a test that ends
     * right after a click leaves it disabled for the next test, as Robolectric drops that task.
     */
    public static void enableClicks() throws ReflectiveOperationException {
        // enabled is a static field, so it is read through the class and set with a null target.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Picks a photo for the slot a view shows, as a user does: taps it, chooses the album in the
     * dialog that opens, and the picker (the system's, outside the app) hands back the file.
     */
    public static void pickPhoto(android.app.Activity screen, android.view.View slot, File photo) throws IOException {
        // Four bytes are written so that a file exists at the path handed back as the chosen
        // photo.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        // The Robolectric application is granted storage and camera permissions up front, so the
        // tap below does not wait on a permission request.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        com.lanvilix.zhenlian.module.working.ClinicSession.click(slot); // paced past the picker's own guard too
        // Two kinds of chooser are handled: a dialog with a tv_xc view, or a MaterialDialog whose
        // neutral button reads "去相册选择". The first showing match is clicked. If neither is found,
        // no picker is started, and the result step below fails.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) {
                continue;
            }
            if (dialog.findViewById(com.lanvilix.zhenlian.R.id.tv_xc) != null) {
                dialog.findViewById(com.lanvilix.zhenlian.R.id.tv_xc).performClick(); // 相册
                break;
            }
            if (dialog instanceof com.afollestad.materialdialogs.MaterialDialog && "去相册选择".equals(((com.afollestad.materialdialogs.MaterialDialog) dialog)
                    .getActionButton(com.afollestad.materialdialogs.DialogAction.NEUTRAL).getText().toString())) {
                ((com.afollestad.materialdialogs.MaterialDialog) dialog).getActionButton(com.afollestad.materialdialogs.DialogAction.NEUTRAL).performClick();
                break;
            }
        }
        // The media entry is marked compressed, with its compressed path equal to its path, so
        // both point at the written file.
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressed(true);
        media.setCompressPath(photo.getPath());
        media.setMimeType("image/jpeg");
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(screen);
        // The result goes to the intent the screen started for a result, with RESULT_OK and
        // PictureSelector's own result extras.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                com.luck.picture.lib.PictureSelector.putIntentResult(new java.util.ArrayList<>(java.util.Collections.singletonList(media))));
        // The main looper is idled once, so the work the screen posts on receiving the photo runs
        // before the caller checks anything.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Logs in on the Login screen as a user does (agreement ticked, phone and password typed); the screen it opens. */
    public static android.content.Intent logIn(String phone, String password) {
        // The account is created first, with the same phone and password that are then typed.
        TestServer.account(phone, password);
        Login login = org.robolectric.Robolectric.buildActivity(Login.class).setup().get();
        // The agreement box is ticked before the login button is tapped.
        login.cb_agreement.performClick();
        login.etLogin.setText(phone);
        login.etLoginP.setText(password);
        login.loginb.performClick();
        // The helper waits until Login has started another screen, then returns that intent
        // without opening it.
        TestServer.await(() -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        return org.robolectric.Shadows.shadowOf(login).getNextStartedActivity();
    }

    /** Loads the seed (JSON, see Backend.load) and returns the backend, with the app's API client pointed at it. */
    public static Backend seed(String seedJson) throws IOException {
        // The JSON is written to a temporary file because BACKEND.load takes a File.
        File seed = File.createTempFile("seed", ".json");
        Files.write(seed.toPath(), seedJson.getBytes(StandardCharsets.UTF_8));
        TestServer.BACKEND.load(seed);
        // The current server index is selected again and the API client is rebuilt, so later calls
        // reach the freshly loaded backend.
        AppConfig.selectServer(AppConfig.serverIndex);
        ApiRepository.getInstance().reinit(RuntimeEnvironment.getApplication());
        return TestServer.BACKEND;
    }
}
