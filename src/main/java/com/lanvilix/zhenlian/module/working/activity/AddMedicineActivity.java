/*
 * Runs a form for creating or editing a Western medicine record. It opens through startWithScan,
 * which prefills a barcode (and looks it up) or a name, or through startForEdit, which passes a
 * MedicineInfo that fillFromMedicine copies into the views. One BottomSelectPopup serves four
 * option lists and one DosagePopup serves two unit fields; pickerType and unitPickType record
 * which field the next callback writes to. submitMedicine validates the fields and parses the
 * labels back into a ReqBodyAddMedicineBean. If the retail price does not exceed the purchase
 * price it asks for confirmation first, then addOrUpdateMedicine sends the request, posts event
 * 514 and closes the screen.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.dorrevik.WarmTipDialog;

import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyAddMedicineBean;
import com.lanvilix.zhenlian.module.working.bean.ScanMedicineBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import app.popup.BottomSelectPopup;
import app.popup.DosagePopup;

import androidx.annotation.NonNull;

import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.JsonUtils;
import app.util2.MoneyFormatter;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import app.api.ApiRepository;

import app.net.ApiObserver;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.Subscribe;

/**
 * 添加西药
 */
public class AddMedicineActivity extends BaseActivity implements WheelPickerLayout.PickerClickListener, BottomSelectPopup.OnItemSelectListener, DosagePopup.OnUnitConfirmListener {

    /**
     * initViews binds all of these from activity_add_medicine, and init calls it before anything
     * else touches them.
     */
    private LinearLayout backLayout;
    private TextView confirmText;
    private EditText codeEdit;
    private EditText nameEdit;
    private EditText manufacturerEdit;
    private RadioGroup otcGroup;
    private RadioButton prescriptionButton;
    private RadioButton nonPrescriptionButton;
    private EditText approvalEdit;
    /**
     * Pack (large-unit) retail price: submitMedicine always requires it and sends it as
     * packRetailPrice.
     */
    private TextView retailPriceText;

    /**
     * Small-unit retail price: required only when splitting is selected, otherwise sent as 0.0
     * when left blank.
     */
    private TextView retailPriceSplitText;

    /**
     * Shown only while splitting is selected, by the split group's listener set in init.
     */
    private TextView mustFillSplitText;
    private TextView priceTitleText;
    private RadioGroup splitGroup;

    private RadioButton splitTrueButton;
    private RadioButton splitFalseButton;
    private EditText purchasePriceEdit;
    /**
     * Holds a label of the form "count unit/packUnit", for example "10 tablet/box"; submitMedicine
     * splits it back into unitNo, unit and packUnit, so every writer must keep that shape.
     */
    private TextView packUnitText;
    /**
     * Holds "N个月" (N months); submitMedicine takes the number before "个" as periodValidityMonth.
     */
    private TextView validityText;

    private TextView frequencyText;
    private TextView usageText;
    private TextView dosageFormText;
    /**
     * Holds "equivalent/dosageFormUnit", for example "0.5/g"; submitMedicine splits it on "/".
     */
    private TextView specText;
    private EditText specEdit;
    private EditText bitCodeEdit;
    private EditText locationEdit;
    private EditText stockEdit;
    private TextView stockUnitText;
    /**
     * Stock left over in small units after whole packs; submit adds it to unitNo times the pack
     * count.
     */
    private EditText stockSmallEdit;
    private TextView stockSmallUnitText;
    private TextView saveText;

    private BottomSheetDialog bottomSheetDialog;
    private WheelPickerLayout wheelPicker;

    /**
     * Created in init; this activity is the listener for both pickers.
     */
    public BottomSelectPopup popupPicker;
    public DosagePopup unitPicker;
    public WarmTipDialog messageDialog;

    /**
     * Start empty and are replaced whole by the asynchronous loader callbacks, so a picker opened
     * before its load completes shows an empty list.
     */
    private List<TypeInfo> dosageFormList = new ArrayList<>();
    private List<TypeInfo> specList = new ArrayList<>();
    private List<TypeInfo> periodList = new ArrayList<>();
    /**
     * Which field the shared popup fills: 0 frequency, 1 usage, 2 dosage form, 3 validity; set in
     * onViewClicked, read in onItemSelected.
     */
    public int pickerType = 0;
    /**
     * -1 means nothing chosen through the popup yet; the index is passed back to
     * setSelectedPosition when that popup reopens.
     */
    public int frequencyIndex = -1;
    public int usageIndex = -1;
    public int dosageFormIndex = -1;
    public int validityIndex = -1;
    /**
     * 0 when the DosagePopup edits the pack unit, 1 when it edits the dosage measure; read in
     * onUnitConfirmed.
     */
    public int unitPickType = 0;
    public List<TypeInfo> usageList = new ArrayList<>();
    public List<TypeInfo> frequencyList = new ArrayList<>();
    /**
     * Non-null only in edit mode; its id goes into the request and switches the success message.
     */
    public MedicineInfo medicineInfo;

