package com.lanvilix.zhenlian.module.working;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;
import android.widget.RadioButton;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.working.activity.EasyTakeStockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/** J20: an easy stock-take sets the counted stock and records the loss in the stock-take history. */
@RunWith(RobolectricTestRunner.class)
public class EasyTakeStockTest {

    @Before
    public void backend() {
        TestServer.BACKEND.port();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void aCountSetsTheStockAndLeavesALedgerLine() {
        long org = Pharmacy.signIn("13900002001");
        Map<String, Object> medicine = Pharmacy.medicine(org, "板蓝根J20", "中药饮片", 12, 0.5, 1.0);
        ActivityController<EasyTakeStockActivity> c = Robolectric.buildActivity(EasyTakeStockActivity.class).setup();
        EasyTakeStockActivity screen = c.get();
        TestServer.await(() -> Pharmacy.rows(screen.mRecyclerView) == 1);

        Pharmacy.clickInRow(screen, screen.mRecyclerView, 0, R.id.ll_item_root);
        assertEquals("12", ((EditText) screen.findViewById(R.id.tv_num)).getText().toString());
        ((EditText) screen.findViewById(R.id.tv_num)).setText("9");
        ((RadioButton) screen.findViewById(R.id.rb_false)).setChecked(true);
        Pharmacy.pastClickGuard();
        screen.findViewById(R.id.tv_save).performClick();

        TestServer.await(() -> Pharmacy.num(Pharmacy.stored("medicine_clinic_api", medicine.get("id")).get("stock")) == 9);
        assertTrue(TestServer.BACKEND.records("t_ledger_info_api").stream().anyMatch(l -> "盘亏".equals(l.get("optType"))
                && "板蓝根J20".equals(l.get("commodityName")) && Pharmacy.num(l.get("beforeCount")) == 12
                && Pharmacy.num(l.get("afterCount")) == 9 && Pharmacy.num(l.get("optOrgId")) == org));
        c.pause().stop().destroy();
    }
}
