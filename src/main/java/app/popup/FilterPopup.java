/*
 * Full-width filter panel that slides down and offers a doctor grid, a status grid, a type grid
 * and a start and end time, then turns the choices into a ReqBodyHistoryPrescriptionState. The
 * constructor binds the views, builds the three adapters and calls loadDoctors, which resets every
 * selection and fetches the doctor list once. setFilterMode then fills the status list and hides
 * sections for the chosen mode. On clear or confirm, the result goes to OnFilterConfirmListener if
 * one is set, otherwise it is posted as event 515.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import app.ui.DensityHelper;

import razerdp.basepopup.BasePopupWindow;

public class FilterPopup extends BasePopupWindow implements View.OnClickListener, WheelPickerLayout.PickerClickListener {
    public Context context;
    private RecyclerView doctorRecycler;
    private RecyclerView statusRecycler;
    private TextView confirmView;
    private TextView select1View;
    private TextView select2View;
    private TextView startDateView;
    private TextView endDateView;
    private View divider;

    public DocStringSelectAdapter doctorAdapter;
    public StringSelectAdapter statusAdapter;
    /**
     * Backing list handed to doctorAdapter at construction; server data later reaches the adapter
     * through setNewData.
     */
    public List<DoctorInfo> doctors = new ArrayList<>();
    /**
     * Starts empty and is filled only by setFilterMode, so the status grid shows nothing until
     * that call.
     */
    public List<String> items = new ArrayList<>();

    private BottomSheetDialog timeDialog;
    private WheelPickerLayout timePicker;
    /**
     * Set by the two date fields so that onSubmit knows whether the picked time belongs to the
     * start or the end field.
     */
    private boolean selectingStart = false;

    private RecyclerView typeRecycler;
    public StringSelectAdapter typeAdapter;

    private TextView typeLabel;

    public List<String> typeItems = new ArrayList<>();


    /**
     * Stays -1 until setFilterMode is called; only negative values, 0 and 3 change the layout
     * there.
     */
    public int filterMode = -1;

    @Override
    public void onCancel() {
        // Called from the wheel picker's cancel action, which exists only after showTimePicker has
        // built timeDialog.
        timeDialog.dismiss();
    }

    @Override
    public void onSubmit(Long date) {
        if (selectingStart) {
            // The Long is turned into a string before formatting. The formatted text replaces the
            // placeholder, and onClick later reads it back as the filter time.
            startDateView.setText(AppUtils2.formatTimestamp(date+""));
        } else {
            endDateView.setText(AppUtils2.formatTimestamp(date+""));
        }
        timeDialog.dismiss();
    }



    /**
     * 筛选确认监听
     */
    public interface OnFilterConfirmListener {
        /**
         * 确认或清空筛选条件时的回调
         */
        void onFilterConfirm(ReqBodyHistoryPrescriptionState filter);
    }

    public OnFilterConfirmListener listener;

    public void setOnConfirmListener(final OnFilterConfirmListener onConfimClickListener) {
        this.listener = onConfimClickListener;
    }

    public FilterPopup(Context context) {
        super(context);
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        // initViews must come before the adapter setup and loadDoctors, since both use the views
        // it binds.
        setWidth(getScreenWidth());
        this.context = context;
        initViews();
        initDoctorAdapter();
        initStatusAdapter();
        initTypeAdapter();
        // Besides fetching doctors, this sets the date placeholders and default selections the
        // first time.
        loadDoctors();
    }

    public void setFilterMode(int mode) {
        filterMode = mode;

        // A negative mode fills statuses from the state_string array and shows the type section.
        // Mode 0 adds five fixed entries but hides the doctor section, the status section and the
        // divider. Mode 3 hides only the status section, and any other mode changes no visibility.
        if (mode < 0) {
            String[] statusArray = context.getResources().getStringArray(R.array.state_string);
            // Entries are appended to items, the same list the status adapter displays.
            items.addAll(Arrays.asList(statusArray));
            typeLabel.setVisibility(View.VISIBLE);
            typeRecycler.setVisibility(View.VISIBLE);
        } else if (mode == 0) {
            items.add("全部");
            items.add("未支付");
            items.add("未发货");
            items.add("已发货");
            items.add("已完成");
            select2View.setVisibility(View.GONE);
            doctorRecycler.setVisibility(View.GONE);
            select1View.setVisibility(View.GONE);
            statusRecycler.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else if (mode == 3) {
            select1View.setVisibility(View.GONE);
            statusRecycler.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        // items is the adapter's own list, so notifying is enough to show the new entries.
        statusAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_menu_shaixuan);
    }

    public void loadDoctors() {
        startDateView.setText("开始时间");
        endDateView.setText("结束时间");
        // Index 0 in both grids is the entry that leaves its filter unset in onClick, and -1 means
        // no doctor, so these calls return the form to an unfiltered state.
        statusAdapter.setSelectedIndex(0);
        typeAdapter.setSelectedIndex(0);
        doctorAdapter.setSelectedPosition(-1);
        // The request runs only while the doctor grid is empty, so clearing the filter reuses the
        // list already loaded.
        if (doctorAdapter.getData().size() > 0) {return;}
        // Page 1 with a size of 999999 asks for the organization's doctors in a single page. The
        // observer casts context to Activity, so this popup must be created with an Activity.
        ApiRepository.getInstance().loadDoctorsByOrg(1, 999999, UserManager.getInstance().getUserInfo().getOrgId(),
            new ApiObserver<ParseDoctorsList>((Activity)context) {
                @Override
                public void onHandleSuccess(ParseDoctorsList parseDoctors) {
                    // Replaces the adapter's data with the returned doctor list.
                    doctorAdapter.setNewData(parseDoctors.getList());
                }
            });
    }
    private void initViews() {
        doctorRecycler = (RecyclerView) findViewById(R.id.recyclerView);
        statusRecycler = (RecyclerView) findViewById(R.id.recyclerView1);
        typeRecycler = (RecyclerView) findViewById(R.id.recyclerView2);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        select1View = (TextView) findViewById(R.id.tv_select_1);
        select2View = (TextView) findViewById(R.id.tv_select_2);
        typeLabel = (TextView) findViewById(R.id.tv_select_type);
        startDateView = (TextView) findViewById(R.id.tv_start_date);
        endDateView = (TextView) findViewById(R.id.tv_end_date);
        divider = findViewById(R.id.v_line);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        findViewById(R.id.tv_clean).setOnClickListener(this);
        confirmView.setOnClickListener(this);

    }



    private void initDoctorAdapter() {
        doctorAdapter = new DocStringSelectAdapter(R.layout.item_textview_select, doctors);
        doctorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the item's root view change the selected doctor.
                if (view.getId() == R.id.ll_item_root) {
                    ((DocStringSelectAdapter) adapter).setSelectedPosition(position);
                }
            }
        });
        // Gives the grid the view shown while it has no doctors, such as before the request
        // returns.
        AppUtils2.setEmptyView(context, doctorAdapter);
        // Four columns, filled row by row from top to bottom.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 4);
        ((GridLayoutManager)layoutManager).setOrientation(RecyclerView.VERTICAL);
        doctorRecycler.setLayoutManager(layoutManager);

        doctorRecycler.setAdapter(doctorAdapter);
        doctorAdapter.notifyDataSetChanged();
    }

    private void initStatusAdapter() {
        statusAdapter = new StringSelectAdapter(R.layout.item_textview_select, items);
        statusAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    ((StringSelectAdapter) adapter).setSelectedIndex(position);
                }
            }
        });
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 4);
        ((GridLayoutManager)layoutManager).setOrientation(RecyclerView.VERTICAL);
        statusRecycler.setLayoutManager(layoutManager);
        statusRecycler.setAdapter(statusAdapter);
        statusAdapter.notifyDataSetChanged();
    }

    private void initTypeAdapter() {
        // The order of this array decides the isConsultation mapping in onClick, where index 1 and
        // index 2 carry meaning.
        String[] statusArray = context.getResources().getStringArray(R.array.str_arr_type_perscription);
        typeItems.addAll(Arrays.asList(statusArray));


        typeAdapter = new StringSelectAdapter(R.layout.item_textview_select, typeItems);
        typeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    ((StringSelectAdapter) adapter).setSelectedIndex(position);
                }
            }
        });
        // Three columns for the type entries, with the first entry preselected below.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 3);
        ((GridLayoutManager)layoutManager).setOrientation(RecyclerView.VERTICAL);
        typeRecycler.setLayoutManager(layoutManager);
        typeRecycler.setAdapter(typeAdapter);
        typeAdapter.setSelectedIndex(0);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clean:
                // Clearing resets the fields through loadDoctors and reports null instead of a
                // filter object. Without a listener, event 515 is posted with no payload.
                loadDoctors();
                if (listener != null) {
                    listener.onFilterConfirm(null);
                } else {
                    AppUtils2.postEvent(new EventCenter<>(515));
                }
                dismiss();
                break;
            case R.id.tv_confirm:
                String beginTime = startDateView.getText().toString();
                String endTime = endDateView.getText().toString();

                String createuser = "";
                // With no doctor chosen the position is -1, so createUserId stays an empty string.
                // Otherwise it becomes the doctor's id as text.
                if (doctorAdapter.getSelectedPosition() >= 0) {
                    DoctorInfo selected = doctorAdapter.getItem(doctorAdapter.getSelectedPosition());
                    createuser = ""+selected.getId();
                }
                Integer status = null;
                // Index 0 leaves status null, and indexes 1, 2 and 3 map to 1, -1 and 0. Any
                // higher index, such as the fifth fixed entry in mode 0, also leaves it null.
                if (statusAdapter.getSelectedIndex() == 0) {
                    status = null;
                } else if (statusAdapter.getSelectedIndex() == 1) {//未支付
                    status = 1;
                } else if (statusAdapter.getSelectedIndex() == 2) {
                    status = -1;//未发货
                } else if (statusAdapter.getSelectedIndex() == 3) {
                    status = 0;//已发货
                }
                // Type 0 is any; 1 (在线问诊) gives 1 and 2 (门诊开方) gives 0.
                Integer isConsultation = null;
                if (typeAdapter.getSelectedIndex() == 1) {
                    isConsultation = 1;
                } else if (typeAdapter.getSelectedIndex() == 2) {
                    isConsultation = 0;
                }
                ReqBodyHistoryPrescriptionState filter = new ReqBodyHistoryPrescriptionState();
                filter.status = status;
                // A field still showing its placeholder means no date was picked, so it is sent as
                // an empty string. For example, picking only a start gives a start time and an
                // empty end time.
                filter.startTime = "开始时间".equals(beginTime)?"":beginTime;
                filter.endTime = "结束时间".equals(endTime)?"":endTime;
                filter.createUserId = createuser;
                filter.isConsultation = isConsultation;
                if (listener != null) {
                    listener.onFilterConfirm(filter);
                } else {
                    // Without a listener, the filter travels as the payload of event 515.
                    AppUtils2.postEvent(new EventCenter<>(515, filter));
                }
                dismiss();
                break;
            case R.id.tv_start_date:
                selectingStart = true;
                // Both date fields open the picker preset to the current time, not to the date
                // already shown in the field.
                showTimePicker(System.currentTimeMillis());
                break;
            case R.id.tv_end_date:
                selectingStart = false;
                showTimePicker(System.currentTimeMillis());
                break;
        }
    }

    private void showTimePicker(long defTime) {
        // The dialog and picker are built on first use and kept. Later calls only refresh the
        // picker before presetting its time.
        if (timeDialog == null) {
            timeDialog = new BottomSheetDialog(context);
            timePicker = new WheelPickerLayout(context);
            String now = AppUtils2.formatNow("yyyy-MM-dd HH:mm");
            // The selectable range runs from the start of 2010 to the minute the picker was first
            // built.
            timePicker.initWithRange("2010-01-01 00:00", now, now, 0);
            timeDialog.setContentView(timePicker);
            timePicker.setWheelPickerClickListener(this);
        } else {
            timePicker.refresh();
        }
        // defTime is formatted with the same minute pattern the picker range uses.
        timePicker.setTime(AppUtils2.formatTime("yyyy-MM-dd HH:mm", defTime));
        timeDialog.show();
    }



    @Override
    public Animation onCreateShowAnimation() {
        // Slides in from 350dp above its place over 450 ms, overshooting slightly before it
        // settles.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -DensityHelper.dpToPx(350f), 0);
        translateAnimation.setDuration(450);
        translateAnimation.setInterpolator(new OvershootInterpolator(1f));
        return translateAnimation;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        // Slides back up by the same 350dp over 450 ms, using a negative overshoot tension.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -DensityHelper.dpToPx(350f));
        translateAnimation.setDuration(450);
        translateAnimation.setInterpolator(new OvershootInterpolator(-4.0f));
        return translateAnimation;
    }


    @Override
    public void showPopupWindow(View anchorView) {
        super.showPopupWindow(anchorView);
    }
}
