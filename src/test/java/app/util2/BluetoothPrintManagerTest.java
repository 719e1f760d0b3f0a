package app.util2;

import static com.lanvilix.zhenlian.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;
import com.xmwdkk.boothprint.SearchBluetoothActivity;
import com.xmwdkk.boothprint.print.PrintQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.api.ApiRepository;
import app.session.UserManager;
import io.reactivex.observers.TestObserver;

/** J56: a prescription printed as the history screen prints it reaches the bound Bluetooth printer with its items. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPrintManagerTest {
    private static final String PRINTER = "00:11:22:33:AA:BB";

    @Test
    public void prescriptionReceiptReachesTheAllowedPrinterWithItsItems() throws Exception {
        TestServer.account("13800000019", "abc123");
        TestObserver<BaseEntity<UserTokenBean>> login = new TestObserver<>();
        ApiRepository.getInstance().login("13800000019", "abc123", login);
        await(() -> login.valueCount() == 1);
        AppUtils2.saveTokens(RuntimeEnvironment.getApplication(), login.values().get(0).getResult().getAccess_token(), "");
        ApiRepository.getInstance().reinit(RuntimeEnvironment.getApplication());
        TestServer.BACKEND.put("t_tequipmentDetail_detail_api", new HashMap<>(Collections.singletonMap("equipmentId", PRINTER)));
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(
                adapter.getRemoteDevice("66:77:88:99:00:11"), adapter.getRemoteDevice(PRINTER))));
        UserManager.getInstance().setOrgInfo(JSON.parseObject(
                "{\"orgName\":\"康宁诊所\",\"orgAddress\":\"河西路1号\",\"phone\":\"0731-1234567\",\"printManufacturer\":1}", OrgInfo.class));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BluetoothPrintManager manager = BluetoothPrintManager.getInstance();
        manager.initBluetooth(activity);

        // no printer connected: the screen that binds one opens, offering only the printers the server allows
        assertFalse(manager.checkBluetoothConnected());
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(Collections.singletonList(PRINTER), search.getStringArrayListExtra("macList"));
        SearchBluetoothActivity screen = Robolectric.buildActivity(SearchBluetoothActivity.class, search).setup().get();
        ListView devices = (ListView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, devices.getCount());
        shadowOf(devices).performItemClick(0);
        assertTrue(manager.checkBluetoothConnected());

        RecordInfo record = JSON.parseObject("{\"id\":501,\"medicineType\":\"中药饮片\",\"createTime\":\"2024-05-01 09:30:00\","
                + "\"patientUserName\":\"王芳\",\"patientSex\":\"女\",\"illnessReason\":\"咳嗽\",\"illnessResult\":\"风寒\","
                + "\"totalPrice\":36.5,\"createUserName\":\"李医生\"}", RecordInfo.class);
        List<RecordMedicineResultBean> medicines = JSON.parseArray("[{\"medicineType\":\"中药饮片\",\"saleTotal\":3,\"take\":\"饭后\","
                + "\"totalPrice\":36.5,\"detailList\":[{\"medicinalName\":\"黄芪\",\"medicinalType\":\"中药饮片\",\"equivalent\":10,"
                + "\"weightUnit\":\"g\",\"medicineCount\":10,\"saleUnit\":\"g\",\"manufacturer\":\"同仁堂\"},{\"medicinalName\":\"甘草\","
                + "\"medicinalType\":\"中药饮片\",\"equivalent\":6,\"weightUnit\":\"g\",\"medicineCount\":6,\"saleUnit\":\"g\","
                + "\"manufacturer\":\"九芝堂\"}]}]", RecordMedicineResultBean.class);
        int before = PrintQueue.printed().size();
        manager.printPrescription(activity, record, medicines, JSON.parseArray("[{\"name\":\"煎药费\",\"cost\":5}]",
                PrescriptionInfo.TadditionalCostListBean.class), new HashMap<String, List<ProcessRecordBean>>());

        List<byte[]> printed = PrintQueue.printed();
        assertEquals(before + 1, printed.size());
        String receipt = new String(printed.get(before), "GBK");
        for (String part : Arrays.asList("康宁诊所", "处方笺", "王芳", "黄芪", "同仁堂", "甘草", "九芝堂", "剂数: 3", "煎药费", "医师: 李医生")) {
            assertTrue(part + " in " + receipt, receipt.contains(part));
        }
        assertTrue(receipt.endsWith(new String(new byte[]{0x0a, 0x1d, 0x56, 1}, "GBK")));
    }
}
