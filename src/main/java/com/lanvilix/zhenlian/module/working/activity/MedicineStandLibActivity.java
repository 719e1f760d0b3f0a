/*
 * Lists the platform medicine library for one type name page by page and imports picked medicines
 * into the clinic. init wires the adapter and listeners, then loads the manufacturer names and
 * page 1. Every later reload goes through loadMedicines, which builds its request from filter(),
 * so typed searches, scanned codes, reset and manufacturer picks all reach the server the same
 * way. Selection lives either in the selected map or, for every match, in the cb_all_select state.
 * showCounts redraws counts and checkboxes from whichever applies, and importSelected sends the
 * matching request shape.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetClinicMedicineList;
import com.lanvilix.zhenlian.module.my.widget.TypeLocatedPopup;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseMedicineList;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterImportPlatformMedicine;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterMedicineList;
import com.lanvilix.zhenlian.module.working.bean.PlatformManufacturerInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.ToastUtils;
import qdx.indexbarlayout.IndexLayout;

/**
 * The platform's standard medicine library for one medicine type: search it, filter by
 * manufacturer, tick medicines (or all that match) and import them into the clinic's pharmacy.
 */
public class MedicineStandLibActivity extends BaseActivity {
    public EditText et_manufacturer;
    public ImageView iv_manufacturer_right;
    public EditText et_search;
    public LinearLayout saotiaoma;
    public SmartRefreshLayout refresh;
    public RecyclerView recyclerView;
    public IndexLayout ilIndex;
    public TextView tv_all_select;
    public TextView tv_all_select_kuohao;
    public TextView tv_selected;
    public CheckBox cb_all_select;
    public CheckBox cb_selected;

    /**
     * Type name from the launching intent; it scopes the manufacturer lookup, every list request
     * and an all-select import.
     */
    private String typeName;
    /**
     * Last page merged into medicines; a load-more asks for pageNum + 1.
     */
    private int pageNum = 1;
    /**
     * Match count the server last reported for the current filter, not the number of rows loaded.
     */
    private int total;
    private final List<MedicineInfo> medicines = new ArrayList<>();
    /**
     * Ticked rows keyed by id, so one id is held once; insertion order keeps the import list in
     * tap order. Emptied whenever select-all turns on.
     */
    private final Map<String, MedicineInfo> selected = new LinkedHashMap<>();
    private BaseAdapter<MedicineInfo, BaseViewHolder> adapter;
    private TypeLocatedPopup manufacturerPopup;
    /**
     * Manufacturer names in server order; popup positions index straight into this list.
     */
    private final List<String> manufacturers = new ArrayList<>();

    /**
     * The typeName extra put here is read back in init.
     */
    public static void start(Activity activity, String typeName) {
        Intent intent = new Intent(activity, MedicineStandLibActivity.class);
        intent.putExtra("typeName", typeName);
        activity.startActivity(intent);
    }

