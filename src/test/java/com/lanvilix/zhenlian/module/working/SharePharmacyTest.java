/*
 * Drives one shared-pharmacy order through the app's own screens under Robolectric, seeding and
 * reading TestServer.BACKEND tables along the way. The first test stocks the pharmacy as its
 * owner, then as a bound clinic writes the prescription, edits and collects it at the cashier, and
 * pays it in purchase management. It then signs in as the pharmacy again to ship and deliver the
 * order, checking the order row's status after each stage. The second test checks
 * processing-material counts per prescription type on the confirm screen. TestServer.closeWindows
 * runs between stages and after every test, so each stage reopens its screens from a fresh
 * workbench.
 */
package com.lanvilix.zhenlian.module.working;

import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static com.lanvilix.zhenlian.module.working.ClinicSession.open;
import static com.lanvilix.zhenlian.module.working.ClinicSession.openFromWorkbench;
import static com.lanvilix.zhenlian.module.working.ClinicSession.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.patients.activity.AddPatient;
import com.lanvilix.zhenlian.module.patients.activity.ComfirmPerscriptionInfoAcitivity;
import com.lanvilix.zhenlian.module.patients.activity.NewTag;
import com.lanvilix.zhenlian.module.patients.activity.PrescriptionActivity;
import com.lanvilix.zhenlian.module.patients.activity.PrescriptionEditActivity;
import com.lanvilix.zhenlian.module.patients.widget.DiseaseFragment;
import com.lanvilix.zhenlian.module.patients.widget.FragmentPrescription;
import com.lanvilix.zhenlian.module.patients.widget.FragmentPrescriptionMedicine;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.activity.CipherPrescriptionActivity;
import com.lanvilix.zhenlian.module.working.activity.PurchaseDetilShareAcitivity;
import com.lanvilix.zhenlian.module.working.activity.PurchaseRequestManagementAcitivity;
import com.lanvilix.zhenlian.module.working.activity.QC2PayAcitivity;
import com.lanvilix.zhenlian.module.working.activity.ReceptionAcitivity;
import com.lanvilix.zhenlian.module.working.activity.SharePharmacyAcitivity;
import com.lanvilix.zhenlian.module.working.widget.PurchaseHomeFragment;
import com.lanvilix.zhenlian.module.working.widget.PurchaseRequestHistoryFragment;
import com.lanvilix.zhenlian.module.working.widget.ReceptionFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A clinic bound to a shared pharmacy writes a prescription from that pharmacy's shelves, which
 * makes the pharmacy's order; the clinic's cashier collects it, naming whom it ships to, and the clinic
 * pays it on 采购管理's 共享药房订单; the pharmacy ships it with its express number and marks it
 * delivered on 共享药房.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePharmacyTest {

    /**
     * Runs after every test, so a test that fails midway still leaves no windows open for the next
     * one.
     */
    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    /**
     * Reads row 0 of the order table on every call, so repeated calls see the status the backend
     * has written since. Callers must first wait for the table to be non-empty, or get(0) throws
     * IndexOutOfBoundsException.
     */
    private static Map<String, Object> order() {
        return TestServer.BACKEND.records("t_shared_pharmacy_order_api").get(0);
    }

    @Test
    public void aPrescriptionFromTheSharedPharmacyIsPaidShippedAndDelivered() {
        // Seeds one courier under the express dictionary type. The ship popup later lists
        // couriers, and the test picks its row 0, which is this one.
        TestServer.BACKEND.put("t_dict_option_api", Pharmacy.record("typeCode", "express", "optionName", "顺丰速运", "optionCode", "SF"));
        // The platform makes the pharmacy's clinic a shared pharmacy; its owner puts a medicine on its shelves.
        ClinicSession pharmacy = ClinicSession.loginMarked("13900002501", "is_pharmacy_owner", "shared_medicine,pharmacy_management");
        // The name suffix keeps this medicine apart from the one the other test stocks.
        Pharmacy.addChineseMedicine(ClinicSession.home(), "黄芪J25");
        // Closes the owner's screens before the second clinic signs in.
        TestServer.closeWindows();

        // The platform binds another clinic to it; that clinic's doctor writes from 共享药房.
        Map<String, Object> shared = Pharmacy.stored("t_org_api", pharmacy.orgId);
        // Binds the clinic to the pharmacy's org id through medicineCenterRoomClinic. The
        // province, city and county ids become the region the receipt popup names later. Together
        // with orgAddress they also make the address line the order detail shows at the end.
        ClinicSession.login("13900002502", "diagnotor,prescription,patient_info,cashier,enters_sells_saves,purchasing_application,sharing_drug_orders",
                "medicineCenterRoomClinic", Pharmacy.record("id", pharmacy.orgId, "orgName", shared.get("orgName"), "phone", shared.get("phone")),
                "provinceId", 330000, "cityId", 330100, "countyId", 330106, "orgAddress", "文三路1号");
        HomeActivity home = ClinicSession.home();
        NewTag picker = open(NewTag.class, openFromWorkbench(home, "看病就诊"));
        // This is the patients package's ClinicSession, not the one imported statically from this
        // package.
        AddPatient form = com.lanvilix.zhenlian.patients.ClinicSession.addPatient(picker, "陈静", "13800002511", true);
        PrescriptionActivity screen = open(PrescriptionActivity.class, shadowOf(form).getNextStartedActivity());
        // Keeps the icon's current drawable from before the tap, so the next assertion can tell
        // the state changed.
        android.graphics.drawable.Drawable own = screen.ivPharmacy.getDrawable().getCurrent();
        click(screen.ivPharmacy); // 共享药房
        // assertNotSame compares identity, so it passes when the icon now shows a different
        // drawable object than before.
        assertNotSame(own, screen.ivPharmacy.getDrawable().getCurrent()); // shown as chosen
        DiseaseFragment disease = (DiseaseFragment) screen.diseaseFragment;
        click(disease.getView().findViewById(R.id.chuzhen));
        disease.zhenduanmessage.setText("咽炎");
        // Each tap toggles one type; row 0 starts on, so tapping rows 0 and 2 leaves only the
        // third type chosen.
        tapInRow(disease.tabRecyclerView, 0, R.id.checkBox);
        tapInRow(disease.tabRecyclerView, 2, R.id.checkBox); // 饮片 alone
        click(disease.tv_kaiyao);
        FragmentPrescription rx = (FragmentPrescription) screen.prescriptionFragment;
        // The count 1 adds one medicine, and the order total below is worked out from it.
        com.lanvilix.zhenlian.patients.ClinicSession.addMedicinesAndOpenBox(rx, 1); // the pharmacy's medicine
        // Looks the box dialog up by its tag in the prescription fragment's child manager; a null
        // here means the box never opened.
        app.dialog2.DorreVikPopup box = (app.dialog2.DorreVikPopup) rx.getChildFragmentManager().findFragmentByTag("MedicalBoxBottomDialog");
        click(box.getView().findViewById(R.id.tv_check));
        ComfirmPerscriptionInfoAcitivity confirm = open(ComfirmPerscriptionInfoAcitivity.class, shadowOf(screen).getNextStartedActivity());
        ClinicSession.click(confirm.findViewById(R.id.btn_Compelete), 1000); // the confirm screen drops a submit within a second of the last tap
        // The order is created asynchronously after submit, so this wait must come before order()
        // indexes the table.
        TestServer.await(() -> !TestServer.BACKEND.records("t_shared_pharmacy_order_api").isEmpty());
        // Pharmacy.num turns the stored value into a number comparable with orgId.
        assertEquals(pharmacy.orgId, Pharmacy.num(order().get("sharedClinicId")));
        // The 0.001 tolerance absorbs floating-point error in the stored total.
        assertEquals(1.2, ((Number) order().get("totalPrice")).doubleValue(), 0.001); // a gram a dose
        TestServer.closeWindows();

        // At the cashier, 编辑 on it, 调用 → 协定处方: the shared pharmacy's agreed prescriptions, where the clinic adds none.
        ReceptionAcitivity cashier = open(ReceptionAcitivity.class, openFromWorkbench(ClinicSession.home(), "收银管理"));
        // Pager page 0 is the list of orders still to collect.
        ReceptionFragment toCollect = (ReceptionFragment) cashier.pagerAdapter.getItem(0);
        // Exactly one row is expected: the order just written.
        TestServer.await(() -> toCollect.dataList.size() == 1);
        tapInRow(toCollect.mRecyclerView, 0, R.id.tv_tuikuan); // 编辑
        PrescriptionEditActivity edit = ClinicSession.openNext(cashier, PrescriptionEditActivity.class);
        // Waits until the edit screen's prescription fragment and its pager exist before the 调用
        // button is tapped.
        TestServer.await(() -> edit.prescriptionFragment != null && ((FragmentPrescription) edit.prescriptionFragment).pagerAdapter != null);
        click(edit.confirmView); // 调用
        // Robolectric's ShadowPopupMenu hands back the last menu shown. Its item listener is then
        // called directly with the xiedingchuf item, as a user's pick would.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.xiedingchuf));
        CipherPrescriptionActivity agreed = ClinicSession.openNext(edit, CipherPrescriptionActivity.class);
        assertEquals(View.GONE, agreed.tv_title_left.getVisibility()); // no 添加处方
        // shareOrgId shows the agreed list belongs to the bound pharmacy, not to the clinic
        // itself.
        assertEquals(pharmacy.orgId, agreed.shareOrgId); // the pharmacy whose list it shows
        TestServer.closeWindows();

        // It is collected there in cash, with whom the pharmacy ships it to; its payment to the pharmacy is left for later.
        ReceptionFragment receipt = ClinicSession.openReceipt(open(ReceptionAcitivity.class, openFromWorkbench(ClinicSession.home(), "收银管理")));
        // The receiver section must be visible before its name and phone fields can be filled.
        assertEquals(View.VISIBLE, receipt.receiptPopup.findViewById(R.id.ll_shouhuoxinxi).getVisibility()); // 收货信息
        ((EditText) receipt.receiptPopup.findViewById(R.id.et_receive_name)).setText("李明");
        ((EditText) receipt.receiptPopup.findViewById(R.id.et_receive_phone)).setText("13800002512");
        // the popup names the receiver's region (the area list's answer) before it is confirmed
        TestServer.await(() -> receipt.receiptPopup.payWays.size() == 6
                && "浙江省 杭州市 西湖区".equals(((TextView) receipt.receiptPopup.findViewById(R.id.tv_address)).getText().toString()));
        // Row 0 is tapped only after the wait above has loaded all six pay ways, so the row
        // exists.
        tapInRow(receipt.receiptPopup.findViewById(R.id.rv_live), 0, R.id.ll_item_root); // 现金
        // Confirming raises a dialog whose positive button is pressed next. A second dialog then
        // asks whether to pay now.
        click(receipt.receiptPopup.findViewById(R.id.btn_Compelete));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The pay-now question appears only once the outbound order exists, so the test polls the
        // latest dialog's text instead of reading it at once.
        TestServer.await(() -> "出库单已生成，是否立即支付？".equals(String.valueOf(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText())));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick(); // 稍后支付
        TestServer.closeWindows();

        // The clinic pays it: 采购管理, the purchase home's search box, the 共享药房订单 tab, 付款.
        home = ClinicSession.home();
        ClinicSession.openFromWorkbench(home, "采购管理");
        // Opening 采购管理 shows the purchase home under tag tab4 in the home's fragment manager.
        PurchaseHomeFragment purchaseHome = (PurchaseHomeFragment) home.getSupportFragmentManager().findFragmentByTag("tab4");
        // Tapping the search box starts the purchase management activity that openNext picks up.
        ClinicSession.click(purchaseHome.etSearch);
        PurchaseRequestManagementAcitivity purchases = ClinicSession.openNext(home, PurchaseRequestManagementAcitivity.class);
        // Climbs from tab 4's title text to its clickable container, as a tap on the tab would.
        click((android.view.View) purchases.stl_title.getTitleView(4).getParent().getParent());
        // Pager page 4 belongs to the tab just selected.
        PurchaseRequestHistoryFragment bought = (PurchaseRequestHistoryFragment) purchases.adapter.getItem(4);
        TestServer.await(() -> bought.shareList.size() == 1);
        assertEquals("待支付", ((TextView) ClinicSession.inRow(bought.mRecyclerView, 0, R.id.tv_state)).getText().toString());
        tapInRow(bought.mRecyclerView, 0, R.id.tv_shouhuo); // 付款
        // The pay screen shows both the order amount and the price as ￥1.2, matching the stored
        // total.
        QC2PayAcitivity pay = ClinicSession.openNext(purchases, QC2PayAcitivity.class);
        TestServer.await(() -> "￥1.2".equals(pay.tv_order_amount.getText().toString()) && "￥1.2".equals(pay.tv_price.getText().toString()));
        // The pay screen itself pays nothing; the test marks the order paid on the backend.
        TestServer.BACKEND.paySharedPharmacyOrder(Pharmacy.num(order().get("id"))); // the payment service's notice
        // The pay screen closes itself once the order is paid.
        TestServer.await(pay::isFinishing);
        // Status 1 is the paid state the clinic's list reloads to.
        TestServer.await(() -> bought.shareList.size() == 1 && bought.shareList.get(0).getOrderStatus() == 1);
        TestServer.closeWindows();

        // The pharmacy ships it and marks it delivered.
        ClinicSession.loginMarked("13900002501", "is_pharmacy_owner", "shared_medicine,pharmacy_management");
        // Signs in again as the pharmacy owner, whose 共享药房 screen lists the orders sold to bound
        // clinics.
        SharePharmacyAcitivity sales = ClinicSession.open(SharePharmacyAcitivity.class,
                ClinicSession.openFromWorkbench(ClinicSession.home(), "共享药房"));
        // Page 0 of the sales pager holds the order awaiting shipment.
        PurchaseRequestHistoryFragment sold = (PurchaseRequestHistoryFragment) sales.pagerAdapter.getItem(0);
        TestServer.await(() -> sold.shareList.size() == 1);
        assertEquals("待发货", ((TextView) ClinicSession.inRow(sold.mRecyclerView, 0, R.id.tv_state)).getText().toString());
        // Each pass taps again, since the popup shows only after the couriers have loaded; the
        // wait ends once it is showing.
        TestServer.await(() -> {
            tapInRow(sold.mRecyclerView, 0, R.id.tv_shouhuo); // 发货, once the couriers are loaded
            return sold.typePopup != null && sold.typePopup.isShowing();
        });
        // Picks row 0, the courier seeded at the start of the test.
        tapInRow(sold.typePopup.findViewById(R.id.recyclerView), 0, R.id.ll_item_root);
        ((EditText) sold.typePopup.findViewById(R.id.et_express_num)).setText("SF025");
        click(sold.typePopup.findViewById(R.id.tv_fahuo));
        // The backend sets orderStatus to 4 on shipping and to 5 on delivery. Status 1 was the
        // paid state seen earlier.
        TestServer.await(() -> Pharmacy.num(order().get("orderStatus")) == 4);

        // The list row must reach status 4 too, because the same tv_shouhuo button now stands for
        // 送达.
        TestServer.await(() -> sold.shareList.size() == 1 && sold.shareList.get(0).getOrderStatus() == 4);
        tapInRow(sold.mRecyclerView, 0, R.id.tv_shouhuo); // 送达
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the dialog marks the order delivered, status 5.
        TestServer.await(() -> Pharmacy.num(order().get("orderStatus")) == 5);

        // Its detail shows its lines and the delivery with the courier's number.
        AtomicReference<Throwable> crash = new AtomicReference<>();
        // Records an exception thrown on any thread, so the wait below can end on a crash instead
        // of waiting until it times out.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash.set(e)); // an error the app would end on
        tapInRow(sold.mRecyclerView, 0, R.id.ll_root);
        PurchaseDetilShareAcitivity detail = ClinicSession.openNext(sales, PurchaseDetilShareAcitivity.class);
        // Ends when the medicine lines have been drawn or when a crash was recorded; the next line
        // tells which.
        TestServer.await(() -> detail.ll_root_med.getChildCount() > 0 || crash.get() != null);
        assertNull(crash.get());
        // Row 0 of the detail's delivery list shows the express number typed at shipping.
        assertEquals("SF025", ((TextView) ClinicSession.inRow(detail.mRecyclerView, 0, R.id.tv_jine)).getText().toString());
        // The receiver line is 收货人： followed by the name and phone entered at the cashier, joined
        // by a space.
        assertEquals("收货人：李明 13800002512", ((TextView) detail.findViewById(R.id.tv_phone)).getText().toString());
        // Joins the region names from the clinic's ids with its orgAddress, leaving no spaces,
        // unlike the spaced region in the receipt popup.
        assertEquals("浙江省杭州市西湖区文三路1号", ((TextView) detail.findViewById(R.id.tv_address)).getText().toString());
    }

    /** A processing material picked for both the 瓶装 and the 饮片 prescriptions keeps the count the first one was given. */
    @Test
    public void aMaterialPickedForTwoTypesKeepsEachTypesCount() {
        // Uses its own account and medicine names, so nothing overlaps with the first test's
        // order.
        ClinicSession pharmacy = ClinicSession.loginMarked("13900002503", "is_pharmacy_owner", "shared_medicine,pharmacy_management");
        Pharmacy.addChineseMedicine(ClinicSession.home(), "黄芪J26");
        // The second medicine is stocked as 中药颗粒瓶装, so the 瓶装 shelf has one item, as the 饮片 shelf
        // does.
        Pharmacy.addChineseMedicine(ClinicSession.home(), "黄芪颗粒J26", "中药颗粒瓶装");
        TestServer.closeWindows();
        // The platform gives the pharmacy a processing material and binds a clinic to it with processing on.
        TestServer.BACKEND.put("t_process_medicine_api", Pharmacy.record("orgId", pharmacy.orgId, "medicineName", "蜂蜜", "price", 2, "processType", 1));
        // isMedicinalProcess 1 on the binding record turns processing on for this clinic.
        ClinicSession.login("13900002504", "diagnotor,prescription,patient_info",
                "medicineCenterRoomClinic", Pharmacy.record("id", pharmacy.orgId, "isMedicinalProcess", 1));
        NewTag picker = open(NewTag.class, openFromWorkbench(ClinicSession.home(), "看病就诊"));
        AddPatient form = com.lanvilix.zhenlian.patients.ClinicSession.addPatient(picker, "陈静", "13800002513", true);
        PrescriptionActivity screen = open(PrescriptionActivity.class, shadowOf(form).getNextStartedActivity());
        click(screen.ivPharmacy); // 共享药房
        DiseaseFragment disease = (DiseaseFragment) screen.diseaseFragment;
        click(disease.getView().findViewById(R.id.chuzhen));
        disease.zhenduanmessage.setText("咽炎");
        // Each of the three type rows is tapped once, toggling each from its default.
        for (int row = 0; row < 3; row++) {
            tapInRow(disease.tabRecyclerView, row, R.id.checkBox); // 袋装 off, 瓶装 and 饮片 on
        }
        click(disease.tv_kaiyao);
        FragmentPrescription rx = (FragmentPrescription) screen.prescriptionFragment;
        // The pager adapter exists only once the prescription fragment has built its tabs.
        TestServer.await(() -> rx.pagerAdapter != null);
        // For each type tab: selects it, waits for its shelf to load its one medicine, and adds
        // it.
        for (int tab = 0; tab < 2; tab++) {
            click((View) rx.liveSlidingTab.getTitleView(tab).getParent().getParent());
            FragmentPrescriptionMedicine shelf = (FragmentPrescriptionMedicine) rx.pagerAdapter.getItem(tab);
            TestServer.await(() -> shelf.medicines.size() == 1);
            tapInRow(shelf.recyclerView, 0, R.id.ll_item_root);
        }
        // This tap opens the medicine box dialog that is confirmed next.
        click(rx.getView().findViewById(R.id.tv_check));
        app.dialog2.DorreVikPopup box = (app.dialog2.DorreVikPopup) rx.getChildFragmentManager().findFragmentByTag("MedicalBoxBottomDialog");
        click(box.getView().findViewById(R.id.tv_check));
        ComfirmPerscriptionInfoAcitivity confirm = open(ComfirmPerscriptionInfoAcitivity.class, shadowOf(screen).getNextStartedActivity());

        // 蜂蜜 for the first type, twice; then 蜂蜜 for the second.
        for (int tab = 0; tab < 2; tab++) {
            // Switches the confirm screen to this pass's type.
            click((View) confirm.tabLayout.getTitleView(tab).getParent().getParent());
            TestServer.await(confirm.rb_process_g::isShown); // the type's 加工 choices
            click(confirm.rb_process_g);
            // Row 0 is the single seeded material.
            tapInRow(confirm.processPopup.findViewById(R.id.recyclerView), 0, R.id.ll_item_root);
            click(confirm.processPopup.findViewById(R.id.tv_confirm));
            if (tab == 0) {
                // Only the first type's count is raised, from 1 to 2, so the two types end up with
                // different counts.
                tapInRow(confirm.rv_process, 0, R.id.iv_add_ingredients);
            }
        }
        // Going back to the first tab shows whether picking the material for the second type reset
        // it.
        click((View) confirm.tabLayout.getTitleView(0).getParent().getParent());
        // Expects 2: the first pick set 1, the tap added 1, and picking the same material for the
        // second type left it unchanged.
        assertEquals("2", ((TextView) ClinicSession.inRow(confirm.rv_process, 0, R.id.tv_num_ingredients)).getText().toString());
    }
}
