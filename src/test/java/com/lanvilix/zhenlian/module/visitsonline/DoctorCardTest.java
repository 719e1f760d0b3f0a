/*
 * Checks the doctor's card QR code by decoding its pixels with ZXing. After signing in and seeding
 * a certified identity record for the user, the test opens 我的 and waits for the fragment's
 * isDoctorAuth flag. It then taps the share entry and builds the started MyIDCardActivity. It
 * polls until the QR view holds a bitmap that decodes, then compares the text with a share URL
 * built from the backend base URL, the org id and the user id, and with the card's shareUrl field.
 * Native graphics mode gives the bitmap real pixels to decode.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.patients.ClinicSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.dialog.MyFragment;
import app.session.UserManager;

/** The doctor's card, opened from the home screen's 我的, shows the consultation QR code (pixels are drawn: native graphics). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoctorCardTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void theCardsQrCodeReadsAsTheConsultationShareUrl() throws Exception {
        long orgId = ClinicSession.signIn("13900013500");
        int userId = UserManager.getInstance().getUserInfo().getId();
        // The record is keyed to the signed-in user's id, which is how it is tied to the doctor
        // whose certification 我的 checks.
        TestServer.BACKEND.put("t_identity_auth_api", java.util.Map.of("userId", userId, "authType", 1, "auditStatus", 1)); // a certified doctor
        // the home screen's 我的, its 我的名片 once the doctor's certification has come
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Index 3 is the 我的 tab, whose fragment is then found under the tag "tab3".
        com.lanvilix.zhenlian.module.working.ClinicSession.click((View) ((CommonTabLayout) home.findViewById(R.id.home_tabs)).getTitleView(3).getParent().getParent());
        MyFragment me = (MyFragment) home.getSupportFragmentManager().findFragmentByTag("tab3");
        // Waiting for isDoctorAuth makes sure the certification result has been applied before the
        // share entry is tapped.
        TestServer.await(() -> me.isDoctorAuth);
        com.lanvilix.zhenlian.module.working.ClinicSession.click(me.getView().findViewById(R.id.ll_share));
        MyIDCardActivity card = com.lanvilix.zhenlian.module.working.ClinicSession.openNext(home, MyIDCardActivity.class);
        // read as a scanner reads it, once the picture shows a code (on a busy machine one read at once held none)
        java.util.concurrent.atomic.AtomicReference<String> read = new java.util.concurrent.atomic.AtomicReference<>();
        // The instanceof check comes first so read only ever gets a bitmap drawable, and the wait
        // keeps polling while read returns false.
        TestServer.await(() -> card.qrCodeView.getDrawable() instanceof BitmapDrawable
                && read((BitmapDrawable) card.qrCodeView.getDrawable(), read));
        String text = read.get();
        // For base B, org 7 and user 9, the expected text is B followed by
        // "share/online?orgId=7&userId=9".
        assertEquals(TestServer.BACKEND.baseUrl() + "share/online?orgId=" + orgId
                + "&userId=" + UserManager.getInstance().getUserInfo().getId(), text);
        assertEquals(text, card.shareUrl);
    }

    /** Reads the QR code a picture shows; false while it shows none. */
    private static boolean read(BitmapDrawable picture, java.util.concurrent.atomic.AtomicReference<String> text) {
        Bitmap qr = picture.getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // Copies the ARGB pixels row by row, with a stride equal to the width, into the width ×
        // height array.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        try {
            // RGBLuminanceSource turns the ARGB values into luminance, HybridBinarizer thresholds
            // it, and QRCodeReader decodes. Not-found, checksum and format failures are all
            // ReaderException, so any failed read returns false and leaves text untouched.
            text.set(new QRCodeReader().decode(new BinaryBitmap(
                    new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
            return true;
        } catch (com.google.zxing.ReaderException e) {
            return false;
        }
    }
}
