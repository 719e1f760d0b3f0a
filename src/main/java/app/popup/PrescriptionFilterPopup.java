/*
 * Filter panel for prescription history. The user picks a date range, one status from the
 * state_arr resource and one supplier, and the result is handed to a FilterConfirmListener as a
 * ReqBodyHistoryPrescriptionState. The constructor sizes the popup to the screen width, finds the
 * views, builds the status grid (3 columns) and the supplier grid (2 columns), then clears all
 * selections. Both date fields open one shared bottom-sheet wheel picker, and isSelectingStart
 * records which field the picked time goes to. Clearing sends null to the listener, confirming
 * sends the built request, and both then dismiss.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.my.adapter.StringSelectAdapter;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.zhenlian.module.my.bean.SupplierBean;
import com.lanvilix.zhenlian.module.working.adapter.SupplierSelectAdapter;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util2.AppUtils2;


import razerdp.basepopup.BasePopupWindow;

/**
 * 处方筛选弹窗
 */
public class PrescriptionFilterPopup extends BasePopupWindow implements View.OnClickListener, WheelPickerLayout.PickerClickListener {
    /**
     * setSuppliers refills this same list in place, because the adapter is built around this list
     * object.
     */
    public SupplierSelectAdapter supplierAdapter;
    public List<SupplierBean> suppliers = new ArrayList<>();
    public StringSelectAdapter statusAdapter;
    /**
     * initStatusList replaces this with a fixed-size Arrays.asList view, so adding to or removing
     * from it throws UnsupportedOperationException.
     */
    public List<String> statusList = new ArrayList<>();
    /**
     * Must be assigned before initStatusList and initSupplierList run, since both use it.
     */
    public Context context;
    private RecyclerView supplierRecyclerView, statusRecyclerView;
    private TextView tvConfirm, tvPurchaseLabel, tvStatusLabel, tvSupplierLabel, tvStartDate, tvEndDate;
    /**
     * True when the picker was opened from the start-date field; onSubmit uses it to choose the
     * TextView that gets the result.
     */
    private boolean isSelectingStart = false;
    private WheelPickerLayout wheelPicker;
    /**
     * Created together with wheelPicker on the first date tap and reused after that.
     */
    private BottomSheetDialog pickerDialog;
    public FilterConfirmListener confirmListener;

    public PrescriptionFilterPopup(Context context) {
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        // The popup is built as WRAP_CONTENT, then widened to the full screen width.
        setWidth(getScreenWidth());
        this.context = context;
        initViews();
        initStatusList();
        initSupplierList();
        // resetFilter calls both adapters, so it can only run after both init methods.
        resetFilter();
    }

