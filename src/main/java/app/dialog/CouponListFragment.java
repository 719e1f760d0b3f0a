/*
 * Shows a paged list of the user's coupons for one category, chosen by the "function" argument.
 * initData reads that category and asks for the first page. Pull-to-refresh and load-more both go
 * through requestCoupons, which maps the category to a status and calls getCouponList on the
 * object from getP(). showCouponResult merges each returned page into couponList, the same list
 * the adapter draws, and closes paging once everything is loaded. Only category 0 makes items
 * clickable and reacts to the refresh event.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;
import app.presenter.CouponPresenter;
import app.util2.AppUtils2;
import app.ui.DensityHelper;
import app.util2.ToastUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import org.greenrobot.eventbus.Subscribe;

public class CouponListFragment extends XLazyFragment<CouponPresenter> {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    public BaseAdapter adapter;
    /**
     * Shared with the adapter built in bindEvent, so changes here appear after
     * notifyDataSetChanged.
     */
    public List<CouponBean> couponList = new ArrayList<>();

    // 功能类型，取自参数 function
    public int functionType = 0;

    /**
     * The position is stored as "function" and read back by initData, so a fragment built without
     * this factory has no arguments.
     */
    public static CouponListFragment newInstance(int position) {
        CouponListFragment f = new CouponListFragment();
        Bundle b = new Bundle();
        b.putInt("function", position);
        f.setArguments(b);
        return f;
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
    public void onEventMainThread(EventCenter event) {
        // Only category 0 refreshes on event code 692; the null check covers events that arrive
        // before bindUI has found the layout.
        if (event != null && event.getEventCode() == 692 && functionType == 0) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public CouponPresenter newP() {
        return new CouponPresenter();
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

        adapter = new BaseAdapter<CouponBean, BaseViewHolder>(R.layout.item_coupon_list, couponList) {
            @Override
            public void convert(BaseViewHolder helper, CouponBean item) {
                // 设置优惠券金额
                TextView tv_price = helper.getView(R.id.tv_price);
                double price = item.getTcoupon().getAmount();
                String priceStr;
                // A whole amount is shown without decimals and gets the larger sizes: 50.0 becomes
                // "50", two characters, so 18; 1000.0 becomes "1000", four characters, so 9; five
                // or more characters give 6.
                if (price % 1.0 == 0) {
                    priceStr = String.valueOf((int) price);
                    int length = priceStr.length();
                    if (length <= 2) {
                        tv_price.setTextSize(DensityHelper.dpToPx(18));
                    } else if (length == 3) {
                        tv_price.setTextSize(DensityHelper.dpToPx(13));
                    } else if (length == 4) {
                        tv_price.setTextSize(DensityHelper.dpToPx(9));
                    } else {
                        tv_price.setTextSize(DensityHelper.dpToPx(6));
                    }
                } else {
                    // A fractional amount keeps its decimals: 12.5 gives "12.5", four characters,
                    // so 9; "9.5" has three characters and gets 13.
                    priceStr = String.valueOf(price);
                    int length = priceStr.length();
                    if (length <= 3) {
                        tv_price.setTextSize(DensityHelper.dpToPx(13));
                    } else if (length == 4) {
                        tv_price.setTextSize(DensityHelper.dpToPx(9));
                    } else {
                        tv_price.setTextSize(DensityHelper.dpToPx(6));
                    }
                }
                tv_price.setText(priceStr);

                // 设置其他信息
                helper.setText(R.id.tv_use_tip, item.getTcoupon().getName());
                helper.setText(R.id.tv_org_name, "发行机构:" + item.getTcoupon().getAssignOrgName());
                helper.setText(R.id.tv_use_way, item.getTcoupon().getAppShowUseType());

                // 计算有效期
                String beginTime = item.getTcoupon().getValidStartTime();
                // For receive type 4 the validity comes from this record's own begin and finish
                // times instead of the coupon's valid start and end.
                if (item.getReceiveType() == 4) {
                    beginTime = item.getBeginTime();
                }
                // A missing time shows a fixed placeholder; a longer value is cut to its first ten
                // characters, so "yyyy-MM-dd HH:mm:ss" keeps "yyyy-MM-dd".
                if (TextUtils.isEmpty(beginTime)) {
                    beginTime = "未知";
                } else {
                    if (beginTime.length() > 10) {
                        beginTime = beginTime.substring(0, 10);
                    }
                }
                String endTime = item.getTcoupon().getValidEndTime();
                if (item.getReceiveType() == 4) {
                    endTime = item.getFinishTime();
                }
                if (TextUtils.isEmpty(endTime)) {
                    endTime = "未知";
                } else {
                    if (endTime.length() > 10) {
                        endTime = endTime.substring(0, 10);
                    }
                }
                helper.setText(R.id.tv_validity_data, "有效期" + beginTime + "至" + endTime);

                // 设置背景
                if(functionType == 0){
                    // Category 0 gets its own background and the only click target; rows in other
                    // categories cannot be tapped.
                    helper.getView(R.id.cl_content).setBackgroundResource(R.drawable.quan);
                    helper.addOnClickListener(R.id.cl_content);
                } else {
                    helper.getView(R.id.cl_content).setBackgroundResource(R.drawable.kaq);
                }
            }
        };

        AppUtils2.setEmptyView(mActivity, adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundColor(AppUtils2.getColor2(mActivity, R.color.gray_bg_t));

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.cl_content) {
                    // Confirming the dialog dismisses it and also finishes the activity hosting
                    // this fragment.
                    MaterialDialog dialog = AppUtils2.buildDialog(getHostActivity(CouponListFragment.this), "使用方法", "前去对应栏目购买相关商品使用优惠券！", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (which.equals(DialogAction.POSITIVE)) {
                                dialog.dismiss();
                                getFinishActivity(CouponListFragment.this).finish();
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });

        // 设置刷新和加载更多监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestCoupons(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestCoupons(false);
            }
        });

        // Load-more fires by itself when the list is scrolled to its end.
        refreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The category must be set before the first request, because requestCoupons derives the
        // status from it; the adapter also reads it each time a row is bound.
        functionType = bundle.getInt("function", 0);
        requestCoupons(true);
        // Each category submits a different code; a category outside 0 to 2 still requests coupons
        // but submits no code.
        if (functionType == 0) {
            AppUtils2.submitCode("201603500", mActivity);
        } else if (functionType == 1) {
            AppUtils2.submitCode("201603600", mActivity);
        } else if (functionType == 2) {
            AppUtils2.submitCode("201603700", mActivity);
        }
    }

    public void requestCoupons(boolean isRefresh) {
        // Status is the category plus one, so category 0 asks for status 1 and category 2 for
        // status 3.
        int couponStatus = functionType + 1;
        getP().getCouponList(couponStatus, isRefresh);
    }

    public void showCouponResult(CouponResultBean data, boolean isRefresh) {
        // A refresh replaces the list and reopens paging that an earlier page may have closed.
        if (isRefresh) {
            couponList.clear();
            refreshLayout.setNoMoreData(false);
        }

        // An empty or missing page only shows a message; on refresh, the list stays cleared.
        if (data == null || data.getList() == null || data.getList().size() <= 0) {
            ToastUtils.showMessage(mActivity, "没有查询到相关信息！");
        } else {
            couponList.addAll(data.getList());
        }

        // Paging ends when nothing has loaded, no data came back, or the loaded count reaches
        // the total.
        if (couponList.size() == 0 || data == null || couponList.size() >= data.getTotal()) {
            // data is tested for null before getTotal() is called, so a missing page ends paging
            // without a failure. For example, 10 loaded of a total of 10 ends paging, while 10 of
            // 25 keeps it open.
            adapter.loadMoreEnd();
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMoreWithNoMoreData();
        }

        // Redraws once after the merge, whether or not paging ended.
        adapter.notifyDataSetChanged();
    }

    public void resetRefreshState() {
        // Guards calls made before bindUI has found the refresh layout.
        if (refreshLayout == null) {
            return;
        }
        // Both indicators are stopped after a 1 ms delay, covering whichever of refresh or
        // load-more was running.
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both helpers return the same activity; the usage dialog is built on it, and that same
     * activity is finished on confirm.
     */
    public static Activity getHostActivity(CouponListFragment cwrDetailsFragment) {
        return cwrDetailsFragment.mActivity;
    }

    public static Activity getFinishActivity(CouponListFragment cwrDetailsFragment) {
        return cwrDetailsFragment.mActivity;
    }
}
