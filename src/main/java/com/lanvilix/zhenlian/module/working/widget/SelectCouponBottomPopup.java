/*
 * Shows a bottom-sheet popup that lists coupons in a grid and lets the user mark one before
 * confirming. The selection lives in itemId and itembean. Tapping a row sets both and rebinds the
 * list, and each bind marks the row whose id equals itemId and records that row's bean, so
 * setSelectItem can preselect by id alone. Confirming passes both values to the listener, if one
 * is set, then dismisses; the close icon dismisses without reporting.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.utils.APPUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectCouponBottomPopup extends BasePopupWindow {

    onItemClickListener onItemClickListener;
    BaseAdapter mAdapter;
    private RecyclerView recyclerView;
    private ImageView iv_close;
    private TextView tv_confirm;
    private TextView tv_title;
    /**
     * The default of 4 is always overwritten by the constructor; the one-argument constructor
     * passes 1, giving a single-column list.
     */
    int spanCount = 4;
    List<CouponBean> list = new ArrayList<>();
    Context mContext;

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener {
        void onPopupItemClick(int selectType, CouponBean itembean);
    }

    public SelectCouponBottomPopup(@NonNull Context context) {
        this(context, 1);
    }

    public SelectCouponBottomPopup(@NonNull Context context, int spanCount) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        mContext = context;
        this.spanCount = spanCount;
        bindEvent();
    }


    public List<CouponBean> getList() {
        return list;
    }

    /**
     * Copies into the list the adapter was built on; itemId is kept, so a previously chosen id
     * stays marked if it appears in the new data.
     */
    public void setDate(List<CouponBean> list) {
        this.list.clear();
        this.list.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    private void bindEvent() {
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_title = findViewById(R.id.tv_title);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ok();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        FullyGridLayoutManager fullyGridLayoutManager=new FullyGridLayoutManager(mContext,spanCount);
        fullyGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        recyclerView.setLayoutManager(fullyGridLayoutManager);
        // Rows use the item_pay_way layout; binding sets the check icon, text colour and label for
        // each coupon.
        mAdapter = new BaseAdapter<CouponBean, BaseViewHolder>(R.layout.item_pay_way, list) {
            @Override
            protected void convert(BaseViewHolder helper, CouponBean itembean) {
                ImageView iv_cb = helper.getView(R.id.checkBox);
                TextView tv_pay_name = helper.getView(R.id.tv_name);
                // Binding also updates itembean, so after setSelectItem the matching bean is known
                // once its row has been bound; with the initial -1 nothing is marked unless some
                // coupon has that id.
                if (itemId == itembean.getId()) {
                    SelectCouponBottomPopup.this.itembean=itembean;
                    iv_cb.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
                    tv_pay_name.setTextColor(APPUtil.getColor(mContext, R.color.text_color_333));
                } else {
                    iv_cb.setImageResource(R.drawable.ic_shop_shangc_weigoux);
                    tv_pay_name.setTextColor(APPUtil.getColor(mContext, R.color.text_color_666));
                }
                // The label is the coupon name followed by two spaces and the use type in
                // brackets; for id 0 the suffix is cleared and only the name shows.
                StringBuffer sb = new StringBuffer("  [");
                sb.append(itembean.getTcoupon().getAppShowUseType());
                sb.append("]");
                if (itembean.getId() == 0) {
                    sb.delete(0, sb.length());
                }
                tv_pay_name.setText(itembean.getTcoupon().getName() + sb);
                helper.getView(R.id.iv_function).setVisibility(View.GONE);
                // Registering ll_item_root as a child click target routes row taps to the child
                // click listener below.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the row root change the selection; notifyDataSetChanged rebinds
                // every row so the old mark is cleared and the new one drawn.
                if (view.getId() == R.id.ll_item_root) {
                    itembean = list.get(position);
                    itemId = list.get(position).getId();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        APPUtil.onBindEmptyView(mContext, mAdapter);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Current selection reported on confirm: null and -1 until a row is tapped or a row matching
     * setSelectItem is bound.
     */
    CouponBean itembean = null;
    int itemId=-1;
    private void selectConfirm() {
        if (null != onItemClickListener) {
            // itemId is passed as selectType; if nothing was selected the listener receives -1 and
            // null.
            onItemClickListener.onPopupItemClick(itemId,itembean);
        }
        dismiss();
    }

    private void ok() {
        selectConfirm();
    }

    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_coupon);
    }

    /**
     * Preselects by id only; itembean follows once the matching row is rebound.
     */
    public void setSelectItem(int itemId) {
        this.itemId = itemId;
        notifyDataSetChanged();
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }
}
