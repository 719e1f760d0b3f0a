package com.lanvilix.zhenlian.patients;

import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static com.lanvilix.zhenlian.module.working.ClinicSession.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.patients.widget.FragmentPrescription;
import com.lanvilix.zhenlian.module.working.activity.ReceptionAcitivity;
import com.lanvilix.zhenlian.module.working.activity.SellDrugsAcitivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** J13 direct sale: medicines from the pharmacy sold without a prescription leave an order to collect at the cashier. */
@RunWith(RobolectricTestRunner.class)
public class DirectSaleTest {

    @Test
    public void aDirectSaleLeavesAnOrderToCollect() {
        long org = ClinicSession.signIn("13900000831");
        PrescriptionTest.medicine(org, "板蓝根颗粒", 8, 30);
        SellDrugsAcitivity sale = Robolectric.buildActivity(SellDrugsAcitivity.class).setup().get();
        FragmentPrescription rx = (FragmentPrescription) sale.currentFragment;
        PrescriptionTest.addFirstMedicineAndOpenBox(rx);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(sale.getWindowManager())).getViews();
        click(windows.get(windows.size() - 1).findViewById(R.id.tv_check));
        TestServer.await(() -> sale.payPopup != null && sale.payPopup.isShowing());
        ((EditText) sale.payPopup.findViewById(R.id.tv_shishoujine)).setText("8");
        tapInRow(sale.payPopup.findViewById(R.id.rv_live), 0, R.id.ll_item_root);
        click(sale.payPopup.findViewById(R.id.btn_Compelete));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        TestServer.await(sale::isFinishing);

        assertEquals(ReceptionAcitivity.class.getName(), shadowOf(sale).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> order = TestServer.BACKEND.records("t_prescription_order_api").get(0);
        assertEquals(8.0, ((Number) order.get("totalMoney")).doubleValue(), 0.001);
        assertEquals(0, order.get("isPay"));
    }
}
