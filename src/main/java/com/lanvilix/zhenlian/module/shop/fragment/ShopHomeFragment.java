/*
 * Shows a paged two-column grid of shop products with pull-to-refresh and automatic load-more,
 * plus a cart count and links to the cart and goods-detail screens. refreshData asks
 * ShopHomePresent for a first page or the next page, fillData merges a returned page into the list
 * that backs the adapter, and endRefreshList stops both refresh indicators. The cart count is read
 * from the ShopingCar singleton on resume, and an EventCenter with code 601 makes the presenter
 * fetch the cart again. onDestroy empties that singleton.
 */
package com.lanvilix.zhenlian.module.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.shop.activity.GoodsDetailActivity;
import com.lanvilix.zhenlian.module.shop.activity.ShopCarActivity;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopRootBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopingCar;
import com.lanvilix.zhenlian.module.shop.present.ShopHomePresent;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

public class ShopHomeFragment extends XLazyFragment<ShopHomePresent> implements View.OnClickListener {

    RecyclerView mRecyclerView;
    SmartRefreshLayout refresh;
    /**
     * Backing list given to the adapter in bindEvent; fillData changes it in place and then
     * notifies, so it must stay the same instance.
     */
    List<ShopRootBean.ListBean> list = new ArrayList<>();
    BaseAdapter mListAdapter;
    LinearLayout back;
    ImageView iv_shopcar;
    TextView tv_shopcar_num;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_home;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        mRecyclerView = rootView.findViewById(R.id.rv_live);
        refresh = rootView.findViewById(R.id.refresh);
        back = rootView.findViewById(R.id.back);
        iv_shopcar = rootView.findViewById(R.id.iv_shopcar);
        tv_shopcar_num = rootView.findViewById(R.id.tv_shopcar_num);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        refreshData(true);
        getP().getShopCar();
    }

    @Override
    public ShopHomePresent newP() {
        return new ShopHomePresent();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Each bind first writes default title, price and points texts and then overwrites them,
        // so a recycled row never keeps the previous product's values.
        mListAdapter = new BaseAdapter<ShopRootBean.ListBean, BaseViewHolder>(R.layout.item_shop_info, list) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, ShopRootBean.ListBean person) {
                // picList holds comma-separated images, and only the first is used as the
                // thumbnail, so "a.jpg,b.jpg" shows a.jpg.
                if(!TextUtils.isEmpty(person.getPicList())){
                    AppUtils2.loadCenterImage((ImageView) helper.getView(R.id.iv_thumb),person.getPicList().split(",")[0]);
                }
                helper.setText(R.id.tv_title,TextUtils.isEmpty(person.getProductName())?"未知":person.getProductName())
                        .setText(R.id.tv_price,"￥未知")
                        .setText(R.id.tv_price_advice,"￥未知")
                        .setText(R.id.tv_integral,"");
                // Only the first SKU supplies the prices and points shown; products without SKUs
                // keep the default texts.
                if(person.getTproductSkuList()!=null&&person.getTproductSkuList().size()>0){
                    ShopRootBean.ListBean.TproductSkuListBean tproductSkuListBean=person.getTproductSkuList().get(0);
                    // A remainder of 0 from % 1 marks a whole number, which is shown without
                    // decimals: 25.0 shows as "25", 25.5 as "25.5".
                    double priceTemp = (tproductSkuListBean.getPrice())%1;
                    double tempdoub=tproductSkuListBean.getPrice();
                    String price=priceTemp == 0 ? String.valueOf((int)tempdoub) : String.valueOf(tempdoub);
                    double vippriceTemp = (tproductSkuListBean.getVipPrice())%1;
                    double tempvipdoub=tproductSkuListBean.getVipPrice();
                    String vipprice=vippriceTemp == 0 ? String.valueOf((int)tempvipdoub) : String.valueOf(tempvipdoub);
                    helper.setText(R.id.tv_price,"￥"+price)
                            .setText(R.id.tv_price_advice,"￥"+vipprice);
                    // A payIntegral of 0 is shown as a notice text in place of a points value.
                    if(tproductSkuListBean.getPayIntegral()!=0){
                        helper.setText(R.id.tv_integral,tproductSkuListBean.getPayIntegral()+"积分");
                    }else {
                        helper.setText(R.id.tv_integral,"不可积分兑换");
                    }
                }
                helper.addOnClickListener(R.id.item_study_root);
            }
        };
        AppUtils2.setEmptyView(mActivity, mListAdapter);
        GridLayoutManager manager = new GridLayoutManager(mActivity, 2);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mListAdapter);
        //列表item点击事件
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.item_study_root) {
                    ShopRootBean.ListBean person = (ShopRootBean.ListBean) mListAdapter.getItem(position);
                    // Products without SKUs, which also show default prices, give a toast and do
                    // not open the detail screen.
                    if(person.getTproductSkuList()==null||person.getTproductSkuList().isEmpty()){
                        ToastUtils.showLong(mActivity,"没有查询到规格相关信息！");
                       return;
                    }
                    GoodsDetailActivity.startGoodsDetail(mActivity,person.getId());
                }
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
        // Load-more fires when the list is scrolled to its end, without pulling.
        refresh.setEnableAutoLoadMore(true);//开启自动加载功能
        back.setOnClickListener(this);
        iv_shopcar.setOnClickListener(this);
        tv_shopcar_num.setOnClickListener(this);
    }


    /**
     * true requests a first page that replaces the list; false requests the next page to append.
     */
    protected void refreshData(boolean isRefresh) {
        getP().loadData(isRefresh);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.iv_shopcar:
            // Both the cart icon and its count badge open the cart screen.
            case R.id.tv_shopcar_num:
                startActivity(new Intent(mActivity, ShopCarActivity.class));
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if(event!=null){
            // Only event code 601 is handled here, and it makes the presenter fetch the cart
            // again.
            if(event.getEventCode() == 601){
                getP().getShopCar();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears the shared cart singleton before the fragment goes away, so its orders, items and
        // cart bean do not carry over into the next visit.
        ShopingCar.getInstance().getOrderList().clear();
        ShopingCar.getInstance().getShopList().clear();
        ShopingCar.getInstance().setShopCarBean(new ShopCarBean());
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge on each resume, so changes made on the cart screen appear on return.
        fillShopCarNum(ShopingCar.getInstance().getShopList().size());
    }

    /**
     * 填充购物车数量
     */
    public void fillShopCarNum(int num){
        // Concatenating with "" makes a string; passing the int to setText directly would treat it
        // as a string resource id.
        tv_shopcar_num.setText(""+num);
    }

    /**
     * 填充数据
     */
    public void fillData(ShopRootBean shopRootBean, boolean first) {
        // An empty or missing response clears the list on a first page; on a load-more page it
        // ends load-more and keeps the list.
        if (shopRootBean == null||shopRootBean.getList()==null||shopRootBean.getList().size()<=0) {
            if (!first) {
                refresh.finishLoadMoreWithNoMoreData();
                return;
            }
            list.clear();
            mListAdapter.notifyDataSetChanged();
            ToastUtils.showLong(mActivity,"没有查询到相关信息！");
            return;
        }
        // A first page replaces the list and turns load-more back on, since
        // finishLoadMoreWithNoMoreData may have turned it off earlier.
        if (first) {
            list.clear();
            list.addAll(shopRootBean.getList());
            refresh.setNoMoreData(false);
        } else {
            // When the list already holds the total, the page is not added and load-more ends. For
            // example, with total 20 and 20 items loaded, the new page is dropped; with 10 loaded
            // it is appended.
            if (list.size() >= shopRootBean.getTotal()) {
                mListAdapter.loadMoreEnd();//数据全部加载完毕
                refresh.finishLoadMoreWithNoMoreData();//数据全部加载完毕
            } else {
                list.addAll(shopRootBean.getList());
            }

        }
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Returns early when the refresh view is not yet bound, and finishes both the refresh and the
     * load-more indicator after a 1 ms delay.
     */
    public void endRefreshList(){
        if(refresh == null){
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }
}
