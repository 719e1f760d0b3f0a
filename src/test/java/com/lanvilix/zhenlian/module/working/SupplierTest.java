/*
 * A Robolectric test that adds a supplier through the supplier-management screen and checks both
 * its own list and the platform filter. The controller is kept so the list can be paused and
 * resumed after the add form closes, which makes the screen load its list again.
 */
package com.lanvilix.zhenlian.module.working;

import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.working.activity.AddSupplierActivity;
import com.lanvilix.zhenlian.module.working.activity.SupplierManagementActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


/** A supplier the clinic adds (its area picked on the area wheel) shows in its own suppliers' list on return, not among the platform's. */
@RunWith(RobolectricTestRunner.class)
public class SupplierTest {

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void anAddedSupplierIsListed() {
        Pharmacy.signIn("13900002101");
        Pharmacy.areas();
        ActivityController<SupplierManagementActivity> list = Robolectric.buildActivity(SupplierManagementActivity.class,
                ClinicSession.openFromWorkbench(ClinicSession.home(), "供应商管理")).setup();
        SupplierManagementActivity suppliers = list.get();
        // The confirm button on the list opens the add-supplier form.
        click(suppliers.findViewById(R.id.confirm));
        AddSupplierActivity form = ClinicSession.open(AddSupplierActivity.class, shadowOf(suppliers).getNextStartedActivity());
        ((EditText) form.findViewById(R.id.et_gys_name)).setText("康达医药J21");
        ((EditText) form.findViewById(R.id.et_lxr_name)).setText("王经理");
        ((EditText) form.findViewById(R.id.et_lxr_phone)).setText("13800138021");
        // The area wheel's data may not be loaded yet, so the click is repeated until its dialog
        // is showing.
        TestServer.await(() -> {
            click(form.findViewById(R.id.tv_dizhi));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        // Confirming keeps the wheel's first choice, whose district is checked on the next line.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertTrue(((TextView) form.findViewById(R.id.tv_dizhi)).getText().toString().contains("东城区"));
        ((EditText) form.findViewById(R.id.et_xiangxidizhi)).setText("东直门大街1号");
        click(form.findViewById(R.id.save));
        // The form closes itself once the supplier is saved.
        TestServer.await(form::isFinishing);

        // Takes the list through pause and resume, as on returning from the form.
        list.pause().resume();
        TestServer.await(() -> suppliers.suppliers.size() == 1);
        assertEquals("康达医药J21", suppliers.suppliers.get(0).getOrgName());

        // the 平台供应商 filter lists none of the clinic's own suppliers
        click(suppliers.tv_shaixuan);
        // Row 1 of the filter popup is 平台供应商.
        ClinicSession.tapInRow(suppliers.optionPopup.findViewById(R.id.recyclerView), 1, R.id.ll_item_root);
        assertEquals("平台供应商", suppliers.tv_shaixuan.getText().toString());
        // The platform's list holds none of the suppliers the clinic added, so it ends empty.
        TestServer.await(suppliers.suppliers::isEmpty);
    }
}