    private void initViews() {
        backLayout = findViewById(R.id.back);
        confirmText = findViewById(R.id.confirm);
        codeEdit = findViewById(R.id.et_code);
        nameEdit = findViewById(R.id.et_name);
        manufacturerEdit = findViewById(R.id.et_manufacturer);

        otcGroup = findViewById(R.id.rg_otc);
        prescriptionButton = findViewById(R.id.chufangyao);
        nonPrescriptionButton = findViewById(R.id.feichufangyao);

        mustFillSplitText = findViewById(R.id.tv_must_fill_split);
        priceTitleText = findViewById(R.id.tv_title_price);
        splitGroup = findViewById(R.id.rg_split);
        splitTrueButton = findViewById(R.id.rb_split_true);
        splitFalseButton = findViewById(R.id.rb_split_false);
        specEdit = findViewById(R.id.et_guige);
        locationEdit = findViewById(R.id.et_kuweihao);
        approvalEdit = findViewById(R.id.et_pizhuwh);

        retailPriceText = findViewById(R.id.et_linshoujiage);

        retailPriceSplitText = findViewById(R.id.et_linshoujiage_split);

        purchasePriceEdit = findViewById(R.id.et_caigoujiage);
        stockEdit = findViewById(R.id.et_stock);
        stockUnitText = findViewById(R.id.tv_stock_unit);
        stockSmallEdit = findViewById(R.id.et_stock_small);
        stockSmallUnitText = findViewById(R.id.tv_stock_unit_small);

        bitCodeEdit = findViewById(R.id.et_benweima);

        frequencyText = findViewById(R.id.tv_pinci);
        usageText = findViewById(R.id.tv_usage);
        dosageFormText = findViewById(R.id.tv_jixing);
        specText = findViewById(R.id.tv_jiliang);

        packUnitText = findViewById(R.id.tv_pack_unit);
        validityText = findViewById(R.id.tv_data);

        saveText = findViewById(R.id.save);
    }

    /**
     * init reads these extras; a non-empty scanCode wins and triggers a lookup, otherwise fullName
     * prefills the name.
     */
    public static void startWithScan(Activity tActivity, String scanCode, String fullName) {
        Intent intent = new Intent(tActivity, AddMedicineActivity.class);
        intent.putExtra("scanCode", scanCode);
        intent.putExtra("fullName", fullName);
        tActivity.startActivity(intent);
    }

    /**
     * Passed as an extra and read back with getSerializableExtra, so MedicineInfo must be
     * Serializable.
     */
    public static void startForEdit(Activity tActivity,MedicineInfo tMedicineInfo) {
        Intent intent = new Intent(tActivity, AddMedicineActivity.class);
        intent.putExtra("MedicineInfo", tMedicineInfo);
        tActivity.startActivity(intent);
    }

