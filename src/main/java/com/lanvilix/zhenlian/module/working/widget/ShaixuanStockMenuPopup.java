/*
 * Builds a drop-down filter panel for stock-in records with three filters: a status picked from
 * three fixed labels, a supplier picked from a list passed in through setDate, and a start and end
 * date picked on a bottom-sheet wheel. Confirm packs the choices into a
 * ReqBodyHistoryPrescriptionState for the listener, and clean resets the panel and sends null. The
 * constructor must look up the views before building the two grids, and build the grids before
 * initData, which resets the adapters and the date labels. isStartData carries over from the date
 * tap to onSubmit, so each picked time lands in the field that opened the wheel.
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
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ShaixuanStockMenuPopup extends BasePopupWindow implements View.OnClickListener, WheelPickerLayout.PickerClickListener {

    private RecyclerView recyclerView;
    private RecyclerView recyclerView1;

    private TextView tv_select_1;
    private TextView tv_select_2;
    private TextView tv_select_0;
    private TextView tv_confirm;
    /**
     * True while the wheel was opened from the start-date field; onSubmit reads it to choose which
     * label gets the picked time.
     */
    private boolean isStartData = false;
    private TextView tv_start_date;

    public void setOnConfimClickListener(ShaixuanStockMenuPopup.onConfimClickListener onConfimClickListener) {
        this.onConfimClickListener = onConfimClickListener;
    }

    /**
     * May stay null; both tv_clean and tv_confirm check it before calling.
     */
    ShaixuanStockMenuPopup.onConfimClickListener onConfimClickListener;

    private TextView tv_end_date;
    private BottomSheetDialog mSheetDialog;
    private WheelPickerLayout mView;
    /**
     * Backing list handed to docAdapter in initRV; setDate refills this same instance so the
     * adapter sees the new rows.
     */
    List<SupplierBean> mList=new ArrayList<>();
    SupplierSelectAdapter docAdapter;


    public ShaixuanStockMenuPopup(Context context) {
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setAlignBackground(true);
        setClipToScreen(true);
        //设置点外隐藏
        setAllowDismissWhenTouchOutside(true);
        // Stretches the popup to the full screen width, overriding the WRAP_CONTENT width passed
        // to super.
        setWidth(getScreenWidth());
        // Must be set before initRV1 and initRV, which build their layout managers from mContext.
        this.mContext = context;
        findView();
        initRV1();
        initRV();
        initData();
    }

    /**
     * Puts the date labels back to the placeholder texts that tv_confirm treats as no date, and
     * clears both grid selections with index -1.
     */
    public void initData() {
        tv_start_date.setText("开始时间");
        tv_end_date.setText("结束时间");
        selectAdapter.setIndex(-1);
        docAdapter.setIndex(-1);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_menu_shaixuan);
    }

    StringSelectAdapter selectAdapter;
    Context mContext;

    private void findView() {

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView1 = (RecyclerView) findViewById(R.id.recyclerView1);

        tv_select_1 = (TextView) findViewById(R.id.tv_select_1);
        tv_select_1.setText("状态");
        tv_select_2 = (TextView) findViewById(R.id.tv_select_2);
        tv_select_2.setText("供应商");
        tv_select_0 = (TextView) findViewById(R.id.tv_select_0);
        tv_select_0.setText("入库日期");

        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_start_date = (TextView) findViewById(R.id.tv_start_date);
        tv_end_date = (TextView) findViewById(R.id.tv_end_date);
        tv_start_date.setOnClickListener(this);
        findViewById(R.id.tv_clean).setOnClickListener(this);
        tv_end_date.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    /**
     * Copies the caller's rows into mList instead of keeping the passed list, so later changes to
     * that list are not seen until setDate is called again.
     */
    public void setDate(List<SupplierBean> mList){
        this.mList.clear();
        this.mList.addAll(mList);
        docAdapter.notifyDataSetChanged();


    }

    List<String> typeList = new ArrayList<>();

    /**
     * Supplier grid in two columns; a tap on an item's root view records its position, which
     * tv_confirm turns into a supplier org id.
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
        APPUtil.onBindEmptyView(mContext,docAdapter);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(docAdapter);
        docAdapter.notifyDataSetChanged();
    }

    /**
     * Status grid in three columns over three fixed labels; the chosen position, 0 to 2 in
     * typeList order, is sent as the status value itself.
     */
    private void initRV1() {
        typeList.add("未入库");
        typeList.add("已入库");
        typeList.add("已撤销");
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
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(manager);
        recyclerView1.setAdapter(selectAdapter);
        selectAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Resets the panel, then reports null so the listener can tell cleared filters apart
            // from a confirmed filter.
            case R.id.tv_clean:
                initData();
                if (onConfimClickListener != null) {
                    onConfimClickListener.onConfimClick(null);
                }
                dismiss();
                break;
            case R.id.tv_confirm:
            // The dates come from the label text, so a date is only present if onSubmit replaced
            // the placeholder.
            String startTime = tv_start_date.getText().toString();
            String endTime = tv_end_date.getText().toString();
            Integer orgId=null;
            // orgId stays null when no supplier is selected; with index 1 it is the supplierOrgId
            // of the second SupplierBean in mList.
            if (docAdapter.getIndex()>=0){
                orgId=  docAdapter.getItem(docAdapter.getIndex()).getSupplierOrgId();
            }
            ReqBodyHistoryPrescriptionState reqBodyHistoryPrescriptionState = new ReqBodyHistoryPrescriptionState();
            reqBodyHistoryPrescriptionState.orderSource=orgId;
            // Raw grid position, so status is -1 when no status label was tapped.
            reqBodyHistoryPrescriptionState.status=selectAdapter.getIndex();
            // A label still showing its placeholder becomes null; a label set by onSubmit is sent
            // as its formatted text.
            reqBodyHistoryPrescriptionState.startTime = "开始时间".equals(startTime) ? null : startTime;
            reqBodyHistoryPrescriptionState.endTime = "结束时间".equals(endTime) ? null : endTime;
                if (onConfimClickListener != null) {
                    onConfimClickListener.onConfimClick(reqBodyHistoryPrescriptionState);
                }
                dismiss();
                break;
            case R.id.tv_start_date:
                // Must be set before the wheel opens, because onSubmit only reads this flag to
                // route the result.
                isStartData = true;
                // The wheel starts at the current time each time, not at a date picked earlier.
                showBottomDialog(1, System.currentTimeMillis());
                break;
            case R.id.tv_end_date:
                isStartData = false;
                showBottomDialog(2, System.currentTimeMillis());
                break;
            default:
                break;
        }
    }


    /**
     * Builds the sheet and wheel once and reuses them on later taps, calling reCover instead of
     * building again; type 1 gives the start-date title and any other value the end-date title.
     */
    private void showBottomDialog(int type, long timeInMillis) {
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(mContext);
            mView = new WheelPickerLayout(mContext);
            String formatTime = APPUtil.getFormatTime("yyyy-MM-dd HH:mm");
            // The range runs from 2010-01-01 00:00 up to the time formatted here, which is
            // computed only when the sheet is first built.
            mView.setPickerTime("2010-01-01 00:00", formatTime, formatTime, 0);
            mSheetDialog.setContentView(mView);
            mView.setWheelPickerClickListener(this);
        } else {
            mView.reCover();
        }
        // Formats timeInMillis in the same pattern as the range so setTime can place the wheel.
        String formatTime = APPUtil.getFormatTime("yyyy-MM-dd HH:mm", timeInMillis);
        mView.setTitle(type == 1 ? "请选择开始时间" : "请选择结束时间");
        mView.setTime(formatTime);
        mSheetDialog.show();
    }

    @Override
    public void onCancel() {
        // mSheetDialog is set whenever this runs, since only the wheel built together with it
        // calls back here.
        mSheetDialog.dismiss();
    }

    @Override
    public void onSubmit(Long timeInMillis) {

        if (isStartData) {
            // The text written here is what tv_confirm reads back as startTime.
            tv_start_date.setText(APPUtil.formatLongStringTime(timeInMillis + ""));
        } else {
            tv_end_date.setText(APPUtil.formatLongStringTime(timeInMillis + ""));
        }
        mSheetDialog.dismiss();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the panel down from 350dp above its place over 450 ms, overshooting a little with
        // tension 1.
        TranslateAnimation showAnim = new TranslateAnimation(0, 0, -DimensUtils.dipToPx(getContext(), 350), 0);
        showAnim.setDuration(450);
        showAnim.setInterpolator(new OvershootInterpolator(1f));
        return showAnim;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Slides back up by the same 350dp; the negative tension changes how the motion eases out.
        TranslateAnimation showAnim = new TranslateAnimation(0, 0, 0, -DimensUtils.dipToPx(getContext(), 350));
        showAnim.setDuration(450);
        showAnim.setInterpolator(new OvershootInterpolator(-4f));
        return showAnim;
    }

    @Override
    public void showPopupWindow(View anchorView) {
        super.showPopupWindow(anchorView);
    }

    public interface onConfimClickListener {
        /**
         * Gets null after clean, or the built request after confirm.
         */
        void onConfimClick(ReqBodyHistoryPrescriptionState reqBodyHistoryPrescriptionState);
    }

}
