/*
 * Shows a tabbed prescription editor in which each tab hosts a FragmentPrescriptionMedicine2 for
 * one prescription type, with a bottom bar giving the count and total price of the medicines
 * picked for the selected tab. The selected medicines, processing items and per-type extras live
 * in the OpenPerscriptionBean singleton, keyed by each tab's prescription string. The fragment
 * reads that singleton to compute totals and writes to it when importing records, history, shared
 * prescriptions or draft orders. Imports run as a chain: an optional validity warning dialog, then
 * an optional overwrite-or-add dialog, then loadByMode fetches and copies the medicines. EventBus
 * events trigger recomputation of the totals.
 */
package com.lanvilix.zhenlian.module.visitsonline.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.api.ApiRepository;
import app.dialog2.DorreVikPopup;
import app.dorrevik.OpenMedicinePopup;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import com.lanvilix.zhenlian.utils.listener.DialogListener;
import app.util2.AppUtils2;
import app.util2.JsonUtils;
import utils.KeyboardUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.DraftOrderMedicine;
import com.lanvilix.zhenlian.module.my.bean.OrderBean;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.patients.info.ValidStateMedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.flyco.tablayout.listener.OnTabSelectListener;

import org.json.JSONException;
import org.json.JSONObject;

import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.Subscribe;

/**
 * The tab listener, the event handler and the import callbacks all share state through fields,
 * chiefly currentPrescription (the key of the selected tab) and tabIndex.
 */
public class FragmentPrescription2 extends BaseFragment {
    @BindView(R.id.tv_check)
    public TextView tv_check;         // 查看
    @BindView(R.id.tv_num)
    public TextView tv_num;           // 药品数量
    @BindView(R.id.tv_price)
    public TextView tv_price;         // 总金额
    @BindView(R.id.fl_bottom)
    public FrameLayout fl_bottom;     // 底部合计
    @BindView(R.id.live_sliding_tab)
    public SlidingTabLayout liveSlidingTab;// tab
    @BindView(R.id.live_viewpager)
    public ViewPager liveViewpager;

    /**
     * Resolved from resources in initView, and 0 before that runs.
     */
    public int highlightColor;
    private PatientsInfo patientInfo;// 患者
    public TitlePagerAdapter pagerAdapter;
    private int flag;

    /**
     * Ordered tab definitions in which index i matches ViewPager page i, so onPageSelected can
     * turn a position directly into a prescription key. The same list object is handed to
     * TitlePagerAdapter.
     */
    private List<TitlePrescriptionBean> titlePrescriptions = new ArrayList<>(); // 所有处方标题分类
    public List<MedicineInfo> openMedicines = new ArrayList<>();

    public int statusFlag = 1;
    public int sortMode = 0;
    public String medicineUsage = "";
    public String prescriptionName = "";
    public String prescriptionSource = "";
    public String functionalType = "";  // 当前页面的功能类型flag
    /**
     * Key into OpenPerscriptionBean for the selected tab. It is null until setupTabs runs, and
     * updateTotalPrice returns early while it is empty.
     */
    private String currentPrescription; // 当前标题的处方
    /**
     * Map key of the medicine whose open count is overwritten by event 509.
     */
    public String currentPrescriptionId = "";
    /**
     * Reset to 0 in setupTabs and passed to whichever popup showDorreVik opens.
     */
    private int tabIndex = 0;                   // 药箱popup弹框 存定位的下标

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prescription2;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the bar on every resume because the totals come only from the shared
        // singleton, not from local copies.
        updateTotalPrice();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initView() {
        // The arguments must carry a parcelable under "patientinfo" for patientInfo to be set;
        // newInstance itself puts only "functional".
        patientInfo = getArguments().getParcelable("patientinfo");
        highlightColor = getContext().getResources().getColor(R.color.red_deep_t);
        setupListeners();
        tv_check.setText("查看已选药品");
    }

