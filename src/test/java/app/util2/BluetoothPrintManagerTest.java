package app.util2;

import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static com.lanvilix.zhenlian.module.working.ClinicSession.open;
import static com.lanvilix.zhenlian.module.working.ClinicSession.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.widget.ListView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.my.activity.HistoricalPrescriptionActivity;
import com.lanvilix.zhenlian.module.working.ClinicSession;
import com.xmwdkk.boothprint.SearchBluetoothActivity;
import com.xmwdkk.boothprint.print.PrintQueue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.session.UserManager;

/** A prescription printed from the history reaches the bound Bluetooth printer, chosen among those the server allows, with its items. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPrintManagerTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }
    private static final String PRINTER = "00:11:22:33:AA:BB";

    @Test
    public void aPrescriptionPrintedFromTheHistoryReachesTheAllowedPrinter() {
        click(com.lanvilix.zhenlian.patients.ClinicSession.prescribe("13800000019", "阿莫西林胶囊", 20).findViewById(R.id.btn_Compelete), 1000); // the confirm screen drops a submit within a second of the last tap
        TestServer.BACKEND.put("t_tequipmentDetail_detail_api", new HashMap<>(Collections.singletonMap("equipmentId", PRINTER)));
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(
                adapter.getRemoteDevice("66:77:88:99:00:11"), adapter.getRemoteDevice(PRINTER))));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE);
        HistoricalPrescriptionActivity history = open(HistoricalPrescriptionActivity.class,
                ClinicSession.openFromWorkbench(ClinicSession.home(), "历史处方"));
        TestServer.await(() -> !history.records.isEmpty());

        // No printer bound yet: 打印 opens the printer list, offering only the printers the server allows.
        tapInRow(history.mRecyclerView, 0, R.id.tv_function, 1200); // the history's rows ignore a tap within 1200 ms of the last one
        TestServer.await(() -> shadowOf(history).peekNextStartedActivity() != null);
        SearchBluetoothActivity printers = ClinicSession.openNext(history, SearchBluetoothActivity.class);
        ListView devices = (ListView) ((android.view.ViewGroup) printers.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, devices.getCount());
        shadowOf(devices).performItemClick(0);

        int before = PrintQueue.printed().size();
        tapInRow(history.mRecyclerView, 0, R.id.tv_function, 1200);
        TestServer.await(() -> PrintQueue.printed().size() == before + 1);
        List<byte[]> printed = PrintQueue.printed();
        String receipt = new String(printed.get(before), java.nio.charset.Charset.forName("GBK"));
        for (String part : Arrays.asList(UserManager.getInstance().getOrgInfo().getOrgName(), "处方笺", "陈静", "阿莫西林胶囊", "1盒", "咽炎", "药费: 12.5")) {
            assertTrue(part + " in " + receipt, receipt.contains(part));
        }
        assertTrue(receipt.endsWith("\n\u001dV\u0001")); // feed and cut
    }
}
