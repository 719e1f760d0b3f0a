/*
 * Shows a centered dialog for choosing one medicine to add, listing MedicineInfo entries in a
 * single column. setMedicines refills the list and preselects the first row, and a click on a row
 * changes the selected index in the adapter. Confirm checks that the index lies inside the list,
 * then passes the chosen item to the callback and dismisses.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.my.adapter.SelectMedicineAdapter;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

public class SelectMedicinePopup extends BasePopupWindow implements View.OnClickListener {


    private TextView titleView;
    private RecyclerView recyclerView;
    public SelectMedicineAdapter adapter;
    /**
     * Passed to the adapter at construction; setMedicines refills it in place and never replaces
     * it.
     */
    public ArrayList<MedicineInfo> medicines = new ArrayList<>();


    private Button confirmButton;
    public MedicineCompleteCallback completeCallback;

    /**
     * 事件回调
     */
    public interface MedicineCompleteCallback {
        void onMedicineSelected(MedicineInfo orgBean);
    }

    public void setCompleteCallback(MedicineCompleteCallback compeleteCallBack) {
        this.completeCallback = compeleteCallBack;
    }

    /**
     * 构造函数
     *
     * @param context
     */
    public SelectMedicinePopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        confirmButton = findViewById(R.id.btn_Compelete);
        titleView = findViewById(R.id.tv_title);
        // The title comes from code, so the shared org-select layout can serve this dialog.
        titleView.setText("新增平台药品至我的药房");
        recyclerView = findViewById(R.id.rv_live);
        adapter = new SelectMedicineAdapter(R.layout.item_org_select, medicines);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SelectMedicinePopup.this.adapter.setSelectedIndex(position);
            }
        });
        AppUtils2.setEmptyView(getContext(), adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        bindClickListener();
    }

    /**
     * Clears and refills the list in place and then selects index 0, so confirm works without a
     * click when the list has entries. With an empty list, index 0 is out of range and confirm
     * shows the toast instead.
     */
    public void setMedicines(List<MedicineInfo> orgBeans) {
        medicines.clear();
        medicines.addAll(orgBeans);
        adapter.setSelectedIndex(0);
    }


    private void bindClickListener() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Compelete:
                // Rejects both a missing selection and an index past the end, which covers an
                // empty list with index 0 preselected; for three medicines, only indexes 0 to 2
                // pass.
                if (adapter.getSelectedIndex() < 0 || adapter.getSelectedIndex() >= medicines.size()) {
                    ToastUtils.show(getContext(), "请选择需要添加的信息！");
                    return;
                }
                // Dismissing happens only inside this block, so without a callback the popup stays
                // open after confirm.
                if (completeCallback != null) {
                    completeCallback.onMedicineSelected(adapter.getItem(adapter.getSelectedIndex()));
                    dismiss();
                }
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_org_select);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Show and dismiss both use the library's default scale animation, the dismiss variant
        // called with false.
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }


}