    // 计算总金额
    private void updateTotalPrice() {
        // Before setTitlePrescriptions has selected a tab there is no key to look up, so the bar
        // keeps its previous text.
        if (TextUtils.isEmpty(currentPrescription)) {
            return;
        }
        // The count shown is the number of distinct keys in the current type's map, not the sum of
        // quantities.
        HashMap<String, MedicineInfo> openMedicineListMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(currentPrescription);
        int size = openMedicineListMap.size();
        tv_num.setText(size + "");
        // The dose count (saleTotal) of this type's extras multiplies only the medicine subtotal;
        // processing charges are added once.
        int index = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(currentPrescription).getSaleTotal();
        //  剂数
        double allprice = 0;
        for (Map.Entry<String, MedicineInfo> entry : openMedicineListMap.entrySet()) {
            if (entry != null && entry.getValue() != null) {
                MedicineInfo medicineInfo = entry.getValue();
                if (medicineInfo != null) {
                    allprice += (medicineInfo.getAppShowOpenRetailPrice() * medicineInfo.getAppOpenNum());
                }
            }
        }
        double pPrice = 0;
        List<ProcessRecordBean> processList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(currentPrescription);
        if (processList != null && !processList.isEmpty()) {
            for (ProcessRecordBean bean : processList) {
                pPrice += (bean.getPrice() * bean.getAppAddNum());
            }
        }
        // Example: medicines at 2.5 × 4 and 1.0 × 2 give allprice 12, a dose count of 3 gives 36,
        // and one processing item at 5 × 1 adds 5, so formatNumber receives 41.0. When both sums
        // are 0 the fixed text "0.00" is shown instead.
        if (allprice + pPrice > 0) {
            tv_price.setText(AppUtils2.formatNumber(allprice * index + pPrice));
        } else {
            tv_price.setText("0.00");
        }
    }

