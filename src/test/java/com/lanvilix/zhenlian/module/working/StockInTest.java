/*
 * Robolectric tests of stock-in on the stock-management screen, using the Pharmacy helpers to
 * import and stock in medicines and TestServer's backend to check stored records. Each test stocks
 * in first, then moves to the history page, pager item 1, and works on its records. The tests open
 * a record's detail, revoke a record, or complete an order saved as a draft. Cart, price and batch
 * windows are reached through the window manager's list of views, taking the one added last. The
 * two text helpers read a TextView from a list row.
 */
package com.lanvilix.zhenlian.module.working;

import static com.lanvilix.zhenlian.module.working.ClinicSession.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.activity.StockHistoryDetilAcitivity;
import com.lanvilix.zhenlian.module.working.activity.StockManagementAcitivity;
import com.lanvilix.zhenlian.module.working.widget.StockHistoryFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import app.popup.MedicineStockFragment;

/** A stock-in raises the medicine's stock; revoking it from the history takes it off again, and only once. */
@RunWith(RobolectricTestRunner.class)
public class StockInTest {

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void stockInRaisesTheStockAndRevokingItLowersItOnce() {
        Pharmacy.signIn("13900001901");
        HomeActivity home = ClinicSession.home();
        // split, 6 袋 a 盒 at 2.5 a 袋: the stock-in takes it by the 盒, so 2 of them are 12 袋 at 15 a 盒
        Pharmacy.importMedicine(home, "黄芪颗粒J19", "spec", "6袋/盒", "unit", "袋", "unitNo", 6, "splitStatus", 1,
                "purchasePrice", 2.5, "packPurchasePrice", 15.0);
        StockManagementAcitivity screen = Pharmacy.stockIn(home, "黄芪颗粒J19", 2);
        // The stored purchase price stays the per-bag 2.5, not the 15 charged per box.
        assertEquals(2.5, Double.parseDouble(String.valueOf(Pharmacy.medicine("黄芪颗粒J19").get("purchasePrice"))), 0.001);

        Pharmacy.tapTab(screen.liveSlidingTab, 1);
        // Item 1 of the pager is the history page shown after the tab is tapped.
        StockHistoryFragment history = (StockHistoryFragment) screen.pagerAdapter.getItem(1);
        // Waits for exactly one record, the stock-in just made.
        TestServer.await(() -> history.stockHistoryList.size() == 1);
        // the record's detail: each line's count in its unit and its cost, and the record's sum
        tapInRow(history.mRecyclerView, 0, R.id.ll_root);
        StockHistoryDetilAcitivity detail = ClinicSession.openNext(screen, StockHistoryDetilAcitivity.class);
        TestServer.await(() -> detail.records.size() == 1);
        assertEquals("已入库", detail.tv_state.getText().toString());
        assertEquals("13900001901", detail.tv_rukuren.getText().toString()); // 入库人: who stocked it in
        assertEquals("2盒", text(detail, R.id.tv_caigoushuliang));
        // 2 boxes at 15 each give 30.
        assertEquals("30元", text(detail, R.id.tv_total_price));
        // The amount after reductions equals the total, as nothing was taken off.
        assertEquals("30元", detail.tv_jianmianjine.getText().toString());
        detail.finish();
        // 撤销 on the only record, confirmed in the dialog that follows.
        tapInRow(history.mRecyclerView, 0, R.id.tv_cexiao);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Waits for the record's status to become 3, the value a revoked record takes in this
        // test.
        TestServer.await(() -> history.stockHistoryList.get(0).getStockStatus() == 3);
        // The 12 bags added by the stock-in are taken off again, leaving 0.
        assertEquals(0, Pharmacy.stock("黄芪颗粒J19"));
        assertFalse(ClinicSession.inRow(history.mRecyclerView, 0, R.id.tv_cexiao).isShown()); // no 撤销 left to tap
    }

    /** A stock-in line whose expiry is kept as a plain date (no time part) shows that date on the record's detail. */
    @Test
    public void aPlainExpiryDateShowsOnTheStockInDetail() {
        ClinicSession s = Pharmacy.signIn("13900001903");
        HomeActivity home = ClinicSession.home();
        Pharmacy.importMedicine(home, "当归颗粒J19");
        StockManagementAcitivity screen = Pharmacy.stockIn(home, "当归颗粒J19", 1);
        TestServer.BACKEND.records("t_stock_detail_api").stream().filter(d -> Pharmacy.num(d.get("orgId")) == s.orgId)
                .forEach(d -> {
                    d.put("effectiveTime", "2027-06-30");
                    TestServer.BACKEND.put("t_stock_detail_api", d);
                });

        Pharmacy.tapTab(screen.liveSlidingTab, 1);
        StockHistoryFragment history = (StockHistoryFragment) screen.pagerAdapter.getItem(1);
        TestServer.await(() -> history.stockHistoryList.size() == 1);
        tapInRow(history.mRecyclerView, 0, R.id.ll_root);
        StockHistoryDetilAcitivity detail = ClinicSession.openNext(screen, StockHistoryDetilAcitivity.class);
        TestServer.await(() -> detail.records.size() == 1);
        // The detail shows the plain date as stored.
        assertEquals("2027-06-30", text(detail, R.id.tv_youxiaoqi));
    }

