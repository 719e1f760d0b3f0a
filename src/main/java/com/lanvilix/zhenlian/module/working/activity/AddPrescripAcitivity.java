/*
 * Shows a form for creating a prescription, or editing one when a CipherBean.ListBean arrives in
 * the intent under "CipherListBean". init finds the views, builds one shared selection popup, then
 * fills prescripBody and starts the async loads of the three frequency lists and, when editing, of
 * the existing medicines. The department and frequency fields both open that one popup; the
 * pickingDepartment flag tells onItemSelected which field gets the chosen option. tv_save
 * validates the form and sends prescripBody on to SellDrugsAcitivity, while tv_title_left
 * validates it and saves it directly through ApiRepository.savePrescription.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;
import com.lanvilix.zhenlian.module.working.bean.ReaBodyAddPrescrip;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.popup.BottomSelectPopup;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.JsonUtils;
import app.util2.ToastUtils;
import app.util2.PageTracker;
import app.util2.DataCacheLoader;

import com.afollestad.materialdialogs.MaterialDialog;

import app.net.ApiObserver;

import app.api.ApiRepository;

/**
 * @Description 添加处方页
 */
public class AddPrescripAcitivity extends BaseActivity implements View.OnClickListener, BottomSelectPopup.OnItemSelectListener {

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title_left)
    public TextView tv_title_left;
    @BindView(R.id.tv_save)
    public TextView tv_save;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    /**
     * Form views looked up by findViews with findViewById, unlike the four ButterKnife-bound
     * fields above.
     */
    private EditText nameEdit;
    private TextView departmentView;
    private EditText treatmentEdit;
    private EditText effectEdit;
    private EditText memoEdit;
    private RadioGroup typeGroup;
    private TextView useDayView;

    /**
     * One popup serves both the department list and the frequency lists; onClick swaps its
     * contents before each show.
     */
    public BottomSelectPopup popupWindow;
    /**
     * Current prescription type; it picks the frequency list in onClick and is copied into
     * tmedicinalRecipe.medicineType.
     */
    public String medicineType;
    /**
     * Set in onClick before the popup opens, so onItemSelected knows whether a selection fills the
     * department field or the frequency field.
     */
    public boolean pickingDepartment;
    /**
     * Null when adding, non-null when editing; the title, the page-tracking name and whether
     * existing medicines load all depend on it.
     */
    public CipherBean.ListBean cipherBean;
    /**
     * Request body built up across the screen: header fields in tmedicinalRecipe, medicines loaded
     * into recordMedicineList, and converted rows in recipeDetailList.
     */
    public ReaBodyAddPrescrip prescripBody;
    public List<TypeInfo> departmentList;
    /**
     * Both come from the edited bean and are copied into tmedicinalRecipe on submit. When adding,
     * id stays null and pshare stays 0.
     */
    public String cipherId;
    public int shareState = 0;
    /**
     * Start as empty lists, so the popup has no options until loadFrequencyLists' callbacks
     * replace these references.
     */
    public List<TypeInfo> herbalFrequencyList = new ArrayList<>();
    public List<TypeInfo> granuleFrequencyList = new ArrayList<>();
    public List<TypeInfo> patentFrequencyList = new ArrayList<>();




    /**
     * Must run before initView and initPrescription, which use these views and attach click
     * listeners to them.
     */
    private void findViews() {
        nameEdit = findViewById(R.id.et_name);
        departmentView = findViewById(R.id.tv_keshi);
        treatmentEdit = findViewById(R.id. et_zhuzhi);
        effectEdit = findViewById(R.id.et_function);
        memoEdit = findViewById(R.id.et_guominshi);
        typeGroup = findViewById(R.id.typechufang);
        useDayView = findViewById(R.id.tv_pingci);
        departmentView.setOnClickListener(this);
        useDayView.setOnClickListener(this);
        tv_save.setOnClickListener(this);
    }

    @Override
    public int getView() {
        return R.layout.activity_add_prescrip;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tracked page name depends on whether a bean is being edited, and onPause uses the
        // same expression so start and end events match.
        PageTracker.onPageStart(mContext,cipherBean == null?"CipherPrescriptionAdd":"CipherPrescriptionEdit");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext,cipherBean == null?"CipherPrescriptionAdd":"CipherPrescriptionEdit");
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        // Order matters: views must exist before the popup and prescription setup, and initView
        // must create popupWindow before any click can reach it.
        findViews();
        initView();
        initPrescription();
        AppUtils2.submitCode("200600900", mActivity);
    }

    /**
     * Gives prescripBody its nested objects and empty lists, so later code can add to them without
     * null checks, then reads the department list and the optional edit bean from the intent.
     */
    private void initPrescription() {
        prescripBody = new ReaBodyAddPrescrip();
        prescripBody.tmedicinalRecipe = new ReaBodyAddPrescrip.TmedicinalRecipeBean();
        prescripBody.recordMedicineList = new ArrayList<>();
        prescripBody.recipeDetailList = new ArrayList<>();
        departmentList = getIntent().getParcelableArrayListExtra("keshiList");
        cipherBean = (CipherBean.ListBean) getIntent().getSerializableExtra("CipherListBean");
        // Default type for a new prescription, checked while no change listener is attached yet.
        typeGroup.check(R.id.daizhuangchufang);
        medicineType = this.getResources().getString(R.string.string76);
        // Edit mode: fills the form from the bean, shows tv_save, relabels tv_title_left, and
        // starts fetching the prescription's existing medicines.
        if (cipherBean != null) {
            mTvTitle.setText("编辑处方");
            tv_save.setVisibility(View.VISIBLE);
            tv_title_left.setText("保存");
            fillFromBean();
            loadRecordMedicines(true);
        }
        loadFrequencyLists();
        // Attaching the listener last stops the programmatic check in checkMedicineTypeRadio from
        // firing it and wiping the frequency that fillFromBean just restored.
        bindListeners();

    }

    private void bindListeners() {
        tv_title_left.setOnClickListener(this);
        // Each type has its own frequency options, so every user change of type clears the chosen
        // frequency text.
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.yinpianchufang:
                        medicineType = AddPrescripAcitivity.this.getResources().getString(R.string.string92);
                        useDayView.setText("");
                        break;
                    case R.id.daizhuangchufang:
                        medicineType = AddPrescripAcitivity.this.getResources().getString(R.string.string76);
                        useDayView.setText("");
                        break;
                    case R.id.pingzhuangchufang:
                        medicineType = AddPrescripAcitivity.this.getResources().getString(R.string.string93);
                        useDayView.setText("");
                        break;
                    case R.id.chengyaochufang:
                        medicineType = AddPrescripAcitivity.this.getResources().getString(R.string.string77);
                        useDayView.setText("");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_keshi:
                pickingDepartment = true;
                AppUtils2.hideKeyboard(mActivity);
                popupWindow.updateList(departmentList);
                popupWindow.setTitle("请选择科室类型");
                popupWindow.setSelectedText(departmentView.getText().toString());
                popupWindow.showPopupWindow(departmentView);
                break;
            case R.id.tv_pingci: {
                pickingDepartment = false;
                AppUtils2.hideKeyboard(mActivity);
                List<TypeInfo> frequencyList;
                // Exact text matches choose the herbal or patent list, and every other type falls
                // back to the granule list; this covers both granule types, bagged and bottled.
                if ("中药饮片".equals(medicineType)) {
                    frequencyList = herbalFrequencyList;
                } else if ("中西成药".equals(medicineType)) {
                    frequencyList = patentFrequencyList;
                } else {
                    frequencyList = granuleFrequencyList;
                }
                popupWindow.updateList(frequencyList);
                popupWindow.setTitle("请选择用药频次");
                popupWindow.setSelectedText(useDayView.getText().toString());
                popupWindow.showPopupWindow(useDayView);
                break;
            }
            case R.id.tv_save:
                goSelectDrugs();
                break;
            case R.id.tv_title_left:
                submitPrescrip();
                break;
            default:
                break;
        }
    }

    /**
     * Copies the bean into the form and keeps its id and pshare for the request, then locks the
     * type radios to the bean's type.
     */
    private void fillFromBean() {
        cipherId = cipherBean.getId();
        shareState = cipherBean.getPshare();
        nameEdit.setText(cipherBean.getPname());
        departmentView.setText(cipherBean.getKeshi());
        treatmentEdit.setText(cipherBean.getTreatment());
        effectEdit.setText(cipherBean.getEffect());
        memoEdit.setText(cipherBean.getMemo());
        useDayView.setText(cipherBean.getUseDay());
        medicineType = cipherBean.getMedicineType();
        checkMedicineTypeRadio(cipherBean.getMedicineType());
    }

    /**
     * Disables every radio and re-enables only the one that matches, so an edited prescription's
     * type can't be changed. If nothing matches, all radios stay disabled and the default check
     * made earlier stays.
     */
    private void checkMedicineTypeRadio(String medicineType) {
        disableRadioGroup(typeGroup);

        if ("中药颗粒袋装".equals(medicineType)) {
            findViewById(R.id.daizhuangchufang).setEnabled(true);
            typeGroup.check(R.id.daizhuangchufang);
        } else if ("中西成药".equals(medicineType)) {
            findViewById(R.id.chengyaochufang).setEnabled(true);
            typeGroup.check(R.id.chengyaochufang);
        } else if ("中药饮片".equals(medicineType)) {
            findViewById(R.id.yinpianchufang).setEnabled(true);
            typeGroup.check(R.id.yinpianchufang);
        } else if ("中药颗粒瓶装".equals(medicineType)) {
            findViewById(R.id.pingzhuangchufang).setEnabled(true);
            typeGroup.check(R.id.pingzhuangchufang);
        }
    }

    //禁用radioGroup中的所有控件
    public void disableRadioGroup(RadioGroup testRadioGroup) {

        // Walks the direct children only, which disables the RadioButtons placed straight inside
        // the group.
        for (int i = 0; i < testRadioGroup.getChildCount(); i++) {
            testRadioGroup.getChildAt(i).setEnabled(false);
        }
    }


    //可点击状态
    private void enableTextView(TextView textView) {
        textView.setClickable(true);
        textView.setBackgroundResource(R.drawable.selector_button_mian_color_when_press);
    }

    //不可点击状态
    private void disableTextView(TextView textView) {
        textView.setClickable(false);
        textView.setBackgroundResource(R.color.gray_white);
    }


    /**
     * Fetches the medicines already on the edited prescription and adds them to
     * prescripBody.recordMedicineList. submitPrescrip later turns them into detail rows.
     */
    public void loadRecordMedicines(boolean refreshBool) {

        //获取该处方下的所有药品

        String preId;
        // An empty prescriptionId falls back to the bean's own id. For example, prescriptionId ""
        // with id "12" queries "12".
        if(TextUtils.isEmpty(cipherBean.getPrescriptionId())){
            preId = cipherBean.getId();
        }else{
            preId = cipherBean.getPrescriptionId();
        }
        String fromOrgId = cipherBean.getFromOrgId();
        ApiRepository.getInstance().getRecipeMedicineList(preId, fromOrgId, new ApiObserver<List<RecordMedicineInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<RecordMedicineInfo> tList) {
                // The null check guards against a response that arrives after submitPrescrip has
                // set recordMedicineList to null.
                if (tList != null && tList.size() > 0 && prescripBody.recordMedicineList != null) {

                    prescripBody.recordMedicineList.addAll(tList);
                }
            }
        });
    }

    /**
     * Three independent async loads, each parsing a JSON list of TypeInfo and replacing one
     * frequency field. They can finish in any order.
     */
    private void loadFrequencyLists() {
        //加载中药饮片频次
        DataCacheLoader.loadTypeJson("zyyp_frequency", mActivity, new DataCacheLoader.StringCallback() {

            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                herbalFrequencyList = tTypeInfoList;
            }
        });

        //加载颗粒频次
        DataCacheLoader.loadTypeJson("kl_frequency", mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                granuleFrequencyList = tTypeInfoList;
            }
        });
        //加载成药频次
        DataCacheLoader.loadTypeJson("cy_frequency", mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                patentFrequencyList = tTypeInfoList;
            }
        });
    }


    private void initView() {
        mTvTitle.setText("添加处方");
        // Creates the popup only once and registers this activity as its listener, which routes
        // selections to onItemSelected.
        if (popupWindow == null) {
            popupWindow = new BottomSelectPopup(mContext);
            popupWindow.setListener(this);
        }
    }

    /**
     * 填写处方信息后进入选药页
     */
    private void goSelectDrugs() {
        // Name, department, treatment and effect are required, checked in that order, and the
        // first empty one shows a toast and stops. Memo and frequency may stay empty.
        String name = nameEdit.getText().toString().trim();
        if ("".equals(name)) {
            ToastUtils.showToast(mContext, "请输入名称");
            return;
        }
        String keshi = departmentView.getText().toString().trim();
        if ("".equals(keshi)) {
            ToastUtils.showToast(mContext, "请选择科室");
            return;
        }
        String zhuzhi = treatmentEdit.getText().toString().trim();
        if ("".equals(zhuzhi)) {
            ToastUtils.showToast(mContext, "请输入主治");
            return;
        }
        String function = effectEdit.getText().toString().trim();
        if ("".equals(function)) {
            ToastUtils.showToast(mContext, "请输入功效");
            return;
        }
        String guominshi = memoEdit.getText().toString().trim();
        String pingci = useDayView.getText().toString().trim();

        // Only the header is filled here; the medicine lists go along unchanged for the
        // drug-selection screen to complete.
        prescripBody.tmedicinalRecipe.id = cipherId;
        prescripBody.tmedicinalRecipe.keshi = keshi;
        prescripBody.tmedicinalRecipe.useDay = pingci;
        prescripBody.tmedicinalRecipe.pname = name;
        prescripBody.tmedicinalRecipe.pshare = shareState;
        prescripBody.tmedicinalRecipe.effect = function;
        prescripBody.tmedicinalRecipe.memo = guominshi;
        prescripBody.tmedicinalRecipe.treatment = zhuzhi;
        prescripBody.tmedicinalRecipe.medicineType = medicineType;
        Intent intent = new Intent(this, SellDrugsAcitivity.class);
        // "functional" 2 and the bundled prescripBody are read by SellDrugsAcitivity.
        intent.putExtra("functional", 2);
        Bundle bundle = new Bundle();
        bundle.putParcelable("ReaBodyAddPrescrip", prescripBody);
        intent.putExtra("Bundle", bundle);
        // Request code 8888 is matched in onActivityResult.
        startActivityForResult(intent, 8888);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the drug-selection screen reports success, this screen also returns RESULT_OK and
        // closes, so the caller sees one finished flow.
        if (resultCode == Activity.RESULT_OK && requestCode == 8888) {
            mActivity.setResult(Activity.RESULT_OK);
            mActivity.finish();
        }
    }

    /**
     * 处方提交
     */
    private void submitPrescrip() {
        // Same required-field checks as goSelectDrugs; the loading dialog appears only after all
        // of them pass.
        String name = nameEdit.getText().toString().trim();
        if ("".equals(name)) {
            ToastUtils.showToast(mContext, "请输入名称");
            return;
        }
        String keshi = departmentView.getText().toString().trim();
        if ("".equals(keshi)) {
            ToastUtils.showToast(mContext, "请选择科室");
            return;
        }
        String zhuzhi = treatmentEdit.getText().toString().trim();
        if ("".equals(zhuzhi)) {
            ToastUtils.showToast(mContext, "请输入主治");
            return;
        }
        String function = effectEdit.getText().toString().trim();
        if ("".equals(function)) {
            ToastUtils.showToast(mContext, "请输入功效");
            return;
        }
        MaterialDialog loadingDialog = AppUtils2.buildSimpleDialog(mContext, "请稍等", "正在加载...");
        loadingDialog.show();
        String guominshi = memoEdit.getText().toString().trim();
        String pingci = useDayView.getText().toString().trim();

        prescripBody.tmedicinalRecipe.id = cipherId;
        prescripBody.tmedicinalRecipe.keshi = keshi;
        prescripBody.tmedicinalRecipe.useDay = pingci;
        prescripBody.tmedicinalRecipe.pname = name;
        prescripBody.tmedicinalRecipe.pshare = shareState;
        prescripBody.tmedicinalRecipe.effect = function;
        prescripBody.tmedicinalRecipe.memo = guominshi;
        prescripBody.tmedicinalRecipe.treatment = zhuzhi;
        prescripBody.tmedicinalRecipe.medicineType = medicineType;

        // Converts each loaded medicine into a RecipeDetailListBean appended to recipeDetailList.
        // Two loaded medicines add two detail rows.
        if (prescripBody.recordMedicineList != null && prescripBody.recordMedicineList.size() > 0) {
            for (int i = 0; i < prescripBody.recordMedicineList.size(); i++) {
                RecordMedicineInfo recordMedicineInfo = prescripBody.recordMedicineList.get(i);
                ReaBodyAddPrescrip.RecipeDetailListBean recipeDetailListBean = new ReaBodyAddPrescrip.RecipeDetailListBean();
                recipeDetailListBean.useDay = recordMedicineInfo.getUseDay();
                recipeDetailListBean.usage = recordMedicineInfo.getUsage();
                // The detail row's medicineId is taken from the medicine's serial number, not from
                // any other id.
                recipeDetailListBean.medicineId = recordMedicineInfo.getMedicinalSerialNo();
                recipeDetailListBean.eatOnce = recordMedicineInfo.getEatOnce();
                recipeDetailListBean.eatUnit = recordMedicineInfo.getEatUnit();
                recipeDetailListBean.useOnce = recordMedicineInfo.getUseOnce();
                recipeDetailListBean.unitType = recordMedicineInfo.getUnitType();
                prescripBody.recipeDetailList.add(recipeDetailListBean);
            }

        }
        // Clears the raw list so only recipeDetailList carries medicines in the saved body and in
        // the result intent.
        prescripBody.recordMedicineList = null;
        ApiRepository.getInstance().savePrescription(prescripBody, new ApiObserver<BaseSuccessBean>(mActivity) {
            @Override
            public void onHandleSuccess(BaseSuccessBean baseSuccessBean) {
                // The server may report success in either message or msg. On success the body goes
                // back to the caller, and on failure the screen stays open.
                if ("success".equals(baseSuccessBean.getMessage()) || "success".equals(baseSuccessBean.getMsg())) {
                    ToastUtils.showToast(mContext, "成功！");
                    Intent intent = new Intent();
                    intent.putExtra("ReaBodyAddPrescrip", prescripBody);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                } else {
                    ToastUtils.showToast(mContext, "失败！请重试！");
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Hidden when the request ends, whether it succeeded or failed.
                loadingDialog.hide();
            }
        });

    }

    @Override
    public void onItemSelected(int position, TypeInfo tTypeInfo) {
        // The flag set in onClick sends the chosen option's name to the department field or to the
        // frequency field.
        if(pickingDepartment){
            departmentView.setText(tTypeInfo.getOptionName());
        }else{
            useDayView.setText(tTypeInfo.getOptionName());
        }
    }
}
