/*
 * Robolectric tests that drive the pharmacy screens through their real activities, fragments and
 * dialogs against an in-process backend. Each test signs in with its own phone number and reaches
 * the store screen through a Pharmacy or ClinicSession helper. It waits with TestServer.await for
 * a fragment's list to load, then taps views and checks a toast, a shown row or the stock that
 * Pharmacy.stock reads back. Pager tab 0 is the Chinese pharmacy and tab 1 the western one.
 */
package com.lanvilix.zhenlian.module.working;

import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static com.lanvilix.zhenlian.module.working.ClinicSession.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.working.activity.AddMedicineActivity;
import com.lanvilix.zhenlian.module.working.activity.AddMedicineChineseActivity;
import com.lanvilix.zhenlian.module.working.activity.DrugStoreManagementAcitivity;
import com.lanvilix.zhenlian.module.working.activity.SellDrugsAcitivity;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.working.widget.DrugStoreFragment;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.BatchEditMedicineDialog;
import app.popup.StockChangePopup;

/** A standard-library medicine joins the pharmacy's 成药房 and its stock is set there for the ticked rows; a Chinese medicine added on 中药房 is listed with its units. */
@RunWith(RobolectricTestRunner.class)
public class DrugStoreTest {

    /**
     * JUnit runs this after each test, even one that failed, so windows a test leaves open do not
     * reach the next test's latest-dialog and toast checks.
     */
    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void anImportedMedicineIsListedAndItsStockSet() {
        // A number used by no other test here, so the list awaited below as size 1 holds only this
        // test's medicine.
        Pharmacy.signIn("13900001701");
        DrugStoreManagementAcitivity store = Pharmacy.importMedicine(ClinicSession.home(), "复方甘草片J17");
        // Pager index 1 is the western tab; the cast and every view id below depend on that order.
        DrugStoreFragment western = (DrugStoreFragment) store.pagerAdapter.getItem(1);
        // Waiting for the refresh layout to return to None as well as for the row means the load
        // has ended before rows are tapped.
        TestServer.await(() -> western.medicineList.size() == 1 && western.refresh.getState() == RefreshState.None);
        assertEquals("复方甘草片J17", western.medicineList.get(0).getFullName());
        // The price is a double, compared within 0.001.
        assertEquals(8.5, western.medicineList.get(0).getRetailPrice(), 0.001);

        click(western.getView().findViewById(R.id.tv_change_stock));
        // With no row ticked, the button gives only this toast, matched character for character.
        assertEquals("请选择需要修改都商品！", ShadowToast.getTextOfLatestToast());
        tapInRow(western.mRecyclerView, 0, R.id.checkBox);
        click(western.getView().findViewById(R.id.tv_change_stock));
        // The popup is taken as the most recent dialog, so it must be the last one shown since the
        // click.
        StockChangePopup stock = (StockChangePopup) ShadowDialog.getLatestDialog();
        ((EditText) stock.findViewById(R.id.et_num)).setText("25");
        click(stock.findViewById(R.id.tv_pop_ok));
        // The stock request is sent asynchronously, so the backend's count is polled rather than
        // read once.
        TestServer.await(() -> Pharmacy.stock("复方甘草片J17") == 25);
    }

    /** 修改库存 on a ticked row, confirmed with its number cleared, asks for a number and keeps the stock; the number then typed is set. */
    @Test
    public void aStockChangeWithNoNumberKeepsTheStock() {
        Pharmacy.signIn("13900001706");
        DrugStoreManagementAcitivity store = Pharmacy.addMedicine(ClinicSession.home(), "布洛芬J17改", 10.0, 7);
        DrugStoreFragment western = (DrugStoreFragment) store.pagerAdapter.getItem(1);
        TestServer.await(() -> western.medicineList.size() == 1 && western.refresh.getState() == RefreshState.None);
        tapInRow(western.mRecyclerView, 0, R.id.checkBox);
        click(western.getView().findViewById(R.id.tv_change_stock));
        StockChangePopup stock = (StockChangePopup) ShadowDialog.getLatestDialog();
        EditText number = stock.findViewById(R.id.et_num);
        // The emptied field is the case under test: a blank number must not be sent.
        number.setText("");
        click(stock.findViewById(R.id.tv_pop_ok));
        assertEquals("请输入数字！", ShadowToast.getTextOfLatestToast());
        assertTrue("the popup stays open for the number", stock.isShowing()); // nothing sent: the stock is not set to 0
        number.setText("25");
        click(stock.findViewById(R.id.tv_pop_ok));
        TestServer.await(() -> Pharmacy.stock("布洛芬J17改") == 25);
    }

