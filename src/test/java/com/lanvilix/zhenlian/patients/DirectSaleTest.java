/*
 * Checks the direct-sale path from the workbench's 直接售药. The sale's patient name opens the picker,
 * and a patient added there is handed back through receiveResult. ClinicSession.settle, the
 * working package's helper, then carries the sale to the cashier, whose first tab is read for the
 * waiting order. addPatient comes from the patients package's helper of the same name.
 */
package com.lanvilix.zhenlian.patients;

import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static com.lanvilix.zhenlian.module.working.ClinicSession.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.patients.activity.NewTag;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.ClinicSession;
import com.lanvilix.zhenlian.module.working.Pharmacy;
import com.lanvilix.zhenlian.module.working.activity.ReceptionAcitivity;
import com.lanvilix.zhenlian.module.working.activity.SellDrugsAcitivity;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.widget.ReceptionFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Direct sale: a patient added on the sale's picker, a medicine from the shelf, and the order waits at the cashier. */
@RunWith(RobolectricTestRunner.class)
public class DirectSaleTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void aSaleToAnAddedPatientWaitsAtTheCashier() {
        // The session is kept so that its orgId can be compared with the saved patient's.
        ClinicSession s = ClinicSession.login("13900000831", "sell_drugs,cashier,pharmacy_management");
        HomeActivity home = ClinicSession.home();
        Pharmacy.addMedicine(home, "板蓝根颗粒", 8, 30);
        SellDrugsAcitivity sale = open(SellDrugsAcitivity.class, ClinicSession.openFromWorkbench(home, "直接售药"));
        click(sale.tv_patient_name);
        // The Intent is kept so that the picker's result can be handed back under it.
        Intent picking = shadowOf(sale).getNextStartedActivity();
        NewTag picker = open(NewTag.class, picking);
        com.lanvilix.zhenlian.patients.ClinicSession.addPatient(picker, "赵强", "13800008003", false);
        TestServer.await(picker::isFinishing);
        shadowOf(sale).receiveResult(picking, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // 男 and 40 follow from addPatient with female false and its fixed age of 40.
        assertTrue(sale.tv_patient_name.getText().toString().startsWith("赵强 男 40"));

        ReceptionAcitivity cashier = ClinicSession.settle(sale);
        ReceptionFragment toCollect = (ReceptionFragment) cashier.pagerAdapter.getItem(0);
        TestServer.await(() -> !toCollect.dataList.isEmpty());
        ReceptionRootBean.ListBean order = toCollect.dataList.get(0);
        assertEquals("赵强", order.getUserName());
        // The total matches the price of 8 given when the medicine was stocked.
        assertEquals(8.0, order.getTotalMoney(), 0.001);
        // The patient record, found by name in user_api, must belong to the clinic that made the
        // sale.
        Map<String, Object> patient = TestServer.BACKEND.records("user_api").stream()
                .filter(u -> "赵强".equals(u.get("userName"))).findFirst().get();
        assertEquals(s.orgId, ((Number) patient.get("orgId")).longValue());
    }
}
