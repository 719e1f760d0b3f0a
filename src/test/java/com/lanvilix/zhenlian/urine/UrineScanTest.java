/*
 * Runs one patient through the whole urine-test flow against TestServer. After logging in and
 * granting the camera, it points the camera.picture property at a generated strip file and opens
 * the patient picker. It then walks through the add form and patient detail to the urine-test
 * select screen. scan starts the scan screen from there and returns the results list it opens, and
 * the test checks list rows, the backend record, the detail screen and the printed report. The
 * select screen stays open for both scans, so the second list also holds the first result.
 */
package com.lanvilix.zhenlian.urine;

import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static com.lanvilix.zhenlian.module.working.ClinicSession.open;
import static com.lanvilix.zhenlian.module.working.ClinicSession.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.my.activity.NdfDetailActivity;
import com.lanvilix.zhenlian.module.my.activity.NdfListActivity;
import com.lanvilix.zhenlian.module.my.activity.NdfSelectActivity;
import com.lanvilix.zhenlian.module.ndf.ScanActivity;
import com.lanvilix.zhenlian.module.patients.activity.AddPatient;
import com.lanvilix.zhenlian.module.patients.activity.NewTag;
import com.lanvilix.zhenlian.module.patients.activity.PatientsDetail;
import com.lanvilix.zhenlian.module.working.ClinicSession;
import com.xmwdkk.boothprint.print.PrintQueue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

/** A strip photographed on the scan screen for a newly added patient is read, graded, saved for her and shown. */
@RunWith(RobolectricTestRunner.class)
public class UrineScanTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void aScannedStripIsGradedSavedAndShown() throws Exception {
        ClinicSession.login("13900000811", "patient_info");
        // Granted before any screen opens, so the scan screen finds the camera permission already
        // in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The strip picture for the first scan has pad 3 coloured; the property is reset before
        // the second scan.
        System.setProperty("camera.picture", StripPictures.cameraFile(3).getPath());

        // The workbench's 尿检 item is switched off in this build (ConfigDatas.homeModelShowArr); its picker
        // opens as the item would open it. The patient added there goes on through her detail to the test.
        NewTag picker = open(NewTag.class, new Intent(RuntimeEnvironment.getApplication(), NewTag.class).putExtra("function", 1));
        // The extra function=1 is what the picker receives when opened as the test item would open
        // it.
        AddPatient form = com.lanvilix.zhenlian.patients.ClinicSession.addPatient(picker, "孙丽", "13800000011", true);
        PatientsDetail detail = open(PatientsDetail.class, shadowOf(form).getNextStartedActivity());
        NdfSelectActivity select = open(NdfSelectActivity.class, shadowOf(detail).getNextStartedActivity());
        // The select screen fills in its token asynchronously, so no scan is started until it is
        // there.
        TestServer.await(() -> !TextUtils.isEmpty(NdfSelectActivity.userToken));
        NdfListActivity results = scan(select);
        // The results list loads asynchronously; one row is expected after the first scan.
        TestServer.await(() -> results.detailData.size() == 1);
        // The avatar column carries "!" for an abnormal result, against "√" for the all-negative
        // strip checked below.
        assertEquals("!", row(results, 0, R.id.iv_avatar));
        assertEquals("蛋白质+2", row(results, 0, R.id.tv_name)); // the finding
        // Both ids go through String.valueOf, so a numeric id and a string id still compare equal.
        Map<String, Object> saved = TestServer.BACKEND.records("t_urinalysis_result_api").stream()
                .filter(r -> String.valueOf(results.patientInfo.getId()).equals(String.valueOf(r.get("patientUserId")))).findFirst().get();
        // One saved detail entry per pad: fourteen in all.
        assertEquals(14, ((List<?>) saved.get("detail_data")).size());

        tapInRow(results.mRecyclerView, 0, R.id.ll_item_root);
        NdfDetailActivity shown = open(NdfDetailActivity.class, shadowOf(results).getNextStartedActivity());
        TestServer.await(() -> shown.detailList.size() == 14);
        // Pad 3 is the coloured pad in the picture; its value starts with "+" and its status is
        // "1", while pad 0 stays "-".
        assertTrue(shown.detailList.get(3).getRecord_detail_value().startsWith("+"));
        assertEquals("1", shown.detailList.get(3).getRecord_detail_status());
        assertEquals("-", shown.detailList.get(0).getRecord_detail_value());

        // 打印 on the bound printer (BluetoothPrintManagerTest binds one on the printer list): the report with its analysis.
        com.xmwdkk.boothprint.base.AppInfo.btAddress = "00:11:22:33:AA:BB";
        // The count before the click is both the wait condition and the index of the newly printed
        // job.
        int before = PrintQueue.printed().size();
        click(shown.tv_dayin);
        TestServer.await(() -> PrintQueue.printed().size() > before);
        // The print job's bytes are decoded as GBK to find the finding and its verdict in the
        // report text.
        assertTrue(new String(PrintQueue.printed().get(before), java.nio.charset.Charset.forName("GBK")).contains("蛋白质+2 阳性"));

        // a second strip, all pads negative, is listed as normal
        System.setProperty("camera.picture", StripPictures.cameraFile().getPath());
        NdfListActivity again = scan(select);
        // Two rows now, because the list covers all results saved for this patient.
        TestServer.await(() -> again.detailData.size() == 2);
        assertEquals("√", row(again, 1, R.id.iv_avatar));
        assertEquals("正常", row(again, 1, R.id.tv_name));
    }

    /** 检测 on the patient's urine-test screen: the strip photographed, read and saved; returns the results list it opens. */
    private static NdfListActivity scan(NdfSelectActivity select) {
        click(select.findViewById(R.id.jiance));
        ShadowActivity.IntentForResult scanning = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scanning.intent.getComponent().getClassName());
        shadowOf(select).getNextStartedActivity(); // the same start, also kept in the list of plain starts
        ScanActivity scan = open(ScanActivity.class, scanning.intent);
        click(scan.findViewById(R.id.scan_start));
        // The scan screen finishes itself once it has read and saved the picture; its result code
        // and intent are only final then.
        TestServer.await(scan::isFinishing);
        // receiveResult passes the scan screen's result code and intent back to select, so
        // select's result handling runs.
        shadowOf(select).receiveResult(scanning.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        // peek leaves the start queued, so getNextStartedActivity below still returns it.
        TestServer.await(() -> shadowOf(select).peekNextStartedActivity() != null);
        return open(NdfListActivity.class, shadowOf(select).getNextStartedActivity());
    }

    /**
     * Reads the text of one view inside one row of the results list.
     */
    private static String row(NdfListActivity list, int position, int viewId) {
        return ((TextView) ClinicSession.inRow(list.mRecyclerView, position, viewId)).getText().toString();
    }
}
