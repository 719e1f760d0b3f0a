/*
 * Shared helpers for the working-module tests. They sign in a clinic with the pharmacy, stock,
 * staff and purchasing permissions, seed backend tables, and add medicines by driving the real
 * screens (standard-library import, the 成药房 and 中药房 forms, 入库管理). They also read back the stock
 * that TestServer.BACKEND keeps for the signed-in clinic. Every add helper follows the same order:
 * open the screen from the workbench, wait for its list or cached options, fill in and save, then
 * poll until the form finishes and the list or the stock shows the result. Values are looked up by
 * medicine name within the current clinic's orgId.
 */
package com.lanvilix.zhenlian.module.working;

import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static com.lanvilix.zhenlian.module.working.ClinicSession.open;
import static com.lanvilix.zhenlian.module.working.ClinicSession.openFromWorkbench;
import static com.lanvilix.zhenlian.module.working.ClinicSession.tapInRow;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.activity.AddMedicineActivity;
import com.lanvilix.zhenlian.module.working.activity.AddMedicineChineseActivity;
import com.lanvilix.zhenlian.module.working.activity.DrugStoreManagementAcitivity;
import com.lanvilix.zhenlian.module.working.activity.MedicineStandLibActivity;
import com.lanvilix.zhenlian.module.working.activity.StockManagementAcitivity;
import com.lanvilix.zhenlian.module.working.widget.DrugStoreFragment;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.HashMap;
import java.util.Map;

import app.popup.MedicineStockFragment;

/** Test support for the pharmacy, stock, staff and purchasing screens: a signed-in clinic and the medicines it adds on them. */
public final class Pharmacy {
    /**
     * Comma-separated permission codes handed to ClinicSession.login.
     */
    static final String PERMISSIONS = "pharmacy_management,drug_warehouse,drug_inventory,supplier_maintenance,user_management";

    private Pharmacy() {
    }

    /** Signs in as the clinic owner whose role holds the pharmacy's workbench items. */
    static ClinicSession signIn(String phone) {
        return ClinicSession.login(phone, PERMISSIONS);
    }

