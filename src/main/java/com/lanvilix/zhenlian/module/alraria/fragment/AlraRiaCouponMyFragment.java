/*
 * Shows the user's own coupons as a pageable, single-column list for the function value given to
 * newInstance. initData reads that value and loads the first page through the presenter, sending
 * function + 1. fillData puts each page into the shared list the adapter draws. With function 0,
 * rows are active, and tapping one opens a confirm dialog that can close the host activity; any
 * other value draws every row gray with no click. Only a function-0 list reloads on an event bus
 * message with code 692.
 */
package com.lanvilix.zhenlian.module.alraria.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.present.AlraRiaCouponFragmentMyPresent;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.shop.adapter.OrderListViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

public class AlraRiaCouponMyFragment extends XLazyFragment<AlraRiaCouponFragmentMyPresent> {

    RecyclerView mRecyclerView;
    SmartRefreshLayout refresh;

    BaseAdapter mListAdapter;
    /**
     * Each row is a whole CouponBean, and its coupon details come from getTcoupon(). The adapter
     * holds this same list, so it is changed in place and never reassigned.
     */
    List<CouponBean> list = new ArrayList<>();
    int function = 0;
    public static AlraRiaCouponMyFragment newInstance(int function) {
        AlraRiaCouponMyFragment fragment = new AlraRiaCouponMyFragment();
        Bundle args = new Bundle();
        args.putInt("function", function);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * autoRefresh plays the pull-down animation and then fires the refresh listener, which reloads
     * from the first page. The null check ignores events that arrive before bindUI.
     */
    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if(event != null) {
            if (event.getEventCode() == 692){
                if (function == 0&&refresh!=null){
                    refresh.autoRefresh();
                }
            }
        }
    }

    @Override
    public AlraRiaCouponFragmentMyPresent newP() {
        return new AlraRiaCouponFragmentMyPresent();
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_order;
    }
    @Override
    public void bindUI(View view) {
        super.bindUI(view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_live);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
    }


