/*
 * Shows a full-width filter panel for purchase records where the user picks a date range, a status
 * and a supplier, then hands a ReqBodyHistoryPrescriptionState to the registered listener. The
 * constructor binds the views, builds the status and supplier grids, then resets every choice, and
 * that order matters because each step uses what the one before created. Dates are chosen in one
 * lazily built bottom sheet with a wheel picker, and isStartData tells onSubmit which date field
 * gets the result. The date fields' placeholder texts act as the "unset" marker on confirm, while
 * the clear button resets everything and reports null instead of a request.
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
import com.lanvilix.zhenlian.module.my.bean.SupplierBean;
import com.lanvilix.zhenlian.module.working.adapter.SupplierSelectAdapter;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.DimensUtils;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 采购记录筛选弹窗
 * 按采购日期、状态、供应商筛选
 */
public class ShaixuanPurchaseHistoryMenuPopup extends BasePopupWindow implements View.OnClickListener, WheelPickerLayout.PickerClickListener {

    /**
     * Supplier grid adapter; its index is the selected position, with -1 meaning no supplier
     * chosen.
     */
    SupplierSelectAdapter docAdapter;
    StringSelectAdapter selectAdapter;
    /** 供应商列表 */
    List<SupplierBean> mList = new ArrayList<>();
    /** 状态列表 */
    List<String> typeList = new ArrayList<>();

    private RecyclerView recyclerView;
    private RecyclerView recyclerView1;
    private TextView tv_select_0;
    private TextView tv_select_1;
    private TextView tv_select_2;
    private TextView tv_start_date;
    private TextView tv_end_date;
    private TextView tv_confirm;
    private WheelPickerLayout mView;
    private BottomSheetDialog mSheetDialog;
    /**
     * Set by onClick just before the picker opens and read by onSubmit to route the chosen time to
     * the start or end field.
     */
    private boolean isStartData = false;

    Context mContext;

    /**
     * May stay null; both callers check before invoking it.
     */
    onConfimClickListener onConfimClickListener;

    public interface onConfimClickListener {
        public void onConfimClick(ReqBodyHistoryPrescriptionState reqBodyHistory);
    }

    public void setOnConfimClickListener(ShaixuanPurchaseHistoryMenuPopup.onConfimClickListener onConfimClickListener) {
        this.onConfimClickListener = onConfimClickListener;
    }

    /**
     * findView must run first because both grid setups attach to the RecyclerViews it looks up,
     * and initData must run last because it calls setIndex on both adapters.
     */
    public ShaixuanPurchaseHistoryMenuPopup(Context context) {
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        // Overrides the WRAP_CONTENT width passed to super so the panel spans the screen.
        setWidth(getScreenWidth());
        mContext = context;
        findView();
        initRV1();
        initRV();
        initData();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_menu_shaixuan);
    }


    /**
     * Restores the placeholder texts that confirm treats as "no date" and clears both grid
     * selections to -1; used on construction and by the clear button.
     */
    public void initData() {
        tv_start_date.setText("开始时间");
        tv_end_date.setText("结束时间");
        selectAdapter.setIndex(-1);
        docAdapter.setIndex(-1);
    }

    private void findView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView1 = findViewById(R.id.recyclerView1);
        tv_select_0 = findViewById(R.id.tv_select_0);
        tv_select_0.setText("采购日期");
        tv_select_1 = findViewById(R.id.tv_select_1);
        tv_select_1.setText("状态");
        tv_select_2 = findViewById(R.id.tv_select_2);
        tv_select_2.setText("供应商");
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_start_date = findViewById(R.id.tv_start_date);
        tv_end_date = findViewById(R.id.tv_end_date);
        findViewById(R.id.tv_clean).setOnClickListener(this);
        tv_start_date.setOnClickListener(this);
        tv_end_date.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    /**
     * Refills the same list instance docAdapter was built on, so notifyDataSetChanged is enough to
     * show the new suppliers.
     */
    public void setDate(List<SupplierBean> qtData) {
        mList.clear();
        mList.addAll(qtData);
        docAdapter.notifyDataSetChanged();
    }


    /**
     * Two-column supplier grid; a tap on an item's root view stores its position as the selected
     * index.
     */
    private void initRV() {
        docAdapter = new SupplierSelectAdapter(R.layout.item_textview_select, mList);
        docAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    docAdapter.setIndex(position);
                }
            }
        });
        APPUtil.onBindEmptyView(mContext, docAdapter);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(docAdapter);
        docAdapter.notifyDataSetChanged();
    }

    private void initRV1() {
        String[] arr = mContext.getResources().getStringArray(R.array.state_arr);
        // Replaces the initial ArrayList with a fixed-size list backed by the state_arr resource,
        // and a status's position in it is what confirm sends as status.
        typeList = Arrays.asList(arr);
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
                // Flag must be set before the sheet opens, since the picker reports back through
                // the shared onSubmit.
                isStartData = true;
                showBottomDialog(1, System.currentTimeMillis());
                break;
            case R.id.tv_end_date:
                isStartData = false;
                showBottomDialog(2, System.currentTimeMillis());
                break;
            case R.id.tv_clean:
                // Clearing resets the UI first, so reopening the popup shows no stale choices.
                initData();
                //没有值
                if (onConfimClickListener!=null){
                    // Null tells the listener to drop all filters rather than apply an empty
                    // request.
                    onConfimClickListener.onConfimClick(null);
                }
                dismiss();
                break;
            case R.id.tv_confirm:
                String startTime = tv_start_date.getText().toString();
                String endTime = tv_end_date.getText().toString();
                // 确认
                Integer orderSource = null;
                // With no supplier selected the index is -1 and orderSource stays null.
                if (docAdapter.getIndex() >= 0) {
                    SupplierBean orderSourceBean = docAdapter.getItem(docAdapter.getIndex());
                    // Sends the supplier's org id, not its grid position.
                    orderSource = orderSourceBean.getSupplierOrgId();
                }
                //存在没有值
                ReqBodyHistoryPrescriptionState reqBodyHistoryPrescriptionState = new ReqBodyHistoryPrescriptionState();
                reqBodyHistoryPrescriptionState.orderSource = orderSource;
                // Raw position in state_arr, or -1 when nothing is selected; tapping the third
                // status gives 2.
                reqBodyHistoryPrescriptionState.status = selectAdapter.getIndex();
                // Text still equal to the placeholder set in initData means no date was picked, so
                // null is sent; otherwise the formatted string goes as is.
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
     * Builds the sheet and picker on the first call only, and later calls call reCover on the
     * existing picker before retitling and reseeding it; type 1 gives the start title, anything
     * else the end title.
     */
    private void showBottomDialog(int type, long date) {
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(mContext);
            mView = new WheelPickerLayout(mContext);
            String endTime = APPUtil.getFormatTime("yyyy-MM-dd HH:mm");
            // The range runs from 2010-01-01 00:00 to the time the sheet was first built, and that
            // upper bound is not recomputed on later opens.
            mView.setPickerTime("2010-01-01 00:00", endTime, endTime, 0);
            mSheetDialog.setContentView(mView);
            mView.setWheelPickerClickListener(this);
        } else {
            mView.reCover();
        }
        mView.setTitle(type == 1 ? "请选择开始时间" : "请选择结束时间");
        // Seeds the wheel with the given millisecond time, formatted in the same pattern as the
        // range.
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
        // Slides the panel down from 350dp above its place to its final position.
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
        // Slides the panel 350dp up out of view over the same 450ms.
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
