/*
 * Bottom popup that filters prescriptions by a start date, an end date, one doctor and one
 * department (keshi). The date labels show placeholder text until a date is picked from a shared
 * wheel picker, and the selectingStart flag tells onSubmit which label to fill. The doctor and
 * department grids exist only after setDoctorOptions and setKeshiOptions have been called. Confirm
 * packs the choices into a ReqBodyHistoryPrescriptionState and posts it as event 516; clear resets
 * everything and posts an empty one. Both then dismiss.
 */
package app.dialog2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.widget.AdapterDoctorShaixuan;
import com.lanvilix.zhenlian.module.patients.widget.AdapterRecordShaixuan;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import app.util2.AppUtils2;

import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 功能描述:
 *     帅选处方弹框
 */
public class FilterPopup extends BasePopupWindow implements View.OnClickListener, WheelPickerLayout.PickerClickListener {
    private TextView startDateView, endDateView,clearButton,confirmButton;
    private RecyclerView doctorList, keshiList;
    private BottomSheetDialog pickerDialog;
    private WheelPickerLayout wheelPicker;

    public AdapterDoctorShaixuan doctorAdapter;
    public AdapterRecordShaixuan recordAdapter;
    public Context context;

    // 添加数据源列表
    private List<TypeInfo> keshiOptions;
    private List<DoctorInfo> doctorOptions;