    /**
     * EventBus 回调处理
     *
     * @param eventCenter
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter == null) {
            return;
        }
        // Only events with code 697 are handled; their data is cast to MedicineInfo and copied
        // into the form.
        if (eventCenter.getEventCode() == 697) {
            MedicineInfo item = (MedicineInfo) eventCenter.getData();
            // An event that arrives before initViews has bound the views is dropped instead of
            // hitting null fields.
            if (codeEdit == null) {
                return;
            }
            codeEdit.setText(item.getBarCode());
            nameEdit.setText(item.getFullName());
            manufacturerEdit.setText(item.getManufacturer());
            approvalEdit.setText(item.getApprovalNo());

            // This sets the pack retail price field from getPackRetailPrice, as the fill for editing
            // does for the same field.
            retailPriceText.setText("" + item.getPackRetailPrice());


            // Unlike fillFromMedicine, this always writes the small-unit purchase price, whatever
            // the split status.
            purchasePriceEdit.setText("" + item.getPurchasePrice());

            // Writes the pack label only when both units are present, keeping the "count
            // unit/packUnit" shape that submitMedicine parses.
            if (!TextUtils.isEmpty(item.getUnit()) && !TextUtils.isEmpty(item.getPackUnit())) {
                packUnitText.setText(item.getUnitNo() + " " + item.getUnit() + "/" + item.getPackUnit());
            }

            // A zero period leaves the field blank, so submit's validity check still stops on it.
            if (0 != item.getPeriodValidityMonth()) {
                validityText.setText(item.getPeriodValidityMonth() + "个月");
            }

            // Only the exact string "处方药" (prescription) selects the prescription button; any
            // other category, including null, selects non-prescription.
            if ("处方药".equals(item.getCategory())) {
                otcGroup.check(R.id.chufangyao);
            } else {
                otcGroup.check(R.id.feichufangyao);
            }
            if (item.getSplitStatus() == 1) {
                splitGroup.check(R.id.rb_split_true);
            } else {
                splitGroup.check(R.id.rb_split_false);
            }

            specEdit.setText(item.getSpec());
            frequencyText.setText(item.getDdds());
            usageText.setText(item.getMedicineUsage());
            dosageFormText.setText(item.getDosageForm());
            if (!TextUtils.isEmpty(item.getDosageFormUnit())) {
                // The equivalent goes through MoneyFormatter here, whereas fillFromMedicine writes
                // the raw value.
                specText.setText(MoneyFormatter.format(item.getEquivalent()) + "/" + item.getDosageFormUnit());
            }

            locationEdit.setText(item.getLocationNumber());
            // Splits the total small-unit stock into packs and remainder: stock 25 with unitNo 10
            // gives 2 and 5. When unitNo is not positive, the whole stock goes into the pack field
            // and the remainder is 0, which avoids dividing by zero.
            stockEdit.setText(String.valueOf(item.getUnitNo() > 0 ? item.getStock() / item.getUnitNo() : item.getStock()));
            stockSmallEdit.setText(String.valueOf(item.getUnitNo() > 0 ? item.getStock() % item.getUnitNo() : 0));
            bitCodeEdit.setText(item.getBitCode());
        }
    }

    @Override
    public int getView() {
        return R.layout.activity_add_medicine;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        PageTracker.onPageStart(mContext, "AddXiMedicine");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "AddXiMedicine");
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        initViews();
        //切换是否拆零
        splitGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_split_true) {
                    priceTitleText.setText("采购价格(小单位)");
                    mustFillSplitText.setVisibility(View.VISIBLE);
                } else {
                    priceTitleText.setText("采购价格(大单位)");
                    mustFillSplitText.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Created only once, even if init runs again on the same instance.
        if (popupPicker == null) {
            popupPicker = new BottomSelectPopup(mContext);
            popupPicker.setListener(this);
        }

        if (unitPicker == null) {
            unitPicker = new DosagePopup(mContext);
            unitPicker.setConfirmListener(this);
        }

        // A scan prefill runs first; the later lookup may overwrite the name and other fields once
        // its response arrives.
        String scanCode = getIntent().getStringExtra("scanCode");
        String fullName = getIntent().getStringExtra("fullName");
        if (!TextUtils.isEmpty(scanCode)) {
            codeEdit.setText(scanCode);
            queryScanMedicine(scanCode);
        } else if (!TextUtils.isEmpty(fullName)) {
            nameEdit.setText(fullName);
        }

        // Runs after the scan/name prefill; on an edit launch it overwrites the form from the
        // passed MedicineInfo.
        fillFromMedicine();

        // The type keys select which cached option list DataCacheLoader returns; each callback
        // replaces the matching list field.
        loadUsageOptions();
        loadFrequencyOptions();
        loadDosageFormOptions("dosage_form");
        loadSpecOptions("dosage_form_unit");
        loadPeriodOptions();
    }

    private void fillFromMedicine() {
        // The edit-mode check hangs on this extra: without it the form stays in add mode and
        // nothing below runs.
        medicineInfo = (MedicineInfo) getIntent().getSerializableExtra("MedicineInfo");
        if (medicineInfo != null) {
            // Edit mode hides the scan button and retitles the screen to "edit medicine".
            findViewById(R.id.confirm).setVisibility(View.GONE);
            TextView title = findViewById(R.id.tv_title);
            title.setText("编辑成药");
            codeEdit.setText(medicineInfo.getBarCode());
            nameEdit.setText(medicineInfo.getFullName());
            manufacturerEdit.setText(medicineInfo.getManufacturer());
            approvalEdit.setText(medicineInfo.getApprovalNo());
            otcGroup.check("处方药".equals(medicineInfo.getCategory()) ? R.id.chufangyao : R.id.feichufangyao);
            // Checking a split button here fires the listener registered in init, which updates
            // the price title.
            splitGroup.check(medicineInfo.getSplitStatus() == 1 ? R.id.rb_split_true : R.id.rb_split_false);
            retailPriceSplitText.setText(String.valueOf(medicineInfo.getRetailPrice()));
            retailPriceText.setText(String.valueOf(medicineInfo.getPackRetailPrice()));
            // Shows the small-unit purchase price when split and the pack purchase price
            // otherwise, matching what submit reads from this field.
            purchasePriceEdit.setText(String.valueOf((medicineInfo.getSplitStatus() == 1) ? medicineInfo.getPurchasePrice() : medicineInfo.getPackPurchasePrice()));
            // Written unconditionally in the same "count unit/packUnit" form submit parses, for
            // example "10 tablet/box".
            packUnitText.setText(medicineInfo.getUnitNo() + " " + medicineInfo.getUnit() + "/" + medicineInfo.getPackUnit());
            validityText.setText(medicineInfo.getPeriodValidityMonth() + "个月");
            frequencyText.setText(medicineInfo.getDdds());
            usageText.setText(medicineInfo.getMedicineUsage());
            dosageFormText.setText(medicineInfo.getDosageForm());
            if (!TextUtils.isEmpty(medicineInfo.getDosageFormUnit())) {
                specText.setText(medicineInfo.getEquivalent() + "/" + medicineInfo.getDosageFormUnit());
            }
            specEdit.setText(medicineInfo.getSpec());
            bitCodeEdit.setText(medicineInfo.getBitCode());
            locationEdit.setText(medicineInfo.getLocationNumber());
            // Inverse of submit's stock formula: stock 25 with unitNo 10 shows 2 packs and 5 small
            // units.
            int packStock = medicineInfo.getStock() / medicineInfo.getUnitNo();
            int subStock = medicineInfo.getStock() % medicineInfo.getUnitNo();
            stockEdit.setText(String.valueOf(packStock));
            stockSmallEdit.setText(String.valueOf(subStock));
            stockUnitText.setText(medicineInfo.getPackUnit());
            stockSmallUnitText.setText(medicineInfo.getUnit());
            // When isMaintain is 1, the identifying fields and their pickers are greyed out and
            // disabled, so a disabled picker label no longer opens its popup. Prices, split,
            // stock, location, frequency and the dosage measure stay editable.
            if (medicineInfo.getIsMaintain() == 1) {
                codeEdit.setTextColor(AppUtils2.getColor2(mActivity, R.color.text_color_888));
                codeEdit.setEnabled(false);
                nameEdit.setTextColor(AppUtils2.getColor2(mActivity, R.color.text_color_888));
                nameEdit.setEnabled(false);
                manufacturerEdit.setTextColor(AppUtils2.getColor2(mActivity, R.color.text_color_888));
                manufacturerEdit.setEnabled(false);
                approvalEdit.setTextColor(AppUtils2.getColor2(mActivity, R.color.text_color_888));
                approvalEdit.setEnabled(false);
                // Disabling a RadioGroup does not disable its children, so both buttons are
                // disabled as well.
                otcGroup.setEnabled(false);
                prescriptionButton.setEnabled(false);
                nonPrescriptionButton.setEnabled(false);
                packUnitText.setTextColor(AppUtils2.getColor2(mActivity, R.color.text_color_888));
                packUnitText.setEnabled(false);
                validityText.setTextColor(AppUtils2.getColor2(mActivity, R.color.text_color_888));
                validityText.setEnabled(false);
                usageText.setTextColor(AppUtils2.getColor2(mActivity, R.color.text_color_888));
                usageText.setEnabled(false);
                dosageFormText.setTextColor(AppUtils2.getColor2(mActivity, R.color.text_color_888));
                dosageFormText.setEnabled(false);
                specEdit.setTextColor(AppUtils2.getColor2(mActivity, R.color.text_color_888));
                specEdit.setEnabled(false);
                bitCodeEdit.setTextColor(AppUtils2.getColor2(mActivity, R.color.text_color_888));
                bitCodeEdit.setEnabled(false);
            }
        }
    }

    /**
     * Fixed choices in the "N个月" form that submit parses. Each call appends, so it relies on init
     * running once.
     */
    private void loadPeriodOptions() {
        periodList.add(new TypeInfo("3个月"));
        periodList.add(new TypeInfo("6个月"));
        periodList.add(new TypeInfo("12个月"));
        periodList.add(new TypeInfo("18个月"));
        periodList.add(new TypeInfo("24个月"));
        periodList.add(new TypeInfo("36个月"));
        periodList.add(new TypeInfo("48个月"));
        periodList.add(new TypeInfo("60个月"));
    }