    /**
     * Builds a map from alternating keys and values. record("a", 1, "b", 2) gives {a=1, b=2}, and
     * a repeated key keeps its last value. An odd number of arguments throws
     * ArrayIndexOutOfBoundsException, and a key that is not a String throws ClassCastException.
     */
    static Map<String, Object> record(Object... kv) {
        Map<String, Object> r = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            r.put((String) kv[i], kv[i + 1]);
        }
        return r;
    }

    /** The backend's area tree (province, city, county) the address wheels offer: 北京市 北京市 东城区. */
    static void areas() {
        // Each level's "children" is a one-element list, so each wheel offers a single choice.
        TestServer.BACKEND.put("sys_area_info_api", record("label", "北京市", "value", 110000, "children",
                java.util.Collections.singletonList(record("label", "北京市", "value", 110100, "children",
                        java.util.Collections.singletonList(record("label", "东城区", "value", 110101))))));
    }

    /** Taps a tab of a tab row as a finger would. */
    static void tapTab(CommonTabLayout tabs, int position) {
        // The click goes to the view two levels above the tab's title view, not to the title text
        // itself.
        click((View) tabs.getTitleView(position).getParent().getParent());
    }

    /**
     * A medicine of the platform's standard library (its catalogue, kept by the backend) imported into
     * the 成药房 tab of 药房管理 through 标准库: searched, ticked and 导入 (the catalogue's other fields as given). Returns the
     * pharmacy screen.
     */
    static DrugStoreManagementAcitivity importMedicine(HomeActivity home, String name, Object... catalogue) {
        // These defaults describe a whole-box medicine (unitNo 1, pack prices equal to the unit
        // prices). The catalogue pairs then replace any field they name. For example,
        // addDosedMedicine's "unitNo", 24 overrides the 1.
        Map<String, Object> medicine = record("fullName", name, "typeName", "中西成药", "manufacturer", "测试药厂",
                "spec", "10片/盒", "unit", "盒", "packUnit", "盒", "unitNo", 1, "purchasePrice", 5.0, "retailPrice", 8.5,
                "packPurchasePrice", 5.0, "packRetailPrice", 8.5, "splitStatus", 0);
        medicine.putAll(record(catalogue));
        TestServer.BACKEND.put("platform_medicine", medicine);
        DrugStoreManagementAcitivity store = open(DrugStoreManagementAcitivity.class, openFromWorkbench(home, "药房管理"));
        // Tab 1 is 成药房. Its fragment is taken from pagerAdapter.getItem(1) just below.
        tapTab(store.liveSlidingTab, 1);
        DrugStoreFragment western = (DrugStoreFragment) store.pagerAdapter.getItem(1);
        // The 标准库 button is tapped only once it exists and is visible.
        TestServer.await(() -> western.tv_standard_library != null && western.tv_standard_library.getVisibility() == View.VISIBLE);
        ClinicSession.click(western.tv_standard_library);
        MedicineStandLibActivity library = ClinicSession.openNext(store, MedicineStandLibActivity.class);
        // Searching only after the first page has arrived keeps that page's load from landing
        // after the search and being read as its result.
        TestServer.await(() -> rows(library.recyclerView) >= 1); // the library's first page shown, then searched
        library.et_search.setText(name);
        library.et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.await(() -> rows(library.recyclerView) == 1);
        tapInRow(library.recyclerView, 0, R.id.ll_item_root);
        click(library.findViewById(R.id.tv_imported_drugs));
        TestServer.await(library::isFinishing);
        return store;
    }

    /**
     * A 中西成药 added on the 成药房 tab of 药房管理 with 新增, as a clinic adds one it stocks: named, made by
     * 测试药厂, non-prescription, packed one 盒 a 盒 (a unit of the platform's dictionary), sold whole at price
     * (bought at half of it), kept 12 months, stock 盒 on the shelf; it shows in the tab. Returns the pharmacy screen.
     */
    public static DrugStoreManagementAcitivity addMedicine(HomeActivity home, String name, double price, int stock) {
        // Puts 盒 into the dosage-form unit dictionary. The unit picker's OK below then accepts it
        // without any unit being typed.
        TestServer.BACKEND.put("t_dict_option_api", record("typeCode", "dosage_form_unit", "optionName", "盒", "optionCode", "box"));
        DrugStoreManagementAcitivity store = open(DrugStoreManagementAcitivity.class, openFromWorkbench(home, "药房管理"));
        tapTab(store.liveSlidingTab, 1);
        DrugStoreFragment western = (DrugStoreFragment) store.pagerAdapter.getItem(1);
        TestServer.await(() -> western.medicineAdapter != null);
        ClinicSession.click(western.tv_new);
        AddMedicineActivity form = ClinicSession.openNext(store, AddMedicineActivity.class);
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_manufacturer)).setText("测试药厂");
        click(form.findViewById(R.id.feichufangyao));
        // The picker's options come from this disk-cache entry, so the picker is opened only once
        // the entry is present.
        TestServer.await(() -> DiskCache.getInstance(form).contains("load_by_type_code_dosage_form_unit"));
        click(form.findViewById(R.id.tv_pack_unit));
        click(form.unitPicker.okButton);
        click(form.findViewById(R.id.tv_data));
        tapInRow(form.popupPicker.findViewById(R.id.recyclerView), 2, R.id.ll_item_root);
        // rb_split_false marks the medicine as sold whole.
        click(form.findViewById(R.id.rb_split_false));
        ((EditText) form.findViewById(R.id.et_linshoujiage)).setText(String.valueOf(price));
        ((EditText) form.findViewById(R.id.et_caigoujiage)).setText(String.valueOf(price / 2));
        ((EditText) form.findViewById(R.id.et_stock)).setText(String.valueOf(stock));
        click(form.findViewById(R.id.save));
        TestServer.await(form::isFinishing);
        // Matches by name rather than by list size, so a tab that already lists other medicines
        // still works.
        TestServer.await(() -> western.medicineList.stream().anyMatch(m -> name.equals(m.getFullName())));
        return store;
    }

    /**
     * A 成药 of the standard library dosed 0.25 g (剂量 0.25/g) and packed 24 粒 a 盒, imported on 药房管理 and opened there
     * with 编辑 (its 剂量 read back as 0.25/g and sent again), saved with stock 盒 on the shelf. Returns the pharmacy screen.
     */
    public static DrugStoreManagementAcitivity addDosedMedicine(HomeActivity home, String name, int stock) {
        // The overrides turn the default whole-box medicine into one of 24 粒 a 盒 with a dose of
        // 0.25 g.
        DrugStoreManagementAcitivity store = importMedicine(home, name, "equivalent", 0.25, "dosageFormUnit", "g", "spec", "24粒/盒",
                "unit", "粒", "unitNo", 24, "periodValidityMonth", 24);
        DrugStoreFragment western = (DrugStoreFragment) store.pagerAdapter.getItem(1);
        TestServer.await(() -> western.medicineList.stream().anyMatch(m -> name.equals(m.getFullName()))
                && western.refresh.getState() == RefreshState.None);
        // The row is found by name, so the edit works even when the imported medicine is not at
        // position 0.
        tapInRow(western.mRecyclerView, western.medicineList.indexOf(western.medicineList.stream()
                .filter(m -> name.equals(m.getFullName())).findFirst().get()), R.id.ll_edit);
        AddMedicineActivity form = ClinicSession.openNext(store, AddMedicineActivity.class);
        ((EditText) form.findViewById(R.id.et_stock)).setText(String.valueOf(stock));
        click(form.findViewById(R.id.save));
        TestServer.await(form::isFinishing);
        // The stock is counted in 粒, 24 to a box: a stock of 5 boxes should show as 24 × 5 = 120.
        // The literal 24L makes the product a long, matching stock().
        TestServer.await(() -> stock(name) == 24L * stock);
        return store;
    }

    /**
     * A 中药饮片 added on the 中药房 tab of 药房管理 (its filter set to 中药饮片) with 新增: packed 20 g a 袋, sold at
     * 1.2 (bought at 0.5), 3000 g on the shelf; it shows in the tab. Returns the pharmacy screen.
     */
    public static DrugStoreManagementAcitivity addChineseMedicine(HomeActivity home, String name) {
        return addChineseMedicine(home, name, "中药饮片");
    }

    /** As {@link #addChineseMedicine(HomeActivity, String)}, of that type of the 中药房 (a 中药颗粒瓶装 made by 测试药厂, 300 g a 瓶 of 100 g granules). */
    public static DrugStoreManagementAcitivity addChineseMedicine(HomeActivity home, String name, String type) {
        // The unit lists that the form waits on further down come from the platform data loaded
        // here.
        TestServer.platform(); // its units
        DrugStoreManagementAcitivity store = open(DrugStoreManagementAcitivity.class, openFromWorkbench(home, "药房管理"));
        DrugStoreFragment chinese = (DrugStoreFragment) store.pagerAdapter.getItem(0);
        TestServer.await(() -> chinese.medicineAdapter != null);
        ClinicSession.click(chinese.tv_shaixuan);
        // The filter row is found by the type's position in shaixuanOptions, so the type must be
        // one of those options.
        tapInRow(chinese.filterPopup.findViewById(R.id.recyclerView), chinese.shaixuanOptions.indexOf(type), R.id.ll_item_root);
        // Waits until the tab has reloaded for the chosen type, so the new medicine's later wait
        // reads the filtered list.
        TestServer.await(() -> chinese.refresh.getState() == RefreshState.None); // its list of that type is shown
        ClinicSession.click(store.tv_title_left);
        AddMedicineChineseActivity form = ClinicSession.openNext(store, AddMedicineChineseActivity.class);
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        // Only the bottled-granule type asks for a manufacturer, a net weight (et_jingz) and an
        // equivalent (et_dangliang) here.
        if ("中药颗粒瓶装".equals(type)) {
            ((EditText) form.findViewById(R.id.et_manufacturer)).setText("测试药厂");
            ((EditText) form.findViewById(R.id.et_jingz)).setText("100");
            ((EditText) form.findViewById(R.id.et_dangliang)).setText("300");
        }
        TestServer.await(() -> DiskCache.getInstance(form).contains("load_by_type_code_zyyp_small_unit")
                && DiskCache.getInstance(form).contains("load_by_type_code_zyyp_large_unit"));
        click(form.findViewById(R.id.tv_pack_unit));
        ((EditText) form.unitPicker.findViewById(R.id.et_num)).setText("20");
        click(form.unitPicker.okButton);
        ((EditText) form.findViewById(R.id.et_caigoujiage)).setText("0.5");
        ((EditText) form.findViewById(R.id.et_linshoujiage)).setText("1.2");
        ((EditText) form.findViewById(R.id.et_stock)).setText("3000");
        click(form.findViewById(R.id.save));
        TestServer.await(form::isFinishing);
        TestServer.await(() -> chinese.medicineList.stream().anyMatch(m -> name.equals(m.getFullName())));
        return store;
    }

    /** Puts count packs of the pharmacy's medicine (none in stock yet) in stock on 入库管理 (+ taps, 直接入库); returns that screen. */
    static StockManagementAcitivity stockIn(HomeActivity home, String name, int count) {
        StockManagementAcitivity screen = open(StockManagementAcitivity.class, openFromWorkbench(home, "入库管理"));
        MedicineStockFragment stockInTab = (MedicineStockFragment) screen.pagerAdapter.getItem(0);
        // Idling the main looper attaches the tab's child fragment before getFragments().get(0)
        // reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        FragmentMedicine picker = (FragmentMedicine) stockInTab.getChildFragmentManager().getFragments().get(0);
        click(picker.radio_group_button.getChildAt(2)); // 中西成药
        picker.et_search.setText(name);
        click(picker.iv_search);
        TestServer.await(() -> rows(picker.recyclerView) == 1);
        // Each tap on + adds one pack to the pending stock-in.
        for (int i = 0; i < count; i++) {
            tapInRow(picker.recyclerView, 0, R.id.add);
        }
        // The expected stock is read before the check is tapped, so it is based on the stock
        // before the stock-in. For example, a stock of 0, count 2 and unitNo 24 expect 48. With
        // unitNo 1, or missing or 0, the max makes each pack count as 1.
        long stock = stock(name) + count * Math.max(1, num(medicine(name).get("unitNo"))); // taken in by the pack
        click(picker.tv_check);
        TestServer.await(() -> stock(name) == stock);
        return screen;
    }

    /** The stock the stand-in keeps for this clinic's medicine of that name. */
    static long stock(String name) {
        // A name with no record gives -1 (see medicine). A wait for a stock of 0 therefore cannot
        // pass before the medicine exists.
        return num(medicine(name).get("stock"));
    }

    static Map<String, Object> medicine(String name) {
        // Only records of the signed-in clinic's org match, so several tests can store medicines
        // with the same name side by side.
        long org = app.session.UserManager.getInstance().getOrgInfo().getId();
        for (Map<String, Object> m : TestServer.BACKEND.records("medicine_clinic_api")) {
            if (name.equals(m.get("fullName")) && num(m.get("orgId")) == org) {
                return m;
            }
        }
        // The fallback holds nothing but a stock of -1. Reading another field such as unitNo from
        // it gives null, which makes num throw.
        return record("stock", -1);
    }

    static Map<String, Object> stored(String resource, Object id) {
        for (Map<String, Object> r : TestServer.BACKEND.records(resource)) {
            // Ids are compared by their string form, so a stored 7L matches an id given as 7 or
            // "7". If nothing matches, the method returns null.
            if (String.valueOf(r.get("id")).equals(String.valueOf(id))) {
                return r;
            }
        }
        return null;
    }

    static long num(Object o) {
        // Goes through the string form, so numbers of any type and numeric text are read alike.
        // The fractional part is dropped, so "3000.0" gives 3000 and 2.5 gives 2. A null or
        // non-numeric value throws NumberFormatException.
        return new java.math.BigDecimal(String.valueOf(o)).longValue();
    }

    /** Rows of data in a list (its empty view is not one). */
    static int rows(RecyclerView list) {
        // Counts only the adapter's data list. A list whose adapter is not a BaseQuickAdapter
        // makes the cast throw ClassCastException.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }
}
