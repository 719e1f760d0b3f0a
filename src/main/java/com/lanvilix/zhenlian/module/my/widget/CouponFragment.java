/*
 * Shows one category of the user's coupons in a paged list with pull-to-refresh and load-more. The
 * category comes from the fragment arguments and is sent to CouponFragmentPresent as function + 1.
 * Refresh and load-more both go through refreshData. Results come back through fillData, and
 * endRefreshList stops the spinners. The field list backs the adapter and is changed in place, so
 * the adapter must exist (bindEvent) before any result arrives. Category 0 rows can be tapped for
 * usage help and reload when event 692 arrives.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.my.present.CouponFragmentPresent;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.CommonUtils;
import com.lanvilix.zhenlian.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

public class CouponFragment extends XLazyFragment<CouponFragmentPresent> {

    SmartRefreshLayout refresh;
    RecyclerView mRecyclerView;
    BaseAdapter mListAdapter;
    /**
     * Backing list handed to the adapter in bindEvent; fillData clears and appends to this same
     * instance and then notifies, so replacing it with a new list would leave the adapter showing
     * stale rows.
     */
    List<CouponBean> list = new ArrayList<>();
    // coupon category; the server expects function + 1
    int function = 0;


    /**
     * The category goes into the arguments Bundle rather than a field so it survives fragment
     * recreation; initData reads it back.
     */
    public static CouponFragment newInstance(int function) {
        CouponFragment couponFragment = new CouponFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        couponFragment.setArguments(bundle);
        return couponFragment;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Only the category 0 fragment reacts to this event code; the refresh null check covers an
        // event that arrives before bindUI has found the layout.
        if (eventCenter != null && eventCenter.getEventCode() == 692) {
            if (function == 0) {
                if (refresh != null) {
                    refresh.autoRefresh();
                }
            }
        }
    }

    @Override
    public CouponFragmentPresent newP() {
        return new CouponFragmentPresent();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        mRecyclerView = rootView.findViewById(R.id.rv_live);
        refresh = rootView.findViewById(R.id.refresh);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_order;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        mListAdapter = new BaseAdapter<CouponBean, BaseViewHolder>(R.layout.item_coupon_list, list) {
            @Override
            protected void convert(BaseViewHolder helper, final CouponBean item) {
                TextView text_price = helper.getView(R.id.tv_price);
                String price;
                double originalPrice = item.getTcoupon().getAmount();
                // Text size shrinks as the amount gets longer. A whole amount drops its decimals
                // first: 50.0 shows "50" (length 2, size from 18), and 1200.0 shows "1200" (length
                // 4, size from 9).
                if (originalPrice % 1 == 0) {
                    price = String.valueOf((int) originalPrice);
                    int length = price.length();
                    if (length <= 2) {
                        text_price.setTextSize(CommonUtils.dip2px(mContext, 18));
                    } else if (length == 3) {
                        text_price.setTextSize(CommonUtils.dip2px(mContext, 16));
                    } else if (length == 4) {
                        text_price.setTextSize(CommonUtils.dip2px(mContext, 9));
                    } else {
                        text_price.setTextSize(CommonUtils.dip2px(mContext, 6));
                    }
                } else {
                    // A fractional amount keeps Double.toString form: 9.9 gives "9.9" (length 3,
                    // size from 16), and 12.5 gives "12.5" (length 4, size from 9); anything
                    // longer uses the size from 6.
                    price = String.valueOf(originalPrice);
                    int length = price.length();
                    if (length <= 3) {
                        text_price.setTextSize(CommonUtils.dip2px(mContext, 16));
                    } else if (length == 4) {
                        text_price.setTextSize(CommonUtils.dip2px(mContext, 9));
                    } else {
                        text_price.setTextSize(CommonUtils.dip2px(mContext, 6));
                    }
                }
                text_price.setText(price);
                helper.setText(R.id.tv_use_tip, item.getTcoupon().getName());
                helper.setText(R.id.tv_org_name, "发行机构:" + item.getTcoupon().getAssignOrgName());
                helper.setText(R.id.tv_use_way, item.getTcoupon().getAppShowUseType());
                String start = item.getTcoupon().getValidStartTime();
                // For receive type 4 the validity window comes from the item's own begin and
                // finish times instead of the coupon template's start and end.
                if (item.getReceiveType() == 4) {
                    start = item.getBeginTime();
                }
                if (TextUtils.isEmpty(start)) {
                    start = "未知";
                } else {
                    // An empty value is shown as "未知", and anything over ten characters keeps only
                    // its first ten; the same rule is applied to the end value below.
                    if (start.length() > 10) {
                        start = start.substring(0, 10);
                    }
                }
                String end = item.getTcoupon().getValidEndTime();
                if (item.getReceiveType() == 4) {
                    end = item.getFinishTime();
                }
                if (TextUtils.isEmpty(end)) {
                    end = "未知";
                } else {
                    if (end.length() > 10) {
                        end = end.substring(0, 10);
                    }
                }
                helper.setText(R.id.tv_validity_data, "有效期" + start + "至" + end);
                // Only category 0 gets the quan background and a click listener on the card; other
                // categories use kaq and are not clickable.
                if (function == 0) {
                    helper.getView(R.id.cl_content).setBackgroundResource(R.drawable.quan);
                    helper.addOnClickListener(R.id.cl_content);
                } else {
                    helper.getView(R.id.cl_content).setBackgroundResource(R.drawable.kaq);
                }
            }
        };
        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mListAdapter);
        mRecyclerView.setBackgroundColor(APPUtil.getColor(mActivity, R.color.gray_bg_t));

        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.cl_content:
                        APPUtil.getConfirmDialog(mActivity, "使用方法", "前去对应栏目购买相关商品使用优惠券！", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Only the positive button acts: it closes the dialog and finishes
                                // the host activity so the user can go back and buy goods.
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
        refresh.setEnableAutoLoadMore(true);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This must be read before the first refreshData so the request uses the right category;
        // getArguments is non-null only when the fragment is built through newInstance.
        function = getArguments().getInt("function", 0);
        refreshData(true);
        if (function == 0) {
            APPUtil.buriedPoint("201603500", mActivity);
        } else if (function == 1) {
            APPUtil.buriedPoint("201603600", mActivity);
        } else if (function == 2) {
            APPUtil.buriedPoint("201603700", mActivity);
        }

    }

    protected void refreshData(boolean refresh) {
        // The category sent is one above the local index, so function 0 requests category 1. The
        // flag tells loadData whether this is a first page or a further page.
        getP().loadData(function + 1, refresh);
    }

    public void fillData(CouponResultBean couponResultBean, boolean refresh) {
        // An empty or null result on a load-more keeps the rows already shown and stops paging.
        if (couponResultBean != null && couponResultBean.getList() != null && couponResultBean.getList().size() > 0) {
            if (refresh) {
                list.clear();
                list.addAll(couponResultBean.getList());
                this.refresh.setNoMoreData(false);
            } else {
                // The size check runs before appending, so the last page is still added and the
                // next request ends paging. With total 25 and 20 rows, a page of 5 gives 25 rows;
                // the following load sees 25 >= 25, drops that page and marks no more data.
                if (list.size() >= couponResultBean.getTotal()) {
                    mListAdapter.loadMoreEnd();
                    this.refresh.finishLoadMoreWithNoMoreData();
                } else {
                    list.addAll(couponResultBean.getList());
                }
            }
            mListAdapter.notifyDataSetChanged();

        } else if (refresh) {

            // An empty first page clears any earlier rows, so the empty view shows, and a toast
            // tells the user nothing was found.
            list.clear();
            mListAdapter.notifyDataSetChanged();
            ToastUtils.showLong(mActivity, "没有查询到相关信息！");
        } else {
            // An empty or null load-more result only ends paging; the rows already shown stay.
            this.refresh.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void endRefreshList() {
        if (refresh == null) {
            return;
        }
        // Both the refresh and load-more spinners are closed after a 1 ms delay, whichever one was
        // running, so one method serves both paths.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }
}
