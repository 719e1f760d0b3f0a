/*
 * Bottom dialog that lists the medicines opened so far, with one tab and one fragment per
 * prescription type taken from the OpenPerscriptionBean singleton. The footer shows the count and
 * total price of the current tab's type, and the select-all box and change-quantity button act on
 * the current tab's fragment. "Next" first checks every type locally: each must have at least one
 * medicine, and every quantity must be whole. It then asks the server to check stock, and either
 * reports the failing medicines in a dialog or starts the confirmation screen. The dialog is
 * registered with EventBus from initView until onDestroyView, and it reacts to event code 510 by
 * clearing selections and refreshing the footer.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.my.widget.ChangeNumDialog;
import com.lanvilix.zhenlian.module.patients.activity.ComfirmPerscriptionInfoAcitivity;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ValidStateMedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.JSON;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MedicalBoxBottomDialog extends BottomDialog implements View.OnClickListener {
    /**
     * 全选按钮
     */
    private CheckBox recordcode;
    /**
     * 修改数量按钮
     */
    private TextView tv_change_num;
    /**
     * 下一步按钮
     */
    private TextView tv_check;


    /**
     * Tapping either footer area closes the dialog.
     */
    private FrameLayout fl_num, fl_price;
    private TextView tv_num, tv_price;
    MaterialDialog loadingDialog;
    Context mContext;

    /**
     * Tab list, copied from the singleton in initData, in the same order as the pager's fragments.
     */
    private List<TitlePrescriptionBean> mTilte = new ArrayList<>();
    MedicalBoxTabPagerAdapter mTabPagerAdapter;
    /**
     * Prescription key of the current tab. It selects which medicine map the footer totals and
     * which type ChangeNumDialog edits.
     */
    private String typeMedicine;
    /**
     * Index of the current tab, used to pick its fragment from the adapter. onPageSelected updates
     * it only after clearing the previous tab.
     */
    private int tabPositon = 0;
    /**
     * Reset for each server response and set by validStockMedicine when any medicine fails. A true
     * value stops navigation.
     */
    private boolean hasInvalidMedicine = false;
    SlidingTabLayout liveSlidingTab;
    ViewPager liveViewpager;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.view_popup_bottom_medical_box, container);
    }

    @Override
    public void initView() {
        // The view lookups in bindEvent must come before initListener and initData, which use the
        // tab layout and pager it assigns.
        EventBus.getDefault().register(this);
        mContext = getContext();
        bindEvent();
        initListener();
        initData();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void initListener() {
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
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // tabPositon still holds the tab being left at this point, so these two calls
                // clear the old fragment's selection before the index moves to i.
                recordcode.setChecked(false);
                MedicalBoxMedicineFragment fragment = (MedicalBoxMedicineFragment) mTabPagerAdapter.getItem(tabPositon);
                fragment.allSelected(false);

                liveSlidingTab.setCurrentTab(i);
                typeMedicine = mTilte.get(i).getPrescription();
                tabPositon = i;
                // Recomputes the footer for the newly selected type.
                initCarView();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initData() {
        mTilte.clear();
        mTilte.addAll(OpenPerscriptionBean.getInstance().getTitlePrescriptionList());
        mTabPagerAdapter = new MedicalBoxTabPagerAdapter(getChildFragmentManager(), mTilte);
        liveViewpager.setAdapter(mTabPagerAdapter);
        // A limit equal to the tab count keeps every page within range of the current one, so no
        // tab's page is torn down while switching.
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        mTabPagerAdapter.notifyDataSetChanged();
        String[] broadcast = new String[mTilte.size()];
        for (int i = 0; i < mTilte.size(); i++) {
            broadcast[i] = mTilte.get(i).getTitle();
        }
        liveSlidingTab.setViewPager(liveViewpager, broadcast);
        // The starting type and tab index come from the fragment arguments. tabPositon starts at
        // 0.
        typeMedicine = getArguments().getString("typeMedicine");
        int tabIndex = getArguments().getInt("tabIndex", 0);
        liveSlidingTab.setCurrentTab(tabIndex, false);
        initCarView();
    }

    private void bindEvent() {
        tv_check = (TextView) findViewById(R.id.tv_check);
        tv_change_num = (TextView) findViewById(R.id.tv_change_num);
        recordcode = (CheckBox) findViewById(R.id.recordcode);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_check.setText("下一步");

        tv_change_num.setOnClickListener(this);
        // Taps on the root area outside the content close the dialog.
        findViewById(R.id.rl_root).setOnClickListener(this);
        tv_check.setOnClickListener(this);

        fl_num = (FrameLayout) findViewById(R.id.fl_num);
        fl_price = (FrameLayout) findViewById(R.id.fl_price);

        fl_num.setOnClickListener(this);
        fl_price.setOnClickListener(this);

        liveSlidingTab = (SlidingTabLayout) findViewById(R.id.live_sliding_tab);
        liveViewpager = (ViewPager) findViewById(R.id.live_viewpager);

        recordcode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Select-all applies only to the fragment of the current tab.
                MedicalBoxMedicineFragment fragment = (MedicalBoxMedicineFragment) mTabPagerAdapter.getItem(tabPositon);
                fragment.allSelected(isChecked);
            }
        });
    }


    /**
     * Fills the footer for typeMedicine. The count is the number of map entries, and the price is
     * the sum of retail price times opened quantity. For example, 12.5 × 2 plus 3 × 1 gives 28.0,
     * which is then rounded to two places through APPUtil.formatDouble. An empty map shows "0.00"
     * directly.
     */
    private void initCarView() {
        HashMap<String, MedicineInfo> medMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine);
        int size = medMap.size();
        tv_num.setText(String.valueOf(size));

        if (size > 0) {
            double allPrice = 0;
            for (Map.Entry<String, MedicineInfo> entry : medMap.entrySet()) {
                if (entry == null || entry.getValue() == null) {
                    continue;
                }
                MedicineInfo infoBean = entry.getValue();
                if (infoBean != null) {
                    allPrice += infoBean.getRetailPrice() * infoBean.getAppOpenNum();
                }
            }
            tv_price.setText(String.valueOf(APPUtil.formatDouble(allPrice, 2)));
        } else {
            tv_price.setText("0.00");
        }
    }


    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Event code 510 clears the select-all box and the current fragment's selection, then
        // recomputes the footer from the singleton's data.
        if (eventCenter != null && eventCenter.getEventCode() == 510) {
            recordcode.setChecked(false);
            MedicalBoxMedicineFragment fragment = (MedicalBoxMedicineFragment) mTabPagerAdapter.getItem(tabPositon);
            fragment.allSelected(false);
            initCarView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_root:
            case R.id.fl_num:
            case R.id.fl_price:
                dismiss();
                break;
            case R.id.tv_change_num:
                // Editing quantities needs at least one medicine selected in the current tab.
                // ChangeNumDialog is then limited to that tab's type.
                if (isCleck()) {
                    ChangeNumDialog changeNumDialog = new ChangeNumDialog(mContext);
                    changeNumDialog.setTypeMed(typeMedicine);
                    changeNumDialog.show();
                } else {
                    ToastUtils.showShort(mContext, "请选择需要修改的药品！");
                }
                break;
            case R.id.tv_check:
                go2Comfirm();
                break;
        }
    }

    private boolean isCleck() {
        MedicalBoxMedicineFragment fragment = (MedicalBoxMedicineFragment) mTabPagerAdapter.getItem(tabPositon);
        return fragment.isCleck();
    }

    /**
     * Builds a map from each prescription key to its list of medicine parameters, then checks them
     * locally before any network call.
     */
    private void go2Comfirm() {
        HashMap<String, List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean>> pramsMap = new HashMap<>();
        List<MedicineInfo> notIntList = new ArrayList<>();
        for (TitlePrescriptionBean titlePrescriptionBean : mTilte) {
            //每个处方中药品数量不能少于1
            int isOut = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(titlePrescriptionBean.getPrescription()).size();
            // Stops at the first type with no medicines and names it in the toast. Types after it
            // are not examined.
            if (isOut < 1) {
                ToastUtils.showShort(mContext, "请添加" + titlePrescriptionBean.getTitle() + "处方相关药品");
                return;
            }
            List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> commodityParamList = new ArrayList<>();

            HashMap<String, MedicineInfo> mapAll = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(titlePrescriptionBean.getPrescription());
            for (MedicineInfo medicineInfo2 : mapAll.values()) {
                PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean commodityParamListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
                commodityParamListBean.setMedicineId(medicineInfo2.getMedicinalId());
                commodityParamListBean.setFullName(medicineInfo2.getFullName());
                commodityParamListBean.setMedicineType(medicineInfo2.getTypeName());
                // The quantity is truncated to int, so 1.5 becomes 1. Any value that is not whole
                // goes into notIntList, which blocks the request below, so only whole quantities
                // reach the server.
                commodityParamListBean.setSaleTotal((int) medicineInfo2.getAppOpenNum());
                commodityParamList.add(commodityParamListBean);
                if (!APPUtil.isInt(medicineInfo2.getAppOpenNum())) {
                    notIntList.add(medicineInfo2);
                }
            }
            pramsMap.put(titlePrescriptionBean.getPrescription(), commodityParamList);
        }

        StringBuffer stringBuffer = new StringBuffer("");
        // Lists each non-whole medicine name followed by a comma, and returns without a network
        // call.
        if (!notIntList.isEmpty()) {
            stringBuffer.append("下列药品：");
            for (MedicineInfo ordersMedicineBean : notIntList) {
                stringBuffer.append(ordersMedicineBean.getFullName());
                stringBuffer.append(",");
            }
            stringBuffer.append("用量必须为整数，请修改用量为整数！");
            MaterialDialog.SingleButtonCallback callback = new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (which.equals(DialogAction.POSITIVE)) {

                    }
                }
            };
            APPUtil.getConfirmDialog(mContext, "温馨提示", stringBuffer.toString(), callback).show();
            return;
        }

        //联网校验处方药品库存
        Long clinicOrgId = OpenPerscriptionBean.getInstance().isSelectRoomClinic() ? Long.valueOf(OpenPerscriptionBean.getInstance().getSelectClinicOrgId()) : null;
        loadingDialog = APPUtil.getLoadingDialog(mContext, "请稍等", "正在校验...");
        loadingDialog.show();
        // The loading dialog is closed in onEndNetwork rather than in the success path.
        HttpUtils.getInstance().validPrescriptionInfo(pramsMap, clinicOrgId, new BaseObserver<String>(mActivity) {

            @Override
            protected void onHandleSuccess(String bean) {
                // An empty body, or one of at most two characters such as "{}", means nothing to
                // report, so the confirmation screen starts right away. The host context must be
                // an Activity for this cast.
                if (TextUtils.isEmpty(bean) || bean.length() <= 2) {
                    //没有数据需要校验
                    Intent intent = new Intent(mContext, ComfirmPerscriptionInfoAcitivity.class);
                    ((Activity) mContext).startActivityForResult(intent, 16444);
                    dismiss();
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(bean);
                    // Reset here so that only this response's results decide whether to navigate.
                    hasInvalidMedicine = false;

                    // Each prescription type is checked separately. If any medicine fails there is
                    // no navigation, so the user must fix the listed medicines and try again.
                    for (TitlePrescriptionBean titlePrescriptionBean : mTilte) {
                        String key = titlePrescriptionBean.getPrescription();

                        // The response is keyed by prescription key. Types missing from it, or
                        // with an empty value, are treated as passing.
                        String jsonString = jsonObject.optString(key);
                        if (!TextUtils.isEmpty(jsonString)) {
                            List<ValidStateMedicineInfo> validMedList = JSON.parseArray(jsonString, ValidStateMedicineInfo.class);
                            // Each failing type shows its own dialog, so several dialogs may
                            // appear for one response.
                            validStockMedicine(key, validMedList, true);
                        }
                    }
                    if (!hasInvalidMedicine) {
                        Intent intent = new Intent(mContext, ComfirmPerscriptionInfoAcitivity.class);
                        ((Activity) mContext).startActivityForResult(intent, 16444);
                        dismiss();
                    }

                } catch (JSONException e) {
                    // If parsing fails, neither navigation nor a dialog happens, and the loading
                    // dialog still closes in onEndNetwork.
                    e.printStackTrace();
                }

            }

            @Override
            protected void onEndNetwork() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });


    }

    /**
     * 校验库存状态
     */
    private void validStockMedicine(String key, List<ValidStateMedicineInfo> bean, boolean isWlGo) {
        List<ValidStateMedicineInfo> outStockMedicineList = new ArrayList<>();
        List<ValidStateMedicineInfo> noAuthMedicineList = new ArrayList<>();
        List<ValidStateMedicineInfo> tempMedicneList = new ArrayList<>();
        List<ValidStateMedicineInfo> outOfUseMedicineList = new ArrayList<>();

        // Each medicine goes into at most one list, and the status checks come first. Stock is
        // examined only for other statuses when the server sent a stock value.
        for (ValidStateMedicineInfo medicineInfo : bean) {
            if (medicineInfo.getStatus() == -1) {//药房中没有
                noAuthMedicineList.add(medicineInfo);
            } else if (medicineInfo.getStatus() == 0) {//已下架
                tempMedicneList.add(medicineInfo);
            } else if (medicineInfo.getStatus() == 2) {//临期
                outStockMedicineList.add(medicineInfo);
            } else if (medicineInfo.getStock() != null) {
                boolean checkStockFlag;
                // The stock check depends on the pharmacy. Without a shared room clinic, the org's
                // openStock must differ from 1. With one and the doctor online, the same org flag
                // applies. With one and the doctor offline, the medicine centre room clinic's
                // openStock flag is used instead.
                if (!OpenPerscriptionBean.getInstance().isSelectRoomClinic() && UserDataUtils.getInstance().getOrgInfo().getOpenStock() != 1) {
                    checkStockFlag = true;
                } else if (OpenPerscriptionBean.getInstance().isSelectRoomClinic() && UserDataUtils.getInstance().isDoctorOnline() && UserDataUtils.getInstance().getOrgInfo().getOpenStock() != 1) {
                    //共享药房在线
                    checkStockFlag = true;
                } else {
                    checkStockFlag = OpenPerscriptionBean.getInstance().isSelectRoomClinic() && !UserDataUtils.getInstance().isDoctorOnline() && UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getOpenStock() != 1;
                }

                if (checkStockFlag) {//校验库存
                    if (medicineInfo.getStock() <= 0) {//无库存
                        outOfUseMedicineList.add(medicineInfo);
                    } else {
                        MedicineInfo reqInfo = OpenPerscriptionBean.getInstance().getOpenMedicine(key, medicineInfo.getMedicineId());
                        // Fails when the requested quantity exceeds stock. For example, a stock of
                        // 3 against a requested 5 puts the medicine in the insufficient-stock
                        // list.
                        if (reqInfo.getAppOpenNum() > medicineInfo.getStock()) {//用量大于库存
                            outOfUseMedicineList.add(medicineInfo);
                        }

                    }

                }
            }
        }
        if (!noAuthMedicineList.isEmpty() || !tempMedicneList.isEmpty() || !outOfUseMedicineList.isEmpty() || !outStockMedicineList.isEmpty()) {
            hasInvalidMedicine = true;
            StringBuffer sb = null;
            // The message names the shared pharmacy or the user's own, then adds one section for
            // each non-empty category in a fixed order.
            if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
                sb = new StringBuffer("共享药房中");
            } else {
                sb = new StringBuffer("我的药房中");
            }

            if (!noAuthMedicineList.isEmpty()) {
                sb.append("没有下列药品：");
                for (ValidStateMedicineInfo validStockMedicineBean : noAuthMedicineList) {
                    sb.append(validStockMedicineBean.getFullName());
                    sb.append(",");
                }

            }

            if (!tempMedicneList.isEmpty()) {
                for (ValidStateMedicineInfo validStockMedicineBean : tempMedicneList) {
                    sb.append(validStockMedicineBean.getFullName());
                    sb.append(",");
                }
                sb.append("已下架，");
            }

            if (!outOfUseMedicineList.isEmpty()) {
                for (ValidStateMedicineInfo validStockMedicineBean : outOfUseMedicineList) {
                    sb.append(validStockMedicineBean.getFullName());
                    sb.append(",");
                }
                sb.append("库存不足，在医药箱内标橙色，");
            }
            if (!outStockMedicineList.isEmpty()) {
                for (ValidStateMedicineInfo medicineBean : outStockMedicineList) {
                    sb.append(medicineBean.getFullName());
                    sb.append(",");
                }
                sb.append("为临期药品，");
            }
            if (isWlGo) {
                sb.append("不可开处方！");
            }
            MaterialDialog.SingleButtonCallback callback = new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (which.equals(DialogAction.POSITIVE)) {

                    }
                }
            };
            // The dialog only informs the user; setting hasInvalidMedicine above is what keeps the
            // caller from navigating.
            APPUtil.getConfirmDialog(mActivity, "温馨提示", sb.toString(), callback).show();
        }
    }

    /**
     * Pager adapter that creates one fragment per prescription title up front, in list order.
     * getItem returns these stored instances, which is how the dialog reaches the fragment behind
     * each tab.
     */
    public class MedicalBoxTabPagerAdapter extends FragmentPagerAdapter {
        private List<TitlePrescriptionBean> mTiltle;
        private List<Fragment> mFragment = new ArrayList<>();
        private FragmentManager mFragmentManager;

        public MedicalBoxTabPagerAdapter(FragmentManager fm, List<TitlePrescriptionBean> liveBeans) {
            super(fm);
            this.mFragmentManager = fm;
            this.mTiltle = liveBeans;
            for (int i = 0; i < mTiltle.size(); i++) {
                MedicalBoxMedicineFragment searchMedicineFragment = MedicalBoxMedicineFragment.newInstance(mTiltle.get(i).getPrescription());
                mFragment.add(searchMedicineFragment);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTiltle.get(position).getTitle();
        }

        @Override
        public int getCount() {
            return mTiltle.size();
        }

        @Override
        public MedicalBoxMedicineFragment getItem(int position) {
            return (MedicalBoxMedicineFragment) mFragment.get(position);
        }

    }

}
