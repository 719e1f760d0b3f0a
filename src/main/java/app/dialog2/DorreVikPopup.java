/*
 * Shows a bottom sheet with one tab and page per prescription type, a count and price total for
 * the type on screen, and buttons to change quantities or go on to confirmation. Tabs and pager
 * drive each other, and each page switch or event with code 510 clears the select-all box and
 * recomputes totals for typeMedicine from the shared OpenPerscriptionBean maps. The next-step
 * button gathers every opened medicine across all types and asks about non-integer granule-bag
 * quantities and zero prices. It then fills a per-type map of commodity parameters and starts the
 * confirmation activity. The zero-price path resumes through PopupConfirmListener and
 * DelayedSubmitTask, which call back in through the static helpers.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.patients.activity.ComfirmPerscriptionInfoAcitivity;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ValidStateMedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import androidx.annotation.NonNull;

import app.dialog.ChangeNumDialog;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import app.session.UserManager;

import com.flyco.tablayout.listener.OnTabSelectListener;

import com.lanvilix.zhenlian.utils.listener.DialogListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DorreVikPopup extends BottomDialogFragment implements View.OnClickListener {

    private CheckBox recordCheck;
    public ViewPager viewPager;
    public SlidingTabLayout tabLayout;
    public PrescriptionPagerAdapter adapter;
    private List<TitlePrescriptionBean> prescriptionTitles = new ArrayList<>();
    /**
     * Index of the page whose fragment receives select-all changes; onPageSelected moves it only
     * after the old page has been cleared.
     */
    private int currentIndex = 0;
    /**
     * Prescription key for the page on screen; refreshTotals and ChangeNumDialog read the
     * open-medicine map under it. Starts from the typeMedicine argument.
     */
    private String typeMedicine;
    public Context context;
    private TextView numText, priceText, changeNumView, checkButton;
    private FrameLayout numLayout, priceLayout;
    /**
     * Rebuilt by each checkPrescription run with every opened medicine priced at zero or below,
     * then read by showZeroPricePopup and the rounding dialog's callback.
     */
    public List<MedicineInfo> zeroPriceMedicines = new ArrayList<>();
    /**
     * Set by showStockDialog before its dialog is shown; the dialog's positive button opens the
     * confirmation screen only while this is true.
     */
    public boolean openable = false;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.view_popup_bottom_medical_box, container);
    }

    @Override
    public void initContent() {
        context = getContext();
        // Views are bound before listeners are attached and pages loaded, since both later steps
        // dereference tabLayout, viewPager and the text views.
        bindViews();
        setupListeners();
        // Loading comes last because it creates the adapter that the check-box and page listeners
        // call into.
        loadPrescriptions();
    }

    public void setupListeners() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps only move the pager; the resulting onPageSelected then syncs the tab,
                // key and totals.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Unchecking fires the check-box listener, which clears the old page because
                // currentIndex has not moved yet; the explicit call covers a box that was already
                // unchecked and so fires nothing.
                recordCheck.setChecked(false);
                adapter.getItem(currentIndex).setAllSelected(false);
                tabLayout.setCurrentTab(position);
                // Key and index switch to the new page only after the old page is cleared, so
                // refreshTotals counts the newly shown type.
                typeMedicine = prescriptionTitles.get(position).getPrescription();
                currentIndex = position;
                refreshTotals();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void loadPrescriptions() {
        prescriptionTitles.clear();
        // Titles are copied from the shared bean; the adapter, tab labels and checkPrescription
        // all iterate this copy, so tab i matches page i.
        prescriptionTitles.addAll(OpenPerscriptionBean.getInstance().getTitlePrescriptionList());
        adapter = new PrescriptionPagerAdapter(getChildFragmentManager(), prescriptionTitles);
        viewPager.setAdapter(adapter);
        // An offscreen limit equal to the page count keeps every page's view retained, so
        // select-all and selection checks work on any index.
        viewPager.setOffscreenPageLimit(prescriptionTitles.size());
        adapter.notifyDataSetChanged();
        String titles[] = new String[prescriptionTitles.size()];
        for (int i = 0; i < prescriptionTitles.size(); i++) {
            titles[i] = prescriptionTitles.get(i).getTitle();
        }
        tabLayout.setViewPager(viewPager, titles);
        // The fragment must carry an arguments bundle; its typeMedicine sets the initial totals
        // key and tabIndex falls back to 0 when absent.
        typeMedicine = getArguments().getString("typeMedicine");
        int tab = getArguments().getInt("tabIndex", 0);
        tabLayout.setCurrentTab(tab, false);
        refreshTotals();
    }


    private void bindViews() {
        checkButton = findViewById(R.id.tv_check);
        changeNumView = findViewById(R.id.tv_change_num);
        recordCheck = findViewById(R.id.recordcode);
        numText = findViewById(R.id.tv_num);
        priceText = findViewById(R.id.tv_price);
        checkButton.setText("下一步");

        changeNumView.setOnClickListener(this);
        findViewById(R.id.rl_root).setOnClickListener(this);
        checkButton.setOnClickListener(this);
        numLayout = findViewById(R.id.fl_num);
        priceLayout = findViewById(R.id.fl_price);
        numLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        tabLayout = findViewById(R.id.live_sliding_tab);
        viewPager = findViewById(R.id.live_viewpager);
        recordCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Applies select-all to the fragment at currentIndex; it relies on the adapter
                // created later in loadPrescriptions.
                adapter.getItem(currentIndex).setAllSelected(isChecked);
            }
        });
    }


    private void refreshTotals() {
        // Totals cover only the type in typeMedicine, and the map returned for it must not be
        // null.
        HashMap<String, MedicineInfo> openMedicineListMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine);
        int size = openMedicineListMap.size();
        numText.setText(size + "");
        if (size > 0) {
            double allprice = 0.00;
            for (Map.Entry<String, MedicineInfo> entry : openMedicineListMap.entrySet()) {
                // Null entries or values add nothing to the price, though they still count in
                // size.
                if (entry != null && entry.getValue() != null) {
                    MedicineInfo medicineInfo = entry.getValue();
                    if (medicineInfo != null) {
                        // Each medicine adds retail price times quantity; for example prices 12.5
                        // and 3 with quantities 2 and 4 give 37.0 before AppUtils2.formatNumber
                        // formats it.
                        allprice += medicineInfo.getAppShowOpenRetailPrice() * medicineInfo.getAppOpenNum();
                    }
                }
            }
            priceText.setText(AppUtils2.formatNumber(allprice));
        } else {
            // With no opened medicine the price shows a fixed zero string instead of a formatted
            // sum.
            priceText.setText("0.00");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Registration lasts from onStart to onStop; any EventBus exception, such as one from
            // registering twice, is swallowed so the lifecycle continues.
            EventBus.getDefault().register(this);
        } catch (Exception exception) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception exception) {
        }
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        // Only code 510 is handled, with the same reset as a page switch: box unchecked, current
        // page cleared, totals recomputed.
        if (event != null && event.getEventCode() == 510) {
            recordCheck.setChecked(false);
            adapter.getItem(currentIndex).setAllSelected(false);
            refreshTotals();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_num:
                // Quantity editing needs at least one selected medicine on the page shown;
                // ChangeNumDialog gets the current type key.
                if (hasCheckedMedicine()) {
                    ChangeNumDialog absTradeDialog = new ChangeNumDialog(context);
                    absTradeDialog.setTypeMed(typeMedicine);
                    absTradeDialog.show();
                } else {
                    ToastUtils.show(context, "请选择需要修改的药品！");
                }
                break;
            case R.id.tv_check:
                checkPrescription();
                break;
            // Taps on the root area and on the count and price blocks all close the sheet.
            case R.id.rl_root:
            case R.id.fl_num:
            case R.id.fl_price:
                dismiss();
                break;

        }
    }

    private boolean hasCheckedMedicine() {
        // Asks only the fragment for the page on screen, not the other pages.
        return adapter.getItem(currentIndex).hasSelectedItem();
    }

    public MaterialDialog dialog;

    /**
     * 校验已开药品：提示颗粒剂非整数用量和零价药品，再进入确认页
     */
    private void checkPrescription() {
        // Clearing first stops results from an earlier press carrying over; hashMap is shared by
        // every later step and filled only once the user goes through.
        zeroPriceMedicines.clear();
        HashMap<String, List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean>> hashMap = new HashMap<>();
        List<MedicineInfo> notIntList = new ArrayList<>();
        List<MedicineInfo> hasMedList = new ArrayList<>();
        List<TitlePrescriptionBean> mComfirmShowTitle = new ArrayList<>();
        // Every prescription type is scanned, not just the page shown; types with at least one
        // medicine become the confirmation screen's titles.
        for (TitlePrescriptionBean titlePrescriptionBean : prescriptionTitles) {
            Collection<MedicineInfo> tTypeCollection = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(titlePrescriptionBean.getPrescription()).values();
            if (tTypeCollection != null && !tTypeCollection.isEmpty()) {
                mComfirmShowTitle.add(titlePrescriptionBean);
            }
            for (MedicineInfo medicineInfo : tTypeCollection) {
                hasMedList.add(medicineInfo);
                // Granule-bag medicines whose quantity AppUtils2.isInteger rejects are gathered
                // for the rounding prompt.
                if ("中药颗粒袋装".equals(medicineInfo.getTypeName()) && !AppUtils2.isInteger(medicineInfo.getAppOpenNum())) {
                    notIntList.add(medicineInfo);
                }
                // Zero-price checking is independent of type, so one medicine can sit in both
                // lists.
                if (medicineInfo.getAppShowOpenRetailPrice() <= 0) {
                    zeroPriceMedicines.add(medicineInfo);
                }
            }
        }

        // With nothing opened in any type, a toast is shown and nothing is stored or submitted.
        if (hasMedList.isEmpty()) {
            ToastUtils.show(context, "请添加处方药品!");
            return;
        }
        // Confirmation titles are stored before any prompt, so they stay set even if the user then
        // declines.
        OpenPerscriptionBean.getInstance().setComfirmTitlePrescriptionList(mComfirmShowTitle);
        // The rounding question comes first; only its positive answer goes on to the zero-price
        // check or submission.
        if (!notIntList.isEmpty()) {
            StringBuffer stringBuffer = new StringBuffer("");
            stringBuffer.append("下列药品：");
            for (MedicineInfo medicineInfo : notIntList) {
                stringBuffer.append(medicineInfo.getFullName());
                stringBuffer.append(",");
            }
            stringBuffer.append("用量必须为整数，请确认是否进行五舍六入！");
            MaterialDialog dialog = AppUtils2.buildDialog(context,"温馨提示", stringBuffer.toString(),
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Only the positive button continues; for any other button this
                            // callback submits nothing.
                            if (which.equals(DialogAction.POSITIVE)) {
                                if (!zeroPriceMedicines.isEmpty()) {
                                    showZeroPricePopup(hashMap);
                                } else {
                                    fillCommodityParams(hashMap);
                                    finishSubmit(hashMap);
                                }
                            }
                        }
                    });
            dialog.show();
            // Returning here keeps the zero-price step from running before the user answers.
            return;
        }

        // Zero-priced medicines need one more confirmation through ZeroTipDialog; otherwise the
        // map is filled and confirmation opened at once.
        if (!zeroPriceMedicines.isEmpty()) {
            showZeroPricePopup(hashMap);
        } else {
            fillCommodityParams(hashMap);
            finishSubmit(hashMap);
        }
    }

    /**
     * Writes each type name once, before its first medicine: type A with x and y, then type B with
     * z, gives A:x,y,B:z once the trailing comma is cut.
     */
    private void showZeroPricePopup(HashMap<String, List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean>> hashMap) {
        StringBuffer shopTips = new StringBuffer("");
        for (MedicineInfo medicineInfo : zeroPriceMedicines) {
            if (!shopTips.toString().contains(medicineInfo.getTypeName())) {
                shopTips.append(medicineInfo.getTypeName());
                shopTips.append(":");
            }
            shopTips.append(medicineInfo.getFullName());
            shopTips.append(",");
        }
        ZeroTipDialog tPopup = new ZeroTipDialog(context);
        // Dropping the last character removes the trailing comma; the list must not be empty, or
        // substring gets an end of minus one and throws.
        tPopup.setContent(shopTips.substring(0, shopTips.length() - 1));
        // The listener keeps this popup and the same map so the delayed task can fill and submit
        // after the dialog completes.
        tPopup.setCallback(new PopupConfirmListener(this, hashMap));
        tPopup.show();
    }

    /**
     * 完成提交
     */
    private void finishSubmit(HashMap<String, List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean>> hashMap) {
        // Submitting here is only opening the confirmation activity; the map is not passed on.
        openConfirmActivity();
    }

    /**
     * Context must be an Activity for the cast; the result arrives there with request code 16444,
     * and the sheet is dismissed right after starting it.
     */
    private void openConfirmActivity() {
        ((Activity) context).startActivityForResult(new Intent(context, ComfirmPerscriptionInfoAcitivity.class), 16444);
        dismiss();
    }

    // 供 DelayedSubmitTask 延迟调用
    public static void fillCommodityParamsFor(DorreVikPopup popup, HashMap hashMap) {
        // The raw map is handed on unchecked; DelayedSubmitTask calls this first and
        // finishSubmitFor second, matching the direct path in checkPrescription.
        popup.fillCommodityParams(hashMap);
    }

    public static void finishSubmitFor(DorreVikPopup popup, HashMap hashMap) {
        popup.finishSubmit(hashMap);
    }

    /**
     * Builds one parameter list per type from the shared open-medicine maps and stores it under
     * the type key; types with no medicine get no entry.
     */
    private void fillCommodityParams(HashMap<String, List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean>> hashMap) {
        for (TitlePrescriptionBean titlePrescriptionBean : prescriptionTitles) {
            List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> commodityParamList = new ArrayList<>();
            for (MedicineInfo medicineInfo : OpenPerscriptionBean.getInstance().getOpenMedicineListMap(titlePrescriptionBean.getPrescription()).values()) {

                PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean commodityParamListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();

                commodityParamListBean.setMedicineId(medicineInfo.getMedicinalId());
                commodityParamListBean.setFullName(medicineInfo.getFullName());
                commodityParamListBean.setUnitType(medicineInfo.getIsShowOpenUnit());
                commodityParamListBean.setMedicineType(medicineInfo.getTypeName());

                // Granule-bag quantities are rounded by AppUtils2.roundByFraction, and the result
                // goes into saleTotal and back into the shared MedicineInfo so later screens see
                // the same number.
                if ("中药颗粒袋装".equals(medicineInfo.getTypeName())) {
                    int num = AppUtils2.roundByFraction(medicineInfo.getAppOpenNum());
                    commodityParamListBean.setSaleTotal(num);
                    medicineInfo.setAppOpenNum(num);
                } else {
                    // Other types keep their quantity and get no saleTotal in this method.
                    medicineInfo.setAppOpenNum(medicineInfo.getAppOpenNum());
                }
                commodityParamList.add(commodityParamListBean);
            }
            if (!commodityParamList.isEmpty()) {
                hashMap.put(titlePrescriptionBean.getPrescription(), commodityParamList);
            }
        }
    }


    /**
     * 库存不足提醒
     */
    private void showStockDialog(String typeMedicine, List<ValidStateMedicineInfo> tList) {
        // Sorts by status: -1 into noMedList, 0 into noStateList, 2 into noDateList, any other
        // value into noStockList.
        List<ValidStateMedicineInfo> noStockList = new ArrayList<>();
        List<ValidStateMedicineInfo> noMedList = new ArrayList<>();
        List<ValidStateMedicineInfo> noStateList = new ArrayList<>();
        List<ValidStateMedicineInfo> noDateList = new ArrayList<>();
        for (ValidStateMedicineInfo validStateMedicineInfo : tList) {
            if (validStateMedicineInfo.getStatus() == -1) {
                noMedList.add(validStateMedicineInfo);
            } else if (validStateMedicineInfo.getStatus() == 0) {
                noStateList.add(validStateMedicineInfo);
            } else if (validStateMedicineInfo.getStatus() == 2) {
                noDateList.add(validStateMedicineInfo);
            } else {
                noStockList.add(validStateMedicineInfo);
            }
        }

        // When every group is empty, including for an empty input list, confirmation opens with no
        // dialog.
        if (noMedList.isEmpty() && noStateList.isEmpty() && noStockList.isEmpty() && noDateList.isEmpty()) {
            openConfirmActivity();
            return;
        }

        // The prefix names the own pharmacy, or the shared one when a room clinic is selected;
        // each non-empty group then appends its names and a label.
        StringBuffer stringBuffer = new StringBuffer("我的药房中");
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            stringBuffer = new StringBuffer("共享药房中");
        }

        if (!noMedList.isEmpty()) {
            stringBuffer.append("没有下列药品：");
            for (ValidStateMedicineInfo validStateMedicineInfo : noMedList

            ) {
                stringBuffer.append(validStateMedicineInfo.getFullName());
                stringBuffer.append(",");
            }
        }
        if (!noStateList.isEmpty()) {
            for (ValidStateMedicineInfo validStateMedicineInfo : noStateList

            ) {
                stringBuffer.append(validStateMedicineInfo.getFullName());
                stringBuffer.append(",");
            }
            stringBuffer.append("已下架，");
        }
        if (!noStockList.isEmpty()) {
            StringBuffer stringBufferNoStock = new StringBuffer("");
            for (ValidStateMedicineInfo validStateMedicineInfo : noStockList
            ) {
                // Out-of-stock names are de-duplicated by a substring check on the text built so
                // far.
                if (!stringBufferNoStock.toString().contains(validStateMedicineInfo.getFullName())) {
                    stringBufferNoStock.append(validStateMedicineInfo.getFullName());
                    stringBufferNoStock.append(",");
                }
            }
            stringBuffer.append(stringBufferNoStock);
            stringBuffer.append("库存不足，");
        }

        if (!noDateList.isEmpty()) {
            for (ValidStateMedicineInfo validStateMedicineInfo : noDateList

            ) {
                stringBuffer.append(validStateMedicineInfo.getFullName());
                stringBuffer.append(",");
            }
            stringBuffer.append("为临期药品，");
        }

        // By default the dialog lets the user continue prescribing.
        String positiveStr = "继续开方";
        openable = true;


        // Short stock blocks prescribing unless the applicable openStock is 1: the org's for the
        // own pharmacy, or an existing room clinic's for the shared one. Example: own pharmacy,
        // openStock 0, one short item gives the blocking message.
        if (!noStockList.isEmpty() && ((!OpenPerscriptionBean.getInstance().isSelectRoomClinic() && UserManager.getInstance().getOrgInfo().getOpenStock() != 1) ||
                (OpenPerscriptionBean.getInstance().isSelectRoomClinic() && (UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic() == null || UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getOpenStock() != 1)))) {
            stringBuffer.append("不可开处方！");
            positiveStr = "确认";
            openable = false;
        }
        MaterialDialog dialog = AppUtils2.buildDialogWithTexts(context,"温馨提示", stringBuffer.toString(), positiveStr, "取消",
                new DialogListener() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog) {
                        // When blocked, the confirm button still shows but this callback opens
                        // nothing.
                        if (openable)
                            openConfirmActivity();
                    }
                });

        dialog.show();
    }

    /**
     * Creates one DorreVikFragment per title up front and returns those stored instances by
     * position for the popup's select-all and selection checks.
     */
    public class PrescriptionPagerAdapter extends FragmentPagerAdapter {
        private List<TitlePrescriptionBean> titles;
        private List<Fragment> fragments = new ArrayList<>();
        private FragmentManager fragmentManager;

        public PrescriptionPagerAdapter(FragmentManager fm, List<TitlePrescriptionBean> title) {
            super(fm);
            this.fragmentManager = fm;
            this.titles = title;
            for (int i = 0; i < titles.size(); i++) {
                fragments.add(DorreVikFragment.newInstance(titles.get(i).getPrescription()));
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
        public DorreVikFragment getItem(int position) {
            return (DorreVikFragment) fragments.get(position);
        }

    }

}