    /**
     * A stock-in order kept with 保存, at the price set with 改价 and the batch entered on the cart (the platform keeps
     * this clinic's stock by batch), is listed 未入库; its 入库 fills the cart again, and stocking it in completes that order.
     */
    @Test
    public void aSavedStockInOrderIsStockedInFromTheHistory() {
        // The batchManage mark makes the cart ask for a batch on each line.
        ClinicSession s = ClinicSession.loginMarked("13900001902", "batchManage", Pharmacy.PERMISSIONS);
        HomeActivity home = ClinicSession.home();
        Pharmacy.importMedicine(home, "党参颗粒J19");
        // The first stock-in, of 2, is completed at once and later counts toward the final stock.
        StockManagementAcitivity screen = Pharmacy.stockIn(home, "党参颗粒J19", 2);
        // The picker is the first child fragment of the stock page, pager item 0.
        FragmentMedicine picker = (FragmentMedicine) ((MedicineStockFragment) screen.pagerAdapter.getItem(0))
                .getChildFragmentManager().getFragments().get(0);
        TestServer.await(() -> "0".equals(picker.tv_num.getText().toString())); // the first stock-in's cart is emptied
        // Three taps of the add button put 3 units of row 0 in the cart.
        for (int i = 0; i < 3; i++) {
            tapInRow(picker.recyclerView, 0, R.id.add);
        }
        ClinicSession.click(picker.getView().findViewById(R.id.fl_num));
        // The cart opens as a window of its own, so it is taken as the last view in the window
        // manager's list.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews();
        View cart = windows.get(windows.size() - 1);
        // 改价 on the cart's line: bought in at 6 (the catalogue's 5), sold at 9; the picker's total follows
        tapInRow(cart.findViewById(R.id.recyclerView), 0, R.id.ll_price);
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.tv_num)).setText("6");
        ((EditText) price.findViewById(R.id.tv_retail_price)).setText("9");
        // The extra 1000 passed to click lets a second pass before the tap, so the dialog does not
        // drop it.
        ClinicSession.click(price.findViewById(R.id.tv_pop_ok), 1000); // the dialog drops a tap within a second of the last one
        // 3 units at the new purchase price of 6 give 18.
        assertEquals("18", picker.tv_price.getText().toString());
        // 生产批号 on the line: the batch B19 and its expiry date, picked on the date wheel
        tapInRow(cart.findViewById(R.id.recyclerView), 0, R.id.tv_scph);
        // The batch window is newer than the cart, so the list is read again and its last view
        // taken.
        windows = ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews();
        View batch = windows.get(windows.size() - 1);
        ((EditText) batch.findViewById(R.id.et_scph)).setText("B19");
        ClinicSession.click(batch.findViewById(R.id.ll_yxq));
        // Confirming the date wheel keeps its current date, which only needs to be stored with a
        // midnight time part.
        ClinicSession.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        ClinicSession.click(batch.findViewById(R.id.btn_Compelete));
        assertEquals("生产批号：B19", text(cart.findViewById(R.id.recyclerView), 0, R.id.tv_scph));
        ClinicSession.click(cart.findViewById(R.id.tv_save_draft)); // 保存
        // Saving the draft empties the cart, as the first stock-in did.
        TestServer.await(() -> "0".equals(picker.tv_num.getText().toString()));
        Map<String, Object> line = TestServer.BACKEND.records("t_stock_detail_api").stream()
                .filter(d -> "B19".equals(d.get("batchNo"))).findFirst().get();
        // The saved line keeps the 3 units added on the cart.
        assertEquals(3L, Pharmacy.num(line.get("stockCount")));
        assertTrue(String.valueOf(line.get("effectiveTime")).matches("\\d{4}-\\d{2}-\\d{2} 00:00:00"));

        Pharmacy.tapTab(screen.liveSlidingTab, 1);
        StockHistoryFragment history = (StockHistoryFragment) screen.pagerAdapter.getItem(1);
        // Two records are listed: the completed first stock-in and the saved order.
        TestServer.await(() -> history.stockHistoryList.size() == 2);
        // The list order is not fixed, so the saved order is found by its status of -1, in row 0
        // or else row 1.
        int saved = history.stockHistoryList.get(0).getStockStatus() == -1 ? 0 : 1;
        assertEquals("18", text(history.mRecyclerView, saved, R.id.tv_jine)); // kept at the price set in the cart
        assertEquals("入库", text(history.mRecyclerView, saved, R.id.tv_cexiao));
        tapInRow(history.mRecyclerView, saved, R.id.tv_cexiao);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming 入库 loads the saved order back into the cart, whose count then reads 1.
        TestServer.await(() -> "1".equals(picker.tv_num.getText().toString()));
        ClinicSession.click(picker.tv_check); // 直接入库
        // 2 from the first stock-in plus 3 from the order make 5.
        TestServer.await(() -> Pharmacy.stock("党参颗粒J19") == 5);
        // The purchase price is now the 6 set on the cart.
        assertEquals(6.0, Double.parseDouble(String.valueOf(Pharmacy.medicine("党参颗粒J19").get("purchasePrice"))), 0.001);
        // Both records of this clinic end with status 1, so completing the saved order updates it
        // rather than adding a third record.
        assertEquals(Arrays.asList(1L, 1L), TestServer.BACKEND.records("t_stock_history_api").stream()
                .filter(h -> Pharmacy.num(h.get("orgId")) == s.orgId).map(h -> Pharmacy.num(h.get("stockStatus"))).collect(Collectors.toList()));
    }

    /**
     * Reads the text of a TextView with the given id in one row of a list.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) ClinicSession.inRow(list, row, id)).getText().toString();
    }

    /**
     * The detail's tests each have one line, so they read row 0 of its list.
     */
    private static String text(StockHistoryDetilAcitivity detail, int id) {
        return text(detail.mRecyclerView, 0, id);
    }
}
