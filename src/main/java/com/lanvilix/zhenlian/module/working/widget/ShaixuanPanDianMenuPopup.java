/*
 * A full-width filter panel collects a doctor, a state, a type and a start and end time, then
 * reports them as one ReqBodyHistoryPrescriptionState. The constructor looks up the views, builds
 * the three selectable grids and calls initData, which resets the choices and loads the doctors
 * once. setFunction must be called afterwards to fill the state list and choose which sections are
 * hidden. The start and end time fields open a shared bottom-sheet wheel picker, and onSubmit
 * writes the chosen time back into whichever field opened it. Confirm and clean either call the
 * registered listener or, if none is set, post EventCenter code 515, and both then dismiss.
 */
package com.lanvilix.zhenlian.module.working.widget;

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

public class ShaixuanPanDianMenuPopup extends BasePopupWindow implements View.OnClickListener, WheelPickerLayout.PickerClickListener {


    private RecyclerView recyclerView;
    private TextView tv_confirm;
    private RecyclerView recyclerView1;
    private TextView tv_select_1;
    private TextView tv_select_2;
    private RecyclerView recyclerView2;
    private TextView tv_select_type;
    private TextView tv_start_date;
    private TextView tv_end_date;
    private BottomSheetDialog mSheetDialog;
    private WheelPickerLayout mView;
    /**
     * Records which time field opened the shared picker, so that onSubmit writes into that field.
     */
    private boolean isStartData = false;
    private View v_line;

    public interface onConfimClickListener {

        void onSelectConfimClick(ReqBodyHistoryPrescriptionState selectInfo);
    }

    onConfimClickListener onConfimClickListener;

    public void setOnConfimClickListener(ShaixuanPanDianMenuPopup.onConfimClickListener onConfimClickListener) {
        this.onConfimClickListener = onConfimClickListener;
    }
    /**
     * These lists are the adapters' backing data. stateList stays empty until setFunction adds
     * entries.
     */
    List<DoctorInfo> mList = new ArrayList<>();
    List<String> stateList = new ArrayList<>();
    List<String> typeList = new ArrayList<>();
    StringSelectAdapter stateSelectAdapter;
    StringSelectAdapter typeSelectAdapter;
    DocStringSelectAdapter docAdapter;

