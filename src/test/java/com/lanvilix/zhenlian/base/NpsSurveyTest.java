package com.lanvilix.zhenlian.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.login.AgreementAcitivity;
import com.lanvilix.zhenlian.module.study.bean.EventNps;
import com.lanvilix.zhenlian.utils.cache.DiskCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util2.AppUtils2;
import cn.npsmeter.sdk.NpsCloseType;
import cn.npsmeter.sdk.NpsMeter;

/** J58: the NPS survey event shows the survey over the screen in front, and how it was closed is stored. */
@RunWith(RobolectricTestRunner.class)
public class NpsSurveyTest {

    @Test
    public void theSurveyShowsOnTheFrontScreenAndItsCloseTypeIsStored() {
        TestServer.BACKEND.port();
        Context ctx = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(AgreementAcitivity.class, new Intent(ctx, AgreementAcitivity.class)
                .putExtra("title", "用户协议").putExtra("agreementId", 1)).setup();

        AppUtils2.postEvent(new EventNps<>(731, "nps-731"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("nps-731", NpsMeter.INSTANCE.shownId());

        NpsMeter.INSTANCE.close(NpsCloseType.User);
        assertEquals("User", DiskCache.getInstance(ctx).getString("NPSCloseType"));
    }
}
