/*
 * A dropdown filter as wide as the screen, with a status grid of three fixed items, a supplier
 * grid filled from outside through setSuppliers, and a start and end date. The function value read
 * during construction hides both grids when it is 2. Confirm puts the chosen supplier's org id
 * into orderSource, the status index into status and the date labels into startTime and endTime;
 * clean resets the filters and hands the listener null. As in its date handling, a label that
 * still shows its placeholder text counts as no date, and one lazily built bottom-sheet picker
 * fills whichever label pickingStart names.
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
import java.util.List;

import app.util2.AppUtils2;

import razerdp.basepopup.BasePopupWindow;

public class SupplierFilterPopup extends BasePopupWindow implements View.OnClickListener, WheelPickerLayout.PickerClickListener{

    private RecyclerView supplierRecycler;
    private RecyclerView statusRecycler;
    public SupplierSelectAdapter supplierAdapter;
    public StringSelectAdapter statusAdapter;

    private TextView entryDateText;
    private TextView supplierText;
    private TextView statusText;

    private TextView confirmButton;//确认按钮
    private TextView startDateText;
    private TextView endDateText;

    private WheelPickerLayout wheelPicker;
    private BottomSheetDialog timePickerDialog;
    /**
     * Set in onClick before the picker opens; onSubmit reads it to choose the label.
     */
    private boolean pickingStart = false;

    public Context context;
    /**
     * bindViews reads this during construction, so calling setFunction afterwards changes only the
     * field, not which sections are visible.
     */
    public int function = 1;

    public SupplierConfirmListener confirmListener;

    /**
     * The supplier adapter holds this same list, so setSuppliers changes it in place and then
     * notifies the adapter.
     */
    public List<SupplierBean> suppliers = new ArrayList<>();
    public List<String> statusItems = new ArrayList<>();

    public interface SupplierConfirmListener{
        void onConfirm(ReqBodyHistoryPrescriptionState reqBody);
    }

    public void setFunction(int func ){
        this.function = func ;
    }
    public void setOnConfirmListener(SupplierConfirmListener onConfimClickListener){
        confirmListener = onConfimClickListener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_menu_shaixuan);
    }

    public SupplierFilterPopup(Context context) {
        // Defaults to function 1, which keeps every section visible.
        this(context,1);
    }
    public SupplierFilterPopup(Context context,int function) {
        super(context,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        setWidth( getScreenWidth() );
        this.context = context;
        this.function = function;
        // Views are bound first because both init methods need the recyclers; resetFilters needs
        // the adapters, so it runs last.
        bindViews();
        initStatusAdapter();
        initSupplierAdapter();
        resetFilters();
    }
    /**
     * Only local state is reset; the supplier list itself stays as it is.
     */
    public void resetFilters(){
        startDateText.setText("开始时间");
        endDateText.setText("结束时间");
        statusAdapter.setSelectedIndex(-1);
        supplierAdapter.setSelectedPosition(-1);
    }

    private void bindViews() {
        supplierRecycler = findViewById(R.id.recyclerView);
        statusRecycler = findViewById(R.id.recyclerView1);

        statusText = findViewById(R.id.tv_select_1);
        statusText.setText("状态");
        supplierText = findViewById(R.id.tv_select_2);
        supplierText.setText("供应商");

        entryDateText = findViewById(R.id.tv_select_0);
        entryDateText.setText("入库日期");

        confirmButton = findViewById(R.id.tv_confirm);
        startDateText = findViewById(R.id.tv_start_date);
        endDateText = findViewById(R.id.tv_end_date);
        startDateText.setOnClickListener(this);
        findViewById(R.id.tv_clean).setOnClickListener(this);
        endDateText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // function 2 shows only the date filter
        if(function==2){
            // Even with the grids hidden, their adapters are still built, so confirm sends status
            // -1 and a null orderSource.
            supplierRecycler.setVisibility(View.GONE);
            statusRecycler.setVisibility(View.GONE);
            supplierText.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
            findViewById(R.id.v_line).setVisibility(View.GONE);
        }
    }


    public void setSuppliers(List<SupplierBean> supplierBeans){
        // Clearing and refilling keeps the list the adapter already holds; the current selection
        // is left as it is.
        suppliers.clear();
        suppliers.addAll(supplierBeans);
        supplierAdapter.notifyDataSetChanged();
    }
    private void initSupplierAdapter() {
        supplierAdapter = new SupplierSelectAdapter(R.layout.item_textview_select,suppliers);
        supplierAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.ll_item_root) {
                    supplierAdapter.setSelectedPosition(position);
                }
            }
        });
        AppUtils2.setEmptyView(context, supplierAdapter);
        // Two columns of supplier names.
        LinearLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        supplierRecycler.setLayoutManager(layoutManager);
        supplierRecycler.setAdapter(supplierAdapter);
        supplierAdapter.notifyDataSetChanged();
    }


    private void initStatusAdapter(){
        // The position of each item is the status value sent on confirm; for example, picking the
        // second item sends status 1.
        statusItems.add("未入库");
        statusItems.add("已入库");
        statusItems.add("已撤销");

        statusAdapter = new StringSelectAdapter(R.layout.item_textview_select,statusItems);
        statusAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.ll_item_root) {
                    statusAdapter.setSelectedIndex(position);
                }
            }
        });
        LinearLayoutManager statusLayoutManager = new GridLayoutManager(context, 3);
        statusLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        statusRecycler.setLayoutManager(statusLayoutManager);
        statusRecycler.setAdapter(statusAdapter);
        statusAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_clean) {
            resetFilters();
            // Calling the listener with null signals no filter at all.
            if(confirmListener!=null){
                confirmListener.onConfirm(null);
            }
            dismiss();
        }
        if (id == R.id.tv_start_date) {
            pickingStart = true;
            showTimePicker(1, System.currentTimeMillis());
        }
        if (id == R.id.tv_end_date) {
            pickingStart = false;
            showTimePicker(2, System.currentTimeMillis());
        }
        if (id == R.id.tv_confirm) {
            String startStr = startDateText.getText().toString();
            String endStr = endDateText.getText().toString();
            // Stays null when no supplier is chosen, unlike status, which sends -1 in that case.
            Integer supplierOrgId = null;
            if(supplierAdapter.getSelectedPosition()>=0) {
                SupplierBean docAdapterItem = supplierAdapter.getItem(supplierAdapter.getSelectedPosition());
                supplierOrgId = docAdapterItem.getSupplierOrgId();
            }
            ReqBodyHistoryPrescriptionState reqBodyHistoryPrescriptionState = new ReqBodyHistoryPrescriptionState();
            // In this popup orderSource carries the supplier's org id, not a payment method.
            reqBodyHistoryPrescriptionState.orderSource = supplierOrgId;
            reqBodyHistoryPrescriptionState.status = statusAdapter.getSelectedIndex();
            // A label still showing its placeholder becomes null; for example, picking only an end
            // date sends startTime null.
            reqBodyHistoryPrescriptionState.startTime = "开始时间".equals(startStr)?null:startStr;
            reqBodyHistoryPrescriptionState.endTime = "结束时间".equals(endStr)?null:endStr;
            if(confirmListener!=null)
                confirmListener.onConfirm(reqBodyHistoryPrescriptionState);
            dismiss();
        }
    }

    // type 1 picks the start time, otherwise the end time
    private void showTimePicker(int type, long time) {
        // The dialog and picker are built on first use and reused after that; later opens only
        // refresh the picker.
        if (timePickerDialog == null) {
            timePickerDialog = new BottomSheetDialog(context);
            wheelPicker = new WheelPickerLayout(context);
            String nowTime = AppUtils2.formatNow("yyyy-MM-dd HH:mm");
            // The range's upper end and starting value are the formatted current time at the
            // moment the picker is built.
            wheelPicker.initWithRange("2010-01-01 00:00", nowTime, nowTime, 0);
            timePickerDialog.setContentView(wheelPicker);
            wheelPicker.setWheelPickerClickListener(this);
        } else {
            wheelPicker.refresh();
        }
        wheelPicker.setTitle(type == 1 ? "请选择开始时间" : "请选择结束时间");
        // Each open starts the wheel at the time passed in, which onClick always sets to now.
        wheelPicker.setTime(AppUtils2.formatTime("yyyy-MM-dd HH:mm", time));
        timePickerDialog.show();
    }

    @Override
    public void onCancel() {
        // Closes the dialog without touching either date label.
        timePickerDialog.dismiss();
    }

    @Override
    public void onSubmit(Long time) {
        if (pickingStart) {
            // The formatted text goes into the label, and confirm sends that label text unchanged.
            startDateText.setText(AppUtils2.formatTimestamp(time + ""));
        } else {
            endDateText.setText(AppUtils2.formatTimestamp(time + ""));
        }
        timePickerDialog.dismiss();
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides down from 350dp above, converted with the popup's own context, over 450 ms with a
        // slight overshoot.
        TranslateAnimation showAnim = new TranslateAnimation(0, 0, -AppUtils2.dpToPx(getContext(), 350), 0);
        showAnim.setDuration(450L);
        showAnim.setInterpolator(new OvershootInterpolator(1f));
        return showAnim;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        // Slides back up by the same 350dp; the negative tension pulls it past its start first.
        TranslateAnimation dismissAnim = new TranslateAnimation(0, 0, 0, -AppUtils2.dpToPx(getContext(), 350));
        dismissAnim.setDuration(450L);
        dismissAnim.setInterpolator(new OvershootInterpolator(-4f));
        return dismissAnim;
    }

    @Override
    public void showPopupWindow(View anchorView) {
        // Adds nothing to the base class's behavior.
        super.showPopupWindow(anchorView);
    }
}