    /** 编辑 opens a medicine added by hand with the prices it was given, and what is changed there is kept. */
    @Test
    public void anEditedMedicineKeepsItsChanges() {
        Pharmacy.signIn("13900001702");
        DrugStoreManagementAcitivity store = Pharmacy.addMedicine(ClinicSession.home(), "阿莫西林J17", 12.0, 3);
        DrugStoreFragment western = (DrugStoreFragment) store.pagerAdapter.getItem(1);
        TestServer.await(() -> western.refresh.getState() == RefreshState.None); // the list's reload is over
        tapInRow(western.mRecyclerView, 0, R.id.ll_edit);
        AddMedicineActivity form = ClinicSession.openNext(store, AddMedicineActivity.class);
        // The field is read as text, so the number's formatting is part of the check.
        assertEquals("6.0", ((EditText) form.findViewById(R.id.et_caigoujiage)).getText().toString());
        ((EditText) form.findViewById(R.id.et_linshoujiage)).setText("15.0");
        ((EditText) form.findViewById(R.id.et_kuweihao)).setText("A-01");
        click(form.findViewById(R.id.save));
        // Saving finishes the form asynchronously; the list is checked only after that.
        TestServer.await(form::isFinishing);
        // The list already held one row before the edit, so the wait is on the changed location
        // number, not on the list size.
        TestServer.await(() -> "A-01".equals(western.medicineList.get(0).getLocationNumber()));
        // The retail price typed on the form comes back on the list entry as its pack retail
        // price.
        assertEquals(15.0, western.medicineList.get(0).getPackRetailPrice(), 0.001);
    }

