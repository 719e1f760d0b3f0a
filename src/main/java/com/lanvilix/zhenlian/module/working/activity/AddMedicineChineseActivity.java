/*
 * Collects a new traditional Chinese medicine entry in one of three modes, chosen by the
 * "function" extra that start() puts on the intent, and submits it as a one-item import. init()
 * binds views, shapes the form for the mode and loads the dictionary lists. Those lists feed a
 * BottomSelectPopup for frequency, usage and dosage form, and a DosagePopup for the pack, dose and
 * sale units. pickerType and selectTarget record which field opened a picker, so the shared
 * callbacks know where to write. Saving validates the form, builds a ReqBodyAddMedicineBean and
 * asks for confirmation when the retail price does not exceed the purchase price.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.annotation.NonNull;

import app.api.ApiRepository;

import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyAddMedicineBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.net.ApiObserver;

import app.popup.BottomSelectPopup;
import app.popup.DosagePopup;

import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.JsonUtils;
import app.util2.MoneyFormatter;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import app.dorrevik.WarmTipDialog;

/**
 * Implements the three picker callbacks itself; init() creates each popup once with this activity
 * as its listener.
 */
public class AddMedicineChineseActivity extends BaseActivity implements WheelPickerLayout.PickerClickListener, BottomSelectPopup.OnItemSelectListener, DosagePopup.OnUnitConfirmListener {

    private LinearLayout backLayout;
    private TextView titleView;
    private TextView confirmView;
    private EditText nameEdit;
    private EditText manufacturerEdit;
    private TextView manufacturerMustView;
    /**
     * Hidden in initViews(), and nothing in this class makes it visible again.
     */
    private LinearLayout otherInfoLayout;
    private LinearLayout netWeightLayout;
    private LinearLayout dosageAmountLayout;
    private LinearLayout saleUnitLayout;
    private TextView saleUnitView;
    private EditText specEdit;
    private EditText locationNumberEdit;
    private EditText netWeightEdit;
    private EditText dangliangEdit;
    /**
     * Although only a TextView, its text is read and required like the edit fields during
     * validation.
     */
    private TextView retailPriceView;//零售价
    private EditText purchasePriceEdit;//采购价
    private EditText stockEdit;
    private EditText bitCodeEdit;
    private TextView pinciView;
    private TextView usageView;
    private TextView dosageFormView;
    private TextView jiliangView;
    private TextView packUnitView;
    private TextView saveView;
    private BottomSheetDialog bottomSheetDialog;
    private WheelPickerLayout wheelPicker;
    /**
     * Dictionary lists start empty and are replaced wholesale when their load callback delivers
     * parsed JSON.
     */
    private List<TypeInfo> dosageFormList = new ArrayList<>();
    private List<TypeInfo> dosageFormUnitList = new ArrayList<>();
    private List<TypeInfo> smallUnitList = new ArrayList<>();
    private List<TypeInfo> largeUnitList = new ArrayList<>();
    public BottomSelectPopup popupPicker;
    public DosagePopup unitPicker;
    public WarmTipDialog tipDialog;
    /**
     * Set by onViewClicked just before popupPicker opens; onItemSelected reads it to decide which
     * text view and index receive the choice.
     */
    public int pickerType = 0;//0 频次 1 用法 2 剂型
    /**
     * Last chosen positions, -1 while nothing has been picked; each is passed back to
     * setSelectedPosition when the popup reopens.
     */
    public int pinciIndex = -1;
    public int usageIndex = -1;
    public int dosageFormIndex = -1;
    /**
     * Which unit field opened unitPicker: 0 pack spec, 1 dose unit, 2 sale unit; onUnitConfirmed
     * switches on it.
     */
    public int selectTarget = 0;
    /**
     * Form mode from the intent: 0 granule bag, 1 granule bottle, 2 decoction pieces. It drives
     * visibility in init(), required fields in validation, which usage and frequency lists the
     * pickers show, and the request typeName.
     */
    public int function = 0;
    /**
     * Usage and frequency dictionaries are kept apart for decoction pieces (zyyp) and granules
     * (kl); onViewClicked chooses between them by function.
     */
    public List<TypeInfo> zyypUsageList = new ArrayList<>();
    public List<TypeInfo> klUsageList = new ArrayList<>();
    public List<TypeInfo> zyypFrequencyList = new ArrayList<>();
    public List<TypeInfo> klFrequencyList = new ArrayList<>();

