/*
 * In initView, puts a FragmentMedicine, built with newInstance(3, null, null), into fl_container
 * through the child fragment manager. When lazyInitData runs, it checks the user's permission
 * string: if "drug_warehouse" is missing, it adds a no-permission view to this fragment's root on
 * top of the list. It then submits the code "201002000" through AppUtils2.
 */
package app.popup;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;

import com.lanvilix.zhenlian.base.BaseFragment;
import app.session.UserManager;
import app.util2.AppUtils2;

public class MedicineStockFragment extends BaseFragment {

    private FragmentManager fragmentManager;

    public static MedicineStockFragment newInstance(int position) {
        MedicineStockFragment fragment = new MedicineStockFragment();
        Bundle args = new Bundle();
        args.putInt("function", position);
        fragment.setArguments(args);
        return fragment;
    }

    public boolean isLazyLoad() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_medicine_stock;
    }

    @Override
    public void initView() {
        // Using the child manager ties the nested list's lifecycle to this fragment.
        fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        FragmentMedicine fragment = FragmentMedicine.newInstance(3, null, null);
        // replace, not add, so running initView again swaps the list instead of stacking a second
        // one.
        transaction.replace(R.id.fl_container, fragment).commit();
    }

    @Override
    public void initData() {

    }

    @Override
    public void lazyInitData() {
        checkDrugPermission();
        AppUtils2.submitCode("201002000", activity);
    }

    public void checkDrugPermission() {
        String permissionStr = UserManager.getInstance().getPermissions();
        // This is a substring check, so any permission string containing "drug_warehouse" passes.
        if (!permissionStr.contains("drug_warehouse")) { // 没有药库权限时显示无权限视图
            // The view is added to the root cast to ViewGroup, so the root layout must be a
            // ViewGroup. The medicine list stays underneath the added view.
            View v = AppUtils2.getNoPermissionView(context);
            ((ViewGroup) getView()).addView(v);
        }
    }
}
