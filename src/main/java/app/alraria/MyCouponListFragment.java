/*
 * Lists the user's own coupons in one of two modes chosen by function, loaded page by page through
 * UserCouponPresenter. newInstance stores function in the arguments, and initData reads it back
 * before the first load. onCouponsLoaded takes a result page and the same refresh flag that
 * loadCoupons passed. It clears or appends to coupons, the list the adapter renders, and then
 * updates the paging state. In mode 0 each row can be tapped for a usage dialog; in other modes
 * rows are drawn gray and are not clickable.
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
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.shop.adapter.OrderListViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.shop.UserCouponPresenter;
import app.util2.AppUtils2;
import app.util2.ToastUtils;
import lib.itkr.comm.mvp.XLazyFragment;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import org.greenrobot.eventbus.Subscribe;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 根据function区分 使用中和过期已用
 */
public class MyCouponListFragment extends XLazyFragment<UserCouponPresenter> {
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public BaseAdapter couponAdapter;
    /**
     * Backing list handed to couponAdapter. onCouponsLoaded changes this same instance in place
     * and then notifies the adapter.
     */
    public List<CouponBean> coupons = new ArrayList<>();
    /**
     * 0 shows coupons as usable and clickable, and any other value draws them gray. The presenter
     * receives this value plus 1.
     */
    public int function = 0;

