/*
 * Fragment for the medicine stock page that embeds a FragmentMedicine in mode 3 and covers its
 * content when the user lacks the stock permission. initView adds the child fragment once the
 * layout exists. lazyInitData checks permissions through hidePage and then records a tracking
 * event. The fragment also asks to receive EventCenter events through the event bus.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseFragment;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;

import org.greenrobot.eventbus.Subscribe;

public class FragmentMedicineStock extends BaseFragment {

    private FragmentManager mFragmentManager;

    /**
     * Stores index under "function" in the arguments, which the framework keeps across fragment
     * recreation.
     */
    public static FragmentMedicineStock getInstance(int index) {
        FragmentMedicineStock fragmentMedicineStock = new FragmentMedicineStock();
        Bundle bundle = new Bundle();
        bundle.putInt("function", index);
        fragmentMedicineStock.setArguments(bundle);
        return fragmentMedicineStock;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_medicine_stock;
    }

    @Override
    public void initView() {
        mFragmentManager = getChildFragmentManager();
        // The child fragment manager ties the embedded fragment to this fragment's lifecycle; mode
        // 3 and the null extras are passed straight through.
        mFragmentManager.beginTransaction()
                .add(R.id.fl_container, FragmentMedicine.newInstance(3, null, null))
                .commit();
    }

    @Override
    public void initData() {
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            eventCenter.getEventCode();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void lazyInitData() {
        // The permission check runs before the tracking call, so the event is recorded even when
        // the no-permission view is shown.
        hidePage();
        APPUtil.buriedPoint("201002000", mActivity);
    }

    public void hidePage() {
        // Without "drug_warehouse", the no-permission view is added on top of the existing content
        // instead of replacing it; the root view must be a ViewGroup for the cast.
        if (!UserDataUtils.getInstance().getPermissionsList().contains("drug_warehouse")) {
            View noPermissionsView = APPUtil.getNoPermissionsView(mContext);
            ViewGroup mContent = (ViewGroup) getView();
            mContent.addView(noPermissionsView);
        }
    }
}
