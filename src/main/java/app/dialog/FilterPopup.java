/*
 * Shows a filter panel that slides down from its anchor and lets the user pick a date range, a
 * doctor, a status and a type, then turns these choices into a ReqBodyHistoryPrescriptionState.
 * The constructor binds the views, builds the three grid adapters and then resets them. setType
 * must run after that, because it fills the shared statuses list and hides or relabels views for
 * the chosen mode. Both date fields are set through one bottom-sheet wheel picker, and
 * isStartState tells onSubmit which field to write. Confirm and clear send their result to the
 * registered callback, or post event 515 when none is set, and then dismiss.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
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
import com.lanvilix.zhenlian.module.my.adapter.DocStringSelectAdapter;
import com.lanvilix.zhenlian.module.my.adapter.StringSelectAdapter;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseDoctorsList;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;

import razerdp.basepopup.BasePopupWindow;

public class FilterPopup extends BasePopupWindow implements View.OnClickListener,
        WheelPickerLayout.PickerClickListener {

    private RecyclerView doctorRecyclerView, statusRecyclerView, typeRecyclerView;

    private TextView confirmView, dateLabel, statusLabel, countLabel, typeLabel,
            startDateView, endDateView;
    private View divider;
    private BottomSheetDialog dialog;
    private WheelPickerLayout wheelPicker;

    /**
     * True while the picker is editing the start date, false for the end date; onClick sets it
     * before opening the picker and onSubmit reads it.
     */
    private boolean isStartState = false;

    public StringSelectAdapter statusAdapter, typeAdapter;
    public DocStringSelectAdapter doctorAdapter;
    public List<DoctorInfo> doctors = new ArrayList<>();
    public List<String> statuses = new ArrayList<>(), types = new ArrayList<>();

    /**
     * Mode last passed to setType; it stays -1 until setType is called.
     */
    public int type = -1;

    public Context context;

    /**
     * Receives confirm and clear results; when it is null, the same results go out as event 515
     * instead.
     */
    public FilterCompleteCallback callback;


    /**
     * Appends to statuses without clearing it first, and needs context, the views and
     * statusAdapter, so it can only run after the constructor. A negative type loads statuses from
     * a string array and shows the type row. 0 adds a fixed five-entry list and hides the doctor
     * and status rows. 3 hides the status row and adds no statuses. 10 adds four entries and
     * relabels the date, status and doctor headings. Any other value changes nothing.
     */
    public void setType(int type) {
        this.type = type;
        if (type < 0) {
            String[] stringArray = context.getResources().getStringArray
                    (R.array.state_string);
            statuses.addAll(Arrays.asList(stringArray));
            typeLabel.setVisibility(View.VISIBLE);
            typeRecyclerView.setVisibility(View.VISIBLE);
        } else if (type == 0) {//去掉开单人和开单状态
            statuses.add("全部");
            statuses.add("未支付");
            statuses.add("未发货");
            statuses.add("已发货");
            statuses.add("已完成");
            countLabel.setVisibility(View.GONE);
            doctorRecyclerView.setVisibility(View.GONE);
            statusLabel.setVisibility(View.GONE);
            statusRecyclerView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else if (type == 3) {
            statusLabel.setVisibility(View.GONE);
            statusRecyclerView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else if (type == 10) {
            statuses.add("全部");
            statuses.add("盈");
            statuses.add("亏");
            statuses.add("平衡");
            dateLabel.setText("盘点日期");
            statusLabel.setText("盈亏状态");
            countLabel.setText("盘点人");
        }
        // Redraws the status grid after its list may have changed.
        statusAdapter.notifyDataSetChanged();
    }

    public void setConfirmListener(FilterCompleteCallback onConfimClickListener) {
        this.callback = onConfimClickListener;
    }

    /**
     * 事件回调
     */
    public interface FilterCompleteCallback {
        void onFilterConfirmed(ReqBodyHistoryPrescriptionState bean);
    }

    /**
     * 构造函数
     *
     * @param context
     */
    public FilterPopup(Context context) {
        // Order matters: context must be stored before the setup methods use it, bindViews must
        // run before they attach adapters to its RecyclerViews, and resetFilters comes last
        // because it touches all three adapters.
        super(context);
        //设置弹窗属性
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        // Makes the popup span the full screen width, whatever the width of the anchor.
        setWidth(getScreenWidth());
        this.context = context;
        bindViews();
        setupDoctorList();
        setupStatusList();
        setupTypeList();
        resetFilters();
    }

    /**
     * 内容View
     */
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_menu_shaixuan);
    }

    /**
     * Restores the placeholders and selections: no status, type index 0 and no doctor. The confirm
     * branch compares against these same placeholder texts to send empty dates, so both places
     * must change together. Doctors are fetched only while the adapter holds no data, so later
     * resets reuse the loaded list. The context is cast to Activity for the observer, so the popup
     * must be built with an Activity.
     */
    public void resetFilters() {
        startDateView.setText("开始时间");
        endDateView.setText("结束时间");
        statusAdapter.setSelectedIndex(-1);
        typeAdapter.setSelectedIndex(0);
        doctorAdapter.setSelectedPosition(-1);
        if (doctorAdapter.getData().size() > 0) return;
        ApiRepository.getInstance().loadDoctorsByOrg(1, 999999, UserManager.getInstance().getUserInfo().getOrgId(),
                new ApiObserver<ParseDoctorsList>((Activity) context) {
                    @Override
                    public void onHandleSuccess(ParseDoctorsList result) {
                        // Replaces the adapter's data with the returned doctors once the request
                        // succeeds.
                        doctorAdapter.setNewData(result.getList());
                    }
                });
    }

    /**
     * Clear, confirm and both date fields all route their clicks to this class's onClick.
     */
    private void bindViews() {
        doctorRecyclerView = findViewById(R.id.recyclerView);
        statusRecyclerView = findViewById(R.id.recyclerView1);
        typeRecyclerView = findViewById(R.id.recyclerView2);
        confirmView = findViewById(R.id.tv_confirm);
        dateLabel = findViewById(R.id.tv_select_0);
        statusLabel = findViewById(R.id.tv_select_1);
        countLabel = findViewById(R.id.tv_select_2);
        typeLabel = findViewById(R.id.tv_select_type);
        startDateView = findViewById(R.id.tv_start_date);
        endDateView = findViewById(R.id.tv_end_date);
        divider = findViewById(R.id.v_line);

        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        findViewById(R.id.tv_clean).setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /**
     * Doctors appear in a four-column grid, and a click on an item's root view marks that position
     * as selected.
     */
    private void setupDoctorList() {
        doctorAdapter = new DocStringSelectAdapter(R.layout.item_textview_select, doctors);
        doctorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    doctorAdapter.setSelectedPosition(position);
                }
            }
        });
        AppUtils2.setEmptyView(context, doctorAdapter);
        // GridLayoutManager extends LinearLayoutManager, so it fits this variable.
        LinearLayoutManager manager = new GridLayoutManager(context, 4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        doctorRecyclerView.setLayoutManager(manager);
        doctorRecyclerView.setAdapter(doctorAdapter);
        doctorAdapter.notifyDataSetChanged();
    }

    /**
     * Four-column grid backed by the statuses list that setType fills; a click on an item's root
     * view selects that index.
     */
    private void setupStatusList() {
        statusAdapter = new StringSelectAdapter(R.layout.item_textview_select, statuses);
        statusAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    statusAdapter.setSelectedIndex(position);
                }
            }
        });
        LinearLayoutManager manager = new GridLayoutManager(context, 4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        statusRecyclerView.setLayoutManager(manager);
        statusRecyclerView.setAdapter(statusAdapter);
        statusAdapter.notifyDataSetChanged();
    }

    /**
     * Type options come from a string array and show in a three-column grid with index 0 selected
     * from the start; confirm maps indexes 1 and 2 to consultation flags.
     */
    private void setupTypeList() {
        String[] stringArray = context.getResources().getStringArray(R.array.str_arr_type_perscription);
        types.addAll(Arrays.asList(stringArray));
        typeAdapter = new StringSelectAdapter(R.layout.item_textview_select, types);
        typeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    typeAdapter.setSelectedIndex(position);
                }
            }
        });
        LinearLayoutManager manager = new GridLayoutManager(context, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        typeRecyclerView.setLayoutManager(manager);
        typeRecyclerView.setAdapter(typeAdapter);
        typeAdapter.setSelectedIndex(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing resets the panel and reports null to the callback, or posts event 515 with
            // no body.
            case R.id.tv_clean:
                resetFilters();
                if (callback != null) callback.onFilterConfirmed(null);
                else AppUtils2.postEvent(new EventCenter<>(515));
                dismiss();
                break;
            case R.id.tv_confirm:
                String startDate = startDateView.getText().toString();
                String endDate = endDateView.getText().toString();
                // The status index is shifted down by one: index 0 sends -1, index 2 sends 1, and
                // no selection (-1 after a reset) sends -2.
                int state = statusAdapter.getSelectedIndex() - 1;
                String id = "";
                // The doctor id stays an empty string unless a doctor is selected; otherwise the
                // numeric id is converted to text.
                if (doctorAdapter.getSelectedPosition() >= 0) {
                    DoctorInfo item = doctorAdapter.getItem(doctorAdapter.getSelectedPosition());
                    id = item.getId() + "";
                }
                // Type index 1 sends 1, index 2 sends 0, and any other index leaves the field
                // null.
                Integer isConsultation = null;
                if (typeAdapter.getSelectedIndex() == 1) {
                    isConsultation = 1;
                } else if (typeAdapter.getSelectedIndex() == 2) {
                    isConsultation = 0;
                }
                ReqBodyHistoryPrescriptionState body = new ReqBodyHistoryPrescriptionState();
                body.status = state;
                // A date still showing its placeholder was never picked, so it is sent as an empty
                // string.
                body.startTime = ("开始时间".equals(startDate) ? "" : startDate);
                body.endTime = ("结束时间".equals(endDate) ? "" : endDate);
                body.createUserId = id;
                body.isConsultation = isConsultation;
                if (callback != null) callback.onFilterConfirmed(body);
                else AppUtils2.postEvent(new EventCenter<>(515, body));
                dismiss();
                break;
            // Both date fields open the picker preset to the current time; the flag only chooses
            // the title.
            case R.id.tv_start_date:
                isStartState = true;
                showTimePicker(1, System.currentTimeMillis());
                break;
            case R.id.tv_end_date:
                isStartState = false;
                showTimePicker(2, System.currentTimeMillis());
                break;
        }
    }

    /**
     * Builds the bottom sheet and wheel picker on first use and afterwards reuses them, calling
     * refresh instead. The selectable range runs from 2010-01-01 00:00 to the moment the picker
     * was first built, which is also its starting value.
     */
    private void showTimePicker(int flag, long time) {
        if (dialog == null) {
            dialog = new BottomSheetDialog(context);
            wheelPicker = new WheelPickerLayout(context);
            String now = AppUtils2.formatNow("yyyy-MM-dd HH:mm");//当前时间
            wheelPicker.initWithRange("2010-01-01 00:00", now, now, 0);
            dialog.setContentView(wheelPicker);
            wheelPicker.setWheelPickerClickListener(this);
        } else wheelPicker.refresh();
        wheelPicker.setTitle(flag == 1 ? "请选择开始时间" : "请选择结束时间");
        wheelPicker.setTime(AppUtils2.formatTime("yyyy-MM-dd HH:mm", time));
        dialog.show();
    }

    @Override
    public void onCancel() {
        // Closes the sheet and leaves both date fields unchanged.
        dialog.dismiss();
    }

    @Override
    public void onSubmit(Long timeMills) {
        // Writes the picked time into whichever field isStartState names; the timestamp is passed
        // to the formatter as a string.
        if (isStartState) startDateView.setText(AppUtils2.formatTimestamp("" + timeMills));
        else endDateView.setText(AppUtils2.formatTimestamp("" + timeMills));
        dialog.dismiss();
    }

    /**
     * 自定义show动画
     */
    @Override
    public Animation onCreateShowAnimation() {
        // Slides in from 350dp above its final place over 450 ms, using an OvershootInterpolator
        // with tension 1.
        TranslateAnimation showAnimation = new TranslateAnimation(0, 0,
                -AppUtils2.dpToPx(getContext(), 350), 0);
        showAnimation.setDuration(450);
        showAnimation.setInterpolator(new OvershootInterpolator(1));
        return showAnimation;
    }

    /**
     * 自定义dismiss动画
     */
    @Override
    public Animation onCreateDismissAnimation() {
        // Slides back up by 350dp over 450 ms, using an OvershootInterpolator with tension -4.
        TranslateAnimation dismissAnimation = new TranslateAnimation(0,
                0, 0, -AppUtils2.dpToPx(getContext(), 350));
        dismissAnimation.setDuration(450);
        dismissAnimation.setInterpolator(new OvershootInterpolator(-4));
        return dismissAnimation;
    }

    @Override
    public void showPopupWindow(View anchorView) {
        super.showPopupWindow(anchorView);
    }

}