    private void loadUsageOptions() {
        // Usage options come from the cached "cy_usage" type JSON, parsed into TypeInfo items.
        DataCacheLoader.loadTypeJson("cy_usage", mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                usageList = tTypeInfoList;
            }
        });
    }

    private void loadFrequencyOptions() {
        DataCacheLoader.loadTypeJson("cy_frequency", mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                frequencyList = tTypeInfoList;
            }
        });
    }

    /**
     * typeCode picks the list; init passes "dosage_form".
     */
    private void loadDosageFormOptions(String typeCode) {
        DataCacheLoader.loadTypeJson(typeCode, mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                dosageFormList = tTypeInfoList;
            }
        });
    }

    /**
     * init passes "dosage_form_unit"; the same specList feeds both DosagePopup modes.
     */
    private void loadSpecOptions(String typeCode) {
        DataCacheLoader.loadTypeJson(typeCode, mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                specList = tTypeInfoList;
            }
        });
    }

    /**
     * 按钮点击
     *
     * @param view
     */
    @OnClick({R.id.confirm, R.id.save, R.id.back, R.id.birthday, R.id.tv_pack_unit,
            R.id.tv_jiliang, R.id.tv_data, R.id.tv_jixing, R.id.tv_pinci, R.id.tv_usage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.birthday:
                // Opens the date-time wheel set to the current moment.
                showBottomDialog(System.currentTimeMillis());
                break;
            case R.id.confirm:
                // The scanner itself is launched from onPermissionsGranted for request code 10086.
                go2ZXingCheckPermission();
                break;
            case R.id.save:
                submitMedicine();
                break;
            case R.id.tv_pack_unit:
                // The popup's mode (0 here, 1 below) and unitPickType must agree, because
                // onUnitConfirmed uses unitPickType alone to pick the target field.
                unitPickType = 0;
                unitPicker.setupTypes(0, specList);
                unitPicker.show();
                break;
            case R.id.tv_jiliang:
                unitPickType = 1;
                unitPicker.setupTypes(1, specList);
                unitPicker.show();
                break;
            case R.id.tv_data:
                // pickerType must be set before the popup opens, because onItemSelected routes the
                // choice by it.
                pickerType = 3;
                // Hides the soft keyboard so the popup is not covered.
                AppUtils2.hideKeyboard(mActivity);
                popupPicker.updateList(periodList);
                popupPicker.setTitle("请选择药品保质期");
                popupPicker.setSelectedPosition(validityIndex);
                popupPicker.showPopupWindow();
                break;
            case R.id.tv_jixing:
                pickerType = 2;
                AppUtils2.hideKeyboard(mActivity);
                popupPicker.updateList(dosageFormList);
                popupPicker.setTitle("请选择药品剂型");
                popupPicker.setSelectedPosition(dosageFormIndex);
                popupPicker.showPopupWindow();
                break;
            case R.id.tv_pinci:
                pickerType = 0;
                AppUtils2.hideKeyboard(mActivity);
                popupPicker.updateList(frequencyList);
                popupPicker.setTitle("请选择用药频次");
                popupPicker.setSelectedPosition(frequencyIndex);
                popupPicker.showPopupWindow();
                break;
            case R.id.tv_usage:
                pickerType = 1;
                AppUtils2.hideKeyboard(mActivity);
                popupPicker.updateList(usageList);
                popupPicker.setTitle("请选择药品用法");
                popupPicker.setSelectedPosition(usageIndex);
                popupPicker.showPopupWindow();
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 10086) {
            go2ZXing();
        }
    }

    /**
     * The scan result comes back in onActivityResult under request code 1000.
     */
    private void go2ZXing() {
        Intent intent = new Intent(mContext, CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setShowbottomLayout(true);
        config.setPlayBeep(true);
        config.setShake(true);
        config.setShowAlbum(true);
        config.setShowFlashLight(true);
        config.setPlayBeep(true);
        config.setShake(true);
        config.setDecodeBarCode(true);
        config.setFullScreenScan(true);
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, 1000);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled scans and results for other request codes.
        if (resultCode != Activity.RESULT_OK || requestCode != 1000) {
            return;
        }
        if (data != null) {
            String content = data.getStringExtra("codedContent");
            if (!TextUtils.isEmpty(content)) {
                // Writes the raw scanned text first, then lets the lookup fill the remaining
                // fields.
                codeEdit.setText(content);
                queryScanMedicine(content);
            }
        }
    }

    private void queryScanMedicine(String scanCode) {
        // Only the first match is used; a null or empty result leaves the form untouched. The
        // barcode is overwritten with the one the server returns.
        ApiRepository.getInstance().scanMedicine(scanCode, new ApiObserver<List<ScanMedicineBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<ScanMedicineBean> rootList) {
                if (rootList == null || rootList.size() <= 0) {
                    return;
                }
                ScanMedicineBean scanMedicineBean = rootList.get(0);
                nameEdit.setText(scanMedicineBean.getFullName());
                manufacturerEdit.setText(scanMedicineBean.getManufacturer());
                approvalEdit.setText(scanMedicineBean.getApprovalNo());
                specEdit.setText(scanMedicineBean.getSpec());
                dosageFormText.setText(scanMedicineBean.getDosageForm());
                bitCodeEdit.setText(scanMedicineBean.getBitCode());
                codeEdit.setText(scanMedicineBean.getBarCode());
            }
        });
    }

    /**
     * Checks required fields in screen order and stops at the first missing one with a toast.
     * Barcode, approval number, dosage fields, location and stock are optional.
     */
    private void submitMedicine() {
        String code = codeEdit.getText().toString().trim();

        String name = nameEdit.getText().toString().trim();
        if ("".equals(name)) {
            Toast.makeText(this, "请输入药品名称", Toast.LENGTH_SHORT).show();
            return;
        }
        String manufacturer = manufacturerEdit.getText().toString().trim();
        if ("".equals(manufacturer)) {
            Toast.makeText(this, "请输入生产厂家", Toast.LENGTH_SHORT).show();
            return;
        }

        String pizhuwh = approvalEdit.getText().toString().trim();
        String linshoujiage = retailPriceText.getText().toString().trim();

        if ("".equals(linshoujiage)) {
            Toast.makeText(this, "请输入不拆零零售价格", Toast.LENGTH_SHORT).show();
            return;
        }

        // Read this early because the split retail price is required only when splitting is
        // selected.
        int splitId = splitGroup.getCheckedRadioButtonId();
        String linshoujiage_split = retailPriceSplitText.getText().toString().trim();
        if (splitId == R.id.rb_split_true) {
            if ("".equals(linshoujiage_split)) {
                Toast.makeText(this, "请输入拆零零售价格", Toast.LENGTH_SHORT).show();
                return;
            }
        }


        String caigoujiage = purchasePriceEdit.getText().toString().trim();
        if ("".equals(caigoujiage)) {
            Toast.makeText(this, "请输入采购价格", Toast.LENGTH_SHORT).show();
            return;
        }
        String pack_unit = packUnitText.getText().toString().trim();
        if ("".equals(pack_unit)) {
            Toast.makeText(this, "请选择包装规格", Toast.LENGTH_SHORT).show();
            return;
        }
        String data = validityText.getText().toString().trim();
        if ("".equals(data)) {
            Toast.makeText(this, "请选择药品有效期", Toast.LENGTH_SHORT).show();
            return;
        }

        String otcStr;
        int otcId = otcGroup.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when no button in the group is checked.
        if (otcId == -1) {
            Toast.makeText(this, "请选择药品类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (otcId == R.id.chufangyao) {
            otcStr = "处方药";
        } else if (otcId == R.id.feichufangyao) {
            otcStr = "非处方药";
        } else {
            otcStr = "处方药";
        }

        int splitStatus;
        if (splitId == -1) {
            Toast.makeText(this, "请选择药品拆零类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (splitId == R.id.rb_split_true) {
            splitStatus = 1;
        } else if (splitId == R.id.rb_split_false) {
            splitStatus = 0;
        } else {
            splitStatus = 0;
        }

        String guige = specEdit.getText().toString().trim();
        String pinci = frequencyText.getText().toString().trim();
        String usage = usageText.getText().toString().trim();
        String jixing = dosageFormText.getText().toString().trim();
        String jiliang = specText.getText().toString().trim();
        String locationNumber = locationEdit.getText().toString().trim();
        String stockStr = stockEdit.getText().toString().trim();
        String stockSmallStr = stockSmallEdit.getText().toString().trim();
        String benweima = bitCodeEdit.getText().toString().trim();
        // "12个月" split at "个" gives "12", so periodValidityMonth is 12.
        Integer periodValidityMonth = Integer.parseInt(data.split("个")[0]);

        ReqBodyAddMedicineBean reqBodyAddMedicineBean = new ReqBodyAddMedicineBean();
        reqBodyAddMedicineBean.fullName = name;
        reqBodyAddMedicineBean.barCode = code;
        reqBodyAddMedicineBean.manufacturer = manufacturer;
        reqBodyAddMedicineBean.category = otcStr;
        reqBodyAddMedicineBean.spec = guige;
        reqBodyAddMedicineBean.approvalNo = pizhuwh;
        // A blank split retail price is sent as 0.0 instead of failing to parse.
        reqBodyAddMedicineBean.retailPrice = TextUtils.isEmpty(linshoujiage_split) ? 0.0 : Double.parseDouble(linshoujiage_split);
        reqBodyAddMedicineBean.packRetailPrice = Double.parseDouble(linshoujiage);
        reqBodyAddMedicineBean.ddds = pinci;
        reqBodyAddMedicineBean.medicineUsage = usage;
        reqBodyAddMedicineBean.dosageForm = jixing;
        reqBodyAddMedicineBean.locationNumber = locationNumber;
        reqBodyAddMedicineBean.periodValidityMonth = periodValidityMonth;
        reqBodyAddMedicineBean.splitStatus = splitStatus;
        reqBodyAddMedicineBean.bitCode = benweima;
        // The same "add" action is sent in both modes; edit mode differs only by the id set
        // further down.
        reqBodyAddMedicineBean.actionType = "add";
        if (!TextUtils.isEmpty(jiliang)) {
            // "0.5/g" gives equivalent 0.5 and dosageFormUnit "g"; a label without "/" would throw
            // here.
            String[] split = jiliang.split("/");
            reqBodyAddMedicineBean.equivalent = Double.parseDouble(split[0]);
            reqBodyAddMedicineBean.dosageFormUnit = split[1];
        }
        double packPurchasePrice;
        try {
            // "10 tablet/box" splits into "10" and "tablet/box", giving unitNo 10, unit "tablet",
            // packUnit "box". Any malformed label throws, which is caught below and aborts the
            // submit.
            String[] packParts = pack_unit.split(" ");
            String[] unitParts = packParts[1].split("/");
            reqBodyAddMedicineBean.unitNo = Integer.parseInt(packParts[0]);
            reqBodyAddMedicineBean.unit = unitParts[0];
            reqBodyAddMedicineBean.packUnit = unitParts[1];
        } catch (Exception e) {
            ToastUtils.showError(mContext, "包装规格异常，请重新选择包装规格！");
            return;
        }
        int stock = TextUtils.isEmpty(stockStr) ? 0 : Integer.parseInt(stockStr);
        int stockSmall = TextUtils.isEmpty(stockSmallStr) ? 0 : Integer.parseInt(stockSmallStr);
        // Total stock in small units: 2 packs plus 5 small units with unitNo 10 gives 25.
        reqBodyAddMedicineBean.stock = reqBodyAddMedicineBean.unitNo * stock + stockSmall;

        double purchasePrice = TextUtils.isEmpty(caigoujiage) ? 0 : Double.parseDouble(caigoujiage);
        // Without splitting, the entered price is already per pack. With splitting, it is per
        // small unit, so 0.3 with unitNo 10 gives a pack price of 3.0.
        if (splitStatus == 0) {
            packPurchasePrice = purchasePrice;
        } else {
            packPurchasePrice = reqBodyAddMedicineBean.unitNo * purchasePrice;
        }
        // The entered price is stored as purchasePrice in both modes.
        reqBodyAddMedicineBean.purchasePrice = purchasePrice;

        if (medicineInfo != null) {
            reqBodyAddMedicineBean.id = medicineInfo.getId();
        }

        // The import endpoint takes a list, so the single medicine is wrapped in one.
        List<ReqBodyAddMedicineBean> rq = new ArrayList<>();
        rq.add(reqBodyAddMedicineBean);
        // Compares prices at the same unit level: pack retail against pack purchase without
        // splitting, small-unit retail against entered purchase with splitting. For example, split
        // with retail 0.25 and purchase 0.3 shows the warning.
        double cRetailPrice = reqBodyAddMedicineBean.packRetailPrice;
        double cPurchasePrice = packPurchasePrice;
        if (splitStatus == 1) {
            cRetailPrice = reqBodyAddMedicineBean.retailPrice;
            cPurchasePrice = reqBodyAddMedicineBean.purchasePrice;
        }
        if (cRetailPrice <= cPurchasePrice) {
            String content = String.format("零售价%s元低于或者等于采购价%s元, 是否继续添加药品！", MoneyFormatter.format(cRetailPrice), MoneyFormatter.format(cPurchasePrice));
            MaterialDialog dialog = AppUtils2.buildDialog(mActivity, "温馨提示", content, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // The request goes out only if the warning dialog is confirmed with its
                    // positive button.
                    if (which.equals(DialogAction.POSITIVE)) {
                        addOrUpdateMedicine(reqBodyAddMedicineBean.typeName, rq);
                    }
                }
            });
            dialog.show();
        } else {
            addOrUpdateMedicine(reqBodyAddMedicineBean.typeName, rq);
        }
    }

    /**
     * The loading dialog opens before the request and is closed in onEndNetwork.
     */
    private void addOrUpdateMedicine(String typeName, List<ReqBodyAddMedicineBean> rq) {
        MaterialDialog loadingDialog = AppUtils2.buildSimpleDialog(mContext, "", "加载中...");
        loadingDialog.show();
        ApiRepository.getInstance().importMedicines(typeName, rq, new ApiObserver<List<MedicineInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<MedicineInfo> rootList) {
                // The first returned medicine, or null for an empty list, is posted with event
                // code 514 before the screen closes.
                ToastUtils.showSuccess(mContext, medicineInfo != null ? "修改成功！" : "添加成功！");
                MedicineInfo tMedicineInfo = null;
                if (!rootList.isEmpty()) {
                    tMedicineInfo = rootList.get(0);
                }
                AppUtils2.postEvent(new EventCenter<MedicineInfo>(514, tMedicineInfo));
                finish();
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                // Server messages are rendered as HTML, falling back to a generic "unknown error"
                // text when the message is empty.
                CharSequence content = "未知异常";
                if (!TextUtils.isEmpty(t.getMessage())) {
                    content = Html.fromHtml(t.getMessage());
                }
                showMessageDialog(content);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onHandleErrorHint(String msg) {
            }
        });
    }

    private void showMessageDialog(CharSequence content) {
        // Built once and reused, with a confirm listener that does nothing; the title, content and
        // button text are reset on every call.
        if (messageDialog == null) {
            messageDialog = new WarmTipDialog(mContext);
            messageDialog.setConfirmListener(new DosagePopup.OnUnitConfirmListener() {
                @Override
                public void onUnitConfirmed(String unit) {
                }
            });
        }
        messageDialog.setTitle("操作提示");
        messageDialog.setContent(content);
        messageDialog.setRightText("我知道了");
        messageDialog.show();
    }

    private void showBottomDialog(long time) {
        // The first call builds the sheet with a wheel ranging from 1918-01-01 to now; later calls
        // refresh the existing wheel instead.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
            wheelPicker = new WheelPickerLayout(this);
            String nowTime = AppUtils2.formatNow("yyyy-MM-dd HH:mm");
            wheelPicker.initWithRange("1918-01-01 00:00", nowTime, nowTime, 0);
            bottomSheetDialog.setContentView(wheelPicker);
            wheelPicker.setWheelPickerClickListener(this);
        } else {
            wheelPicker.refresh();
        }
        // The wheel is positioned on the given time each time the sheet opens.
        wheelPicker.setTime(AppUtils2.formatTime("yyyy-MM-dd HH:mm", time));
        bottomSheetDialog.show();
    }

    @Override
    public void onCancel() {
        bottomSheetDialog.dismiss();
    }

    @Override
    public void onSubmit(Long time) {
        bottomSheetDialog.dismiss();
    }

    @Override
    public void onItemSelected(int index, TypeInfo tTypeInfo) {
        // The chosen index is kept so the popup preselects it next time, and the option name fills
        // the field that pickerType names.
        switch (pickerType) {
            case 0:
                frequencyIndex = index;
                frequencyText.setText(tTypeInfo.getOptionName());
                break;
            case 1:
                usageIndex = index;
                usageText.setText(tTypeInfo.getOptionName());
                break;
            case 2:
                dosageFormIndex = index;
                dosageFormText.setText(tTypeInfo.getOptionName());
                break;
            case 3:
                validityIndex = index;
                validityText.setText(tTypeInfo.getOptionName());
                break;
        }
    }

    @Override
    public void onUnitConfirmed(String unit) {
        // A pack-unit choice such as "10 tablet/box" fills both the pack label and the spec field.
        // Its "tablet/box" part sets the stock units: box for whole packs, tablet for the
        // remainder. Otherwise the value is the dosage measure.
        if (unitPickType == 0) {
            packUnitText.setText(unit);
            specEdit.setText(unit);
            String[] split = unit.split(" ")[1].split("/");
            stockUnitText.setText(split[1]);
            stockSmallUnitText.setText(split[0]);
        } else {
            specText.setText(unit);
        }
    }
}
