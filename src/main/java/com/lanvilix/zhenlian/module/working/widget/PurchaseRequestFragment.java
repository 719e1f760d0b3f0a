/*
 * Hosts a `FragmentMedicine` child in `fl_container` and passes it the fragment's arguments only
 * when they carry a "type". After lazy loading, it overlays a no-permission view when the user
 * lacks the `purchasing_application` permission. `setCipherMedinceList` loads a prescription's
 * commodities, priced for the supplier and price system chosen in the child, into the child's
 * list. The fragment opts into EventBus and creates a `SlideFromBottomPopup` that it unregisters
 * on destroy.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseFragment;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.my.widget.SlideFromBottomPopup;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PurchaseRequestFragment extends BaseFragment {
    private FragmentMedicine fragmentMedicine;

    private FragmentManager mFragmentManager;
    TextView tv_draft;

    /**
     * Stores the code under "function" and sets no "type", so `initView` gives the child no
     * arguments.
     */
    public static PurchaseRequestFragment getInstance(int typeCode) {
        PurchaseRequestFragment instance = new PurchaseRequestFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", typeCode);
        instance.setArguments(bundle);
        return instance;
    }

    public static PurchaseRequestFragment getInstance(Bundle bundle) {
        PurchaseRequestFragment instance = new PurchaseRequestFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (slideFromBottomPopup != null) {
            slideFromBottomPopup.unregister();
        }
        super.onDestroy();
    }


    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            eventCenter.getEventCode();
        }
    }

    @Override
    public void initView() {
        mFragmentManager = getChildFragmentManager();
        if (getArguments() != null) {
            // Arguments are forwarded to the child only when they contain a "type" string.
            if (getArguments().getString("type") != null) {
                fragmentMedicine = FragmentMedicine.newInstance(0, getArguments());
            } else {
                fragmentMedicine = FragmentMedicine.newInstance(0, null, null);
            }
        } else {
            fragmentMedicine = FragmentMedicine.newInstance(0, null, null);
        }
        mFragmentManager.beginTransaction().add(R.id.fl_container, fragmentMedicine).commit();
        // Created only once; `onDestroy` unregisters it.
        if (slideFromBottomPopup == null) {
            slideFromBottomPopup = new SlideFromBottomPopup(mContext);
        }
    }

    @Override
    protected void lazyInitData() {
        // Checks permissions first, then records the page view through `buriedPoint`.
        hidePage();
        APPUtil.buriedPoint("200901600", mActivity);
    }

    /**
     * 无采购申请权限时覆盖无权限视图
     */
    public void hidePage() {
        // Requires a non-null permission list and a root view that is a ViewGroup; the overlay is
        // added on top of the existing content.
        List<String> permissionList = UserDataUtils.getInstance().getPermissionsList();
        if (!permissionList.contains("purchasing_application")) {
            View noPermissionsView = APPUtil.getNoPermissionsView(mContext);
            ((ViewGroup) getView()).addView(noPermissionsView);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_purchase_request;
    }

    @Override
    public void initData() {

    }

    public String getTypeMedicine() {
        if (fragmentMedicine == null) {
            // Fallback used when the child has not been created yet.
            return "中药颗粒袋装";
        }
        return fragmentMedicine.getTypeMedicine();
    }

    Long supplierOrgId;
    String priceSystemId;

    /**
     * Needs `initView` to have run, because `fragmentMedicine` is used directly here.
     */
    public void setCipherMedinceList(CipherBean.ListBean info) {
        String prescriptionId = info.getPrescriptionId();
        // Falls back to the item's own id when it has no prescription id.
        if (TextUtils.isEmpty(prescriptionId)) {
            prescriptionId = info.getId();
        }
        // An empty org id means no supplier, so null is sent. Otherwise the id is parsed: "42"
        // becomes 42L, and a non-numeric id throws NumberFormatException.
        supplierOrgId = "".equals(fragmentMedicine.getOrgId()) ? null : Long.parseLong(fragmentMedicine.getOrgId());
        priceSystemId = fragmentMedicine.getPriceSystemId();
        HttpUtils.getInstance().getPurchaseCommodity(prescriptionId, supplierOrgId, priceSystemId, new BaseObserver<List<RecordMedicineInfo>>(mActivity) {
                    @Override
                    protected void onHandleSuccess(List<RecordMedicineInfo> orderInfo) {
                        // A non-empty result replaces the child's medicine list; an empty or null
                        // result only shows a toast.
                        if (orderInfo != null && orderInfo.size() > 0) {
                            fragmentMedicine.resetMedicineList(orderInfo);
                        } else {
                            ToastUtils.showLong(mContext, "该供应商没有该处方里面的药品或者该处方药品没有设定价格");
                        }
                    }
                }
        );

    }


    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    SlideFromBottomPopup slideFromBottomPopup;

}
