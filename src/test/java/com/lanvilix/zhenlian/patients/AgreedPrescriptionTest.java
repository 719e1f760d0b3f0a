/*
 * Drives the agreed-prescription screens under Robolectric and checks what they save against the
 * records that TestServer.BACKEND exposes. Each test signs a clinic in, opens the list activity
 * and creates a recipe on the add form, then reopens that recipe through the list's row action.
 * The private helpers carry the shared steps: showTab waits for the list's refresh to settle
 * before it picks a tab, editFirst reopens the first row of the first tab on the edit form, and
 * linesLoaded waits until that form has fetched its medicine lines. Every activity is built from
 * the Intent the one before it started, so the order of the clicks decides which screen opens
 * next.
 */
package com.lanvilix.zhenlian.patients;

import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static com.lanvilix.zhenlian.module.working.ClinicSession.openNext;
import static com.lanvilix.zhenlian.module.working.ClinicSession.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.patients.activity.PrescriptionActivity;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.Pharmacy;
import com.lanvilix.zhenlian.module.working.activity.AddPrescripAcitivity;
import com.lanvilix.zhenlian.module.working.activity.CipherPrescriptionActivity;
import com.lanvilix.zhenlian.module.working.activity.PrescripDetilAcitivity;
import com.lanvilix.zhenlian.module.working.activity.SellDrugsAcitivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Agreed prescriptions: one created in AddPrescripAcitivity is listed in CipherPrescriptionActivity under 我的创建;
 * edited, the pharmacy's medicine chosen for it is its line, shown in the detail; the prescription screen's 调用 loads it.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreedPrescriptionTest {

    /**
     * Closes the windows each test leaves open, so a popup still showing cannot be read as the top
     * window by the next test's topWindow.
     */
    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void aCreatedAgreedPrescriptionIsListed() {
        // Platform data comes first: the department popup lists the platform's departments, and
        // the recipe is expected to get 内科 from its first row.
        TestServer.platform();
        // pharmacy_management is in the role because Pharmacy.addMedicine stocks the shelf that
        // the picker lists later.
        com.lanvilix.zhenlian.module.working.ClinicSession.login("13900000851", "diagnotor,prescription,patient_info,pharmacy_management");
        HomeActivity home = com.lanvilix.zhenlian.module.working.ClinicSession.home();
        // Priced at 12.5 with a stock of 20; the picker's 合计 is checked against this price.
        Pharmacy.addMedicine(home, "阿莫西林胶囊", 12.5, 20);
        // This list stays open for the whole test and is the parent that every later edit form and
        // detail screen is opened from.
        CipherPrescriptionActivity list = Robolectric.buildActivity(CipherPrescriptionActivity.class).setup().get();
        // On the list, the title's left button opens the add form; the form is built from the
        // Intent the list started.
        click(list.tv_title_left);
        AddPrescripAcitivity add = Robolectric.buildActivity(AddPrescripAcitivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((TextView) add.findViewById(R.id.et_name)).setText("银翘散");
        // Saving with only a name fails with a toast asking for the department, and the form stays
        // open for the steps that follow.
        click(add.tv_title_left);
        assertEquals("请选择科室", ShadowToast.getTextOfLatestToast());
        // The type is picked before the department, and the form is saved only once both are set.
        click(add.findViewById(R.id.chengyaochufang));
        click(add.findViewById(R.id.tv_keshi));
        tapInRow(add.popupWindow.findViewById(R.id.recyclerView), 0, R.id.ll_item_root); // the platform's departments
        ((TextView) add.findViewById(R.id.et_zhuzhi)).setText("风热感冒");
        ((TextView) add.findViewById(R.id.et_function)).setText("辛凉透表");
        // The save completes asynchronously, so the test waits for the form to finish before it
        // reads the list.
        click(add.tv_title_left);
        TestServer.await(add::isFinishing);

        showTab(list, 0); // 我的创建
        // The tab change reloads the list, so the first row is read only after the list is filled.
        TestServer.await(() -> !list.cipherList.isEmpty());
        assertEquals("银翘散", list.cipherList.get(0).getPname());
        assertEquals("风热感冒", list.cipherList.get(0).getTreatment());
        // 内科 is the department from the first row tapped in the popup.
        assertEquals("内科", list.cipherList.get(0).getKeshi());
        showTab(list, 3); // 厂商共享方: no clinic's own, and no clinic offered as its manufacturer
        TestServer.await(list.cipherList::isEmpty);
        // The org name shown in tv_select_org is compared with every orgName in t_org_api, and
        // none may match.
        assertTrue(TestServer.BACKEND.records("t_org_api").stream().noneMatch(o -> list.tv_select_org.getText().toString().equals(o.get("orgName"))));

        AddPrescripAcitivity edit = editFirst(list); // 编辑, 选择药品: the pharmacy's 成药 ticked and 确认
        // On the edit form, tv_save opens the medicine picker rather than saving.
        click(edit.tv_save);
        SellDrugsAcitivity picker = openNext(edit, SellDrugsAcitivity.class);
        FragmentMedicine medicines = (FragmentMedicine) picker.currentFragment;
        // The wait for exactly one row keeps the tap from landing before that tab's list has
        // loaded the medicine stocked above.
        click(medicines.radio_group_button.getChildAt(2));
        TestServer.await(() -> ((BaseQuickAdapter<?, ?>) medicines.recyclerView.getAdapter()).getData().size() == 1);
        tapInRow(medicines.recyclerView, 0, R.id.ll_item_root);
        assertEquals("12.5", medicines.tv_price.getText().toString()); // 合计: the 成药 is sold by the box only, at 12.5 a box
        click(medicines.getView().findViewById(R.id.fl_num)); // the box: its line's 用药频率 picked
        // The popup shown over the picker is the last window added. Tapping tv_ddds in its first
        // row opens another list, so the top window is looked up again before the second row of
        // that new list is chosen; that row is the 一日两次 asserted in the detail.
        androidx.recyclerview.widget.RecyclerView box = topWindow(picker).findViewById(R.id.recyclerView);
        tapInRow(box, 0, R.id.tv_ddds);
        tapInRow(topWindow(picker).findViewById(R.id.recyclerView), 1, R.id.ll_item_root);
        // Confirming finishes the picker, and the ticked medicine becomes the prescription's line.
        click(medicines.tv_check);
        TestServer.await(picker::isFinishing);
        // Opened from the list this way, tv_detil shows the detail screen; the detail fetches its
        // lines, so the test waits for them.
        tapInRow(list.mRecyclerView, 0, R.id.tv_detil);
        PrescripDetilAcitivity detail = openNext(list, PrescripDetilAcitivity.class);
        TestServer.await(() -> !detail.medicines.isEmpty());
        assertEquals("阿莫西林胶囊 1 盒/盒", detail.medicines.get(0).getMedicinalName() + " " + detail.medicines.get(0).getSpec());
        assertEquals("一日两次", detail.medicines.get(0).getUseDay());
        AddPrescripAcitivity resave = linesLoaded(editFirst(list)); // saved again as it is: still the one line
        click(resave.tv_title_left);
        TestServer.await(resave::isFinishing);
        // A resave with no changes must not add a copy of the line: reopened, the prescription
        // still has exactly one.
        assertEquals(1, linesLoaded(editFirst(list)).prescripBody.recordMedicineList.size());
        // The second medicine is priced at 8 with a stock of 10, so the shelf now lists two.
        Pharmacy.addMedicine(home, "板蓝根颗粒", 8, 10);
        AddPrescripAcitivity more = linesLoaded(editFirst(list)); // 选择药品 again: its line is in the box, and one more joins it
        click(more.tv_save);
        SellDrugsAcitivity again = openNext(more, SellDrugsAcitivity.class);
        FragmentMedicine shelf = (FragmentMedicine) again.currentFragment;
        // The box opens already holding the saved line, so its count reads 1 before anything is
        // ticked.
        assertEquals("1", shelf.tv_num.getText().toString());
        TestServer.await(() -> ((BaseQuickAdapter<?, ?>) shelf.recyclerView.getAdapter()).getData().size() == 2);
        List<?> shown = ((BaseQuickAdapter<?, ?>) shelf.recyclerView.getAdapter()).getData();
        // The shelf's order is not fixed, so the row to tap is chosen by name: index 0 if the
        // first row is 板蓝根颗粒, otherwise 1.
        tapInRow(shelf.recyclerView, "板蓝根颗粒".equals(((com.lanvilix.zhenlian.module.patients.info.MedicineInfo) shown.get(0)).getFullName()) ? 0 : 1, R.id.ll_item_root);
        click(shelf.tv_check);
        TestServer.await(again::isFinishing);
        List<com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo> lines = linesLoaded(editFirst(list)).prescripBody.recordMedicineList;
        assertEquals(2, lines.size());
        // Adding a line keeps the old one as it was, frequency included.
        assertTrue(lines.stream().anyMatch(l -> "阿莫西林胶囊".equals(l.getMedicinalName()) && "一日两次".equals(l.getUseDay())));

        // ClinicSession here is this package's helper, whose diagnose adds a patient and leaves
        // the prescription screen on its medicines.
        PrescriptionActivity screen = ClinicSession.diagnose(home); // 调用 协定处方, 载入 this one
        click(screen.tvConfirm);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu item's click is delivered through the listener that the popup menu's shadow
        // records.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.xiedingchuf));
        // The Intent is kept so that the chooser's result can later be handed back under it.
        Intent choosing = shadowOf(screen).getNextStartedActivity();
        CipherPrescriptionActivity chooser = Robolectric.buildActivity(CipherPrescriptionActivity.class, choosing).setup().get();
        showTab(chooser, 0);
        TestServer.await(() -> !chooser.cipherList.isEmpty());
        // Opened as a chooser, the same tv_detil tap ends the activity with a result instead of
        // opening the detail. The next step passes that result code and Intent back to the
        // prescription screen as if the chooser had returned.
        tapInRow(chooser.mRecyclerView, 0, R.id.tv_detil);
        shadowOf(screen).receiveResult(choosing, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // The loaded medicines land in the OpenPerscriptionBean singleton under the key 中西成药, and
        // they arrive asynchronously.
        TestServer.await(() -> !OpenPerscriptionBean.getInstance().getOpenMedicineListMap("中西成药").isEmpty());
        // Each entry becomes its full name, plus its ddds when that is non-empty, and the list is
        // sorted. Only amoxicillin was given a frequency, so the result is [板蓝根颗粒, 阿莫西林胶囊 一日两次].
        assertEquals("[板蓝根颗粒, 阿莫西林胶囊 一日两次]", OpenPerscriptionBean.getInstance().getOpenMedicineListMap("中西成药").values().stream()
                .map(m -> m.getFullName() + (m.getDdds() == null || m.getDdds().isEmpty() ? "" : " " + m.getDdds())).sorted()
                .collect(java.util.stream.Collectors.toList()).toString());
    }

    /** An agreed prescription of 饮片 opens on 编辑 with 饮片 as its type (the type is fixed there; no other may be picked). */
    @Test
    public void aPiecesPrescriptionIsEditedAsPieces() {
        TestServer.platform();
        // agreement_on_the_prescription is in the role so that the workbench offers 协定处方, which
        // opens the list.
        com.lanvilix.zhenlian.module.working.ClinicSession.login("13900000852", "diagnotor,prescription,patient_info,agreement_on_the_prescription");
        CipherPrescriptionActivity list = com.lanvilix.zhenlian.module.working.ClinicSession.open(CipherPrescriptionActivity.class,
                com.lanvilix.zhenlian.module.working.ClinicSession.openFromWorkbench(com.lanvilix.zhenlian.module.working.ClinicSession.home(), "协定处方"));
        // Created with the 饮片 radio button as its type.
        AddPrescripAcitivity add = newRecipe(list, "四物汤", R.id.yinpianchufang, "血虚", "补血");
        click(add.tv_title_left);
        TestServer.await(add::isFinishing);

        AddPrescripAcitivity edit = editFirst(list);
        android.widget.RadioButton pieces = edit.findViewById(R.id.yinpianchufang);
        assertTrue(pieces.isChecked());
        assertTrue(pieces.isEnabled());
        // On edit, the 代装 type's button is disabled while 饮片 stays checked and enabled.
        assertEquals(false, edit.findViewById(R.id.daizhuangchufang).isEnabled());
    }

    /** 选择药品 on an agreed prescription of 瓶装 lists the pharmacy's 中药颗粒瓶装, and the one ticked is its line. */
    @Test
    public void aBottledPrescriptionListsBottledMedicines() {
        com.lanvilix.zhenlian.module.working.ClinicSession.login("13900000853", "diagnotor,prescription,patient_info,pharmacy_management,agreement_on_the_prescription");
        HomeActivity home = com.lanvilix.zhenlian.module.working.ClinicSession.home();
        // Stocked as a Chinese medicine of the 中药颗粒瓶装 kind, the kind the 瓶装 picker is expected to
        // list.
        Pharmacy.addChineseMedicine(home, "黄芪颗粒", "中药颗粒瓶装");
        CipherPrescriptionActivity list = com.lanvilix.zhenlian.module.working.ClinicSession.open(CipherPrescriptionActivity.class,
                com.lanvilix.zhenlian.module.working.ClinicSession.openFromWorkbench(home, "协定处方"));
        AddPrescripAcitivity add = newRecipe(list, "玉屏风散", R.id.pingzhuangchufang, "表虚自汗", "益气固表");
        // tv_save opens the picker straight from the unsaved add form.
        click(add.tv_save);
        SellDrugsAcitivity picker = openNext(add, SellDrugsAcitivity.class);
        FragmentMedicine medicines = (FragmentMedicine) picker.currentFragment;
        // The picker opens on the tab that matches the prescription's type; the test reads the
        // text of the checked radio button.
        assertEquals("中药颗粒瓶装", ((TextView) medicines.radio_group_button.findViewById(medicines.radio_group_button.getCheckedRadioButtonId())).getText().toString());
        TestServer.await(() -> ((BaseQuickAdapter<?, ?>) medicines.recyclerView.getAdapter()).getData().size() == 1);
        tapInRow(medicines.recyclerView, 0, R.id.ll_item_root);
        click(medicines.tv_check);
        TestServer.await(picker::isFinishing);
        List<com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo> lines = linesLoaded(editFirst(list)).prescripBody.recordMedicineList;
        // The saved line carries both the medicine's name and its type.
        assertEquals("黄芪颗粒 中药颗粒瓶装", lines.get(0).getMedicinalName() + " " + lines.get(0).getMedicinalType());
    }

    /** 新增 on the list: the form filled with the name, the type (its radio button), the first department, what it treats and its effect. */
    private static AddPrescripAcitivity newRecipe(CipherPrescriptionActivity list, String name, int type, String treats, String effect) {
        // The list's title-left button opens the add form, and the following steps fill it in the
        // order the form needs: name, type, department, then the text fields.
        click(list.tv_title_left);
        AddPrescripAcitivity add = openNext(list, AddPrescripAcitivity.class);
        ((TextView) add.findViewById(R.id.et_name)).setText(name);
        click(add.findViewById(type));
        click(add.findViewById(R.id.tv_keshi));
        // The first row of the department popup is always the one taken.
        tapInRow(add.popupWindow.findViewById(R.id.recyclerView), 0, R.id.ll_item_root);
        ((TextView) add.findViewById(R.id.et_zhuzhi)).setText(treats);
        ((TextView) add.findViewById(R.id.et_function)).setText(effect);
        return add;
    }

    /**
     * Shows the 我的创建 tab and waits for its first row, then taps that row's tv_function, the row
     * action that opens the edit form. It returns the form built from the Intent the list started.
     */
    private static AddPrescripAcitivity editFirst(CipherPrescriptionActivity list) {
        showTab(list, 0);
        TestServer.await(() -> !list.cipherList.isEmpty());
        tapInRow(list.mRecyclerView, 0, R.id.tv_function);
        return openNext(list, AddPrescripAcitivity.class);
    }

    /** The window on top of the screen (a popup shown over it). */
    private static android.view.View topWindow(android.app.Activity screen) {
        // Robolectric's window manager shadow keeps the views added to the window manager in the
        // order they were added, so the last one is the window on top.
        java.util.List<android.view.View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl)
                org.robolectric.shadow.api.Shadow.extract(screen.getWindowManager())).getViews();
        // With no window open, the index is -1 and get throws.
        return windows.get(windows.size() - 1);
    }

    /**
     * Waits until the edit form has fetched its medicine lines. Use it only on a prescription that
     * has lines; for one with none, the wait's condition never holds.
     */
    private static AddPrescripAcitivity linesLoaded(AddPrescripAcitivity edit) {
        TestServer.await(() -> !edit.prescripBody.recordMedicineList.isEmpty());
        return edit;
    }

    private static void showTab(CipherPrescriptionActivity list, int position) {
        // A tab is picked only once the list has stopped refreshing, so that a reload still in
        // progress cannot overwrite the chosen tab's rows.
        TestServer.await(() -> list.refresh.getState() == RefreshState.None);
        click(list.tv_tab);
        tapInRow(list.tabPopup.findViewById(R.id.rv_options), position, R.id.ll_item_root);
    }
}
