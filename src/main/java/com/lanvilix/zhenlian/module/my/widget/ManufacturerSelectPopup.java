/*
 * Popup as wide as the screen that lists PurchaseHomeBean entries by manufacturer and marks the
 * one matching selectStr with the main color and a check icon. The constructor builds the adapter
 * over purchaseHomeBeans, so setDate and setSelectStr can be called right after construction.
 * Tapping a row records its manufacturer, reports the bean to the listener (or posts event 717
 * when none is set), and dismisses. The popup slides in from above and slides back up when it
 * closes.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.PurchaseHomeBean;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.DimensUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ManufacturerSelectPopup extends BasePopupWindow {
    List<PurchaseHomeBean> purchaseHomeBeans = new ArrayList<>();
    Context mContext;
    private RecyclerView recyclerView;
    BaseAdapter buyerAdapter;
    private String selectStr;
    ManufacturerSelectListener manufacturerSelectListener;

    public ManufacturerSelectPopup(Context context) {
        super(context);
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());
        mContext = context;
        bindEvent();
    }

    /**
     * Redraws every row so that only the row whose shown text equals this value is highlighted.
     */
    public void setSelectStr(String selectStr) {
        this.selectStr = selectStr;
        buyerAdapter.notifyDataSetChanged();
    }

    public void setManufacturerSelectListener(ManufacturerSelectListener manufacturerSelectListener) {
        this.manufacturerSelectListener = manufacturerSelectListener;
    }

    /**
     * The list is cleared and refilled in place because the adapter holds this exact instance; a
     * null argument would throw after the clear.
     */
    public void setDate(List<PurchaseHomeBean> newData) {
        purchaseHomeBeans.clear();
        purchaseHomeBeans.addAll(newData);
        buyerAdapter.notifyDataSetChanged();
    }

    public List<PurchaseHomeBean> getPurchaseHomeBean() {
        // This returns the live list behind the adapter, so callers that change it must have the
        // adapter notified before the rows update.
        return purchaseHomeBeans;
    }

    private void bindEvent() {
        buyerAdapter = new BaseAdapter<PurchaseHomeBean, BaseViewHolder>(R.layout.item_select, purchaseHomeBeans) {
            @Override
            protected void convert(BaseViewHolder helper, PurchaseHomeBean item) {
                // Rows with an empty manufacturer show "未知", and the highlight compares against
                // this shown text, not the raw value.
                String sortStr = TextUtils.isEmpty(item.getManufacturer()) ? "未知" : item.getManufacturer();
                TextView mTv = helper.getView(R.id.tv_num);
                mTv.setText(sortStr);
                if (sortStr.equals(selectStr)) {
                    mTv.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
                    helper.getView(R.id.iv_chose).setVisibility(View.VISIBLE);
                } else {
                    mTv.setTextColor(APPUtil.getColor(mContext, R.color.text_color_333));
                    helper.getView(R.id.iv_chose).setVisibility(View.INVISIBLE);
                }
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        buyerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // selectStr takes the raw manufacturer, so the next redraw highlights the
                        // tapped row whenever its shown text equals that value.
                        selectStr = ((PurchaseHomeBean) adapter.getItem(position)).getManufacturer();
                        adapter.notifyDataSetChanged();
                        // A set listener takes priority, and the EventCenter post is used only
                        // when no listener is set.
                        if (manufacturerSelectListener != null) {
                            manufacturerSelectListener.manufacturerSelectClick((PurchaseHomeBean) adapter.getItem(position));
                        } else {
                            APPUtil.post(new EventCenter(717, (PurchaseHomeBean) adapter.getItem(position)));
                        }
                        dismiss();
                        break;

                }
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        APPUtil.onBindEmptyView(mContext, buyerAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));

        recyclerView.setAdapter(buyerAdapter);
        buyerAdapter.notifyDataSetChanged();
    }


    @Override
    protected Animation onCreateShowAnimation() {
        // The show animation moves the popup from 350 dp above its place down to rest over 450 ms,
        // with overshoot tension 1.
        TranslateAnimation sh = new TranslateAnimation(0, 0, -DimensUtils.dipToPx(getContext(), 350), 0f);
        sh.setDuration(450L);
        sh.setInterpolator(new OvershootInterpolator(1f));
        return sh;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // The dismiss animation mirrors the show animation, moving up by 350 dp over 450 ms with
        // the interpolator tension set to -4.
        TranslateAnimation sh = new TranslateAnimation(0f, 0f, 0f, -DimensUtils.dipToPx(getContext(), 350));
        sh.setDuration(450L);
        sh.setInterpolator(new OvershootInterpolator(-4f));
        return sh;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_located);
    }

    public interface ManufacturerSelectListener {
        void manufacturerSelectClick(PurchaseHomeBean selectPurchaseHomeBean);
    }

}
