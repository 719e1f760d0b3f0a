/*
 * Shows a full-width filter panel for orders with a date range, an order type and, only when
 * function is above zero, a payment method, then hands a ReqBodyHistoryPrescriptionState to the
 * registered listener. Construction binds views, builds both grids and then resets all choices,
 * and each step needs the one before it. One lazily built bottom sheet with a wheel picker serves
 * both date fields, and isStartData routes its result. On confirm the order type position becomes
 * status and the payment position becomes orderSource, each -1 when unset; the clear button
 * reports null instead.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.adapter.StringSelectAdapter;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.DimensUtils;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 订单筛选弹窗
 * 按日期、订单类型筛选，function 大于 0 时还可按支付方式筛选
 */
public class ShaixuanReceptionMenuPopup extends BasePopupWindow implements View.OnClickListener, WheelPickerLayout.PickerClickListener {

    /**
     * Payment-method grid adapter; index -1 means none chosen.
     */
    StringSelectAdapter docAdapter;
    StringSelectAdapter selectAdapter;
    /**
     * 支付方式列表
     */
    List<String> mList = new ArrayList<>();
    /**
     * 订单类型列表
     */
    List<String> typeList = new ArrayList<>();
    /**
     * 大于 0 时显示支付方式筛选
     */
    int function = 0;


    private RecyclerView recyclerView;
    private RecyclerView recyclerView1;
    private TextView tv_select_1;
    private TextView tv_select_2;
    private TextView tv_start_date;
    private TextView tv_end_date;
    private TextView tv_confirm;
    private WheelPickerLayout mView;
    private BottomSheetDialog mSheetDialog;
    /**
     * Set just before the picker opens and read in onSubmit to pick the target date field.
     */
    private boolean isStartData = false;

    Context mContext;

    onConfimClickListener onConfimClickListener;

    public interface onConfimClickListener {
        public void onConfimClick(ReqBodyHistoryPrescriptionState reqBodyHistory);
    }

    public void setOnConfimClickListener(ShaixuanReceptionMenuPopup.onConfimClickListener onConfimClickListener) {
        this.onConfimClickListener = onConfimClickListener;
    }