    int function = -1;
    Context mContext;
    /**
     * Order matters here: initData sets indices on all three adapters, so initRV, initRV1 and
     * initRV2 must run first.
     */
    public ShaixuanPanDianMenuPopup(Context context) {
        super(context);
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());
        mContext = context;
        findView();
        initRV();
        initRV1();
        initRV2();
        initData();
    }

    /**
     * Entries are appended without clearing, so a second call repeats them. A negative value loads
     * R.array.state_string and shows the type section. A value of 0 adds five fixed states and
     * hides the doctor and state sections. A value of 3 adds no states and hides the state
     * section. Any other value leaves the lists and visibility untouched.
     */
    public void setFunction(int function) {
        this.function = function;
        if (function < 0){
            String[] stateStatuses = mContext.getResources().getStringArray(R.array.state_string);
            stateList.addAll(Arrays.asList(stateStatuses));
            tv_select_type.setVisibility(View.VISIBLE);
            recyclerView2.setVisibility(View.VISIBLE);
        }else if (function == 0){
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
        }else if (function == 3){
            tv_select_1.setVisibility(View.GONE);
            recyclerView1.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        }
        stateSelectAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_menu_shaixuan);
    }

    /**
     * Restores the placeholder texts and selects the first state and type with no doctor. onClick
     * compares the time fields with these exact placeholder texts.
     */
    public void initData() {
        tv_start_date.setText("开始时间");
        tv_end_date.setText("结束时间");
        stateSelectAdapter.setIndex(0);
        typeSelectAdapter.setIndex(0);
        docAdapter.setIndex(-1);
        // Once doctors have loaded, a reset keeps them and does not request them again.
        if(docAdapter.getData().size() > 0)return;
        // The cast means the context passed to the constructor must be an Activity, or a
        // ClassCastException is thrown here.
        HttpUtils.getInstance().getDoctorsInfo(1, 999999, UserDataUtils.getInstance().getUserInfo().getOrgId(), new BaseObserver<ParseDoctorsList>((Activity)mContext) {
            @Override
            protected void onHandleSuccess(ParseDoctorsList res) {
                docAdapter.setNewData(res.getList());
            }
        });
    }

    private void findView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView1 = findViewById(R.id.recyclerView1);
        recyclerView2 = findViewById(R.id.recyclerView2);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_select_1 = findViewById(R.id.tv_select_1);
        tv_select_2 = findViewById(R.id.tv_select_2);
        tv_select_type = findViewById(R.id.tv_select_type);
        tv_start_date = findViewById(R.id.tv_start_date);
        tv_end_date = findViewById(R.id.tv_end_date);
        v_line = findViewById(R.id.v_line);
        tv_start_date.setOnClickListener(this);
        tv_end_date.setOnClickListener(this);
        findViewById(R.id.tv_clean).setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }


    /**
     * Tapping a doctor only moves the highlight. The selection is read from docAdapter's index
     * when confirm is pressed.
     */
    private void initRV() {
        docAdapter = new DocStringSelectAdapter(R.layout.item_textview_select, mList);
        docAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    docAdapter.setIndex(position);
                }
            }
        });
        APPUtil.onBindEmptyView(mContext, docAdapter);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 4);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(docAdapter);
        docAdapter.notifyDataSetChanged();
    }

    private void initRV1() {
        stateSelectAdapter = new StringSelectAdapter(R.layout.item_textview_select, stateList);
        stateSelectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    stateSelectAdapter.setIndex(position);
                }
            }
        });
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 4);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView1.setLayoutManager(linearLayoutManager);
        recyclerView1.setAdapter(stateSelectAdapter);
        stateSelectAdapter.notifyDataSetChanged();
    }

    /**
     * The type options come from a fixed resource array in a three-column grid. The index chosen
     * here is reset by initData but never read in onClick.
     */
    private void initRV2() {
        String[] typeStatuses = mContext.getResources().getStringArray(R.array.str_arr_type_perscription);
        typeList.addAll(Arrays.asList(typeStatuses));
        typeSelectAdapter = new StringSelectAdapter(R.layout.item_textview_select, typeList);
        typeSelectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    typeSelectAdapter.setIndex(position);
                }
            }
        });
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 3);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView2.setLayoutManager(linearLayoutManager);
        recyclerView2.setAdapter(typeSelectAdapter);
        typeSelectAdapter.setIndex(0);
    }

    @Override
    public void onClick(View v) {
        Integer state = null;
        switch (v.getId()) {
            case R.id.tv_confirm:
                String time_start = tv_start_date.getText().toString();
                String time_end = tv_end_date.getText().toString();
                String docId = "";
                // An index of -1, set by initData, means no doctor was chosen, and createUserId is
                // then the empty string.
                if (docAdapter.getIndex() >= 0) {
                    docId = docAdapter.getItem(docAdapter.getIndex()).getId()+"";
                }
                // Maps the state index to a status code: 0 gives null, 1 gives 1, 2 gives -1 and 3
                // gives 0. Any higher index keeps the initial null. For example, with function 0,
                // index 4 ("已完成") sends null, the same as "全部".
                if (stateSelectAdapter.getIndex() == 0) {
                    state = null;
                } else if (stateSelectAdapter.getIndex() == 1) {
                    state = 1;
                } else if (stateSelectAdapter.getIndex() == 2) {
                    state = -1;
                }else if (stateSelectAdapter.getIndex() == 3) {
                    state = 0;
                }
                ReqBodyHistoryPrescriptionState st = new ReqBodyHistoryPrescriptionState();
                st.status = state;
                // A field still showing its placeholder text means no time was picked, so an empty
                // string is sent.
                st.startTime = "开始时间".equals(time_start)?"":time_start;
                st.endTime = "结束时间".equals(time_end)?"":time_end;
                st.createUserId = docId;
                // The listener takes priority. The event bus receives the filter only when no
                // listener is registered.
                if(onConfimClickListener != null){
                    onConfimClickListener.onSelectConfimClick(st);
                }else {
                    APPUtil.post(new EventCenter(515, st));
                }
                dismiss();
                break;
            // Resets the choices first, then reports the cleared filter. The listener gets null,
            // while the event is posted with code 515 and no payload.
            case R.id.tv_clean:
                initData();
                if(onConfimClickListener != null){
                    onConfimClickListener.onSelectConfimClick(null);
                }else {
                    APPUtil.post(new EventCenter(515));
                }
                dismiss();
                break;
            case R.id.tv_start_date:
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
     * The dialog and picker are built once and reused. reCover resets the reused picker before the
     * time is set again.
     */
    private void showBottomDialog(long time) {
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(mContext);
            mView = new WheelPickerLayout(mContext);
            // The picker's upper bound is the time of the first opening. Later openings reuse that
            // bound, so times after it cannot be picked.
            String mCurTime = APPUtil.getFormatTime("yyyy-MM-dd HH:mm");
            mView.setPickerTime("2010-01-01 00:00",mCurTime, mCurTime, 0);
            mSheetDialog.setContentView(mView);
            mView.setWheelPickerClickListener(this);
        } else {
            mView.reCover();
        }
        mView.setTime(APPUtil.getFormatTime("yyyy-MM-dd HH:mm",time));
        mSheetDialog.show();
    }

    @Override
    public void onCancel() {
        mSheetDialog.dismiss();
    }

    @Override
    public void onSubmit(Long time) {
        if (isStartData) {
            tv_start_date.setText(APPUtil.formatLongStringTime(time+""));
        } else {
            tv_end_date.setText(APPUtil.formatLongStringTime(time+""));
        }
        mSheetDialog.dismiss();
    }

    @Override
    protected Animation onCreateShowAnimation() {

        // 初始化一个 TranslateAnimation 对象
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0,                                      // fromXDelta:触发动画前view的X轴位置
                0,                                      // toXDelta:触发动画后view的X轴位置
                -DimensUtils.dipToPx(getContext(), 350),   // fromYDelta：触发动画前view的Y轴位置
                0);                                     // toYDelta：触发动画后view的Y轴位置

        // 动画效果持续时间 单位ms
        translateAnimation.setDuration(450);

        // Same slide-down-from-350dp entry as the dismiss animation below reverses. Tension 1
        // overshoots slightly, to about 1.024 at 80% of the time.
        translateAnimation.setInterpolator(new OvershootInterpolator(1));
        return translateAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0,
                0,
                0,
                -DimensUtils.dipToPx(getContext(), 350));
        translateAnimation.setDuration(450);
        // Negative tension makes the panel dip slightly below its start, about -0.024 at 20% of
        // the time, before it slides up out of view.
        translateAnimation.setInterpolator(new OvershootInterpolator(-4));
        return translateAnimation;
    }

    @Override
    public void showPopupWindow(View anchorView) {
        super.showPopupWindow(anchorView);

    }
}