    /**
     * May stay null; each callback site checks for null before calling it.
     */
    public void setOnConfirmListener(FilterConfirmListener onConfimClickListener) {
        this.confirmListener = onConfimClickListener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_menu_shaixuan);
    }

    /**
     * An index of -1 means nothing is selected. The placeholder texts also serve as the "no date"
     * marker, and onClick compares the fields against these exact strings, so the two must stay
     * identical.
     */
    public void resetFilter() {
        tvStartDate.setText("开始时间");
        tvEndDate.setText("结束时间");
        statusAdapter.setSelectedIndex(-1);
        supplierAdapter.setSelectedPosition(-1);
    }

    private void initViews() {
        supplierRecyclerView = findViewById(R.id.recyclerView);
        statusRecyclerView = findViewById(R.id.recyclerView1);
        tvPurchaseLabel = findViewById(R.id.tv_select_0);
        tvPurchaseLabel.setText("采购日期");
        tvStatusLabel = findViewById(R.id.tv_select_1);
        tvStatusLabel.setText("状态");
        tvSupplierLabel = findViewById(R.id.tv_select_2);
        tvSupplierLabel.setText("供应商");

        tvConfirm = findViewById(R.id.tv_confirm);
        tvStartDate = findViewById(R.id.tv_start_date);
        tvEndDate = findViewById(R.id.tv_end_date);
        findViewById(R.id.tv_clean).setOnClickListener(this);
        tvStartDate.setOnClickListener(this);
        tvEndDate.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    /**
     * Copies into the existing list and notifies the adapter, which keeps showing the same list
     * object. The current selected position is left unchanged.
     */
    public void setSuppliers(List<SupplierBean> supplierBeans) {
        suppliers.clear();
        suppliers.addAll(supplierBeans);
        supplierAdapter.notifyDataSetChanged();
    }

    private void initSupplierList() {
        supplierAdapter =
                new SupplierSelectAdapter(R.layout.item_textview_select, suppliers);
        supplierAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a tap on the row root selects an item, and setting a new position replaces
                // the old one, so at most one supplier is selected.
                if (view.getId() == R.id.ll_item_root) {
                    supplierAdapter.setSelectedPosition(position);
                }
            }
        });
        AppUtils2.setEmptyView(context, supplierAdapter);
        // GridLayoutManager extends LinearLayoutManager, which is why it can be stored in that
        // type. Two columns lay out vertically.
        LinearLayoutManager supplierLayoutManager = new GridLayoutManager(context, 2);
        supplierLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        supplierRecyclerView.setLayoutManager(supplierLayoutManager);
        supplierRecyclerView.setAdapter(supplierAdapter);
        supplierAdapter.notifyDataSetChanged();
    }

    private void initStatusList() {
        String[] array = context.getResources().getStringArray(R.array.state_arr);
        statusList = Arrays.asList(array);
        statusAdapter =
                new StringSelectAdapter(R.layout.item_textview_select, statusList);
        statusAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // Status uses the same single-selection pattern as suppliers, but stores an
                    // index into state_arr.
                    statusAdapter.setSelectedIndex(position);
                }
            }
        });
        LinearLayoutManager statusLayoutManager = new GridLayoutManager(context, 3);
        statusLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        statusRecyclerView.setLayoutManager(statusLayoutManager);
        statusRecyclerView.setAdapter(statusAdapter);
        statusAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clean:
                resetFilter();
                if (confirmListener != null) {
                    confirmListener.onConfirm(null);
                }
                dismiss();
                break;
            case R.id.tv_confirm:
                String startDate = tvStartDate.getText().toString();
                String endDate = tvEndDate.getText().toString();
                Integer supplierId = null;
                // 是否选中供应商选项
                if (supplierAdapter.getSelectedPosition() >= 0) {
                    SupplierBean supplierBean =
                            supplierAdapter.getItem(supplierAdapter.getSelectedPosition());
                    supplierId = supplierBean.getSupplierOrgId();
                }

                // 创建请求参数并赋值
                ReqBodyHistoryPrescriptionState param = new ReqBodyHistoryPrescriptionState();
                param.orderSource = supplierId;
                // This is the 0-based position in state_arr, or -1 when none is chosen. For
                // example, picking the third status sends 2.
                param.status = statusAdapter.getSelectedIndex();
                // 未选择时间时（仍为占位文字）传null
                param.startTime = "开始时间".equals(startDate) ? null : startDate;
                param.endTime = "结束时间".equals(endDate) ? null : endDate;

                // 调用回调
                if (confirmListener != null) {
                    confirmListener.onConfirm(param);
                }
                dismiss();
                break;
            case R.id.tv_start_date:
                isSelectingStart = true;
                // The type only picks the picker's title: 1 for start, 2 for end. The picker
                // always opens at the current time.
                showTimePicker(1, System.currentTimeMillis());
                break;
            case R.id.tv_end_date:
                isSelectingStart = false;
                showTimePicker(2, System.currentTimeMillis());
                break;
            default:
                break;
        }
    }

    private void showTimePicker(int type, long time) {
        // The range runs from 2010-01-01 00:00 to the minute of first creation, and that end point
        // is computed only here. Later opens reuse the dialog and call refresh instead.
        if (pickerDialog == null) {
            pickerDialog = new BottomSheetDialog(context);
            wheelPicker = new WheelPickerLayout(context);
            String date = AppUtils2.formatNow("yyyy-MM-dd HH:mm");
            wheelPicker.initWithRange(
                    "2010-01-01 00:00",
                    date,
                    date, 0);
            pickerDialog.setContentView(wheelPicker);
            wheelPicker.setWheelPickerClickListener(this);
        } else {
            wheelPicker.refresh();
        }
        wheelPicker.setTitle(type == 1 ? "请选择开始时间" : "请选择结束时间");
        // The picker starts at the passed time, not at the date already shown in the field.
        wheelPicker.setTime(AppUtils2.formatTime("yyyy-MM-dd HH:mm", time));
        pickerDialog.show();
    }

    @Override
    public void onCancel() {
        pickerDialog.dismiss();
    }

    @Override
    public void onSubmit(Long time) {
        if (isSelectingStart) {
            // time is turned into a string because formatTimestamp takes one. The result replaces
            // the placeholder, which makes onClick treat that date as set.
            tvStartDate.setText(AppUtils2.formatTimestamp(time + ""));
        } else {
            tvEndDate.setText(AppUtils2.formatTimestamp(time + ""));
        }
        pickerDialog.dismiss();
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides down from 350dp above its place over 450 ms, with a light overshoot at the end.
        TranslateAnimation animation = new TranslateAnimation(0f, 0f,
                -AppUtils2.dpToPx(getContext(), 350.0F), 0f);
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(1f));
        return animation;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        // Plays the show animation in reverse, moving up by 350dp over the same 450 ms.
        TranslateAnimation animation = new TranslateAnimation(0f, 0f,
                0f, -AppUtils2.dpToPx(getContext(), 350.0F));
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(-4f));
        return animation;
    }

    @Override
    public void showPopupWindow(View anchorView) {
        super.showPopupWindow(anchorView);
    }

    /**
     * 筛选结果回调接口
     */
    public interface FilterConfirmListener {
        /**
         * A null param means the user cleared the filter, not that the user confirmed one.
         */
        void onConfirm(ReqBodyHistoryPrescriptionState param);
    }
}
