package com.lanvilix.zhenlian.module.visitsonline;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.patients.ClinicSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.session.UserManager;

/** J35: the doctor's card shows the consultation QR code (pixels are drawn: native graphics). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoctorCardTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void J35_theCardsQrCodeReadsAsTheConsultationShareUrl() throws Exception {
        long orgId = ClinicSession.signIn("13900013500");
        MyIDCardActivity card = Robolectric.buildActivity(MyIDCardActivity.class).setup().get();
        TestServer.await(() -> card.qrCodeView.getDrawable() instanceof BitmapDrawable);

        Bitmap qr = ((BitmapDrawable) card.qrCodeView.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))))
                .getText();
        assertEquals(TestServer.BACKEND.baseUrl() + "share/online?orgId=" + orgId
                + "&userId=" + UserManager.getInstance().getUserInfo().getId(), text);
        assertEquals(text, card.shareUrl);
    }
}
