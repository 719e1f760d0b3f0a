/*
 * Exercises 易盘存 on a medicine added with stock 3: counting it to 0 sets the backend stock and
 * writes a 盘亏 ledger line for the clinic. The count also shows in 今日盘存, in the 盘存记录 list and in
 * that record's detail. A second test saves 21 counts and checks that the records list loads 20
 * rows first and loads the 21st when pulled up. Every save is confirmed by polling the backend
 * stock before the next step.
 */
package com.lanvilix.zhenlian.module.working;

import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static com.lanvilix.zhenlian.module.working.ClinicSession.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.activity.EasyTakeStockActivity;
import com.lanvilix.zhenlian.module.working.activity.EasyTakeStockRecordActivity;
import com.lanvilix.zhenlian.module.working.activity.EasyTakeStockRecordDetailActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An easy stock-take sets the counted stock of a medicine put in stock and records the loss in the ledger. */
@RunWith(RobolectricTestRunner.class)
public class EasyTakeStockTest {

    /**
     * Runs after each test to close its windows, so a later test never finds an earlier test's
     * screen or dialog.
     */
    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void aCountSetsTheStockAndLeavesALedgerLine() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The session is kept so the ledger line can be matched to this clinic's orgId.
        ClinicSession s = Pharmacy.signIn("13900002001");
        HomeActivity home = ClinicSession.home();
        Pharmacy.addMedicine(home, "板蓝根J20", 32.0, 3); // sold whole: its price is the pack's
        EasyTakeStockActivity screen = ClinicSession.open(EasyTakeStockActivity.class, ClinicSession.openFromWorkbench(home, "易盘存"));
        TestServer.await(() -> Pharmacy.rows(screen.mRecyclerView) == 1);

        tapInRow(screen.mRecyclerView, 0, R.id.ll_item_root);
        // Tapping the row fills tv_num with the current stock, which is 3.
        EditText counted = screen.findViewById(R.id.tv_num);
        assertEquals("3", counted.getText().toString());
        counted.setText("0");
        click(screen.findViewById(R.id.rb_false));
        click(screen.findViewById(R.id.tv_save));

        TestServer.await(() -> Pharmacy.stock("板蓝根J20") == 0);
        // The counts are compared through Pharmacy.num, so a number stored as Integer, Long,
        // Double or text all compare equal (3, 3L, 3.0 and "3" all give 3).
        assertTrue(TestServer.BACKEND.records("t_ledger_info_api").stream().anyMatch(l -> "盘亏".equals(l.get("optType"))
                && "板蓝根J20".equals(l.get("commodityName")) && Pharmacy.num(l.get("beforeCount")) == 3
                && Pharmacy.num(l.get("afterCount")) == 0 && Pharmacy.num(l.get("optOrgId")) == s.orgId));
        TestServer.await(() -> Pharmacy.rows(screen.findViewById(R.id.fl_container).findViewById(R.id.rv_live)) == 1); // 今日盘存

        // 盘存记录 lists the count as one medicine at a loss of 3 boxes at 32, and the record opens on its line
        ClinicSession.click(screen.findViewById(R.id.confirm));
        EasyTakeStockRecordActivity records = ClinicSession.openNext(screen, EasyTakeStockRecordActivity.class);
        TestServer.await(() -> records.records.size() == 1);
        assertEquals("共1种药品，", ((TextView) ClinicSession.inRow(records.mRecyclerView, 0, R.id.tv_count)).getText().toString());
        // The loss is 3 boxes counted down to 0 at 32.0 a box, so 3 × 32.0 = 96.0.
        assertEquals("亏96.0", ((TextView) ClinicSession.inRow(records.mRecyclerView, 0, R.id.tv_state)).getText().toString());
        tapInRow(records.mRecyclerView, 0, R.id.cl_content);
        EasyTakeStockRecordDetailActivity detail = ClinicSession.openNext(records, EasyTakeStockRecordDetailActivity.class);
        TestServer.await(() -> detail.medicines.size() == 1);
        assertEquals("0盒", ((TextView) ClinicSession.inRow(detail.mRecyclerView, 0, R.id.tv_actual_quotation)).getText().toString());
        assertEquals("32.0", ((TextView) ClinicSession.inRow(detail.mRecyclerView, 0, R.id.tv_price)).getText().toString());
        // The difference is (0 − 3) × 32.0 = -96.0.
        assertEquals("-96.0", ((TextView) ClinicSession.inRow(detail.mRecyclerView, 0, R.id.tv_profit_and_loss_price)).getText().toString());
    }

    /** 盘存记录 lists twenty counts a page: with twenty-one counts taken, pulled up at its end it shows the twenty-first too. */
    @Test
    public void theRecordsShowTheirNextPageWhenPulledUp() {
        Pharmacy.signIn("13900002002");
        HomeActivity home = ClinicSession.home();
        Pharmacy.addMedicine(home, "板蓝根J20", 32.0, 3);
        EasyTakeStockActivity screen = ClinicSession.open(EasyTakeStockActivity.class, ClinicSession.openFromWorkbench(home, "易盘存"));
        // The counts alternate: i = 1 gives 0 (down from 3), i = 2 gives 3, and so on up to i =
        // 21, which gives 0. Each count therefore differs from the stock before it, and the stock
        // wait inside the loop cannot pass on the previous value.
        for (int i = 1; i <= 21; i++) {
            int count = i % 2 == 0 ? 3 : 0;
            // The list reloads after each save, so the test waits for its row before tapping it
            // again.
            TestServer.await(() -> Pharmacy.rows(screen.mRecyclerView) == 1);
            click(ClinicSession.inRow(screen.mRecyclerView, 0, R.id.ll_item_root));
            ((EditText) screen.findViewById(R.id.tv_num)).setText(String.valueOf(count));
            click(screen.findViewById(R.id.rb_false));
            ClinicSession.click(screen.findViewById(R.id.tv_save));
            TestServer.await(() -> Pharmacy.stock("板蓝根J20") == count);
        }
        ClinicSession.click(screen.findViewById(R.id.confirm));
        EasyTakeStockRecordActivity records = ClinicSession.openNext(screen, EasyTakeStockRecordActivity.class);
        // The first page holds 20 of the 21 records. Waiting for the refresh to be idle means the
        // pull-up below starts from a settled list.
        TestServer.await(() -> records.records.size() == 20 && records.refresh.getState() == RefreshState.None);

        ClinicSession.pullUp(records.refresh, records.mRecyclerView);
        TestServer.await(() -> records.records.size() == 21 && records.refresh.getState() == RefreshState.None);
        // 21 distinct inventory numbers show that the second page added a new record and did not
        // repeat one from page one.
        assertEquals(21, records.records.stream().map(r -> r.getInventoryNo()).distinct().count());
    }
}