    /** 中药房's 新增 (颗粒袋装): its 包装规格 is picked on the platform's units, and the medicine is listed with its stock in them. */
    @Test
    public void aChineseMedicineIsListedWithItsUnits() {
        // Seeds platform data, which the unit picker below depends on.
        TestServer.platform();
        Pharmacy.signIn("13900001703");
        DrugStoreManagementAcitivity store = ClinicSession.open(DrugStoreManagementAcitivity.class,
                ClinicSession.openFromWorkbench(ClinicSession.home(), "药房管理"));
        DrugStoreFragment chinese = (DrugStoreFragment) store.pagerAdapter.getItem(0);
        // The list starts empty, so there is no row count to wait for; an adapter being set shows
        // the fragment is ready.
        TestServer.await(() -> chinese.medicineAdapter != null);
        // On this screen the title bar's left view opens the Chinese medicine form.
        ClinicSession.click(store.tv_title_left);
        AddMedicineChineseActivity form = ClinicSession.openNext(store, AddMedicineChineseActivity.class);
        ((EditText) form.findViewById(R.id.et_name)).setText("黄芪颗粒J17");
        ((EditText) form.findViewById(R.id.et_manufacturer)).setText("测试药厂");
        ((EditText) form.findViewById(R.id.et_dangliang)).setText("10");
        // The picker is opened only after both the small-unit and the large-unit lists are in the
        // disk cache.
        TestServer.await(() -> DiskCache.getInstance(form).contains("load_by_type_code_zyyp_small_unit")
                && DiskCache.getInstance(form).contains("load_by_type_code_zyyp_large_unit"));
        click(form.findViewById(R.id.tv_pack_unit));
        ((EditText) form.unitPicker.findViewById(R.id.et_num)).setText(""); // 确定 with no number asks for one and keeps the picker open
        // The picker's OK with an empty count gives the same toast as the stock popup and keeps
        // the picker open.
        click(form.unitPicker.okButton);
        assertEquals("请输入数字！", ShadowToast.getTextOfLatestToast());
        assertTrue(form.unitPicker.isShowing());
        ((EditText) form.unitPicker.findViewById(R.id.et_num)).setText("20");
        click(form.unitPicker.okButton);
        // The label joins the typed count with the two units: 20, then g, a slash, then 袋.
        assertEquals("20 g/袋", ((TextView) form.findViewById(R.id.tv_pack_unit)).getText().toString());
        ((EditText) form.findViewById(R.id.et_caigoujiage)).setText("0.5");
        ((EditText) form.findViewById(R.id.et_linshoujiage)).setText("1.2");
        ((EditText) form.findViewById(R.id.et_stock)).setText("3000");
        click(form.findViewById(R.id.save));
        TestServer.await(form::isFinishing);
        TestServer.await(() -> chinese.medicineList.size() == 1);
        // Idling the main looper lets the RecyclerView lay out row 0; findViewByPosition can
        // return null before that.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The stock typed as 3000 is shown with the unit g appended.
        assertEquals("3000g", ((TextView) chinese.mRecyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_num)).getText().toString());
    }

    /** 中药房's 新增药品 (添加药品): a medicine of the platform's library ticked and 确认 is listed on the tab it was added from. */
    @Test
    public void aLibraryMedicineAddedOnTheChineseTabIsListedThere() {
        // Puts a single medicine in the platform library, so the picker below is expected to list
        // exactly one row.
        TestServer.BACKEND.put("platform_medicine", Pharmacy.record("fullName", "黄芪颗粒J17库", "typeName", "中药颗粒袋装",
                "manufacturer", "测试药厂", "unit", "g", "packUnit", "袋", "unitNo", 20, "purchasePrice", 0.5, "retailPrice", 1.2,
                "packPurchasePrice", 10.0, "packRetailPrice", 24.0, "splitStatus", 0));
        Pharmacy.signIn("13900001704");
        DrugStoreManagementAcitivity store = ClinicSession.open(DrugStoreManagementAcitivity.class,
                ClinicSession.openFromWorkbench(ClinicSession.home(), "药房管理"));
        DrugStoreFragment chinese = (DrugStoreFragment) store.pagerAdapter.getItem(0);
        TestServer.await(() -> chinese.medicineAdapter != null && chinese.refresh.getState() == RefreshState.None);
        // tv_new on the Chinese fragment, not the title bar, opens the library screen.
        ClinicSession.click(chinese.tv_new);
        SellDrugsAcitivity add = ClinicSession.openNext(store, SellDrugsAcitivity.class);
        // The library list is the add screen's current fragment.
        FragmentMedicine library = (FragmentMedicine) add.currentFragment;
        // Pharmacy.rows counts the RecyclerView's rows; waiting for 1 means the seeded record has
        // loaded.
        TestServer.await(() -> Pharmacy.rows(library.recyclerView) == 1);
        tapInRow(library.recyclerView, 0, R.id.add);
        // tv_check confirms the ticked medicine and closes the screen.
        click(library.tv_check);
        TestServer.await(add::isFinishing);
        // The entry is looked up by full name rather than by list size.
        TestServer.await(() -> chinese.medicineList.stream().anyMatch(m -> "黄芪颗粒J17库".equals(m.getFullName())));
    }

    /** 盘存 on a 中药房 row, confirmed with its count cleared, asks for the count and keeps the stock; the count then typed is set. */
    @Test
    public void aStockTakeWithNoCountKeepsTheStock() {
        Pharmacy.signIn("13900001705");
        DrugStoreManagementAcitivity store = Pharmacy.addChineseMedicine(ClinicSession.home(), "甘草J17盘");
        DrugStoreFragment chinese = (DrugStoreFragment) store.pagerAdapter.getItem(0);
        TestServer.await(() -> chinese.medicineList.size() == 1 && chinese.refresh.getState() == RefreshState.None);
        // 盘存 acts on one row, so no checkbox is ticked first, unlike 修改库存 on the western tab.
        tapInRow(chinese.mRecyclerView, 0, R.id.tv_pancun);
        BatchEditMedicineDialog check = (BatchEditMedicineDialog) ShadowDialog.getLatestDialog();
        EditText count = check.findViewById(R.id.tv_num);
        // The count field opens filled with the current stock.
        assertEquals("3000", count.getText().toString());
        count.setText("");
        click(check.findViewById(R.id.tv_pop_ok));
        // This dialog's empty-count toast differs from the one used by the stock popup.
        assertEquals("请输入要统一修改的数量！", ShadowToast.getTextOfLatestToast());
        assertTrue("the dialog stays open for the count", check.isShowing()); // nothing sent: the stock is not overwritten
        count.setText("2900");
        click(check.findViewById(R.id.tv_pop_ok));
        // Polled, since the new count is written asynchronously.
        TestServer.await(() -> Pharmacy.stock("甘草J17盘") == 2900);
    }
}