    // tab 切换监听
    public void setupListeners() {
        // Tab clicks move the pager, and pager changes move the tab back in onPageSelected, so
        // both stay on the same index whichever one the user touches.
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                liveViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                liveSlidingTab.setCurrentTab(position);
                // The selected position indexes titlePrescriptions directly, which relies on the
                // adapter being built from that same list.
                currentPrescription = titlePrescriptions.get(position).getPrescription();
                tabIndex = position;
                updateTotalPrice();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 监听键盘弹起收起，隐藏底部
        KeyboardUtil.attach(appContext).setListener(new KeyboardUtil.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                // The bottom bar is hidden while the soft keyboard is up and restored when it
                // closes.
                fl_bottom.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHidden() {
                fl_bottom.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void initData() {
        // Leaves functionalType as "" only when there are no arguments at all; a missing key gives
        // Bundle's null.
        functionalType = getArguments() != null ? getArguments().getString("functional") : "";
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Only hides the keyboard; the scanned text is not passed in.
     */
    public void handleScanCode() {

        AppUtils2.hideKeyboard(appContext);
    }


    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Codes 508, 510 and 517 refresh totals (517 after clearing everything), 509 edits one
        // quantity, and 512 replaces the selection with a draft order's lines.
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 508) {
                updateTotalPrice();
            } else if (eventCenter.getEventCode() == 510) {
                updateTotalPrice();
            } else if (eventCenter.getEventCode() == 509
                    && isVisible() && isResumed()) {
                // Restricted to a visible, resumed fragment so that only the instance on screen
                // applies the new count, taken from the event position, to the medicine keyed by
                // currentPrescriptionId.
                OpenPerscriptionBean.getInstance().getOpenMedicine(currentPrescription, currentPrescriptionId).setAppOpenNum(eventCenter.getEventPosition());
                updateTotalPrice();
            } else if (eventCenter.getEventCode() == 512) {
                // Clears all selections before loading, so the draft order replaces the current
                // picks rather than adding to them.
                resetOpenPrescription();
                OrderBean tOrderBean = (OrderBean) eventCenter.getData();
                String inStockId = tOrderBean.getId();
                ApiRepository.getInstance().loadDraftOrderMedicines(inStockId, new ApiObserver<List<DraftOrderMedicine>>(appContext) {
                    @Override
                    public void onHandleSuccess(List<DraftOrderMedicine> list) {
                        // An empty or null draft list leaves the cleared state in place without
                        // refreshing the bar here.
                        if (list != null && list.size() > 0) {
                            for (DraftOrderMedicine draftOrderMedicine : list) {
                                MedicineInfo medicineInfo = new MedicineInfo();
                                medicineInfo.setId(draftOrderMedicine.getCommodityId());
                                medicineInfo.setMedicinalId(draftOrderMedicine.getMedicineSerialNo());
                                medicineInfo.setFullName(draftOrderMedicine.getCommodityName());
                                medicineInfo.setManufacturer(draftOrderMedicine.getManufacturer());
                                medicineInfo.setPackUnit(draftOrderMedicine.getPackUnit());
                                medicineInfo.setUnit(draftOrderMedicine.getUnit());
                                medicineInfo.setUnitNo(draftOrderMedicine.getUnitNo());
                                medicineInfo.setTypeName(draftOrderMedicine.getMedicinalType());
                                medicineInfo.setPurchasePrice(draftOrderMedicine.getPrice());
                                medicineInfo.setEquivalent(draftOrderMedicine.getEquivalent());
                                medicineInfo.setWeightUnit(draftOrderMedicine.getWeightUnit());
                                medicineInfo.setSellPrice(draftOrderMedicine.getPrice());
                                medicineInfo.setAddtime(System.currentTimeMillis());
                                // 中药颗粒瓶装：数量按每瓶数量换算
                                medicineInfo.setAppOpenNum("中药颗粒瓶装".equals(draftOrderMedicine.getMedicinalType()) ? (draftOrderMedicine.getCommodityCount() / draftOrderMedicine.getUnitNo()) : draftOrderMedicine.getCommodityCount());
                                // Lines are keyed by medicine serial number, so a repeated serial
                                // keeps only the last line. For bottled granules the count is
                                // divided by units per bottle, so 12 with unitNo 6 becomes 2.
                                OpenPerscriptionBean.getInstance().getOpenMedicineListMap(currentPrescription).put(draftOrderMedicine.getMedicineSerialNo(), medicineInfo);
                            }
                            updateTotalPrice();
                        }
                    }
                });
            } else if (eventCenter.getEventCode() == 517) {
                // Event 517 clears every prescription type, not only the current one.
                resetOpenPrescription();
                updateTotalPrice();
            }
        }
    }

    /**
     * Copies record lines into the current tab's type through the static helper, refreshes the
     * bar, then posts event 510 with position 1.
     */
    private void copyRecordMedicines(boolean history, List<RecordMedicineInfo> list) {
        OpenPerscriptionBean.copyMedicineList(history, currentPrescription, list);
        updateTotalPrice();
        if (list != null && !list.isEmpty()) {
        }
        AppUtils2.postEvent(new EventCenter<>(510, null, 1));
    }

    /**
     * Builds one commodity entry per record line and stores the whole list in req under the given
     * key, returning the same map. A null tList throws at the loop.
     */
    public HashMap putCommodityParams(HashMap req, String type, List<RecordMedicineInfo> tList) {
        List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> commodityParamList = new ArrayList<>();
        PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean commodityParamListBean;
        int num;
        for (RecordMedicineInfo recordMedicineInfo : tList) {
            commodityParamListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
            commodityParamListBean.setMedicineId(recordMedicineInfo.getMedicineSerialNo());
            commodityParamListBean.setFullName(recordMedicineInfo.getMedicinalName());
            commodityParamListBean.setMedicineType(recordMedicineInfo.getMedicinalType());
            // Inverts the unit flag: 0 becomes 1, and any other value becomes 0.
            commodityParamListBean.setUnitType(recordMedicineInfo.getUnitType() == 0 ? 1 : 0);
            // Quantity prefers the single-use amount, truncated to int (2.7 becomes 2), falls back
            // to the medicine count, and is raised to 1 when both are 0.
            if (recordMedicineInfo.getUseOnce() != 0) {
                num = (int) recordMedicineInfo.getUseOnce();
            } else {
                num = recordMedicineInfo.getMedicineCount();
            }
            if (num == 0) {
                num = 1;
            }
            commodityParamListBean.setSaleTotal(num);
            commodityParamList.add(commodityParamListBean);
        }
        req.put(type, commodityParamList);
        return req;
    }

    private void resetOpenPrescription() {
        // Reinitialises the whole shared singleton, so every tab's selections and extras are
        // dropped.
        OpenPerscriptionBean.getInstance().init();
    }

    @OnClick({R.id.tv_check, R.id.fl_num, R.id.fl_price})
    public void onViewClick(View view) {
        // The three bound views share one action; each opens the selected-medicine popup for the
        // current tab.
        switch (view.getId()) {
            case R.id.tv_check://查看已选药品
            case R.id.fl_num:
            case R.id.fl_price:
                showDorreVik();
                break;
            case R.id.saotiaoma://扫条码
                scanCode();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        super.onActivityResult(requestCode, resultCode, returnIntent);
        // Acts only on RESULT_OK for request code 1000 with non-empty "codedContent".
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            if (returnIntent != null) {
                String codedContent = returnIntent.getStringExtra("codedContent");
                if (!TextUtils.isEmpty(codedContent)) {
                    handleScanCode();
                }
            }
        }
    }

    /**
     * 弹出底部弹窗
     */
    private void showDorreVik() {
        // With no medicines in the current type a toast is shown and no popup opens.
        if (OpenPerscriptionBean.getInstance().getOpenMedicineListMap(currentPrescription).size() < 1) {
            Toast.makeText(appContext, R.string.string86, Toast.LENGTH_SHORT).show();
            return;
        }
        // An open type of 1 or more uses OpenMedicinePopup, anything lower uses the bottom-sheet
        // fragment, and both receive the current key and tab index.
        if (OpenPerscriptionBean.getInstance().getOpenType() >= 1) {
            OpenMedicinePopup mPopup = new OpenMedicinePopup(hostActivity, currentPrescription, tabIndex);
            mPopup.showPopupWindow();
        } else {
            DorreVikPopup dorreVikPopup = new DorreVikPopup();
            Bundle bundle = new Bundle();
            bundle.putString("typeMedicine", currentPrescription);
            bundle.putInt("tabIndex", tabIndex);
            dorreVikPopup.setArguments(bundle);
            dorreVikPopup.show(getChildFragmentManager(), "MedicalBoxBottomDialog");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Copies the given titles into the field list and rebuilds the pager, so later changes to the
     * caller's list do not affect the tabs.
     */
    public void setTitlePrescriptions(List<TitlePrescriptionBean> typeChuFangList) {
        this.titlePrescriptions.clear();
        this.titlePrescriptions.addAll(typeChuFangList);
        setupTabs();
    }

    public String getCurrentPrescription() {
        return currentPrescription;
    }

    /**
     * 载入处方药品，先校验药品状态
     *
     * @param mBean
     */
    public void loadPrescriptionMedicines(CipherBean.ListBean mBean) {
        // The prescription id is the lookup key, with the record id used only when prescriptionId
        // is empty.
        String prescriptionKey;
        if (TextUtils.isEmpty(mBean.getPrescriptionId())) {
            prescriptionKey = mBean.getId();
        } else {
            prescriptionKey = mBean.getPrescriptionId();
        }

        Long orgId = null;
        // The organisation id is sent only when a room clinic is selected; otherwise it stays
        // null.
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            orgId = OpenPerscriptionBean.getInstance().getSelectClinicOrgId();
        }
        Long finalOrgId = orgId;
        showLoading();
        // A non-empty validity list means some medicines have problems and goes to the warning
        // dialog. An empty list goes straight to the overwrite check, which keeps the loading
        // indicator until the load call finishes.
        ApiRepository.getInstance().getValidStateMedicines(currentPrescription, prescriptionKey, orgId, new ApiObserver<List<ValidStateMedicineInfo>>(appContext) {
            @Override
            public void onHandleSuccess(List<ValidStateMedicineInfo> tList) {
                if (tList != null && tList.size() > 0) {
                    hideLoading();
                    confirmValidMedicines(false, tList, prescriptionKey, finalOrgId, false);
                } else {
                    checkOverwriteThenLoad(false, prescriptionKey, finalOrgId);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                hideLoading();
            }
        });
    }

    //导入我的记录
    private void loadRecordMedicines(String prescriptionKey, Long finalOrgId) {
        showLoading();
        // Copies the fetched lines into the tab that is current when the response arrives, not
        // necessarily the tab current when the import started.
        ApiRepository.getInstance().getMedicinesByTypeAndPid(currentPrescription, prescriptionKey, finalOrgId, new ApiObserver<List<RecordMedicineInfo>>(appContext) {
            @Override
            public void onHandleSuccess(List<RecordMedicineInfo> tList) {
                hideLoading();
                if (tList != null && tList.size() > 0) {
                    copyRecordMedicines(false, tList);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                hideLoading();
            }
        });
        ApiRepository.getInstance().getPidDetail(prescriptionKey, new ApiObserver<String>(appContext) {
            @Override
            public void onHandleSuccess(String s) {
            }
        });
    }


    //加载共享处方
    public void loadSharedRecord(RecordInfo mBean) {
        // For room-clinic imports the shared record's own organisation id is cast to long and used
        // for the check.
        Long medicineOrgId = null;
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            medicineOrgId = (long) mBean.getSharedOrgId();
        }
        Long finalMedicineOrgId = medicineOrgId;
        showLoading();
        ApiRepository.getInstance().getPidOrgInfo(mBean.getId(), finalMedicineOrgId, new ApiObserver<String>(appContext) {
            @Override
            public void onHandleSuccess(String tStr) {
                // A body of two characters or fewer is treated as having no validity problems and
                // goes to the overwrite check.
                if (!TextUtils.isEmpty(tStr) && tStr.length() > 2) {
                    hideLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(tStr);
                        // The JSON is keyed by prescription type. Each tab type with a non-empty
                        // entry gets its own confirmValidMedicines call, so several dialogs can
                        // appear and each confirmed one calls loadByMode for the whole record.
                        for (TitlePrescriptionBean titlePrescriptionBean : titlePrescriptions) {
                            String typeMedicine = titlePrescriptionBean.getPrescription();
                            String jsonObjectString = jsonObject.optString(typeMedicine);
                            if (!TextUtils.isEmpty(jsonObjectString)) {
                                List<ValidStateMedicineInfo> tList = JsonUtils.parseList(jsonObjectString, ValidStateMedicineInfo.class);
                                confirmValidMedicines(true, tList, mBean.getId(), finalMedicineOrgId, false);
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed body is only logged, so nothing loads and no dialog appears.
                        e.printStackTrace();
                    }
                } else {
                    checkOverwriteThenLoad(true, mBean.getId(), finalMedicineOrgId);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                hideLoading();
            }
        });
    }

    private void checkOverwriteThenLoad(boolean isHistory, String pid, Long finalMedicineOrgId) {
        // Scans every tab type and stops at the first type with any selected medicine.
        boolean hasSelectMedicine = false;
        List<TitlePrescriptionBean> typeChuFangList = OpenPerscriptionBean.getInstance().getTitlePrescriptionList();
        for (int i = 0; i < typeChuFangList.size(); i++) {
            String prescription = typeChuFangList.get(i).getPrescription();
            HashMap<String, MedicineInfo> openMedicineListMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(prescription);
            if (!openMedicineListMap.isEmpty()) {
                hasSelectMedicine = true;
                break;
            }
        }
        // With nothing selected anywhere there is no conflict, so the load runs without asking.
        if (!hasSelectMedicine) {
            loadByMode(isHistory, pid, finalMedicineOrgId);
            return;
        }
        // "Overwrite" clears all open medicines first, while "add" keeps them and lets the copy
        // merge into the existing maps. Either button then runs the same load.
        MaterialDialog qDialog = AppUtils2.buildDialogWithTexts(appContext, "温馨提示",
                "是否覆盖已有药品, 是否继续？",
                "覆盖", "叠加", new DialogListener() {
                    @Override
                    public void onPositiveClick(@NonNull final MaterialDialog dialog) {
                        OpenPerscriptionBean.getInstance().cleanOpenMedicine();

                        loadByMode(isHistory, pid, finalMedicineOrgId);
                    }

                    @Override
                    public void onNegativeClick(@NonNull final MaterialDialog dialog) {
                        super.onNegativeClick(dialog);
                        loadByMode(isHistory, pid, finalMedicineOrgId);
                    }
                });
        qDialog.show();
    }

    /**
     * The single dispatch point at the end of every import chain: history records go through the
     * organisation-aware history endpoint, and other records through the current-type record
     * endpoint.
     */
    private void loadByMode(boolean isHistory, String pid, Long finalMedicineOrgId) {
        if (isHistory) {
            loadHistoryMedicines(pid, finalMedicineOrgId);
        } else {
            loadRecordMedicines(pid, finalMedicineOrgId);
        }
    }

    // 历史处方 获取跨处方字段
    private void loadHistoryMedicines(String pid, Long finalMedicineOrgId) {
        showLoading();
        // Unlike loadRecordMedicines, the response covers every prescription type, and each group
        // is routed to its own type.
        ApiRepository.getInstance().getRecordMedicineResultsByOrg(pid, finalMedicineOrgId, new ApiObserver<List<RecordMedicineResultBean>>(appContext) {
            @Override
            public void onHandleSuccess(List<RecordMedicineResultBean> tList) {
                hideLoading();
                if (tList != null && tList.size() > 0) {
                    HashMap<String, Double> openMedicineNum = new HashMap<>();
                    for (RecordMedicineResultBean recordMedicineResultBean : tList) {
                        String medicineType = recordMedicineResultBean.getMedicineType();
                        boolean typeExist = false;
                        // 接口返回的type是否存在
                        for (TitlePrescriptionBean titlePrescriptionBean : OpenPerscriptionBean.getInstance().getTitlePrescriptionList()) {
                            // Matching uses contains, so a group is accepted when its type is a
                            // substring of any tab key, not only an exact match.
                            if (titlePrescriptionBean.getPrescription().contains(medicineType)) {
                                typeExist = true;
                                break;
                            }
                        }
                        if (typeExist) {
                            // The group's lines are stored under the group's own type as returned,
                            // which is the key used for the extras below.
                            OpenPerscriptionBean.copyMedicineList(true, medicineType, recordMedicineResultBean.getDetailList());
                            HashMap<String, MedicineInfo> openMedicineListMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(medicineType);
                            // Keys join the type and medicine key with no separator, so quantities
                            // of different types stay apart in openMedicineNum.
                            for (Map.Entry<String, MedicineInfo> entry : openMedicineListMap.entrySet()) {
                                openMedicineNum.put(medicineType + entry.getKey(),
                                        entry.getValue().getAppOpenNum());
                            }

                            // The dose count, days, usage and take fields are stored as per-type
                            // extras; updateTotalPrice then uses that saleTotal as its multiplier.
                            PrescriptionInfo.TinstitutionPrescriptionListBean tTinstitutionPrescriptionListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean();
                            tTinstitutionPrescriptionListBean.setMedicineType(medicineType);
                            tTinstitutionPrescriptionListBean.setSaleTotal(recordMedicineResultBean.getSaleTotal());
                            tTinstitutionPrescriptionListBean.setUseDay(recordMedicineResultBean.getUseDay());
                            tTinstitutionPrescriptionListBean.setPusage(recordMedicineResultBean.getPusage());
                            tTinstitutionPrescriptionListBean.setTake(recordMedicineResultBean.getTake());
                            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo().put(medicineType, tTinstitutionPrescriptionListBean);
                        }
                    }
                }
                // Runs even for an empty response, so the bar and listeners are refreshed after
                // every successful call.
                updateTotalPrice();
                AppUtils2.postEvent(new EventCenter<>(510, null, 1));
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                hideLoading();
            }
        });
    }

    // 响应有数据，说明该机构药品信息可能有问题 [已下架、库存不足、临期、单价为0]，需弹窗
    private void confirmValidMedicines(boolean isHistory, List<ValidStateMedicineInfo> tList, String pid, Long finalMedicineOrgId, boolean cofirmVerify) {
        // One bucket per problem kind; the message text is assembled from them in a fixed order.
        List<ValidStateMedicineInfo> invalidlist1 = new ArrayList<>();
        List<ValidStateMedicineInfo> invalidlist2 = new ArrayList<>();
        List<ValidStateMedicineInfo> invalidlist3 = new ArrayList<>();
        List<ValidStateMedicineInfo> invalidlist4 = new ArrayList<>();
        List<ValidStateMedicineInfo> invalidlist5 = new ArrayList<>();
        // needsConfirm is a field that is reset on every call. Its value for this call is captured
        // before the dialog is built, so each dialog decides from its own check.
        needsConfirm = false;
        // Status -1 means missing, 0 means delisted and 2 means near expiry, and every other
        // status is counted as low stock.
        for (ValidStateMedicineInfo validStateMedicineInfo : tList) {
            if (validStateMedicineInfo.getStatus() == -1) {// 不存在
                invalidlist2.add(validStateMedicineInfo);
            } else if (validStateMedicineInfo.getStatus() == 0) {// 已下架
                invalidlist3.add(validStateMedicineInfo);
            } else if (validStateMedicineInfo.getStatus() == 2) {// 临期
                invalidlist5.add(validStateMedicineInfo);
            } else {// 库存不足
                invalidlist4.add(validStateMedicineInfo);
            }
        }
        // Only when every bucket is empty does the load proceed with no dialog.
        if (invalidlist1.isEmpty() && invalidlist2.isEmpty() && invalidlist3.isEmpty() && invalidlist4.isEmpty() && invalidlist5.isEmpty()) {
            //无异常
            loadByMode(isHistory, pid, finalMedicineOrgId);
            return;
        }
        StringBuffer stringBuffer = new StringBuffer("我的药房中");
        // The prefix names the shared pharmacy for room-clinic imports and the doctor's own
        // pharmacy otherwise.
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {// 是否是机构开方
            stringBuffer = new StringBuffer("共享药房中");
        }
        if (!invalidlist2.isEmpty()) {
            stringBuffer.append("没有下列药品：");
            for (ValidStateMedicineInfo validStateMedicineInfo : invalidlist2) {
                stringBuffer.append(validStateMedicineInfo.getFullName());
                stringBuffer.append(",");
            }
        }
        // Delisted names, like missing ones, do not set needsConfirm, so on their own they block
        // the load.
        if (!invalidlist3.isEmpty()) {
            for (ValidStateMedicineInfo validStateMedicineInfo : invalidlist3) {
                stringBuffer.append(validStateMedicineInfo.getFullName());
                stringBuffer.append(",");
            }
            stringBuffer.append("已下架，");
        }
        if (!invalidlist1.isEmpty()) {
            needsConfirm = true;
            for (ValidStateMedicineInfo validStateMedicineInfo : invalidlist1) {
                stringBuffer.append(validStateMedicineInfo.getFullName());
                stringBuffer.append(",");
            }
            stringBuffer.append("售价为0，");
        }
        // Low-stock names are de-duplicated with a substring test on the text built so far, so a
        // name contained in an earlier name is also skipped.
        if (!invalidlist4.isEmpty()) {
            needsConfirm = true;
            StringBuffer stringBuffer1 = new StringBuffer("");
            for (ValidStateMedicineInfo validStateMedicineInfo : invalidlist4) {
                if (!stringBuffer1.toString().contains(validStateMedicineInfo.getFullName())) {
                    stringBuffer1.append(validStateMedicineInfo.getFullName());
                    stringBuffer1.append(",");
                }
            }
            stringBuffer.append(stringBuffer1);
            stringBuffer.append("库存不足，");
        }
        // Near-expiry lines allow loading after confirmation, like low stock.
        if (!invalidlist5.isEmpty()) {
            needsConfirm = true;
            for (ValidStateMedicineInfo validStateMedicineInfo : invalidlist5) {
                stringBuffer.append(validStateMedicineInfo.getFullName());
                stringBuffer.append(",");
            }
            stringBuffer.append("为临期药品，");
        }
        String confirmStr = "确认";
        // Example: one missing and one low-stock medicine set needsConfirm, so the button reads
        // "继续载入" and confirming loads. Missing medicines alone end the text with "不可载入！" and the
        // button only closes the dialog.
        if (needsConfirm) {
            confirmStr = "继续载入";
        } else {
            stringBuffer.append("不可载入！");
        }
        // The callback reads this local copy, not the field.
        final boolean canLoad = needsConfirm;
        MaterialDialog qDialog = AppUtils2.buildDialogWithTexts(appContext, "温馨提示",
                stringBuffer.toString(),
                confirmStr, "取消", new DialogListener() {
                    @Override
                    public void onPositiveClick(@NonNull final MaterialDialog dialog) {
                        if (canLoad) {
                            loadByMode(isHistory, pid, finalMedicineOrgId);
                        }
                    }
                });
        qDialog.show();
    }

    /**
     * Reset at the start of every confirmValidMedicines call, and true when that call found
     * low-stock or near-expiry medicines.
     */
    public boolean needsConfirm = false;

    private void setupTabs() {
        // Expects at least one title, because get(0) below throws on an empty list. Each call
        // builds a new adapter with new child fragments.
        pagerAdapter = new TitlePagerAdapter(getChildFragmentManager(), titlePrescriptions);
        liveViewpager.setAdapter(pagerAdapter);
        // Keeps every type's page alive, so no page is destroyed when the user switches tabs.
        liveViewpager.setOffscreenPageLimit(titlePrescriptions.size());
        pagerAdapter.notifyDataSetChanged();
        String[] mTitles = new String[titlePrescriptions.size()];
        for (int i = 0; i < titlePrescriptions.size(); i++) {
            mTitles[i] = titlePrescriptions.get(i).getTitle();
        }
        // 默认选中第一页
        currentPrescription = titlePrescriptions.get(0).getPrescription();
        tabIndex = 0;
        // Binds titles to the pager after the key and index are reset, and the bar is recomputed
        // for the first tab.
        liveSlidingTab.setViewPager(liveViewpager, mTitles);
        updateTotalPrice();
    }

    public void resetTabs() {
        // Guarded because the views are null until the fragment's view is bound.
        if (liveSlidingTab != null && liveViewpager != null) {
            liveViewpager.setCurrentItem(0);
            liveSlidingTab.setCurrentTab(0);
        }
    }

    /**
     * Only the functional type is put into the arguments; callers that need patient data must add
     * "patientinfo" themselves.
     */
    public static FragmentPrescription2 newInstance(String functional) {
        FragmentPrescription2 instance = new FragmentPrescription2();
        Bundle extras = new Bundle();
        extras.putString("functional", functional);
        instance.setArguments(extras);
        return instance;
    }

    /**
     * All page fragments are created up front in the constructor, one per title, each given that
     * title's prescription key.
     */
    public class TitlePagerAdapter extends FragmentPagerAdapter {
        private FragmentManager fragmentManager;
        private List<Fragment> fragments = new ArrayList<>();
        private List<TitlePrescriptionBean> titles;

        public TitlePagerAdapter(FragmentManager fm, List<TitlePrescriptionBean> titles) {
            super(fm);
            this.fragmentManager = fm;
            this.titles = titles;
            for (int i = 0; i < titles.size(); i++) {
                fragments.add(FragmentPrescriptionMedicine2.newInstance(titles.get(i).getPrescription()));
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position).getTitle();
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance, so the page order always matches the title order at
            // construction time.
            return fragments.get(position);
        }

    }


}
