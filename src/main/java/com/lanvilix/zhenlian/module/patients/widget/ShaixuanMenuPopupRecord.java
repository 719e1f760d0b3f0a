/*
 * Shows a popup filter panel with two tappable grids (doctors and keshi items) and two date
 * fields, and posts the chosen filter as an EventCenter with code 516. The constructor binds the
 * views, and setDoctorsList and setKeshiList build the grid adapters, which must both exist before
 * confirm is tapped because onClick reads both selected indexes. Tapping a date field opens one
 * shared bottom-sheet wheel picker, and isStartData tells onSubmit which field to fill. Clear
 * posts a request body with default fields, while confirm maps placeholder texts to empty strings
 * before posting.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ShaixuanMenuPopupRecord extends BasePopupWindow implements View.OnClickListener, WheelPickerLayout.PickerClickListener {
    private TextView tv_clean;
    private TextView tv_confirm;
    private TextView tv_start_date;
    private TextView tv_end_date;
    private RecyclerView recyclerViewDoctor;
    private RecyclerView recyclerViewKeshi;
    Context mContext;
    private List<DoctorInfo> listDoctor;
    private List<TypeInfo> listKeshi;
    AdapterDoctorShaixuan docAdapter;
    AdapterRecordShaixuan selectAdapter;
    private BottomSheetDialog mSheetDialog;
    private WheelPickerLayout mView;
    /**
     * Set in onClick just before the picker opens and read in onSubmit; false, the default, sends
     * the picked time to the end-date field.
     */
    private boolean isStartData = false;
    List<DoctorInfo> mList = new ArrayList<>();

    public ShaixuanMenuPopupRecord(Context context) {
        super(context);
        //弹窗点击空白处是否消失
        setAllowDismissWhenTouchOutside(true);
        mContext = context;
        findView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_menu_record);
    }

    /**
     * Resets both date fields to the placeholder texts that the confirm branch later maps back to
     * empty strings. An index of -1 means nothing is selected, and the null checks are needed
     * because each adapter exists only after its list setter has run.
     */
    public void initData() {
        tv_start_date.setText("开始时间");
        tv_end_date.setText("结束时间");
        if (selectAdapter != null) {
            selectAdapter.setIndex(-1);
        }
        if (docAdapter != null) {
            docAdapter.setIndex(-1);
        }
    }

    private void findView() {
        recyclerViewDoctor = findViewById(R.id.recyclerViewDoctor);
        recyclerViewKeshi = findViewById(R.id.recyclerViewKeshi);
        tv_clean = findViewById(R.id.tv_clean);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_start_date = findViewById(R.id.tv_start_date);
        tv_end_date = findViewById(R.id.tv_end_date);
        tv_start_date.setOnClickListener(this);
        tv_end_date.setOnClickListener(this);
        tv_clean.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    /**
     * Creates a new adapter on every call, so a second setDoctorsList replaces the old adapter and
     * drops its selection. Tapping an item's root view stores that position as the single selected
     * index.
     */
    private void initRV() {
        docAdapter = new AdapterDoctorShaixuan(R.layout.item_textview_select, listDoctor);
        docAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    docAdapter.setIndex(position);
                }
            }
        });
        // Only the doctor grid gets an empty view; the keshi grid stays blank when its list is
        // empty.
        APPUtil.onBindEmptyView(mContext, docAdapter);
        // GridLayoutManager extends LinearLayoutManager, so it can be held in that type and given
        // a vertical orientation; it lays items out four per row.
        LinearLayoutManager manager = new GridLayoutManager(mContext, 4);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewDoctor.setLayoutManager(manager);
        recyclerViewDoctor.setAdapter(docAdapter);
        docAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the keshi grid the same way as initRV, with one selected position kept in the adapter
     * and replaced on each call.
     */
    private void initRV1() {
        selectAdapter = new AdapterRecordShaixuan(R.layout.item_textview_select, listKeshi);
        selectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    selectAdapter.setIndex(position);
                }
            }
        });
        LinearLayoutManager manager = new GridLayoutManager(mContext, 4);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewKeshi.setLayoutManager(manager);
        recyclerViewKeshi.setAdapter(selectAdapter);
        selectAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clean:
                initData();
                // A freshly built request body carries no dates, doctor or keshi, so subscribers
                // to code 516 get an unfiltered state.
                ReqBodyHistoryPrescriptionState state = new ReqBodyHistoryPrescriptionState();
                APPUtil.post(new EventCenter(516, state));
                dismiss();
                break;
            case R.id.tv_confirm:
                // A field still showing its placeholder means no date was picked for that end.
                String startDate = tv_start_date.getText().toString();
                String endDate = tv_end_date.getText().toString();
                int selectPositon = selectAdapter.getIndex();
                String createUserId = "";
                int selectDocPositon = docAdapter.getIndex();
                // A negative index means no doctor was picked, and createUserId stays empty. For
                // example, index 2 gives the third doctor's id turned into a string by
                // concatenation.
                if (selectDocPositon >= 0) {
                    DoctorInfo select = docAdapter.getItem(selectDocPositon);
                    createUserId = "";
                    createUserId += select.getId();
                }
                String checkItems = "";
                int seletCheckPositon = selectAdapter.getIndex();
                // As with doctors, keshi stays empty unless an item is selected, and the option
                // name is sent rather than an id.
                if (seletCheckPositon >= 0) {
                    TypeInfo select = selectAdapter.getItem(seletCheckPositon);
                    checkItems = select.getOptionName();
                }
                ReqBodyHistoryPrescriptionState resState = new ReqBodyHistoryPrescriptionState();
                // For example, if only an end date was picked, startTime becomes "" while endTime
                // holds the formatted date text.
                resState.startTime = "开始时间".equals(startDate) ? "" : startDate;
                resState.endTime = "结束时间".equals(endDate) ? "" : endDate;
                resState.createUserId = createUserId;
                resState.keshi = checkItems;
                APPUtil.post(new EventCenter(516, resState));
                dismiss();
                break;
            case R.id.tv_start_date:
                // Both date fields open the picker preset to the current time, not to the date
                // already shown in the field.
                isStartData = true;
                showBottomDialog(System.currentTimeMillis());
                break;
            case R.id.tv_end_date:
                isStartData = false;
                showBottomDialog(System.currentTimeMillis());
                break;
        }
    }

    /**
     * The dialog and picker are built once and reused. On later opens reCover runs before the new
     * time is set, and the range stays from 2015-01-01 00:00 to the time when the dialog was first
     * created, because maxTime is computed only then.
     */
    private void showBottomDialog(long time) {
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(mContext);
            mView = new WheelPickerLayout(mContext);
            String maxTime = APPUtil.getFormatTime("yyyy-MM-dd HH:mm");
            mView.setPickerTime("2015-01-01 00:00", maxTime, maxTime, 0);
            mView.setTitle("请选择日期");
            mSheetDialog.setContentView(mView);
            mView.setWheelPickerClickListener(this);
        } else {
            mView.reCover();
        }
        mView.setTime(APPUtil.getFormatTime("yyyy-MM-dd HH:mm", time));
        mSheetDialog.show();
    }

    @Override
    public void onCancel() {
        mSheetDialog.dismiss();
    }

    @Override
    public void onSubmit(Long time) {
        if (isStartData) {
            tv_start_date.setText(APPUtil.formatLongStringTime(time + ""));
        } else {
            tv_end_date.setText(APPUtil.formatLongStringTime(time + ""));
        }
        mSheetDialog.dismiss();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the panel in vertically from offset 1 to 0 over 500 ms; the dismiss animation
        // plays the same slide in reverse.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    /**
     * Stores the list and rebuilds the keshi adapter, discarding any earlier selection.
     */
    public void setKeshiList(List<TypeInfo> list) {
        listKeshi = list;
        initRV1();
    }

    public void setDoctorsList(List<DoctorInfo> list) {
        listDoctor = list;
        initRV();
    }
}
