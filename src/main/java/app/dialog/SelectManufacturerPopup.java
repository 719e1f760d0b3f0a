/*
 * Shows a centered dialog that asks the user to pick one manufacturer from a list, under a fixed
 * tip about buying from a single manufacturer. The caller fills the list with setManufacturers,
 * and a click on a row records its index in the adapter. The confirm button hands the chosen name
 * to the registered callback, or shows a toast when nothing is selected.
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
import com.lanvilix.zhenlian.module.my.adapter.SelectManufacturerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

public class SelectManufacturerPopup extends BasePopupWindow implements View.OnClickListener {

    private final TextView tipText;
    private RecyclerView recyclerView;
    public SelectManufacturerAdapter adapter;
    public List<String> manufacturers = new ArrayList<>();

    private Button confirmButton;
    public ManufacturerCompleteCallback completeCallback;

    /**
     * 事件回调
     */
    public interface ManufacturerCompleteCallback {
        void onManufacturerSelected(String manufacturer);
    }

    /**
     * 设置事件回调
     */
    public void setCompleteCallback(ManufacturerCompleteCallback compeleteCallBack) {
        this.completeCallback = compeleteCallBack;
    }

    /**
     * 构造函数
     *
     * @param context
     */
    public SelectManufacturerPopup(Context context) {
        // The adapter starts with no data list; its rows arrive only through setManufacturers.
        super(context);
        setPopupGravity(Gravity.CENTER);
        tipText = findViewById(R.id.tv_tip_text);
        confirmButton = findViewById(R.id.btn_Compelete);
        recyclerView = findViewById(R.id.rv_live);
        adapter = new SelectManufacturerAdapter(R.layout.item_manufacturer_select);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child click in a row selects that row, whichever child view was clicked.
                SelectManufacturerPopup.this.adapter.setSelectedIndex(position);
            }
        });
        AppUtils2.setEmptyView(getContext(), adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        bindTipAndClick();
    }

    /**
     * Copies the given names into the popup's own list, so later changes to the caller's list do
     * not show, and then hands that list to the adapter.
     */
    public void setManufacturers(List<String> manufacturer) {
        manufacturers.clear();
        manufacturers.addAll(manufacturer);
        adapter.setNewData(manufacturers);
    }

    private void bindTipAndClick() {
        tipText.setText("该供应商已开启\"仅允许诊所从单一厂商采购\"设置,检测到该草稿中包含多个生产商,请从下方选择一个厂商进行采购。");
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Compelete:
                // A negative index means no row has been chosen yet.
                if (adapter.getSelectedIndex() < 0) {
                    ToastUtils.show(getContext(), "请选择登录机构！");
                    return;
                }
                // The popup is not dismissed here, and nothing happens when no callback is set.
                if (completeCallback != null) {
                    completeCallback.onManufacturerSelected(adapter.getItem(adapter.getSelectedIndex()));
                }
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_manufacturer_select);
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
