/*
 * Shows a pageable, single-column list of coupons that can be received, with a receive button on
 * each row; which coupons are loaded is set by the source and function ints given to newInstance.
 * initData reads those ints and asks the presenter for the first page. Each page arrives in
 * fillData, which edits the `list` the adapter renders and then redraws it. bindEvent and fillData
 * use the views found by bindUI, so bindUI must run first. Pull-down, scrolling to the end and an
 * event bus message with code 692 all load through refreshData.
 */
package com.lanvilix.zhenlian.module.alraria.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.present.AlraRiaCouponFragmentPresent;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponResultAllBean;
import com.lanvilix.zhenlian.module.shop.adapter.OrderListViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

public class AlraRiaCouponFragment extends XLazyFragment<AlraRiaCouponFragmentPresent> {

    RecyclerView mRecyclerView;
    SmartRefreshLayout refresh;

    BaseAdapter mListAdapter;
    /**
     * The adapter is built on this same list, and fillData changes it in place before
     * notifyDataSetChanged, so it must never be reassigned.
     */
    List<CouponBean.TcouponBean> list = new ArrayList<>();
    /**
     * Both stay 0 until initData copies them from the arguments; every load passes them unchanged
     * to the presenter.
     */
    int function = 0;
    int source = 0;
    public static AlraRiaCouponFragment newInstance(int source,int function) {
        AlraRiaCouponFragment fragment = new AlraRiaCouponFragment();
        Bundle args = new Bundle();
        args.putInt("source", source);
        args.putInt("function", function);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Only code 692 is handled, and it reloads from the first page. It does so only after bindUI
     * has assigned refresh, so an event that comes before the views exist is ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if(event != null) {
            if (event.getEventCode() == 692){
                if (refresh!=null){
                    refreshData(true);
                }
            }
        }
    }

