/*
 * Shows shipping progress for one order, which is passed in as a Parcelable extra. loadOrder shows
 * the first picture of the first order item as a thumbnail and asks the presenter for logistics by
 * order number. showExpressInfo fills the carrier name and tracking number, and showTrackList
 * fills the list and works out a status from the first entry. The adapter is built in initView
 * around the trackList field, and showTrackList refills that same list, so initView must run
 * before any results arrive.
 */
package com.lanvilix.zhenlian.module.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.shop.adapter.LogisticsInfoAdapter;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.zhenlian.module.shop.bean.LogsiticsInfoBean;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.PageTracker;

import lib.itkr.comm.mvp.XActivity;

import app.shop2.LogisticsPresenter;

/**
 * 物流信息
 */
public class LogisticsInfoActivity extends XActivity<LogisticsPresenter> implements View.OnClickListener {
    public BaseAdapter adapter;
    public OrderResultBean.ListBean order;


    public LinearLayout backButton;
    public RecyclerView recyclerView;
    public ImageView thumbView;
    public TextView stateView,companyView,expressNumView;

    public static void startLogisticsInfo(Activity activity,OrderResultBean.ListBean listBean){
        Intent intent = new Intent(activity,LogisticsInfoActivity.class);
        // Passed as a Parcelable under "OrderResultListBean"; loadOrder casts it back with the
        // same key.
        intent.putExtra("OrderResultListBean",listBean);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_logsitics_info;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(context,"MallLogisticsInfo");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context,"MallLogisticsInfo");
    }

    @Override
    public LogisticsPresenter createPresenter() {
        return new LogisticsPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backButton = findViewById(R.id.back);
        thumbView = findViewById(R.id.iv_thumb);
        stateView = findViewById(R.id.tv_ii_state);
        companyView = findViewById(R.id.tv_ii_company);
        expressNumView = findViewById(R.id.tv_ii_num);
        recyclerView = findViewById(R.id.recycleview);
    }

    @Override
    public void initView() {
        super.initView();
        // The adapter is built around the trackList field, which showTrackList later clears and
        // refills.
        adapter = new LogisticsInfoAdapter(trackList);
        GridLayoutManager layoutManager_ = new GridLayoutManager(activity,1);
        layoutManager_.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager_);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        backButton.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadOrder();
    }

    public void loadOrder(){
        order =(OrderResultBean.ListBean) getIntent().getParcelableExtra("OrderResultListBean");
        // The thumbnail is shown only when the order has an item and that item has pictures; only
        // the first comma-separated picture is used.
        if (order.getTorderDetails().size() > 0 && !TextUtils.isEmpty(order.getTorderDetails().get(0).getPicList())){
            AppUtils2.loadCenterImage(thumbView,order.getTorderDetails().get(0).getPicList().split(",")[0]);
        }
        getPresenter().loadLogistics(order.getOrderNo());
    }

    /**
     * 展示快递信息
     * @param logisticsInfoBean
     */
    public void showExpressInfo(LogsiticsInfoBean logisticsInfoBean){
        // Sets the status to unknown; showTrackList overwrites it only when the newest track text
        // matches a keyword.
        stateView.setText("物流状态：未知");
        companyView.setText("物流公司："+logisticsInfoBean.getExpressName());
        expressNumView.setText("快递单号：" +logisticsInfoBean.getExpressNum());
    }

    public List<LogisticsDeatilBean> trackList = new ArrayList<>();

    public void showTrackList(List<LogisticsDeatilBean> trackList){
        // The list is reversed in place, so the caller's list also changes. After the reversal,
        // entry 0 is the one whose text sets the status.
        Collections.reverse(trackList);
        this.trackList.clear();
        this.trackList.addAll(trackList);
        adapter.setNewData(this.trackList);
        adapter.notifyDataSetChanged();
        // With no track entries, the list is emptied and the status text is left as it was.
        if (this.trackList.isEmpty()){
            return;
        }
        String acceptStation = this.trackList.get(0).getAcceptStationContext();
        if (!TextUtils.isEmpty(acceptStation)){
            // The keyword checks run in order and the first match wins. "已收件" is tested before the
            // broader "已收", so a record with "已收件" shows 已发货, not 运输中. For example, text
            // containing "已签收" shows 已签收; text with none of the keywords leaves the status
            // unchanged.
            if (acceptStation.contains("已签收")){
                stateView.setText("物流状态：已签收");
            }else if (acceptStation.contains("已送达")){
                stateView.setText("物流状态：已送达");
            }else if (acceptStation.contains("已揽") || acceptStation.contains("已收件")){
                stateView.setText("物流状态：已发货");
            }else if (acceptStation.contains("到达")
                    || acceptStation.contains("发往")
                    || acceptStation.contains("已发")
                    || acceptStation.contains("已收")
                    || acceptStation.contains("离开")
            ){
                stateView.setText("物流状态：运输中");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
