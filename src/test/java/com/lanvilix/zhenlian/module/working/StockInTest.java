package com.lanvilix.zhenlian.module.working;

import static com.lanvilix.zhenlian.module.working.ClinicSession.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.activity.StockHistoryDetilAcitivity;
import com.lanvilix.zhenlian.module.working.activity.StockManagementAcitivity;
import com.lanvilix.zhenlian.module.working.widget.StockHistoryFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J19: a stock-in raises the medicine's stock; revoking it from the history takes it off again, and only once. */
@RunWith(RobolectricTestRunner.class)
public class StockInTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void stockInRaisesTheStockAndRevokingItLowersItOnce() {
        Pharmacy.signIn("13900001901");
        HomeActivity home = ClinicSession.home();
        Pharmacy.importMedicine(home, "黄芪颗粒J19");
        StockManagementAcitivity screen = Pharmacy.stockIn(home, "黄芪颗粒J19", 2);

        Pharmacy.tapTab(screen.liveSlidingTab, 1);
        StockHistoryFragment history = (StockHistoryFragment) screen.pagerAdapter.getItem(1);
        TestServer.await(() -> history.stockHistoryList.size() == 1);
        // the record's detail: each line's count in its unit and its cost, and the record's sum
        tapInRow(history.mRecyclerView, 0, R.id.ll_root);
        StockHistoryDetilAcitivity detail = ClinicSession.openNext(screen, StockHistoryDetilAcitivity.class);
        TestServer.await(() -> detail.records.size() == 1);
        assertEquals("2盒", text(detail, R.id.tv_caigoushuliang));
        assertEquals("10元", text(detail, R.id.tv_total_price));
        assertEquals("10元", detail.tv_jianmianjine.getText().toString());
        detail.finish();
        tapInRow(history.mRecyclerView, 0, R.id.tv_cexiao);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        TestServer.await(() -> history.stockHistoryList.get(0).getStockStatus() == 3);
        assertEquals(0, Pharmacy.stock("黄芪颗粒J19"));
        assertFalse(ClinicSession.inRow(history.mRecyclerView, 0, R.id.tv_cexiao).isShown()); // no 撤销 left to tap
    }

    private static String text(StockHistoryDetilAcitivity detail, int id) {
        return ((TextView) ClinicSession.inRow(detail.mRecyclerView, 0, id)).getText().toString();
    }
}
