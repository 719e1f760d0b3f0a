/*
 * A fragment that hosts a FragmentMedicine in fl_container and owns a cart popup. initData chooses
 * the child's factory from the arguments, forwarding the whole bundle only when it holds a "type"
 * string, and creates the cart once. lazyInitData covers the view when the purchasing_application
 * permission is missing, then calls AppUtils2.submitCode. loadMedicineRecords reads the org and
 * state from the child, requests the prescription's medicines, and passes a non-empty result to
 * the child. onDestroy unregisters the cart before the base teardown.
 */
package app.popup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;

import java.util.List;

import app.api.ApiRepository;
import app.dialog.MedicineCartPopup;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import androidx.fragment.app.FragmentManager;

public class PurchaseRequestFragment extends BaseFragment {

    //        **************Medicines************
    public TextView textView;
    private FragmentManager fragmentManager;
    private FragmentMedicine medicineFragment;
    /**
     * Created once in initData and unregistered in onDestroy.
     */
    public MedicineCartPopup loader;

    public String stateKey;
    public Long orgId;

    // ========== 静态工厂方法 ==========

    public static PurchaseRequestFragment newInstance(int function) {
        PurchaseRequestFragment fragment = new PurchaseRequestFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PurchaseRequestFragment newInstanceWithArgs(Bundle bundle) {
        PurchaseRequestFragment fragment = new PurchaseRequestFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_purchase_request;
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
        // The null check covers a fragment destroyed before initData created the cart.
        if (loader != null) {
            loader.unregister();
        }
        super.onDestroy();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void initData() {
        // 初始化 FragmentManager
        fragmentManager = getChildFragmentManager();

        // 从 Bundle 解析参数并创建 Fragment
        if (getArguments() != null) {
            // Only a non-null "type" string makes the child receive the full argument bundle.
            String type = getArguments().getString("type");

            if (type != null) {
                medicineFragment = FragmentMedicine.newInstanceWithArgs(0, getArguments());
            } else {
                // 没有 type 参数，使用默认方式创建
                medicineFragment = FragmentMedicine.newInstance(0, null, null);
            }
        } else {
            // 没有 Bundle，使用默认方式创建
            medicineFragment = FragmentMedicine.newInstance(0, null, null);
        }
        // 将 Fragment 放入容器并提交
        fragmentManager.beginTransaction()
                .add(R.id.fl_container, medicineFragment)
                .commit();

        // 初始化购物车弹窗
        if (loader == null) loader = new MedicineCartPopup(context);
    }

    @Override
    public void initView() {
    }

    @Override
    public void lazyInitData() {
        checkPermission();

        AppUtils2.submitCode("200901600", activity);
    }


    public void checkPermission() {

        boolean purchasingApplication = UserManager.getInstance().getPermissions().contains("purchasing_application");
        if (!purchasingApplication) {
            // Without the permission a view is appended as the last child of the fragment's root,
            // which must be a ViewGroup for the cast.
            View noPermissionsView = AppUtils2.getNoPermissionView(context);
            ((ViewGroup) getView()).addView(noPermissionsView);
        }
    }

    public String getTitleText() {
        // These fallback texts are used until initData has created the child.
        return medicineFragment == null ? "中药颗粒袋装" : medicineFragment.getTitleText();
    }

    public String getSupplierText() {
        return medicineFragment == null ? "暂无厂商" : medicineFragment.getSupplierText();
    }

    public void loadMedicineRecords(final CipherBean.ListBean mBean) {
        String prescriptionId = "";

        // An empty prescription id falls back to the bean's own id.
        if (TextUtils.isEmpty(mBean.getPrescriptionId()))
            prescriptionId = mBean.getId();
        else
            prescriptionId = mBean.getPrescriptionId();

        // Empty org id text gives null and any other text is parsed, e.g. "1024" gives 1024L;
        // non-numeric text throws, and initData must have run so medicineFragment is set.
        orgId = "".equals(medicineFragment.getOrgIdText()) ? null : Long.parseLong(medicineFragment.getOrgIdText());

        stateKey = medicineFragment.getStateKey();

        ApiRepository.getInstance().getPrescriptionMedicines(prescriptionId, orgId, stateKey,
                new ApiObserver<List<RecordMedicineInfo>>(activity) {
                    @Override
                    public void onHandleSuccess(List<RecordMedicineInfo> tList) {
                        // Both a null list and an empty list end in the toast; only a list with
                        // items reaches the child.
                        if (tList != null && tList.size() > 0) {
                            medicineFragment.setMedicineRecords(tList);
                        } else {
                            ToastUtils.showToast(context, "该供应商没有该处方里面的药品或者该处方药品没有设定价格");
                        }
                    }
                });
    }
}
