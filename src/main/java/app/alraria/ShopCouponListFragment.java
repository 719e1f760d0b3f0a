/*
 * Lists claimable coupon templates, loaded page by page through AllCouponPresenter with the source
 * and function values given to newInstance, and lets the user claim one from its row. Each row's
 * button label and clickability come from the coupon's overAmount, isHasReceive and isReceiveOver
 * values. The click handler checks the same values again before calling receiveCoupon. Pages come
 * back through onCouponsLoaded into coupons, which the adapter renders. An EventCenter with code
 * 692 reloads the list from the first page.
 */
package app.alraria;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponResultAllBean;
import com.lanvilix.zhenlian.module.shop.adapter.OrderListViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import java.util.ArrayList;
import java.util.List;

import app.shop.AllCouponPresenter;
import app.util2.AppUtils2;
import app.util2.ToastUtils;
import lib.itkr.comm.mvp.XLazyFragment;
import org.greenrobot.eventbus.Subscribe;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class ShopCouponListFragment extends XLazyFragment<AllCouponPresenter> {
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public BaseAdapter couponAdapter;
    /**
     * Holds TcouponBean templates directly, whereas MyCouponListFragment wraps them in CouponBean.
     */
    public List<CouponBean.TcouponBean> coupons = new ArrayList<>();
    /**
     * Both values go to loadAllCoupons unchanged, and both stay 0 until initData reads the
     * arguments.
     */
    public int function = 0,source=0;

    /**
     * Stores both values under their own keys for initData to read back with defaults of 0.
     */
    public static ShopCouponListFragment newInstance(int source,int function) {
        ShopCouponListFragment fragment = new ShopCouponListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("source",source);
        bundle.putInt("function",function);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_order;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Code 692 reloads in every mode and calls loadCoupons directly, so no refresh animation
        // plays. The null check only confirms that bindUI has run.
        if (eventCenter != null && eventCenter.getEventCode() == 692) {
            if (refreshLayout != null) {
                loadCoupons(true);
            }
        }
    }

    @Override
    public AllCouponPresenter newP() {
        return new AllCouponPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        recyclerView = rootView.findViewById(R.id.rv_live);
        refreshLayout = rootView.findViewById(R.id.refresh);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        couponAdapter = new BaseAdapter<CouponBean.TcouponBean, OrderListViewHolder>(R.layout.item_alraria_coupon_list, coupons) {
            @Override
            public void convert(OrderListViewHolder helper, CouponBean.TcouponBean item) {
                // The row is reset to the orange merchant style first because rows are recycled
                // and may still carry blue colors from a platform coupon.
                TextView tv_use_type =helper.getView(R.id.tv_use_type);
                helper.getView(R.id.v_bg).setBackgroundResource(R.color.orange_bg_t);
                helper.getView(R.id.tv_use).setBackgroundResource(R.drawable.shape_orange);
                tv_use_type.setBackgroundResource(R.drawable.bg_shape_white_orange_stroke);
                tv_use_type. setTextColor(AppUtils2.getColor2(mContext, R.color.orange_bg_t));
                String coupon_type = "商家券";
                // Either an assignOrgId of 1 or an isPlatform of 1 marks the coupon as a platform
                // coupon.
                if(item.getAssignOrgId()==1||item.getIsPlatform()==1){
                    coupon_type = "平台券";
                    helper.getView(R.id.v_bg).setBackgroundResource(R.color.blue_bg_t);
                    helper.getView(R.id.tv_use).setBackgroundResource(R.drawable.shape_blue);
                    tv_use_type.setBackgroundResource(R.drawable.bg_shape_white_blue_stroke);
                    tv_use_type. setTextColor(AppUtils2.getColor2(mContext, R.color.blue_bg_t));
                }
                helper.setText(R.id.tv_use_type, coupon_type);
                helper.setText(R.id.tv_use_tips,item.getName());
                TextView tv_price =helper.getView(R.id.tv_price);
                double getAmount = item.getAmount();
                String price;
                // The size rules match the user list. For example, 100.0 shows "100" at 30sp and
                // 99.99 shows "99.99" at 20sp.
                if (getAmount % 1.0 == 0) {
                    price = String.valueOf((int) getAmount);
                    //设置字体大小
                    int length = price.length();
                    if (length <= 2) {
                        tv_price.setTextSize(30);
                    } else if (length == 3) {
                        tv_price.setTextSize(30);
                    } else if (length == 4) {
                        tv_price.setTextSize(24);
                    }else {
                        tv_price.setTextSize(24);
                    }
                } else {
                    price = String.valueOf(getAmount);
                    //设置字体大小
                    int length = price.length();
                    if (length <= 3) {
                        tv_price.setTextSize(30);
                    }else if (length == 4) {
                        tv_price.setTextSize(30);
                    }  else {
                        tv_price.setTextSize(20);
                    }
                }
                tv_price.setText(price);
                helper.setText(R.id.tv_org_name, item.getAppShowUseType());
                // Only the template's own validity window is shown. Long values are cut to 10
                // characters, and empty ones show 未知.
                String startTime = item.getValidStartTime();
                if (TextUtils.isEmpty(startTime)) {
                    startTime = "未知";
                }else {
                    if (startTime.length() > 10) {
                        startTime = startTime.substring(0, 10);
                    }
                }
                String endTime =  item.getValidEndTime();
                if (TextUtils.isEmpty(endTime)) {
                    endTime = "未知";
                }else {
                    if (endTime.length() > 10) {
                        endTime = endTime.substring(0, 10);
                    }
                }
                String data = startTime + "至" + endTime;
                helper.setText(R.id.tv_validity_data, data);
                // With nothing left to claim, the button turns gray and gets no click listener. It
                // shows 领取完毕 when isHasReceive is 0, otherwise 已领取.
                if(item.getOverAmount()==0) {//可领数量为0
                    if (item.getIsHasReceive() == 0) {
                        helper.setText(R.id.tv_use, "领取完毕");
                    } else {
                        helper.setText(R.id.tv_use, "已领取");
                    }
                    helper.getView(R.id.tv_use).setBackgroundResource(R.drawable.shape_gray);
                }else {
                    // With stock left, an unclaimed coupon shows 立即领取, and a claimed one shows
                    // 继续领取 unless isReceiveOver is 1. Only these two labels register the tv_use
                    // click.
                    if (item.getIsHasReceive() == 0) {//未领取
                        helper.setText(R.id.tv_use, "立即领取");
                        helper.addOnClickListener(R.id.tv_use);
                    }else {
                        if (item.getIsReceiveOver() == 1) {//已领取完毕
                            helper.setText(R.id.tv_use, "领取完毕");
                            helper.getView(R.id.tv_use).setBackgroundResource(R.drawable.shape_gray);
                        }else {
                            helper.setText(R.id.tv_use, "继续领取");
                            helper.addOnClickListener(R.id.tv_use);
                        }

                    }
                }

            }
        };
        AppUtils2.setEmptyView(mActivity,couponAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(couponAdapter);
        recyclerView.setBackgroundColor(AppUtils2.getColor2(mActivity,R.color.gray_bg_t));

        couponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // When AppUtils2.isFastClick returns true, the tap ends here and no receive call
                // is made.
                if (AppUtils2.isFastClick()) return;
                if (view.getId() == R.id.tv_use) {
                    // The row is taken from the adapter's data at the tapped position, which is
                    // the coupons list.
                    CouponBean.TcouponBean bean = (CouponBean.TcouponBean) adapter.getData().get(position);
                    // The same checks as in convert decide the action. receiveCoupon runs for an
                    // unclaimed coupon with stock, or for a claimed one whose isReceiveOver is not
                    // 1; every other case does nothing.
                    if(bean.getOverAmount()==0) {//可领数量为0
                        if (bean.getIsHasReceive() == 0) {
                            //领取完毕
                        } else {
                            //已领取
                        }
                    }else {
                        if (bean.getIsHasReceive() == 0) {//未领取
                            getP().receiveCoupon(bean.getId());
                        }else {
                            if (bean.getIsReceiveOver() == 1) {//已领取完毕
                                //领取完毕
                            }else {
                                //继续领取
                                getP().receiveCoupon(bean.getId());
                            }

                        }
                    }

                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down passes true, so the reply replaces the list.
                loadCoupons(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A pull-up passes false, so the reply is appended.
                loadCoupons(false);
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both values must be set before the first loadCoupons call, which sends them to the
        // presenter.
        function= getArguments().getInt("function", 0);
        source= getArguments().getInt("source", 0);
        loadCoupons(true);
    }

    public void loadCoupons(boolean refreshBool){
        // Unlike the user coupon list, function is passed here without adding 1.
        getP().loadAllCoupons(source,function,refreshBool);
    }

    public void onCouponsLoaded(CouponResultAllBean couponResultBean, boolean refreshBool){
        // A refresh clears the old rows and re-enables load-more after a previous last page.
        if(refreshBool){
            coupons.clear();
            refreshLayout.setNoMoreData(false);
        }

        // A null result, a null list or an empty page all show the toast. So a load-more that
        // returns no rows also shows it.
        if (couponResultBean!=null&&couponResultBean.getList()!=null&&couponResultBean.getList().size()>0) {
            coupons.addAll(couponResultBean.getList());
        }else {
            ToastUtils.show(mActivity, "没有查询到相关信息！");
        }

        // Paging stops once nothing is shown or the row count reaches total. For example, with
        // total 12 and pages of 10, the second load gives 12 rows and ends load-more.
        if(coupons.size()==0||(couponResultBean!=null&&coupons.size()>=couponResultBean.getTotal())){
            couponAdapter.loadMoreEnd();
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        couponAdapter.notifyDataSetChanged();
    }

    public void resetRefreshState() {
        // The null check lets callers use this before bindUI has found the layout.
        if (refreshLayout == null) return;
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
    }

}