    @Override
    public int getView() {
        return R.layout.activity_medicine_stand_lib;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        typeName = getIntent().getStringExtra("typeName");
        adapter = new BaseAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_stand_lib_medicine, medicines) {
            @Override
            public void convert(BaseViewHolder helper, MedicineInfo item) {
                helper.setText(R.id.tv_name, item.getFullName());
                helper.setText(R.id.tv_spec, item.getSpec());
                helper.setText(R.id.tv_manufacturer, item.getManufacturer());
                ((CheckBox) helper.getView(R.id.cb_check)).setChecked(cb_all_select.isChecked() || selected.containsKey(item.getId()));
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        // Tapping a row toggles its id: remove returns null when the id was absent, and then it is
        // added. It also turns select-all off, so tapping one row while all 45 matches were
        // selected leaves just that row selected, because selected was emptied when select-all
        // went on.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            MedicineInfo item = medicines.get(position);
            if (selected.remove(item.getId()) == null) {
                selected.put(item.getId(), item);
            }
            cb_all_select.setChecked(false);
            showCounts();
        });
        AppUtils2.setEmptyView(mContext, adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // Turning select-all on drops individual picks so the two modes never mix; turning it off
        // keeps selected as it is, which is empty unless rows were tapped since.
        cb_all_select.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                selected.clear();
            }
            showCounts();
        });
        // Search runs on the keyboard action, always from page 1; returning false leaves the key's
        // default handling in place.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            loadMedicines(true);
            return false;
        });
        refresh.setOnRefreshListener(l -> loadMedicines(true));
        refresh.setOnLoadMoreListener(l -> loadMedicines(false));
        // Both requests start together; the manufacturer list is only read once the popup opens.
        loadManufacturers();
        loadMedicines(true);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.saotiaoma:
                // Request code 1000 is what onActivityResult matches to take the scanned code.
                startActivityForResult(new Intent(mContext, CaptureActivity.class), 1000);
                break;
            case R.id.ll_manufacturer:
                // Built once and reused; choosing an entry copies that name into et_manufacturer
                // and reloads from page 1.
                if (manufacturerPopup == null) {
                    manufacturerPopup = new TypeLocatedPopup(mContext);
                    manufacturerPopup.setPopUpItemListener(position -> {
                        et_manufacturer.setText(manufacturers.get(position));
                        loadMedicines(true);
                    });
                }
                // The names and current choice are handed over on every open, so names that
                // arrived after an earlier open still show. Before loadManufacturers returns, the
                // list is empty.
                manufacturerPopup.setSelectStr(et_manufacturer.getText().toString());
                manufacturerPopup.setDate(manufacturers);
                manufacturerPopup.showPopupWindow(view);
                break;
            case R.id.tv_reset:
                // Clearing both fields makes filter() send empty search and manufacturer strings.
                et_search.setText("");
                et_manufacturer.setText("");
                loadMedicines(true);
                break;
            case R.id.tv_imported_drugs:
                importSelected();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan with data fills the search box; the codedContent extra becomes
        // the search text and the list reloads from page 1.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
            et_search.setText(data.getStringExtra("codedContent"));
            loadMedicines(true);
        }
    }

    /**
     * Redraws both count labels and every row checkbox. With select-all on and total 45 it shows
     * 45 however many rows are loaded; otherwise it shows the size of selected.
     */
    private void showCounts() {
        tv_all_select_kuohao.setText("(" + total + ")");
        tv_selected.setText("已选" + (cb_all_select.isChecked() ? total : selected.size()));
        adapter.notifyDataSetChanged();
    }

    private void loadManufacturers() {
        // Only the type name is sent, so the manufacturer list does not follow the search text.
        BodyParameterMedicineList body = new BodyParameterMedicineList(null, typeName, null);
        ApiRepository.getInstance().loadManufacturers(body, new ApiObserver<List<PlatformManufacturerInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<PlatformManufacturerInfo> data) {
                manufacturers.clear();
                // A null response counts as no manufacturers and still clears the earlier names.
                for (PlatformManufacturerInfo info : data == null ? new ArrayList<PlatformManufacturerInfo>() : data) {
                    manufacturers.add(info.getOrgName());
                }
            }
        });
    }

    /**
     * Builds a fresh request from the trimmed search and manufacturer fields on each call;
     * importSelected reads its fullName and manufacturer back for an all-select import.
     */
    private ReqBodyGetClinicMedicineList filter() {
        ReqBodyGetClinicMedicineList body = new ReqBodyGetClinicMedicineList(et_search.getText().toString().trim(), null, null);
        body.typeName = typeName;
        body.manufacturer = et_manufacturer.getText().toString().trim();
        return body;
    }

    private void loadMedicines(boolean refreshList) {
        // A refresh asks for page 1; a load-more after page 2 asks for page 3.
        final int page = refreshList ? 1 : pageNum + 1;
        ApiRepository.getInstance().listPlatformMedicines(page, filter(), new ApiObserver<ParseMedicineList>(mActivity) {
            @Override
            public void onHandleSuccess(ParseMedicineList data) {
                // pageNum only moves on success, so a failed load-more asks for the same page next
                // time.
                pageNum = page;
                // On a refresh the old rows are dropped only once the new page has arrived, so the
                // list stays filled while the request runs.
                if (refreshList) {
                    pageNum = 1;
                    medicines.clear();
                }
                if (data != null && data.getList() != null) {
                    medicines.addAll(data.getList());
                }
                // No response counts as zero matches. With 30 rows loaded and total 45, load-more
                // stays on; once 45 are loaded it is turned off.
                total = data == null ? 0 : data.getTotal();
                refresh.setNoMoreData(medicines.size() >= total);
                showCounts();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        });
    }

    private void importSelected() {
        BodyParameterImportPlatformMedicine body = new BodyParameterImportPlatformMedicine();
        // 1 when cb_selected is ticked, otherwise 0.
        body.isOverRide = cb_selected.isChecked() ? 1 : 0;
        body.platMedicineList = new ArrayList<>();
        // Select-all sends the current filter instead of ids and leaves platMedicineList empty;
        // otherwise each picked row is copied field by field.
        if (cb_all_select.isChecked()) {
            // Everything that matches the filter, including pages not loaded yet.
            ReqBodyGetClinicMedicineList f = filter();
            body.medicine = new BodyParameterMedicineList(null, typeName, f.fullName);
            body.medicine.manufacturer = f.manufacturer;
        } else {
            for (MedicineInfo item : selected.values()) {
                BodyParameterImportPlatformMedicine.PlatMedicineListBean bean = new BodyParameterImportPlatformMedicine.PlatMedicineListBean();
                bean.id = item.getId();
                bean.typeName = item.getTypeName();
                bean.fullName = item.getFullName();
                bean.shortName = item.getShortName();
                bean.spec = item.getSpec();
                bean.unit = item.getUnit();
                bean.packUnit = item.getPackUnit();
                bean.unitNo = item.getUnitNo();
                bean.manufacturer = item.getManufacturer();
                bean.barCode = item.getBarCode();
                bean.retailPrice = item.getRetailPrice();
                bean.purchasePrice = item.getPurchasePrice();
                body.platMedicineList.add(bean);
            }
        }
        // Only blocks the case with select-all off and nothing ticked; select-all is sent even
        // when the filter matches nothing.
        if (body.medicine == null && body.platMedicineList.isEmpty()) {
            ToastUtils.show(mContext, "请选择药品！");
            return;
        }
        ApiRepository.getInstance().importPlatformMedicines(body, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String taskId) {
                ToastUtils.show(mContext, "导入成功");
                AppUtils2.postEvent(new EventCenter<>(514));
                finish();
            }
        });
    }
}