    /**
     * Binds every widget by id; it must run before anything touches the view fields, which is why
     * init() calls it first.
     */
    private void initViews(){
        backLayout = (LinearLayout) this.findViewById(R.id.back);
        titleView = (TextView)this.findViewById(R.id.tv_title);
        confirmView = (TextView)this.findViewById(R.id.confirm);
        nameEdit = (EditText) this.findViewById(R.id.et_name);
        manufacturerEdit = (EditText) this.findViewById(R.id.et_manufacturer);
        manufacturerMustView = (TextView) this.findViewById(R.id.tv_manufacturer_must);
        otherInfoLayout = (LinearLayout) this.findViewById(R.id.ll_other_info);
        netWeightLayout = (LinearLayout) this.findViewById(R.id.ll_jingz);
        dosageAmountLayout = (LinearLayout) this.findViewById(R.id.ll_dangliang);
        saleUnitLayout = (LinearLayout) this.findViewById(R.id.ll_sale_unit);
        saleUnitView = (TextView) this.findViewById(R.id.tv_sale_unit);
        specEdit = (EditText) this.findViewById(R.id.et_guige);
        locationNumberEdit = (EditText) this.findViewById(R.id.et_kuweihao);
        netWeightEdit = (EditText) this.findViewById(R.id.et_jingz);
        dangliangEdit = (EditText) this.findViewById(R.id.et_dangliang);
        retailPriceView = (TextView) this.findViewById(R.id.et_linshoujiage);
        purchasePriceEdit = (EditText) this.findViewById(R.id.et_caigoujiage);
        stockEdit = (EditText) this.findViewById(R.id.et_stock);
        bitCodeEdit = (EditText) this.findViewById(R.id.et_benweima);
        pinciView = (TextView) this.findViewById(R.id.tv_pinci);
        usageView = (TextView) this.findViewById(R.id.tv_usage);
        dosageFormView = (TextView) this.findViewById(R.id.tv_jixing);
        jiliangView = (TextView) this.findViewById(R.id.tv_jiliang);
        packUnitView = (TextView) this.findViewById(R.id.tv_pack_unit);
        saveView = (TextView) this.findViewById(R.id.save);
        otherInfoLayout.setVisibility(View.GONE);
    }

    /**
     * Launches the form; function selects the mode, and a non-empty fullName pre-fills the name
     * field.
     */
    public static void start(Activity activity,int function,String fullName) {
        Intent intent = new Intent(activity, AddMedicineChineseActivity.class);
        intent.putExtra("function",function);
        intent.putExtra("fullName",fullName);
        activity.startActivity(intent);
    }