    /**
     * function must be stored before findView, which reads it to decide whether the payment
     * section is shown.
     */
    public ShaixuanReceptionMenuPopup(Context context, int function) {
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());
        mContext = context;
        this.function = function;
        findView();
        initRV1();
        initRV();
        // initData goes last because it calls setIndex on both adapters built just above.
        initData();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_menu_shaixuan);
    }


    /**
     * Puts back the placeholder texts that confirm reads as "no date" and clears both selections
     * to -1.
     */
    public void initData() {
        tv_start_date.setText("开始时间");
        tv_end_date.setText("结束时间");
        // 初始化也没有值
        selectAdapter.setIndex(-1);
        docAdapter.setIndex(-1);
    }

    private void findView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView1 = findViewById(R.id.recyclerView1);
        tv_select_1 = findViewById(R.id.tv_select_1);
        tv_select_1.setText("订单类型");
        tv_select_2 = findViewById(R.id.tv_select_2);
        tv_select_2.setText("支付方式");
        // With function at zero or below the payment header and grid are hidden, but docAdapter is
        // still built, so confirm sends orderSource -1.
        if (function <= 0) {
            tv_select_2.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_start_date = findViewById(R.id.tv_start_date);
        tv_end_date = findViewById(R.id.tv_end_date);
        findViewById(R.id.tv_clean).setOnClickListener(this);
        tv_start_date.setOnClickListener(this);
        tv_end_date.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }


    private void initRV() {
        String[] arrpayway = mContext.getResources().getStringArray(R.array.pay_way_arr);
        // Fixed-size list backed by the pay_way_arr resource; a method's position is what confirm
        // sends.
        mList = Arrays.asList(arrpayway);
        docAdapter = new StringSelectAdapter(R.layout.item_textview_select, mList);
        docAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    docAdapter.setIndex(position);
                }
            }
        });
        APPUtil.onBindEmptyView(mContext, docAdapter);
        // Three-column grid; a tap on an item's root view stores its position as the single
        // selected index.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        recyclerView.setAdapter(docAdapter);
        docAdapter.notifyDataSetChanged();
    }

    private void initRV1() {
        // Order types are fixed here, and their positions 0, 1 and 2 are the status values sent;
        // picking the second entry sends 1.
        typeList.add("开处方订单");
        typeList.add("售药订单");
        typeList.add("疗程订单");
        selectAdapter = new StringSelectAdapter(R.layout.item_textview_select, typeList);
        selectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    selectAdapter.setIndex(position);
                }
            }
        });
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView1.setLayoutManager(manager);
        recyclerView1.setAdapter(selectAdapter);
        selectAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_date:
                // Flag set before the sheet opens so the shared onSubmit knows which field to
                // fill.
                isStartData = true;
                showBottomDialog(1, System.currentTimeMillis());
                break;
            case R.id.tv_end_date:
                isStartData = false;
                showBottomDialog(2, System.currentTimeMillis());
                break;
            case R.id.tv_clean:
                initData();
                //没有值
                if (onConfimClickListener != null) {
                    // Null tells the listener to drop all filters.
                    onConfimClickListener.onConfimClick(null);
                }
                dismiss();
                break;
            case R.id.tv_confirm:
                String startTime = tv_start_date.getText().toString();
                String endTime = tv_end_date.getText().toString();
                // 确认
                int orderSource = selectAdapter.getIndex();
                int payOrderSource = docAdapter.getIndex();
                //存在没有值
                ReqBodyHistoryPrescriptionState reqBodyHistoryPrescriptionState = new ReqBodyHistoryPrescriptionState();
                reqBodyHistoryPrescriptionState.status = orderSource;
                reqBodyHistoryPrescriptionState.orderSource = payOrderSource;
                // Text still equal to the initData placeholder means no date, so null is sent.
                reqBodyHistoryPrescriptionState.startTime = "开始时间".equals(startTime) ? null : startTime;
                reqBodyHistoryPrescriptionState.endTime = "结束时间".equals(endTime) ? null : endTime;
                if (onConfimClickListener != null) {
                    onConfimClickListener.onConfimClick(reqBodyHistoryPrescriptionState);
                }
                dismiss();
                break;
        }
    }

    /**
     * The sheet and picker are created on the first call only; later calls call reCover on the
     * existing picker, then retitle it (type 1 for start, otherwise end) and reseed it.
     */
    private void showBottomDialog(int type, long date) {
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(mContext);
            mView = new WheelPickerLayout(mContext);
            String endTime = APPUtil.getFormatTime("yyyy-MM-dd HH:mm");
            // Range spans 2010-01-01 00:00 to the moment the sheet was first built, and the bound
            // stays fixed on later opens.
            mView.setPickerTime("2010-01-01 00:00", endTime, endTime, 0);
            mSheetDialog.setContentView(mView);
            mView.setWheelPickerClickListener(this);
        } else {
            mView.reCover();
        }
        mView.setTitle(type == 1 ? "请选择开始时间" : "请选择结束时间");
        // Seeds the wheel with the given millisecond time in the range's pattern.
        mView.setTime(APPUtil.getFormatTime("yyyy-MM-dd HH:mm", date));//毫秒
        mSheetDialog.show();
    }

    @Override
    public void onCancel() {
        mSheetDialog.dismiss();
    }

    @Override
    public void onSubmit(Long mLongTimeChoose) {
        if (isStartData) {
            tv_start_date.setText(APPUtil.formatLongStringTime(mLongTimeChoose + ""));
        } else {
            tv_end_date.setText(APPUtil.formatLongStringTime(mLongTimeChoose + ""));
        }
        mSheetDialog.dismiss();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the panel down from 350dp above into place over 450ms.
        TranslateAnimation ta = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, -DimensUtils.dipToPx(getContext(), 350),
                Animation.ABSOLUTE, 0);
        ta.setDuration(450);
        ta.setInterpolator(new OvershootInterpolator(1f));
        return ta;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Slides the panel 350dp back up over 450ms when dismissed.
        TranslateAnimation ta = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, -DimensUtils.dipToPx(getContext(), 350)
        );
        ta.setDuration(450);
        ta.setInterpolator(new OvershootInterpolator(-4f));
        return ta;
    }

    @Override
    public void showPopupWindow(View anchorView) {
        super.showPopupWindow(anchorView);
    }
}