    public FilterPopup(Context context) {
        super(context);
        // Tapping outside the popup dismisses it.
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        // Views are bound in the constructor, so all four click listeners are in place before the
        // popup is shown.
        bindViews();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_menu_record);
    }

    /**
     * True while the picker is choosing the start date and false for the end date; set by the
     * label taps and read in onSubmit.
     */
    private boolean selectingStart = false;

    private void bindViews() {
        doctorList = findViewById(R.id.recyclerViewDoctor);
        keshiList = findViewById(R.id.recyclerViewKeshi);
        clearButton = findViewById(R.id.tv_clean);
        confirmButton = findViewById(R.id.tv_confirm);
        startDateView = findViewById(R.id.tv_start_date);
        endDateView = findViewById(R.id.tv_end_date);


        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }


    private void initDoctorList() {
        // Builds a new adapter on each call around the given list; tapping a cell's root marks
        // that position as the single selection.
        doctorAdapter = new AdapterDoctorShaixuan(R.layout.item_textview_select, doctorOptions);
        doctorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        doctorAdapter.setSelectedPosition(position);
                        break;
                }
            }
        });

        AppUtils2.setEmptyView(context, doctorAdapter);
        // GridLayoutManager extends LinearLayoutManager, so it can be held this way; the grid has
        // 4 columns and scrolls vertically.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(context, 4);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        doctorList.setLayoutManager(linearLayoutManager);
        doctorList.setAdapter(doctorAdapter);
        doctorAdapter.notifyDataSetChanged();
    }

    private void initKeshiList() {
        // Same setup as the doctor grid, except that no empty view is attached.
        recordAdapter = new AdapterRecordShaixuan(R.layout.item_textview_select, keshiOptions);
        recordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        recordAdapter.setSelectedPosition(position);
                        break;
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(context, 4);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        keshiList.setLayoutManager(linearLayoutManager);
        keshiList.setAdapter(recordAdapter);
        recordAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_date:
                selectingStart = true;
                // Both date labels open the picker at the current time; only the flag differs.
                showDatePicker(System.currentTimeMillis());
                break;
            case R.id.tv_end_date:
                selectingStart = false;
                showDatePicker(System.currentTimeMillis());
                break;
            case R.id.tv_confirm://确定
                // A label that still shows its placeholder is sent as an empty string below.
                String startTime = startDateView.getText().toString();
                String endTime = endDateView.getText().toString();
                // A negative position means nothing is selected, which leaves the id or name
                // empty. Both adapters must exist, so setKeshiOptions and setDoctorOptions have to
                // be called before confirm.
                int selectedRecordPosition = recordAdapter.getSelectedPosition();
                String keshi = "";
                String selectedDoctorId = "";
                int selectedDoctorPosition = doctorAdapter.getSelectedPosition();
                if(selectedDoctorPosition >= 0){
                    //获得当前选中的医生信息
                    DoctorInfo info = doctorAdapter.getItem(doctorAdapter.getSelectedPosition());
                    // The doctor id is turned into a string by concatenation.
                    selectedDoctorId = info.getId()+"" ;
                }
                if(recordAdapter.getSelectedPosition() >= 0){
                    //获取当前选中的科室信息
                    TypeInfo info= recordAdapter.getItem(recordAdapter.getSelectedPosition());
                    keshi =info.getOptionName();
                }

                ReqBodyHistoryPrescriptionState data = new ReqBodyHistoryPrescriptionState();
                data.startTime = "开始时间".equals(startTime) ? "" : startTime;
                data.endTime = "结束时间".equals(endTime) ? "" : endTime;
                data.createUserId = selectedDoctorId;
                data.keshi = keshi;
                AppUtils2.postEvent(new EventCenter<>(516, data));
                dismiss();
                break;
            case R.id.tv_clean:
                resetSelection();
                // A new filter object with its default fields, posted under the same code 516 as a
                // confirmed filter.
                ReqBodyHistoryPrescriptionState emptyFilter = new ReqBodyHistoryPrescriptionState();
                AppUtils2.postEvent(new EventCenter<>(516, emptyFilter));
                dismiss();
                break;
        }
    }

    private void showDatePicker(long timestamp) {
        // The picker and its dialog are built once and reused; later opens only call refresh. The
        // range runs from a fixed start up to the current minute, in yyyy-MM-dd HH:mm form.
        if (pickerDialog == null) {
            pickerDialog = new BottomSheetDialog(context);
            wheelPicker = new WheelPickerLayout(context);
            String today = AppUtils2.formatNow("yyyy-MM-dd HH:mm");
            wheelPicker.initWithRange("2015-01-01 00:00", today, today, 0);
            wheelPicker.setTitle("请选择日期");
            pickerDialog.setContentView(wheelPicker);
            wheelPicker.setWheelPickerClickListener(this);
        } else {
            wheelPicker.refresh();
        }
        // Moves the wheel to the given time on every open, after any refresh.
        wheelPicker.setTime(AppUtils2.formatTime("yyyy-MM-dd HH:mm", timestamp));
        pickerDialog.show();
    }

    @Override
    public void onCancel() {
        // Cancel only closes the picker; both labels keep their text.
        pickerDialog.dismiss();
    }

    @Override
    public void onSubmit(Long timestamp) {
        // Writes the picked timestamp into whichever label the last tap chose.
        if (selectingStart) {
            startDateView.setText(AppUtils2.formatTimestamp(timestamp + ""));
        } else {
            endDateView.setText(AppUtils2.formatTimestamp(timestamp + ""));
        }

        String startTime = startDateView.getText().toString();
        String endTime = endDateView.getText().toString();
        // An end date picked before any start date is discarded: the end label is reset and a
        // toast asks for the start first.
        if (startTime.equals("开始时间")) {
            endDateView.setText("结束时间");
            ToastUtils.show(getContext(), "请选择开始时间");
            pickerDialog.dismiss();
            return;
        } else if (!startTime.equals("开始时间") && !endTime.equals("结束时间") && !TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            // Both labels are parsed by day only, so an end on the same day as the start is
            // accepted and only an earlier day is reset.
            long startTimeLong = AppUtils2.parseTimeToMillis("yyyy-MM-dd", startTime);
            long endTimeLong = AppUtils2.parseTimeToMillis("yyyy-MM-dd", endTime);
            // An end day earlier than the start day resets the end label and shows a toast.
            if (endTimeLong < startTimeLong) {
                endDateView.setText("结束时间");
                ToastUtils.show(getContext(), "处方结束日期不能小于开始日期");
                pickerDialog.dismiss();
                return;
            }
        }

        pickerDialog.dismiss();
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides the popup vertically over 500 ms when shown, and the reverse on dismiss.
        return getTranslateVerticalAnimation(1.0F, 0.0F, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0F, 1.0F, 500);
    }

    public void setKeshiOptions(List<TypeInfo> options) {
        // Replaces the department options and builds a fresh adapter for them.
        keshiOptions = options;
        initKeshiList();
    }

    public void setDoctorOptions(List<DoctorInfo> options) {
        doctorOptions = options;
        initDoctorList();
    }

    public List<DoctorInfo> selectedDoctors = new ArrayList<>();

    /**
     * 重置选中的数据
     */
    public void resetSelection() {
        // These placeholder strings are the same ones onClick and onSubmit compare against, so the
        // labels count as unset again. The adapters may not exist yet, hence the null checks.
        startDateView.setText("开始时间");
        endDateView.setText("结束时间");
        if(recordAdapter != null){
            recordAdapter.setSelectedPosition(-1);
        }
        if(doctorAdapter != null){
            doctorAdapter.setSelectedPosition(-1);
        }
    }



}