    @Override
    public AlraRiaCouponFragmentPresent newP() {
        return new AlraRiaCouponFragmentPresent();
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
        // Every styled view is first reset to the orange defaults, so a recycled row never keeps
        // the blue or gray look of the item it showed before.
        mListAdapter = new BaseAdapter<CouponBean.TcouponBean, OrderListViewHolder>(R.layout.item_alraria_coupon_list, list) {
            @Override
            protected void convert(OrderListViewHolder holder, CouponBean.TcouponBean item) {
               TextView tv_use_type = (TextView) holder.getView(R.id.tv_use_type);
                holder.getView(R.id.v_bg).setBackgroundResource(R.color.orange_bg_t);
                holder.getView(R.id.tv_use).setBackgroundResource(R.drawable.shape_orange);
                tv_use_type.setBackgroundResource(R.drawable.bg_shape_white_orange_stroke);
                tv_use_type.setTextColor(APPUtil.getColor(mContext,R.color.orange_bg_t));
                String type = "商家券";
                // If either flag equals 1, the row switches to the blue resources and the "平台券"
                // label; otherwise it stays orange with "商家券".
                if(item.getAssignOrgId()==1 || item.getIsPlatform() == 1){
                    holder.getView(R.id.v_bg).setBackgroundResource(R.color.blue_bg_t);
                    holder.getView(R.id.tv_use).setBackgroundResource(R.drawable.shape_blue);
                    tv_use_type.setBackgroundResource(R.drawable.bg_shape_white_blue_stroke);
                    tv_use_type.setTextColor(APPUtil.getColor(mContext,R.color.blue_bg_t));
                    type = "平台券";
                }
                holder.setText(R.id.tv_use_type,type);
                holder.setText(R.id.tv_use_tips,item.getName());
                TextView tv_price = (TextView) holder.getView(R.id.tv_price);
                double amout = item.getAmount();
                String amoutstr;
                if(amout%1.0 == 0){
                    // A zero result for amount % 1.0 means a whole number, so the cast drops only
                    // the ".0". Up to three digits show at 30sp and four or more at 24sp, so 50.0
                    // shows "50" at 30 and 1000.0 shows "1000" at 24.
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
                    // Fractional amounts keep the decimal point, and it counts toward the length.
                    // Up to four characters show at 30sp and longer ones at 20sp, so 12.5 stays at
                    // 30 while 100.5 drops to 20.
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
                holder.setText(R.id.tv_org_name,item.getAppShowUseType());
                // Each end of the validity window becomes "未知" when null or empty; otherwise it is
                // cut to its first 10 characters, so a 19-character value keeps only its first 10.
                // The two ends are joined with "至".
                String date1 = item.getValidStartTime();
                if(TextUtils.isEmpty(date1)){
                    date1 = "未知";
                }else{
                    if(date1.length()>10) {
                        date1 = date1.substring(0, 10);
                    }
                }
                String date2 = item.getValidEndTime();
                if(TextUtils.isEmpty(date2)){
                    date2 = "未知";
                }else{
                    if(date2.length()>10){
                        date2 = date2.substring(0,10);
                    }
                }
                holder.setText(R.id.tv_validity_data,date1+"至"+date2);
                // With overAmount 0, the button is gray and reads "领取完毕" or "已领取" depending on
                // isHasReceive. Otherwise, an unreceived coupon shows "立即领取". A received coupon
                // shows gray "领取完毕" when isReceiveOver is 1 and "继续领取" when it is not. Only "立即领取"
                // and "继续领取" register the click.
                if(item.getOverAmount() == 0){
                    if(item.getIsHasReceive()==0) {
                        holder.setText(R.id.tv_use, "领取完毕");
                    }else{
                        holder.setText(R.id.tv_use, "已领取");
                    }
                    holder.getView(R.id.tv_use).setBackgroundResource(R.drawable.shape_gray);
                }else {
                    if (item.getIsHasReceive() == 0) {
                        holder.setText(R.id.tv_use, "立即领取");
                        holder.addOnClickListener(R.id.tv_use);
                    } else {
                        if (item.getIsReceiveOver() == 1) {
                            holder.setText(R.id.tv_use, "领取完毕");
                            holder.getView(R.id.tv_use).setBackgroundResource(R.drawable.shape_gray);
                        }else{
                            holder.setText(R.id.tv_use, "继续领取");
                            holder.addOnClickListener(R.id.tv_use);
                        }
                    }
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
                    case R.id.tv_use:
                        CouponBean.TcouponBean bean = (CouponBean.TcouponBean) adapter.getData().get(position);
                        // Coupons with nothing left to hand out cannot be received
                        if(bean.getOverAmount() != 0){
                            // These checks repeat the two clickable states set up in convert, so a
                            // click that reaches a row in a finished state sends nothing. Only the
                            // coupon id goes to the presenter.
                            if (bean.getIsHasReceive() == 0) {
                                getP().receiveCoupon(bean.getId());
                            } else if (bean.getIsReceiveOver() != 1) {
                                getP().receiveCoupon(bean.getId());
                            }
                        }
                        break;
                }
            }
        });

        // Pull-down calls refreshData(true) and load-more calls refreshData(false). Because auto
        // load-more is enabled, reaching the bottom triggers load-more without a pull.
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
        // getArguments() is assumed non-null, so the fragment must be created through newInstance;
        // a missing key reads as 0.
        function = getArguments().getInt("function");
        source = getArguments().getInt("source");
        refreshData(true);
    }

    protected void refreshData(boolean isRefresh) {
        getP().loadData(source,function,isRefresh);
    }
    /**
     * A non-empty refresh page replaces the list and clears any earlier no-more-data state, so
     * load-more works again. On load-more, a page is appended only while the list is shorter than
     * the total. With a total of 25 and 20 rows shown, the page is added; once 25 or more rows are
     * shown, the next page is dropped and load-more is closed.
     */
    public void fillData(CouponResultAllBean orderBeans,boolean isRefresh) {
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
        } else {
            // An empty or null result on load-more closes load-more; on refresh it clears the
            // whole list and shows a toast.
            if (!isRefresh) {
                refresh.finishLoadMoreWithNoMoreData();
                return;
            }
            list.clear();
            mListAdapter.notifyDataSetChanged();
            ToastUtils.showLong(mActivity,"没有查询到相关信息！");
        }
    }
    /**
     * Finishes both the refresh and load-more indicators after 1 ms, and returns early if bindUI
     * has not yet found the layout.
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
