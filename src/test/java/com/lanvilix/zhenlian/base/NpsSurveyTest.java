/*
 * Signs in, puts a dictionary row of type nps into BACKEND, opens the home screen and advances the
 * main looper's clock until the survey SDK reports that row's optionCode as shown. Closing the
 * survey then leaves the close type's name in the disk cache.
 */
package com.lanvilix.zhenlian.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.working.ClinicSession;
import com.lanvilix.zhenlian.utils.cache.DiskCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import cn.npsmeter.sdk.NpsCloseType;
import cn.npsmeter.sdk.NpsMeter;

/** Five minutes after the home screen opens, the survey the server names (dictionary nps) shows over it; how the user closed it is stored. */
@RunWith(RobolectricTestRunner.class)
public class NpsSurveyTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void theServersSurveyShowsOnTheHomeScreenAndItsCloseTypeIsStored() {
        ClinicSession.login("13870000001", "");
        Map<String, Object> survey = new HashMap<>();
        survey.put("typeCode", "nps");
        survey.put("optionName", "满意度调查");
        survey.put("optionCode", "nps-731");
        TestServer.BACKEND.put("t_dict_option_api", survey);
        ClinicSession.home();
        TestServer.await(() -> {
            // Every check of the condition first moves the paused main looper one simulated minute
            // ahead, so the delayed survey comes due after enough checks without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            return "nps-731".equals(NpsMeter.INSTANCE.shownId());
        });

        NpsMeter.INSTANCE.close(NpsCloseType.User);
        // The enum constant's name, "User", is what ends up stored under NPSCloseType.
        assertEquals("User", DiskCache.getInstance(RuntimeEnvironment.getApplication()).getString("NPSCloseType"));
    }
}