    /**
     * Fills the form from the MedicineInfo carried by an event with code 697; null events and
     * other codes are ignored. It returns early while nameEdit is unbound, so an event arriving
     * before initViews() changes nothing.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if(eventCenter!=null && eventCenter.getEventCode()==697){
            MedicineInfo info= (MedicineInfo) eventCenter.getData();
            if(nameEdit==null)return;
            nameEdit.setText(info.getFullName());
            manufacturerEdit.setText(info.getManufacturer());
            // Prices are concatenated with an empty string to turn the numbers into text.
            retailPriceView.setText(""+info.getRetailPrice());
            purchasePriceEdit.setText(""+info.getPurchasePrice());
            // Pack spec is written only when both units are present, in the "count unit/packUnit"
            // shape that validateAndSubmit later splits, e.g. 10, g and bag give "10 g/bag".
            if(!TextUtils.isEmpty(info.getUnit()) && !TextUtils.isEmpty(info.getPackUnit())){
                packUnitView.setText(info.getUnitNo()+" "+info.getUnit()+"/"+ info.getPackUnit());
            }
            specEdit.setText(info.getSpec());
            pinciView.setText(info.getDdds());
            usageView.setText(info.getMedicineUsage());
            dosageFormView.setText(info.getDosageForm());
            if(!TextUtils.isEmpty(info.getDosageFormUnit())){
                // Dose text takes the shape "formatted equivalent/dosage form unit" and is left
                // unchanged when the unit is empty.
                jiliangView.setText(MoneyFormatter.format(info.getEquivalent()) + "/" + info.getDosageFormUnit());
            }
            locationNumberEdit.setText(info.getLocationNumber());
            stockEdit.setText(info.getStock());
            bitCodeEdit.setText(info.getBitCode());
        }
    }

    @Override
    public int getView() {
        return R.layout.activity_add_medicine_chinese;
    }

    @Override
    public void onResume() {
        // Page start and end are reported under the same name so the tracker can pair them.
        super.onResume();
        PageTracker.onPageStart(mContext, "AddMedicineChineseActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "AddMedicineChineseActivity");
    }

    @Override
    public Toolbar getToolbar() {
        // Returns null; the layout supplies its own back button and title view instead.
        return null;
    }

    @Override
    public void init() {
        initViews();
        String fullName = getIntent().getStringExtra("fullName");
        if(!TextUtils.isEmpty(fullName)){
            nameEdit.setText(fullName);
        }
        function = getIntent().getIntExtra("function",0);
        // Mode 0 hides net weight and sale unit. Mode 1 keeps net weight, asks for equivalent per
        // bottle and hides sale unit. Mode 2 drops the manufacturer required mark and hides net
        // weight and equivalent. Any other value leaves every section visible and the title
        // unchanged.
        if(function==0){
            titleView.setText("新增颗粒袋装");
            netWeightLayout.setVisibility(View.GONE);
            saleUnitLayout.setVisibility(View.GONE);
        }else if(function==1){
            titleView.setText("新增颗粒瓶装");
            dangliangEdit.setHint("请输入当量（g/瓶）");
            saleUnitLayout.setVisibility(View.GONE);
        }else if(function==2){
            titleView.setText("新增中药饮片");
            manufacturerMustView.setVisibility(View.INVISIBLE);
            netWeightLayout.setVisibility(View.GONE);
            dosageAmountLayout.setVisibility(View.GONE);
        }
        if(popupPicker==null){
            popupPicker = new BottomSelectPopup(mContext);
            popupPicker.setListener(this);
        }

        if(unitPicker==null){
            unitPicker = new DosagePopup(mContext);
            unitPicker.setConfirmListener(this);
        }

        loadUsageDictionaries();
        loadFrequencyDictionaries();

        // Dosage form and unit dictionaries are shared by all modes; only usage and frequency have
        // granule and decoction variants.
        loadDosageForms("dosage_form");
        loadDosageFormUnits("dosage_form_unit");
        loadSmallUnits("zyyp_small_unit");
        loadLargeUnits("zyyp_large_unit");
    }

    /**
     * Requests both usage dictionaries; each callback parses the JSON into TypeInfo items and
     * replaces the matching field. Until it runs, the field keeps its empty initial list.
     */
    private void loadUsageDictionaries() {
        DataCacheLoader.loadTypeJson("zyyp_usage", mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> list = JsonUtils.parseList(jsonStr, TypeInfo.class);
                zyypUsageList = list;
            }
        });
        DataCacheLoader.loadTypeJson("kl_usage", mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> list = JsonUtils.parseList(jsonStr, TypeInfo.class);
                klUsageList = list;
            }
        });
    }

    /**
     * Same pattern as the usage loader, for the two frequency dictionaries.
     */
    private void loadFrequencyDictionaries() {
        DataCacheLoader.loadTypeJson("zyyp_frequency", mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> list = JsonUtils.parseList(jsonStr, TypeInfo.class);
                zyypFrequencyList = list;
            }
        });
        DataCacheLoader.loadTypeJson("kl_frequency", mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> list = JsonUtils.parseList(jsonStr, TypeInfo.class);
                klFrequencyList = list;
            }
        });

    }

    /**
     * 剂型
     */
    private void loadDosageForms(String type) {
        // Like the other loaders, the parsed list replaces the field instead of being merged into
        // it.
        DataCacheLoader.loadTypeJson(type, mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> list = JsonUtils.parseList(jsonStr, TypeInfo.class);
                dosageFormList = list;
            }
        });
    }

    /***
     * 剂量单位
     */
    private void loadDosageFormUnits(String type) {
        DataCacheLoader.loadTypeJson(type, mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> list = JsonUtils.parseList(jsonStr, TypeInfo.class);
                dosageFormUnitList = list;
            }
        });
    }

    /***
     * 规格小单位
     */
    private void loadSmallUnits(String type) {
        DataCacheLoader.loadTypeJson(type, mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> list = JsonUtils.parseList(jsonStr, TypeInfo.class);
                smallUnitList = list;
            }
        });
    }

    /**
     * 规格大单位
     */
    private void loadLargeUnits(String type) {
        DataCacheLoader.loadTypeJson(type, mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> list = JsonUtils.parseList(jsonStr, TypeInfo.class);
                largeUnitList = list;
            }
        });
    }

    /**
     * Dispatches the bound clicks. Picker cases set pickerType or selectTarget before showing, so
     * the shared callbacks know which field to fill. The list popups also hide the keyboard first.
     */
    @OnClick({R.id.back, R.id.birthday,
            R.id.ll_sale_unit,
            R.id.save,
            R.id.tv_jiliang,
            R.id.tv_jixing,
            R.id.tv_pack_unit,
            R.id.tv_pinci,
            R.id.tv_usage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.birthday:
                // Opens the wheel picker preset to the current time.
                showBottomDialog(System.currentTimeMillis());
                break;
            case R.id.ll_sale_unit:
                //销售单位
                selectTarget = 2;
                // The sale unit picker is fed the small-unit dictionary, the same list the dose
                // unit uses.
                unitPicker.setupTypes(2, smallUnitList);
                unitPicker.show();
                break;
            case R.id.save:
                validateAndSubmit();
                break;
            case R.id.tv_jiliang:
                //剂量单位，每片/瓶  小单位
                selectTarget = 1;
                unitPicker.setupTypes(1, smallUnitList);
                unitPicker.show();
                break;
            case R.id.tv_jixing:
                pickerType = 2;
                AppUtils2.hideKeyboard(mActivity);
                popupPicker.updateList(dosageFormList);
                popupPicker.setTitle("请选择药品剂型");
                popupPicker.setSelectedPosition(dosageFormIndex);
                popupPicker.showPopupWindow();
                break;
            case R.id.tv_pack_unit:
                //包装规格
                selectTarget = 0;
                // Pack spec needs both dictionaries: the small unit for the contents and the large
                // unit for the package.
                unitPicker.setupPickers(0, smallUnitList, largeUnitList);
                unitPicker.show();
                break;
            case R.id.tv_pinci:
                pickerType = 0;
                AppUtils2.hideKeyboard(mActivity);

                // Decoction pieces (function 2) use the zyyp list; both granule modes use the kl
                // list.
                List<TypeInfo> list = zyypFrequencyList;
                if(function==2) {
                    list = zyypFrequencyList;
                }else {
                    list = klFrequencyList;
                }
                popupPicker.updateList(list);
                popupPicker.setTitle("请选择用药频次");
                popupPicker.setSelectedPosition(pinciIndex);
                popupPicker.showPopupWindow();
                break;
            case R.id.tv_usage:
                pickerType = 1;
                AppUtils2.hideKeyboard(mActivity);

                List<TypeInfo> usageList = zyypUsageList;
                if(function==2) {
                    usageList = zyypUsageList;
                }else {
                    usageList = klUsageList;
                }
                popupPicker.updateList(usageList);
                popupPicker.setTitle("请选择药品用法");
                popupPicker.setSelectedPosition(usageIndex);
                popupPicker.showPopupWindow();
                break;
            default:
                break;
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first missing one with a toast, so each tap
     * shows at most one message. Name, pack spec, purchase price and retail price are always
     * required. Manufacturer and equivalent are required except in mode 2, and net weight only in
     * mode 1.
     */
    private void validateAndSubmit() {
        String name = nameEdit.getText().toString().trim();
        if("".equals(name)) {
            Toast.makeText(this, "请输入药品名称", Toast.LENGTH_SHORT).show();
            return;
        }
        String manufacturer = manufacturerEdit.getText().toString().trim();
        if("".equals(manufacturer) && function !=2) {
            Toast.makeText(this, "请输入生产厂家", Toast.LENGTH_SHORT).show();
            return;
        }
        String jingzhong = netWeightEdit.getText().toString().trim();
        if("".equals(jingzhong) && function ==1) {
            Toast.makeText(this, "请输入净重", Toast.LENGTH_SHORT).show();
            return;
        }
        String dangliang = dangliangEdit.getText().toString().trim();
        if("".equals(dangliang) && function !=2) {
            Toast.makeText(this, "请输入当量", Toast.LENGTH_SHORT).show();
            return;
        }
        // Pack spec is required because the request splits it into unitNo, unit and packUnit
        // below.
        String pack_unit = packUnitView.getText().toString().trim();
        if("".equals(pack_unit)) {
            Toast.makeText(this, "请选择包装规格", Toast.LENGTH_SHORT).show();
            return;
        }

        String caigoujiage = purchasePriceEdit.getText().toString().trim();
        if("".equals(caigoujiage)) {
            Toast.makeText(this, "请输入采购价格", Toast.LENGTH_SHORT).show();
            return;
        }

        String linshoujiage = retailPriceView.getText().toString().trim();
        if("".equals(linshoujiage)) {
            Toast.makeText(this, "请输入零售价格", Toast.LENGTH_SHORT).show();
            return;
        }
        String guige = specEdit.getText().toString().trim();
        String pinci = pinciView.getText().toString().trim();
        String usage = usageView.getText().toString().trim();
        String jixing = dosageFormView.getText().toString().trim();
        String jiliang =jiliangView.getText().toString().trim();
        String locationNumber = locationNumberEdit.getText().toString().trim();
        String stock = stockEdit.getText().toString().trim();
        String benweima = bitCodeEdit.getText().toString().trim();

        // Example: equivalent 6 and net weight 9 share divisor 3, so 2 and 3 are sent. The
        // reduction is skipped when equivalent is empty, 0 or not a whole number, or when net
        // weight is empty or 0; both strings then stay as entered.
        if(function==1) {//颗粒瓶装：当量与净重按最大公因数约简
            if(!("".equals(dangliang) || "0".equals(dangliang))&& AppUtils2.isInteger(Double.parseDouble(dangliang))
                    && !("".equals(jingzhong) || "0".equals(jingzhong))) {
                int dandlingInt = (int) Double.parseDouble(dangliang);
                int jingzhongInt = Integer.parseInt(jingzhong);
                //计算最大公因数
                int maxDivisor = AppUtils2.gcd(dandlingInt, jingzhongInt);
                //约简
                dangliang = (dandlingInt / maxDivisor) + "";
                jingzhong = (jingzhongInt / maxDivisor) + "";
            }
        }

        // Fields the form does not collect are sent as null, empty or 0; splitStatus is fixed at 0
        // and actionType at "add".
        ReqBodyAddMedicineBean bean = new ReqBodyAddMedicineBean();
        bean.fullName = name;
        bean.barCode = null;
        bean.approvalNo = null;
        bean.manufacturer = manufacturer;
        bean.category = "";
        bean.spec = guige;
        bean.retailPrice = Double.parseDouble(linshoujiage);
        bean.purchasePrice = TextUtils.isEmpty(caigoujiage) ? 0:Double.parseDouble(caigoujiage);
        bean.ddds = pinci;
        bean.medicineUsage = usage;
        bean.dosageForm = jixing;
        bean.locationNumber  = locationNumber;
        bean.splitStatus = 0;
        bean.bitCode = benweima;
        bean.actionType = "add";
        bean.stock = TextUtils.isEmpty(stock)?0:Integer.parseInt(stock);
        // An empty equivalent or net weight becomes null rather than 0, which is what the sections
        // hidden by the mode produce.
        bean.equivalent ="".equals(dangliang)?null:Double.parseDouble(dangliang);
        bean.netWeight = "".equals(jingzhong)?null:Integer.parseInt(jingzhong);

        // pack_unit has the shape "count small/large": "10 g/bag" gives unitNo 10, unit "g" and
        // packUnit "bag".
        String[] packUnit = pack_unit.split(" ");
        String[] split = packUnit[1].split("/");
        bean.unitNo = Integer.parseInt(packUnit[0]);
        bean.unit = split[0];
        bean.packUnit = split[1];

        // typeName labels the mode and is also passed to importMedicines; for a function outside 0
        // to 2 no branch sets it.
        if(function==0) {
            //颗粒袋装
            bean.typeName = "中药颗粒袋装";
        }else if(function==1) {
            //颗粒瓶装
            bean.typeName = "中药颗粒瓶装";
        }else if(function==2) {
            //中药饮片
            bean.typeName = "中药饮片";
        }

        List<ReqBodyAddMedicineBean> rq = new ArrayList<>();
        rq.add(bean);

        // Example: retail 5 with purchase 8, or both 8, opens a warning dialog. Only the positive
        // button submits there. A retail price above the purchase price submits directly.
        if(bean.retailPrice<=bean.purchasePrice){
            String content = String.format("零售价%s元低于或者等于采购价%s元, 是否继续添加药品！", MoneyFormatter.format(bean.retailPrice),MoneyFormatter.format(bean.purchasePrice));
            MaterialDialog dialog = AppUtils2.buildDialog(mActivity, "温馨提示",content, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (which.equals(DialogAction.POSITIVE)) {
                        submitMedicines(bean.typeName,rq);
                    }
                }
            });
            dialog.show();
        }else {
            submitMedicines(bean.typeName,rq);
        }
    }


    /**提交新增药品*/
    private void submitMedicines(String typeName,List<ReqBodyAddMedicineBean> rq) {
        // Shows a loading dialog and sends the list to importMedicines. On success it posts event
        // 514 with the first returned medicine, or null for an empty list, then closes the form.
        MaterialDialog loadingDialog = AppUtils2.buildSimpleDialog(mContext, "", "加载中...");
        loadingDialog.show();
        ApiRepository.getInstance().importMedicines(typeName, rq, new ApiObserver<List<MedicineInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<MedicineInfo> medicineInfoList) {
                ToastUtils.show(mContext, "添加成功！");
                MedicineInfo medicine = null;
                if(!medicineInfoList.isEmpty()){
                    medicine = medicineInfoList.get(0);
                }
                AppUtils2.postEvent(new EventCenter<>(514,medicine));
                finish();
            }

            @Override
            public void onHandleErrorHint(String hint) {
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                // Reads the error message as a JSON list of medicines that already exist and lists
                // them one per line as name-spec-manufacturer, leaving out the manufacturer part
                // when it is empty. With no message, the default unknown-error text is shown.
                CharSequence content = "未知异常";
                if(!TextUtils.isEmpty(t.getMessage())){
                    StringBuilder stringBuilder = new StringBuilder();
                    List<MedicineInfo> mList = JsonUtils.parseList(t.getMessage(), MedicineInfo.class);
                    if(mList !=null && !mList.isEmpty()){
                        stringBuilder.append("检测到如下药品已存在：\n");
                        for (MedicineInfo info: mList) {
                            stringBuilder.append(info.getFullName());
                            stringBuilder.append("-");
                            stringBuilder.append(info.getAppShowSpec());
                            if(!TextUtils.isEmpty(info.getManufacturer())) {
                                stringBuilder.append("-");
                                stringBuilder.append(info.getManufacturer());
                                stringBuilder.append("\n");
                            }else {
                                stringBuilder.append("\n");
                            }
                        }
                    }
                    // When the message parses to no entries, the builder stays empty and an empty
                    // content is shown.
                    content = stringBuilder.toString();
                }
                showTipDialog(content);

            }
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                if(loadingDialog !=null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Creates the dialog once and reuses it; title, content and button text are set again on every
     * call. Its confirm listener has an empty body.
     */
    private void showTipDialog(CharSequence content) {
        if(tipDialog==null){
            tipDialog = new WarmTipDialog(mContext);
            tipDialog.setConfirmListener(new DosagePopup.OnUnitConfirmListener() {
                @Override
                public void onUnitConfirmed(String unitName) {
                }
            });
        }
        tipDialog.setTitle("操作提示");
        tipDialog.setContent(content);
        tipDialog.setRightText("我知道了");
        tipDialog.show();
    }

    /**
     * Builds the sheet and wheel on the first call, bounded from 1918-01-01 00:00 to the current
     * minute; later calls refresh the existing wheel. Either way, the wheel is set to the given
     * timestamp before showing.
     */
    private void showBottomDialog(long stamp) {
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
            wheelPicker = new WheelPickerLayout(this);
            String nowStr = AppUtils2.formatNow("yyyy-MM-dd HH:mm");
            wheelPicker.initWithRange("1918-01-01 00:00", nowStr, nowStr, 0);
            bottomSheetDialog.setContentView(wheelPicker);
            wheelPicker.setWheelPickerClickListener(this);
        } else {
            wheelPicker.refresh();
        }
        wheelPicker.setTime(AppUtils2.formatTime("yyyy-MM-dd HH:mm", stamp));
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
    public void onItemSelected(int position, TypeInfo info) {
        switch (pickerType){
            case 0:
                pinciIndex = position;
                pinciView.setText(info.getOptionName());
                break;
            case 1:
                usageIndex = position;
                usageView.setText(info.getOptionName());
                break;
            case 2:
                dosageFormIndex = position;
                dosageFormView.setText(info.getOptionName());
                break;
            default:
                break;
        }
    }

    @Override
    public void onUnitConfirmed(String selectedUnit) {
        switch (selectTarget){
            case 0:
                // The pack spec also becomes the spec text and sets the sale unit to its small
                // unit, e.g. "10 g/bag" shows "g".
                packUnitView.setText(selectedUnit);
                //规格设置
                specEdit.setText(selectedUnit);
                String[] packUnit = selectedUnit.split(" ");
                String[] split = packUnit[1].split("/");
                saleUnitView.setText(split[0]);
                break;
            case 1:
                jiliangView.setText(selectedUnit);
                break;
            case 2:
                // The part after the slash becomes the sale unit. If a pack spec exists, its small
                // unit is replaced by it: "x/ml" over "10 g/bag" gives "10 ml/bag". With no pack
                // spec yet, only the sale unit changes.
                String[] saleUnit = selectedUnit.split("/");
                saleUnitView.setText(saleUnit[1]);

                //需要修改包装规格
                String pack_unit = packUnitView.getText().toString().trim();
                if("".equals(pack_unit)) {
                    return;
                }
                String[] packParts = pack_unit.split(" ");
                String[] unitParts = packParts[1].split("/");
                packUnitView.setText(packParts[0]+" "+saleUnit[1]+"/"+unitParts[1]);
                break;
            default:
                break;
        }
    }

}
