/*
 * A drop-down filter panel lets the user pick a date range, one doctor of the user's organisation,
 * a state and a prescription type, then packs the choices into a ReqBodyHistoryPrescriptionState.
 * The constructor binds views, builds the three grid adapters and loads the doctor list over HTTP.
 * setFunction then fills the state list and hides or relabels sections for the calling screen.
 * Date fields open one shared bottom-sheet wheel picker, and isStartData records which field
 * opened it. Confirm or clear hands the result to the registered listener, or posts event 515 when
 * none is set.
 */
package com.lanvilix.zhenlian.module.my.widget;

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
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.my.adapter.DocStringSelectAdapter;
import com.lanvilix.zhenlian.module.my.adapter.StringSelectAdapter;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseDoctorsList;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.DimensUtils;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 筛选菜单弹窗
 */

public class ShaixuanMenuPopup extends BasePopupWindow implements View.OnClickListener, WheelPickerLayout.PickerClickListener {
    /**
     * recyclerView lists doctors in 4 columns, recyclerView1 lists states in 4 columns and
     * recyclerView2 lists prescription types in 3 columns.
     */
    private RecyclerView recyclerView, recyclerView1, recyclerView2;
    private TextView tv_confirm, tv_select_0, tv_select_1, tv_select_2, tv_select_type, tv_start_date, tv_end_date;
    private BottomSheetDialog mSheetDialog;
    private WheelPickerLayout mView;
    /**
     * Set in onClick just before the picker opens; onSubmit reads it to choose which date TextView
     * receives the picked time.
     */
    private boolean isStartData = false;//是否是开始时间
    List<DoctorInfo> mList = new ArrayList<>();
    /**
     * Backs stateSelectAdapter and stays empty until setFunction adds entries; function 3 adds
     * none.
     */
    List<String> stateList = new ArrayList<>();
    List<String> typeList = new ArrayList<>();
    DocStringSelectAdapter docAdapter;
    StringSelectAdapter stateSelectAdapter, typeSelectAdapter;
    Context mContext;
    private View v_line;
    /**
     * Optional; when null, results go out as an EventCenter with code 515 instead.
     */
    onConfimClickListener onConfimClickListener;

    public void setOnConfimClickListener(ShaixuanMenuPopup.onConfimClickListener onConfimClickListener) {
        this.onConfimClickListener = onConfimClickListener;
    }

    public interface onConfimClickListener {
        void onSelectConfimClick(ReqBodyHistoryPrescriptionState prescriptionState);
    }

    public ShaixuanMenuPopup(Context context) {
        super(context);
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());
        this.mContext = context;

