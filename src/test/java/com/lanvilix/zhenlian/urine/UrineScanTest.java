package com.lanvilix.zhenlian.urine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.my.activity.NdfListActivity;
import com.lanvilix.zhenlian.module.my.activity.NdfSelectActivity;
import com.lanvilix.zhenlian.module.ndf.ScanActivity;
import com.lanvilix.zhenlian.module.patients.activity.NDFActivity;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.patients.ClinicSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

/** J23: a strip photographed on the scan screen is read, graded, saved for the patient and shown. */
@RunWith(RobolectricTestRunner.class)
public class UrineScanTest {

    @Test
    public void aScannedStripIsGradedSavedAndShown() throws Exception {
        long org = ClinicSession.signIn("13900000811");
        PatientsInfo patient = JSON.parseObject(JSON.toJSONString(
                ClinicSession.patient(org, "孙丽", "13800000011", "女")), PatientsInfo.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        System.setProperty("camera.picture", StripPictures.cameraFile(3).getPath());

        Intent start = new Intent(RuntimeEnvironment.getApplication(), NdfSelectActivity.class).putExtra("patientinfo", patient);
        NdfSelectActivity select = Robolectric.buildActivity(NdfSelectActivity.class, start).setup().get();
        TestServer.await(() -> !TextUtils.isEmpty(NdfSelectActivity.userToken));
        select.findViewById(R.id.jiance).performClick();
        ShadowActivity.IntentForResult scanning = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scanning.intent.getComponent().getClassName());
        shadowOf(select).getNextStartedActivity(); // the same start, also kept in the list of plain starts

        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanning.intent).setup().get();
        scan.findViewById(R.id.scan_start).performClick();
        TestServer.await(scan::isFinishing);
        shadowOf(select).receiveResult(scanning.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        TestServer.await(() -> !TestServer.BACKEND.records("t_urinalysis_result_api").isEmpty());

        Map<String, Object> saved = TestServer.BACKEND.records("t_urinalysis_result_api").get(0);
        assertEquals(String.valueOf(patient.getId()), String.valueOf(saved.get("patientUserId")));
        List<?> items = (List<?>) saved.get("detail_data");
        assertEquals(14, items.size());
        assertEquals("1", String.valueOf(((Map<?, ?>) items.get(3)).get("record_detail_status")));
        assertEquals("0", String.valueOf(((Map<?, ?>) items.get(2)).get("record_detail_status")));
        TestServer.await(() -> shadowOf(select).peekNextStartedActivity() != null);
        assertEquals(NdfListActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());

        Intent result = new Intent(RuntimeEnvironment.getApplication(), NDFActivity.class).putExtra("patientinfo", patient);
        NDFActivity shown = Robolectric.buildActivity(NDFActivity.class, result).setup().get();
        TestServer.await(() -> shown.items.size() == 14);
        assertTrue(shown.items.get(3).getRecord_detail_value().startsWith("+"));
        assertEquals("-", shown.items.get(0).getRecord_detail_value());
    }
}
