/*
 * Hosts the screen for direct medicine sale, editing an existing sale, adding a prescription or
 * adding medicines, chosen by the "functional" intent extra and kept in functionalMode. Mode 2 and
 * mode 4 only host a FragmentMedicine. Mode 1 first fills the shared OpenPerscriptionBean
 * singleton with four prescription categories. When a reception is passed, it then loads that
 * order's medicines into the singleton, and finally shows a FragmentPrescription. An event with
 * code 728 turns the singleton's medicine maps and counts into a ReqBodySellMedicine. That request
 * is sent at once or after a payment popup, depending on the organisation's case-management flag.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.patients.activity.NewTag;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.SharmacyOrderMedicineBean;
import com.lanvilix.zhenlian.module.patients.widget.FragmentPrescription;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderDetail;
import com.lanvilix.zhenlian.module.working.bean.ReqBodySellMedicine;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.popup.PaymentInputPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.util2.ActivityResultHelper;
import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import app.session.UserManager;

import app.api.ApiRepository;

import com.afollestad.materialdialogs.MaterialDialog;

import app.net.ApiObserver;

import org.greenrobot.eventbus.Subscribe;

import androidx.fragment.app.FragmentManager;

/**
 * 直接售药、编辑售药、添加处方或添加药品
 */
public class SellDrugsAcitivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.ll_add_patient)
    public LinearLayout ll_add_patient;
    @BindView(R.id.tv_patient_name)
    public TextView tv_patient_name;
    @BindView(R.id.tv_vip_card)
    public TextView tv_vip_card;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    /**
     * Assigned in initView before either fragment path runs; showPrescriptionFragment depends on
     * it already being set.
     */
    private FragmentManager fragmentManager;
    /**
     * Holds whichever fragment was added; the delayed runnable in showPrescriptionFragment casts
     * it to FragmentPrescription.
     */
    public Fragment currentFragment;
    /**
     * Null until a patient is picked; in mode 1 without a reception and with case management 1, a
     * 728 event is refused while this is null.
     */
    public PatientsInfo patient;
    /**
     * Taken from the "ReceptionListBean" extra; when non-null the screen edits that order: title
     * "编辑售药", patient picker disabled, order medicines loaded, and its id sent with the request.
     */
    public ReceptionRootBean.ListBean reception;
    public int functionalMode = 1;  // 1.直接售药    2.添加处方    4.添加药品
    /**
     * Set only by fetchOrderDetails, which swaps a null response for an empty list, so once set it
     * is never null.
     */
    public List<SharmacyOrderMedicineBean> orderMedicineList;
    /**
     * Rebuilt on every buildSaleRequest call; the payment popup callback and submitSale both read
     * this field, so they always see the latest build.
     */
    public ReqBodySellMedicine sellRequest;
    /**
     * Created lazily and reused; its callback writes into whatever sellRequest currently holds.
     */
    public PaymentInputPopup payPopup;

    @Override
    public int getView() {
        return R.layout.activity_sell_drugs;
    }

    /**
     * Each mode reports its own page name; onPause ends the same name so starts and ends pair up.
     * A mode other than 1, 2 or 4 reports nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (functionalMode == 1) {
            PageTracker.onPageStart(mContext, "DirectlySaleDrugs");
        } else if (functionalMode == 2) {
            PageTracker.onPageStart(mContext, "AddPrescription");
        } else if (functionalMode == 4) {
            PageTracker.onPageStart(mContext, "AddDrugs");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (functionalMode == 1) {
            PageTracker.onPageEnd(mContext, "DirectlySaleDrugs");
        } else if (functionalMode == 2) {
            PageTracker.onPageEnd(mContext, "AddPrescription");
        } else if (functionalMode == 4) {
            PageTracker.onPageEnd(mContext, "AddDrugs");
        }
    }

    /**
     * Only mode 1 calls init on the singleton here, matching the init call that starts mode 1 in
     * initView; modes 2 and 4 leave the singleton as they found it.
     */
    @Override
    public void onDestroy() {
        if (functionalMode == 1) {
            OpenPerscriptionBean.getInstance().init();
        }
        super.onDestroy();
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        initView();
    }

    private void initView() {
        // Defaults to mode 1 when the extra is absent.
        functionalMode = getIntent().getIntExtra("functional", 1);
        reception = getIntent().getParcelableExtra("ReceptionListBean");
        // The title is picked in order: the default, then the mode, and finally a present
        // reception overrides both. For example, mode 2 with a reception shows "编辑售药" while the
        // patient row stays hidden.
        String title = "直接售药";
        ll_add_patient.setVisibility(View.VISIBLE);
        tv_vip_card.setVisibility(View.GONE);
        if (functionalMode == 2) {
            ll_add_patient.setVisibility(View.GONE);
            title = "添加处方";
        } else if (functionalMode == 4) {
            ll_add_patient.setVisibility(View.GONE);
            title = "添加药品";
        }
        if (reception != null) {
            title = "编辑售药";
            // The patient line is filled only when the reception has a user name; the age comes
            // from the birthday via AppUtils2.
            if (!TextUtils.isEmpty(reception.getUserName())) {
                String patientInfo = reception.getUserName() + " " + reception.getSex() + " " + AppUtils2.getAgeFromBirthday(reception.getBirthday());
                tv_patient_name.setText(patientInfo);
            }
        }
        mTvTitle.setText(title);

        // Argument for FragmentMedicine: mode 1 gets the reception, mode 2 the
        // "ReaBodyAddPrescrip" parcelable, and mode 4 keeps null.
        Parcelable parcelable = null;
        if (functionalMode == 1) {
            parcelable = reception;
        } else if (functionalMode == 2) {
            // Mode 2 callers must supply a "Bundle" extra, since getParcelable is called on it
            // directly.
            Bundle bundle = getIntent().getBundleExtra("Bundle");
            parcelable = bundle.getParcelable("ReaBodyAddPrescrip");
        }
        fragmentManager = getSupportFragmentManager();
        // Order matters in mode 1: the singleton is initialised, then the categories are set up,
        // and only then can the order import write counts and extras into them.
        if (functionalMode == 1) {
            OpenPerscriptionBean.getInstance().init();
            initPrescriptionTypes();
            if (reception == null) {
                showPrescriptionFragment();
            } else {
                showFetchLoading();
            }
        } else {
            // The "typeIndex" extra defaults to 0 when absent.
            currentFragment = FragmentMedicine.newInstance(functionalMode, parcelable, getIntent().getIntExtra("typeIndex",0));
            fragmentManager.beginTransaction().add(R.id.fl_container, currentFragment).commit();
        }
    }

    private void showFetchLoading() {
        final MaterialDialog dialog = AppUtils2.buildSimpleDialog(mContext, "请稍等", "加载中...");
        // The dialog can be cancelled, but the request still runs and importOrderMedicines still
        // shows the fragment when the response arrives; dismissLoading tolerates the dialog
        // already being gone.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        fetchOrderDetails(dialog);
    }

    /**
     * Converts every medicine record of the loaded order into a MedicineInfo and registers it in
     * the singleton under its medicine type. It then shows the prescription fragment. An empty
     * order dismisses the dialog and shows the fragment with nothing imported.
     */
    private void importOrderMedicines(MaterialDialog dialog) {
        if (orderMedicineList != null) {
            dismissLoading(dialog);
            for (SharmacyOrderMedicineBean bean : orderMedicineList) {
                for (int i = 0; i < bean.getDataList().size(); i++) {
                    // This expects every entry in getDataList to be a RecordMedicineInfo.
                    RecordMedicineInfo medicine = bean.getDataList().get(i);
                    MedicineInfo medicineInfo = new MedicineInfo();
                    // Both ids get the serial number because the maps and setOpenMedicineNum key
                    // on getMedicineId while buildSaleRequest looks counts up by getMedicinalId;
                    // the two must stay equal.
                    medicineInfo.setMedicineId(medicine.getMedicinalSerialNo());
                    medicineInfo.setMedicinalId(medicine.getMedicinalSerialNo());
                    medicineInfo.setMedicineUsage(medicine.getUsage());
                    medicineInfo.setDdds(medicine.getUseDay());
                    medicineInfo.setWeightUnit(medicine.getWeightUnit());
                    medicineInfo.setNetWeight(medicine.getNetWeight());
                    medicineInfo.setEquivalent(medicine.getEquivalent());
                    medicineInfo.setUnit(medicine.getUnit());
                    medicineInfo.setPackUnit(medicine.getPackUnit());
                    medicineInfo.setPrice(medicine.getPrice());
                    // The sell price starts out equal to the recorded price.
                    medicineInfo.setSellPrice(medicine.getPrice());
                    medicineInfo.setRetailPrice(medicine.getRetailPrice());
                    medicineInfo.setPackRetailPrice(medicine.getPackRetailPrice());
                    medicineInfo.setPurchasePrice(medicine.getPurchasePrice());
                    medicineInfo.setPackPurchasePrice(medicine.getPackPurchasePrice());
                    medicineInfo.setTypeName(medicine.getMedicineType());
                    medicineInfo.setUnitNo(medicine.getUnitNo());
                    medicineInfo.setManufacturer(medicine.getManufacturer());
                    medicineInfo.setFullName(medicine.getMedicinalName());
                    medicineInfo.setSpec(medicine.getSpec());
                    medicineInfo.setSplitStatus(medicine.getSplitStatus());
                    medicineInfo.setStock(medicine.getStock());
					medicineInfo.setIsShowOpenUnit(medicine.getUnitType());
                    // Each imported medicine gets status 1 and the current time as its add time.
                    medicineInfo.setStatus(1);
                    medicineInfo.setAddtime(System.currentTimeMillis());

                    // 设置售药信息
                    OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(medicineInfo.getTypeName()).setSaleTotal(medicine.getMedicineTotalSale());
                    OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(medicineInfo.getTypeName()).setUseDay(medicine.getUseDay());
                    OpenPerscriptionBean.getInstance().setOpenMedicineNum(medicineInfo.getTypeName(), medicineInfo.getMedicineId(), medicine.getMedicineSaleCount());
                    // The medicine is put into its type's map under the same id used for its
                    // count, so the count and the entry can be found together later.
                    OpenPerscriptionBean.getInstance().getOpenMedicineListMap(medicineInfo.getTypeName()).put(medicineInfo.getMedicineId(), medicineInfo);
                }
            }
            showPrescriptionFragment();
        }
    }

    /**
     * Defines four categories in a fixed order and stores them in the singleton. Their names are
     * joined with commas in list order into the medicine type string.
     */
    private void initPrescriptionTypes() {
        List<TitlePrescriptionBean> typeChuFangList = new ArrayList<>();
        typeChuFangList.add(new TitlePrescriptionBean("成药", "成药", getResources().getString(R.string.string77)));
        typeChuFangList.add(new TitlePrescriptionBean("袋装", "袋装", getResources().getString(R.string.string76)));
        typeChuFangList.add(new TitlePrescriptionBean("瓶装", "瓶装", getResources().getString(R.string.string93)));
        typeChuFangList.add(new TitlePrescriptionBean("饮片", "饮片", getResources().getString(R.string.string92)));

        StringBuffer type = new StringBuffer();
        type.append(typeChuFangList.get(0).getPrescription()).append(",")
                .append(typeChuFangList.get(1).getPrescription()).append(",")
                .append(typeChuFangList.get(2).getPrescription()).append(",")
                .append(typeChuFangList.get(3).getPrescription());
        OpenPerscriptionBean.getInstance().setMedicineType(type.toString());

        OpenPerscriptionBean.getInstance().setTitlePrescriptionList(typeChuFangList);
        // Rebuilds three maps from what the singleton already holds for each category. Counts are
        // keyed by category name plus medicine key, so category P with medicine K becomes "PK".
        HashMap<String, HashMap<String, MedicineInfo>> openMedicineMap = new HashMap<>();
        HashMap<String, Double> openMedicineNum = new HashMap<>();
        HashMap<String, PrescriptionInfo.TinstitutionPrescriptionListBean> openMedicineEntraInfo = new HashMap<>();
        for (TitlePrescriptionBean titlePrescriptionBean : typeChuFangList) {
            String prescriptionName = titlePrescriptionBean.getPrescription();
            HashMap<String, MedicineInfo> openMedicineListMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(prescriptionName);
            Iterator<Map.Entry<String, MedicineInfo>> iterator = openMedicineListMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, MedicineInfo> entry = iterator.next();
                openMedicineNum.put(prescriptionName + entry.getKey(), entry.getValue().getAppOpenNum());
            }
            openMedicineMap.put(prescriptionName, openMedicineListMap);
            // A missing extras entry is replaced by a new one built from the category name and 1.
            // This way buildSaleRequest and importOrderMedicines always find an extras object for
            // these four categories.
            if (OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescriptionName) == null) {
                openMedicineEntraInfo.put(prescriptionName, new PrescriptionInfo.TinstitutionPrescriptionListBean(prescriptionName, 1));
            } else {
                openMedicineEntraInfo.put(prescriptionName, OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescriptionName));
            }
        }
        OpenPerscriptionBean.getInstance().setOpenMedicineExtrasInfo(openMedicineEntraInfo);
        OpenPerscriptionBean.getInstance().setOpenMedicineMap(openMedicineMap);
        OpenPerscriptionBean.getInstance().setOpenMedicineNum(openMedicineNum);
        OpenPerscriptionBean.getInstance().setOpenType(3);
    }

    /**
     * A fragment commit runs asynchronously, so the category list and the 510 event are delivered
     * 300 ms later through mHandler. The cast there requires currentFragment to still be this
     * FragmentPrescription.
     */
    private void showPrescriptionFragment() {
        currentFragment = FragmentPrescription.newInstance("1");
        fragmentManager.beginTransaction().add(R.id.fl_container, currentFragment).commit();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((FragmentPrescription) currentFragment).setPrescriptionList(OpenPerscriptionBean.getInstance().getTitlePrescriptionList());
                AppUtils2.postEvent(new EventCenter<String>(510, null, 1));
            }
        }, 300);
    }

    private void dismissLoading(MaterialDialog dialog) {
        // Skips a null or already hidden dialog, and swallows IllegalArgumentException if dismiss
        // fails, for example after the window is gone.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // ignored
            }
        }
    }

    /**
     * 处理选择患者和提交售药事件
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            // Event 646 must carry a PatientsInfo; it is applied through setPatient.
            if (eventCenter.getEventCode() == 646) {
                PatientsInfo info = (PatientsInfo) eventCenter.getData();
                setPatient(info);
            } else if (eventCenter.getEventCode() == 728){
                if (functionalMode == 1){
                    if (reception != null) {
                        buildSaleRequest();
                    } else {
                        if (UserManager.getInstance().getOrgInfo().getCaseManage() ==1 ) {
                            if (patient != null) {
                               //提交售药
                                buildSaleRequest();
                            } else {
                                ToastUtils.showError(mContext, "请完善患者信息！");
                            }
                        } else {
                            //提交售药
                            buildSaleRequest();
                        }
                    }
                }
            }
        }
    }

    @OnClick({R.id.iv_add_patient, R.id.tv_patient_name})
    public void onViewClicked(View view) {
        // The picker opens only for a new sale; request code 102 links it to onActivityResult.
        switch (view.getId()) {
            case R.id.iv_add_patient:
            case R.id.tv_patient_name:
                if (reception == null) {
                    Intent aIntent = new Intent(mContext, NewTag.class);
                    aIntent.putExtra("function", 2);
                    startActivityForResult(aIntent, 102);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, only that data is present; just the first selected
        // patient is used, then the shared selection state is refreshed.
        if (requestCode == 102 && data != null) {
            List<PatientsInfo> infoList = (List<PatientsInfo>) data.getSerializableExtra("listSelectedPatient");
            if (infoList != null && infoList.size() > 0) {
                PatientsInfo info = infoList.get(0);
                setPatient(info);
                ActivityResultHelper.refreshSelectionState();
            }
        }
    }

    /**
     * Walks the categories in order and adds one detail row per medicine. Each category's total is
     * the retail price times the count for each medicine, summed, then multiplied by the
     * category's sale total. For example, medicines at 2.5×4 and 3×2 make 16, and a sale total of
     * 3 gives 48 added to totalMoney.
     */
    private void buildSaleRequest() {
        String typeIndex;
        String medicineType = null;
        double allPrice = 0d;
        StringBuilder medicineTypeSb = new StringBuilder();
        sellRequest = new ReqBodySellMedicine();
        List<TitlePrescriptionBean> typeChuFangList = OpenPerscriptionBean.getInstance().getTitlePrescriptionList();
        for (TitlePrescriptionBean titleBean : typeChuFangList) {
            double typePrice = 0d;
            typeIndex = titleBean.getPrescription();
            HashMap<String, MedicineInfo> medicineList = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeIndex);
            // Extras are read before the list check; they exist for every category because
            // initPrescriptionTypes created them.
            int saleTotal = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeIndex).getSaleTotal();
            String useDay = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeIndex).getUseDay();
            // Only categories that hold medicines are named; the trailing comma is cut off after
            // the loop, so "A,B," becomes "A,B".
            if (medicineList != null && !medicineList.isEmpty()) {
                medicineTypeSb.append(typeIndex).append(",");
            }
            for (MedicineInfo medicineInfo : medicineList.values()) {
                if (medicineInfo == null) {
                    continue;
                }
                double medicineNum = OpenPerscriptionBean.getInstance().getOpenMedicineNum(typeIndex, medicineInfo.getMedicinalId());
                typePrice += medicineInfo.getAppShowOpenRetailPrice() * medicineNum;
                // The count is cast to int for the request, so a count of 1.5 is sent as 1 while
                // the price above used 1.5.
                ReqBodySellMedicine.TprescriptionOrderDetailsListBean detailsBean = new ReqBodySellMedicine.TprescriptionOrderDetailsListBean((int) medicineNum, medicineInfo.getMedicineId());
                detailsBean.medicinalType = medicineInfo.getTypeName();
                detailsBean.usage = medicineInfo.getMedicineUsage();
                // Medicines typed "中西成药" send their own days; all others send the category's use
                // day.
                detailsBean.useDay = "中西成药".equals(medicineInfo.getTypeName()) ? medicineInfo.getDdds() : useDay;
                detailsBean.eatOnce = medicineInfo.getEquivalent();
                detailsBean.eatUnit = medicineInfo.getUnit();
                detailsBean.commodityCount = (int) medicineNum;
                detailsBean.saleTotal = saleTotal;
                detailsBean.unitType = medicineInfo.getIsShowOpenUnit();
                sellRequest.tprescriptionOrderDetailsList.add(detailsBean);
            }
            typePrice *= (double) saleTotal;
            allPrice += typePrice;
        }
        if (medicineTypeSb.length() > 0) {
            medicineType = medicineTypeSb.substring(0, medicineTypeSb.length() - 1);
        }
        sellRequest.medicineType = medicineType;
        sellRequest.totalMoney = allPrice;

        // Paid and derated amounts start at zero; the payment popup overwrites them when it is
        // used.
        sellRequest.payMoney = 0; //结算金额
        sellRequest.derateMoney = 0;
        // For a new sale, patient fields are filled only if a patient was picked; an edit copies
        // them, along with the order id, from the reception.
        if (reception == null) {
            if (patient != null) {
                sellRequest.userId = patient.getId();
                sellRequest.userName = patient.getUserName();
                sellRequest.userPhone = patient.getPhone();
                sellRequest.sex = patient.getSex();
                sellRequest.birthday = patient.getBirthday();
            }
        } else {
            sellRequest.id = reception.getId();
            sellRequest.userId = reception.getUserId();
            sellRequest.userName = reception.getUserName();
            sellRequest.userPhone = reception.getUserPhone();
            sellRequest.sex = reception.getSex();
            sellRequest.birthday = reception.getBirthday();
        }
        // With case management 1 the request is sent directly; otherwise the payment popup
        // collects payment details first.
        if (UserManager.getInstance().getOrgInfo().getCaseManage() == 1) {
            submitSale();
        } else {
            showPaymentPopup();
        }
    }

    private void showPaymentPopup() {
        if (payPopup == null) {
            payPopup = new PaymentInputPopup(mContext);
            payPopup.setCompleteCallback(new PaymentInputPopup.PaymentCallback() {
                @Override
                public void onConfirm(ReceptionRootBean.ListBean reception, String barCode) {
                    sellRequest.payment = Integer.parseInt(reception.getPayment());
                    sellRequest.payMoney = reception.getPayMoney();
                    sellRequest.derateMoney = reception.getDerateMoney();
                    //提交售药
                    submitSale();
                }

                @Override
                public void onScanClick() {
                }
            });
        }
        // The popup gets a fresh bean holding only the total, so it never sees the patient or
        // medicine details.
        ReceptionRootBean.ListBean bean = new ReceptionRootBean.ListBean();
        bean.setTotalMoney(sellRequest.totalMoney);
        payPopup.bindReception(bean);
        payPopup.showPopupWindow();
    }

    /**
     * Sends sellRequest with a progress dialog. A reply counts as success when either its message
     * or its msg equals "success".
     */
    private void submitSale() {
        final MaterialDialog dialog = AppUtils2.buildSimpleDialog(mContext, "请稍等", "正在加载...");
        dialog.show();
        ApiRepository.getInstance().sellMedicine(sellRequest, new ApiObserver<BaseSuccessBean>(mActivity) {
            @Override
            public void onHandleSuccess(BaseSuccessBean baseSuccessBean) {
                if ("success".equals(baseSuccessBean.getMessage()) || "success".equals(baseSuccessBean.getMsg())) {
                    if (payPopup != null) {
                        payPopup.dismiss();
                    }
                    // A new sale opens ReceptionAcitivity; an edit posts event 727 instead. Both
                    // close this screen afterwards.
                    if (reception == null) {
                        ToastUtils.showSuccess(mContext, "售药成功！请收款");
                        Intent intent = new Intent(mActivity, ReceptionAcitivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.showSuccess(mContext, "编辑成功！请收款");
                        AppUtils2.postEvent(new EventCenter<>(727));
                    }
                    mActivity.finish();
                } else {
                    ToastUtils.showError(mContext, "失败！请重试！");
                }
            }

            @Override
            public void onEndNetwork() {
                // The dialog is hidden from this hook, separate from onHandleSuccess, so both the
                // success branch and the retry toast leave closing it here.
                super.onEndNetwork();
                dialog.hide();
            }
        });
    }

    /**
     * 设置患者
     */
    private void setPatient(PatientsInfo info) {
        // info must be non-null, since it is dereferenced at once.
        this.patient = info;
        String patientInfo = patient.getUserName() + " " + patient.getSex() + " " + AppUtils2.getAgeFromBirthday(patient.getBirthday());
        // Allergy text is appended unless it is empty or the literal string "null".
        if (!TextUtils.isEmpty(patient.getAllergy()) && !"null".equals(patient.getAllergy())) {
            patientInfo += "  " + patient.getAllergy();
        }
        tv_patient_name.setText(patientInfo);
        //传递患者数据
        AppUtils2.postEvent(new EventCenter<>(645, patient));
    }

    /**
     * 获取订单详情数据
     */
    private void fetchOrderDetails(MaterialDialog dialog) {
        // Needs a non-null reception; it is reached only from showFetchLoading, which runs only
        // when editing.
        ReqBodyPrecriptionOrderDetail reqBody = new ReqBodyPrecriptionOrderDetail(reception.getId());
        ApiRepository.getInstance().getPrescriptionOrderMedicines(reqBody, new ApiObserver<List<SharmacyOrderMedicineBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<SharmacyOrderMedicineBean> data) {
                // A null response becomes an empty list so importOrderMedicines passes its null
                // guard and still shows the fragment.
                if (data == null) {
                    data = new ArrayList<>();
                }
                orderMedicineList = data;
                importOrderMedicines(dialog);
            }

            @Override
            public void onHandleErrorHint(String msg) {
                // On error only the dialog is dismissed; the prescription fragment is not shown.
                super.onHandleErrorHint(msg);
                dismissLoading(dialog);
            }
        });
    }
}