    /**
     * The mode is stored under the "function" key, which initData reads back with a default of 0.
     */
    public static MyCouponListFragment newInstance(int function) {
        MyCouponListFragment fragment = new MyCouponListFragment();
        Bundle bundle = new Bundle();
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
        // Code 692 refreshes only the usable list (function 0), and only once bindUI has found the
        // refresh layout. autoRefresh goes through the refresh listener, which calls
        // loadCoupons(true).
        if (eventCenter != null && eventCenter.getEventCode() == 692) {
            if (function == 0&&refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public UserCouponPresenter newP() {
        return new UserCouponPresenter();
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
        // Every bind first resets the row to the orange merchant style because rows are recycled.
        // Without this reset, a row that last showed a blue platform coupon would keep its blue
        // colors.
        couponAdapter = new BaseAdapter<CouponBean, OrderListViewHolder>(R.layout.item_alraria_coupon_list, coupons) {
            @Override
            public void convert(OrderListViewHolder helper, CouponBean item) {
                helper.setText(R.id.tv_use, "立即使用");
                TextView tv_use_type =helper.getView(R.id.tv_use_type);
                helper.getView(R.id.v_bg).setBackgroundResource(R.color.orange_bg_t);
                helper.getView(R.id.tv_use).setBackgroundResource(R.drawable.shape_orange);
                tv_use_type.setBackgroundResource(R.drawable.bg_shape_white_orange_stroke);
                tv_use_type. setTextColor(AppUtils2.getColor2(mContext, R.color.orange_bg_t));
                String coupon_type = "商家券";
                // An assignOrgId of 1 marks a platform coupon and switches the row to the blue
                // style.
                if(item.getTcoupon().getAssignOrgId()==1){
                    coupon_type = "平台券";
                    helper.getView(R.id.v_bg).setBackgroundResource(R.color.blue_bg_t);
                    helper.getView(R.id.tv_use).setBackgroundResource(R.drawable.shape_blue);
                    tv_use_type.setBackgroundResource(R.drawable.bg_shape_white_blue_stroke);
                    tv_use_type. setTextColor(AppUtils2.getColor2(mContext, R.color.blue_bg_t));
                }
                helper.setText(R.id.tv_use_type, coupon_type);
                helper.setText(R.id.tv_use_tips,item.getTcoupon().getName());
                TextView tv_price =helper.getView(R.id.tv_price);
                double getAmount = item.getTcoupon().getAmount();
                String price;
                // Whole amounts drop the decimal part. For example, 50.0 gives "50" (2 characters,
                // 30sp) and 1000.0 gives "1000" (4 characters, 24sp).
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
                    // Fractional amounts keep their Double.toString form. For example, 9.5 gives
                    // "9.5" (3 characters, 30sp), 12.5 gives "12.5" (4 characters, 30sp) and 129.9
                    // gives "129.9" (5 characters, 20sp).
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
                helper.setText(R.id.tv_org_name, item.getTcoupon().getAppShowUseType());
                String startTime = item.getTcoupon().getValidStartTime();
                // For receiveType 4 the dates come from the CouponBean's beginTime and finishTime
                // instead of the Tcoupon's validity window.
                if(item.getReceiveType()==4){
                    startTime=item.getBeginTime();
                }
                if (TextUtils.isEmpty(startTime)) {
                    startTime = "未知";
                }else {
                    // Longer values are cut to their first 10 characters, and an empty value shows
                    // 未知 instead.
                    if (startTime.length() > 10) {
                        startTime = startTime.substring(0, 10);
                    }
                }
                String endTime =  item.getTcoupon().getValidEndTime();
                if(item.getReceiveType()==4){
                    endTime=item.getFinishTime();
                }
                if (TextUtils.isEmpty(endTime)) {
                    endTime = "未知";
                }else {
                    if (endTime.length() > 10) {
                        endTime = endTime.substring(0, 10);
                    }
                }

                String data = startTime + "至" + endTime;
                helper.setText(R.id.tv_validity_data, data);
                // Only mode 0 registers the cl_content click, so rows in other modes never open
                // the dialog. The gray colors here override the orange or blue set above.
                if(function == 0) {
                    helper.addOnClickListener(R.id.cl_content);
                }else {
                    helper.getView(R.id.v_bg).setBackgroundResource(R.color.gray_white);
                    helper.getView(R.id.tv_use).setBackgroundResource(R.drawable.shape_gray);
                }
            }
        };
        AppUtils2.setEmptyView(mActivity,couponAdapter);
        // A one-column grid lays the coupons out as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(couponAdapter);
        recyclerView.setBackgroundColor(AppUtils2.getColor2(mActivity,R.color.gray_bg_t));

        couponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.cl_content) {
                    MaterialDialog dialog= AppUtils2.buildDialog(mActivity, "使用方法", "前去对应栏目购买相关商品使用优惠券！", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Only the positive button acts: it closes both the dialog and the
                            // activity.
                            if (which.equals(DialogAction.POSITIVE)) {
                                dialog.dismiss();
                                mActivity.finish();
                            }
                        }
                    });
                    dialog.show();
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
                // A pull-up passes false, so the reply is appended to the list.
                loadCoupons(false);
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // function must be set before loadCoupons because the request uses it. getArguments() is
        // non-null only when the fragment was created with arguments, as newInstance does.
        function= getArguments().getInt("function", 0);
        loadCoupons(true);
    }

    public void loadCoupons(boolean refreshBool){
        // Mode 0 is requested as 1 and mode 1 as 2, because the presenter receives function+1.
        getP().loadCoupons(function+1,refreshBool);
    }

    public void onCouponsLoaded(CouponResultBean couponResultBean, boolean refreshBool){
        // A refresh drops the old rows and re-enables load-more, which a previous last page may
        // have switched off.
        if(refreshBool){
            coupons.clear();
            refreshLayout.setNoMoreData(false);
        }

        if (couponResultBean!=null&&couponResultBean.getList()!=null) {
            coupons.addAll(couponResultBean.getList());
        }else {
            // A null result or null list adds nothing and shows a toast. A page with an empty list
            // is appended without a toast.
            ToastUtils.show(mActivity, "没有查询到相关信息！");
        }

        // Paging ends when nothing is shown or the row count reaches total. For example, with
        // total 25 and pages of 10, the third load brings size to 25 and stops further load-more.
        // A null result with rows already present leaves load-more enabled.
        if(coupons.size()==0||(couponResultBean!=null&&coupons.size()>=couponResultBean.getTotal())){
            // The adapter and the refresh layout each track their own end state, so both are told
            // here.
            couponAdapter.loadMoreEnd();
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        couponAdapter.notifyDataSetChanged();
    }

    public void resetRefreshState() {
        // The null check lets callers use this before bindUI has run.
        if (refreshLayout == null) return;
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
    }

}