    @Override
    public void bindEvent() {
        super.bindEvent();
        // Every item must return a non-null getTcoupon(), and every row is labeled "立即使用". Colors
        // are reset to orange before each bind, so a recycled row loses any earlier blue or gray.
        mListAdapter = new BaseAdapter<CouponBean, OrderListViewHolder>(R.layout.item_alraria_coupon_list, list) {
            @Override
            protected void convert(OrderListViewHolder holder, CouponBean item) {
                holder.setText(R.id.tv_use,"立即使用");
               TextView tv_use_type = (TextView) holder.getView(R.id.tv_use_type);
                holder.getView(R.id.v_bg).setBackgroundResource(R.color.orange_bg_t);
                holder.getView(R.id.tv_use).setBackgroundResource(R.drawable.shape_orange);
                tv_use_type.setBackgroundResource(R.drawable.bg_shape_white_orange_stroke);
                tv_use_type.setTextColor(APPUtil.getColor(mContext,R.color.orange_bg_t));
                String type = "商家券";
                // Here only assignOrgId equal to 1 marks a coupon as "平台券"; no platform flag is
                // checked.
                if(item.getTcoupon().getAssignOrgId()==1){
                    holder.getView(R.id.v_bg).setBackgroundResource(R.color.blue_bg_t);
                    holder.getView(R.id.tv_use).setBackgroundResource(R.drawable.shape_blue);
                    tv_use_type.setBackgroundResource(R.drawable.bg_shape_white_blue_stroke);
                    tv_use_type.setTextColor(APPUtil.getColor(mContext,R.color.blue_bg_t));
                    type = "平台券";
                }
                holder.setText(R.id.tv_use_type,type);
                holder.setText(R.id.tv_use_tips,item.getTcoupon().getName());
                TextView tv_price = (TextView) holder.getView(R.id.tv_price);
                double amout = item.getTcoupon().getAmount();
                String amoutstr;
                // Whole amounts lose their ".0": up to three digits show at 30sp and more at 24sp,
                // so 200.0 shows "200" at 30. Fractional amounts keep the decimal point, which
                // counts toward the length: up to four characters show at 30sp and longer ones at
                // 20sp, so 5.5 stays at 30 and 150.5 drops to 20.
                if(amout%1.0 == 0){
                    amoutstr = String.valueOf((int)amout);
                    int len = amoutstr.length();
                    if(len<=2){
                        tv_price.setTextSize(30);
                    }else if(len == 3){
                        tv_price.setTextSize(30);
                    }else if(len == 4){
                        tv_price.setTextSize(24);
                    }else {
                        tv_price.setTextSize(24);
                    }

                }else{
                    amoutstr = String.valueOf(amout);
                    int len = amoutstr.length();
                    if(len<=3){
                        tv_price.setTextSize(30);
                    }else if(len == 4){
                        tv_price.setTextSize(30);
                    }else{
                        tv_price.setTextSize(20);
                    }
                }
                tv_price.setText(amoutstr);
                holder.setText(R.id.tv_org_name,item.getTcoupon().getAppShowUseType());
                String date1 = item.getTcoupon().getValidStartTime();
                // Receive type 4 carries its own validity window
                if(item.getReceiveType()==4){
                    date1 = item.getBeginTime();
                }
                // The start date may come from the receive-type override above. If empty, it falls
                // back to "未知"; if longer than 10 characters, it keeps its first 10. The end date
                // below follows the same rules.
                if(TextUtils.isEmpty(date1)){
                    date1 = "未知";
                }else{
                    if(date1.length()>10) {
                        date1 = date1.substring(0, 10);
                    }
                }
                String date2 = item.getTcoupon().getValidEndTime();
                if(item.getReceiveType()==4){
                    date2 = item.getFinishTime();
                }
                if(TextUtils.isEmpty(date2)){
                    date2 = "未知";
                }else{
                    if(date2.length()>10){
                        date2 = date2.substring(0,10);
                    }
                }
                holder.setText(R.id.tv_validity_data,date1+"至"+date2);
                // The gray backgrounds are set after the orange or blue ones, so they win for
                // every non-zero function. Those rows get no click listener and stay inert.
                if (function == 0) {
                    holder.addOnClickListener(R.id.cl_content);
                }else{
                    holder.getView(R.id.v_bg).setBackgroundResource(R.color.gray_white);
                    holder.getView(R.id.tv_use).setBackgroundResource(R.drawable.shape_gray);
                }
            }
        };
        APPUtil.onBindEmptyView(mActivity,mListAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity,1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mListAdapter);
        mRecyclerView.setBackgroundColor(APPUtil.getColor(mActivity,R.color.gray_bg_t));

        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.cl_content:
                        // Only the positive button acts: it dismisses the dialog and then finishes
                        // the host activity.
                        APPUtil.getConfirmDialog(mActivity, "使用方法", "前去对应栏目购买相关商品使用优惠券！", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                if (which.equals(DialogAction.POSITIVE)) {
                                    dialog.dismiss();
                                    mActivity.finish();
                                }
                            }
                        }).show();
                        break;
                }
            }
        });

        // Pull-down and load-more both go through refreshData, with true and false. Auto load-more
        // fires when the list is scrolled to its end.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);

    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // Needs the arguments set by newInstance. Without a "function" key, getInt gives 0, which
        // is the active, clickable mode.
        function = getArguments().getInt("function");
        refreshData(true);
    }

    protected void refreshData(boolean isRefresh) {
        // The presenter gets the function shifted up by one, so function 0 is sent as 1 and
        // function 1 as 2.
        getP().loadData(function+1,isRefresh);
    }
    /**
     * Paging rules: refresh replaces, load-more appends only below the total, an empty refresh
     * clears everything, and an empty load-more ends paging.
     */
    public void fillData(CouponResultBean orderBeans, boolean isRefresh) {
        // Unlike the receivable list, an empty load-more result also calls loadMoreEnd on the
        // adapter before it closes paging. For example, with a total of 12 and 10 rows shown, the
        // next page is appended; once 12 or more rows are shown, a further page is discarded.
        if (orderBeans != null && orderBeans.getList() != null && orderBeans.getList().size() > 0) {
            if(isRefresh){
                list.clear();
                list.addAll(orderBeans.getList());
                refresh.setNoMoreData(false);
            }else {
                if (list.size() >= orderBeans.getTotal()) {
                    mListAdapter.loadMoreEnd();
                    //已经加载全部，没有更多数据
                    refresh.finishLoadMoreWithNoMoreData();
                } else {
                    list.addAll(orderBeans.getList());
                }
            }
            mListAdapter.notifyDataSetChanged();
        } else if (!isRefresh) {
            mListAdapter.loadMoreEnd();
            //已经加载全部，没有更多数据
            refresh.finishLoadMoreWithNoMoreData();
        } else {
            list.clear();
            mListAdapter.notifyDataSetChanged();
            ToastUtils.showLong(mActivity,"没有查询到相关信息！");
        }
    }
    /**
     * Finishes both indicators after 1 ms, and does nothing if the layout has not been bound yet.
     */
    public void endRefreshList() {
        if(refresh == null){
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