        // Order matters: findView must bind the RecyclerViews before initRV* attaches adapters,
        // and the adapters must exist before initData resets their indexes.
        findView();
        initRV();
        initRV1();
        initRV2();
        initData();
    }

    /**
     * Stays -1 until setFunction is called.
     */
    int function = -1;

    //按功能配置筛选项：小于0、0、3、10（盘点）
    public void setFunction(int function) {
        this.function = function;
        // Negative function: states come from a resource array and the prescription-type heading
        // and grid are made visible.
        if (function < 0) {
            //赋值处方状态
            String[] stringArray = mContext.getResources().getStringArray(R.array.state_string);
            stateList.addAll(Arrays.asList(stringArray));
            tv_select_type.setVisibility(View.VISIBLE);
            recyclerView2.setVisibility(View.VISIBLE);
        } else if (function == 0) {
            stateList.add("全部");
            stateList.add("未支付");
            stateList.add("未发货");
            stateList.add("已发货");
            stateList.add("已完成");

            tv_select_2.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            tv_select_1.setVisibility(View.GONE);
            recyclerView1.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        } else if (function == 3) {
            tv_select_1.setVisibility(View.GONE);
            recyclerView1.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        } else if (function == 10) {
            stateList.add("全部");
            stateList.add("盈");
            stateList.add("亏");
            stateList.add("平衡");
            tv_select_0.setText("盘点日期");
            tv_select_1.setText("盈亏状态");
            tv_select_2.setText("盘点人");
        }
        // stateList was changed after the adapter was built, so the grid must be refreshed.
        // Entries are appended, not replaced, so a second call adds them again.
        stateSelectAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_menu_shaixuan);
    }

    /**
     * Puts the date placeholders back; onClick later maps them to "". Index -1 means no state or
     * doctor is selected, and type index 0 is the first option.
     */
    public void initData() {
        tv_start_date.setText("开始时间");
        tv_end_date.setText("结束时间");
        stateSelectAdapter.setIndex(-1);
        typeSelectAdapter.setIndex(0);
        docAdapter.setIndex(-1);
        // The doctor list is fetched only while the adapter is empty, so clearing does not
        // refetch; an empty response leaves it empty, and the next reset tries again.
        if (docAdapter.getData().size() > 0) return;
        // Page 1 with size 999999 requests every doctor of the logged-in user's organisation in
        // one page. mContext is cast to Activity, so the popup needs an Activity context.
        HttpUtils.getInstance().getDoctorsInfo(1, 999999,
                UserDataUtils.getInstance().getUserInfo().getOrgId(), new BaseObserver<ParseDoctorsList>((Activity) mContext) {
                    @Override
                    protected void onHandleSuccess(ParseDoctorsList parseDoctorsList) {
                        docAdapter.setNewData(parseDoctorsList.getList());
                    }
                });
    }

    private void findView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView1 = (RecyclerView) findViewById(R.id.recyclerView1);
        recyclerView2 = (RecyclerView) findViewById(R.id.recyclerView2);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_select_0 = (TextView) findViewById(R.id.tv_select_0);
        tv_select_1 = (TextView) findViewById(R.id.tv_select_1);
        tv_select_2 = (TextView) findViewById(R.id.tv_select_2);
        tv_select_type = (TextView) findViewById(R.id.tv_select_type);//处方类型
        tv_start_date = (TextView) findViewById(R.id.tv_start_date);
        tv_end_date = (TextView) findViewById(R.id.tv_end_date);
        v_line = findViewById(R.id.v_line);

        // All four clicks go to this class's onClick, which switches on the view id.
        tv_start_date.setOnClickListener(this);
        tv_end_date.setOnClickListener(this);
        findViewById(R.id.tv_clean).setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }


    private void initRV() {
        docAdapter = new DocStringSelectAdapter(R.layout.item_textview_select, mList);
        docAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the item root change the selection; the adapter keeps the selected
                // position.
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        docAdapter.setIndex(position);
                        break;
                }
            }
        });
        // Gives the doctor grid an empty-state view while the list is empty or still loading.
        APPUtil.onBindEmptyView(mContext, docAdapter);
        // GridLayoutManager extends LinearLayoutManager, so it can be held in that type; this
        // gives a 4-column vertical grid.
        LinearLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(docAdapter);
        docAdapter.notifyDataSetChanged();
    }

    private void initRV1() {
        stateSelectAdapter = new StringSelectAdapter(R.layout.item_textview_select, stateList);
        stateSelectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        stateSelectAdapter.setIndex(position);
                        break;
                }
            }
        });
        LinearLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(layoutManager);
        recyclerView1.setAdapter(stateSelectAdapter);
        stateSelectAdapter.notifyDataSetChanged();
    }

    private void initRV2() {
        // Type options come from a resource array; onClick maps index 1 to isConsultation 1, index
        // 2 to 0 and anything else to null.
        String[] stringArray = mContext.getResources().getStringArray(R.array.str_arr_type_perscription);
        typeList.addAll(Arrays.asList(stringArray));

        typeSelectAdapter = new StringSelectAdapter(R.layout.item_textview_select, typeList);
        typeSelectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        typeSelectAdapter.setIndex(position);
                        break;
                }
            }
        });
        LinearLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView2.setLayoutManager(layoutManager);
        recyclerView2.setAdapter(typeSelectAdapter);
        typeSelectAdapter.setIndex(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing resets the selections and reports null to the listener, or posts event 515
            // with no payload.
            case R.id.tv_clean:
                initData();
                if (onConfimClickListener != null) {
                    onConfimClickListener.onSelectConfimClick(null);
                } else {
                    //重置数据
                    APPUtil.post(new EventCenter<>(515));
                }
                dismiss();
                break;
            case R.id.tv_confirm:
                String startTime = tv_start_date.getText().toString();
                String endTime = tv_end_date.getText().toString();
                // The state index is shifted down by one: no selection (-1) gives -2 and the first
                // entry gives -1. With function 0, picking "未发货" (index 2) gives status 1.
                int status = stateSelectAdapter.getIndex() - 1;
                String docId = "";
                // The doctor id is sent as a string, or "" when no doctor is selected.
                if (docAdapter.getIndex() >= 0) {
                    docId = "" + docAdapter.getItem(docAdapter.getIndex()).getId();
                }
                Integer isConsultation = null;
                if (typeSelectAdapter.getIndex() == 1) {
                    isConsultation = 1;
                } else if (typeSelectAdapter.getIndex() == 2) {
                    isConsultation = 0;
                }
                ReqBodyHistoryPrescriptionState prescriptionState = new ReqBodyHistoryPrescriptionState();
                prescriptionState.status = status;
                // The placeholder text means no date was picked and becomes ""; these literals
                // must match the ones initData sets.
                prescriptionState.startTime = "开始时间".equals(startTime) ? "" : startTime;
                prescriptionState.endTime = "结束时间".equals(endTime) ? "" : endTime;
                prescriptionState.createUserId = docId;
                prescriptionState.isConsultation = isConsultation;

                if (onConfimClickListener != null) {
                    onConfimClickListener.onSelectConfimClick(prescriptionState);
                } else {
                    APPUtil.post(new EventCenter<>(515, prescriptionState));
                }
                dismiss();
                break;
            case R.id.tv_start_date:
                isStartData = true;
                // The picker always opens at the current time, not at a value picked earlier.
                showBottomDialog(1, System.currentTimeMillis());
                break;
            case R.id.tv_end_date:
                isStartData = false;
                showBottomDialog(2, System.currentTimeMillis());
                break;
        }
    }

    /**
     * The dialog and picker are created once and then reused. The range runs from 2010-01-01 00:00
     * to the time of first creation, so later openings keep that upper bound. On reuse, reCover is
     * called instead. A type of 1 gives the start-time title; any other value gives the end-time
     * title.
     */
    private void showBottomDialog(int type, long time) {
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(mContext);
            mView = new WheelPickerLayout(mContext);
            //设置选择器起始时间 内容、选中日期
            String format = "yyyy-MM-dd HH:mm";
            String timeNow = APPUtil.getFormatTime(format);
            mView.setPickerTime("2010-01-01 00:00", timeNow, timeNow, 0);
            mSheetDialog.setContentView(mView);
            //设置点击事件
            mView.setWheelPickerClickListener(this);
        } else {
            mView.reCover();
        }
        mView.setTitle(type == 1 ? "请选择开始时间" : "请选择结束时间");
        // Moves the wheel to the given epoch-millisecond time, formatted in the same pattern the
        // range uses.
        mView.setTime(APPUtil.getFormatTime("yyyy-MM-dd HH:mm", time));
        mSheetDialog.show();
    }

    //picker选择器一些点击监听
    @Override
    public void onCancel() {
        mSheetDialog.dismiss();
    }

    @Override
    public void onSubmit(Long mill) {
        // isStartData, set by the click that opened the picker, decides which field shows the
        // picked time.
        if (isStartData) {
            tv_start_date.setText(APPUtil.formatLongStringTime("" + mill));
        } else {
            tv_end_date.setText(APPUtil.formatLongStringTime("" + mill));
        }
        mSheetDialog.dismiss();
    }

    //入场动画
    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the panel down into place from 350dp above over 450 ms, with an overshoot tension
        // of 1.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -DimensUtils.dipToPx(getContext(), 350), 0);
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(1f));
        return animation;
    }

    //出场动画
    @Override
    protected Animation onCreateDismissAnimation() {
        // Slides the panel 350dp upward over 450 ms, the reverse path of the show animation, using
        // a negative overshoot tension.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -DimensUtils.dipToPx(getContext(), 350));
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(-4f));
        return animation;
    }

    @Override
    public void showPopupWindow(View anchorView) {
        // Only delegates to BasePopupWindow; the popup is shown relative to anchorView.
        super.showPopupWindow(anchorView);
    }
}
