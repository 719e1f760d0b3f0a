/*
 * Shows a paged coupon list whose rows all open the same how-to-use dialog. initData reads
 * function from the arguments and asks ShopCouponPresenter for the first page using function + 1.
 * Pull-to-refresh and load-more call requestCoupons again with true or false. The coupons list is
 * the adapter's data; showCoupons changes it in place and then redraws, and resetRefreshState ends
 * the refresh animations.
 */
package app.alraria;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.shop.adapter.OrderListViewHolder;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.ToastUtils;
import app.shop.ShopCouponPresenter;
import lib.itkr.comm.mvp.XLazyFragment;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Same flow as LogisticsFragment but loads through ShopCouponPresenter and uses
 * OrderListViewHolder rows; convert only registers the content click, so rows show only the layout.
 */
public class CouponFragment extends XLazyFragment<ShopCouponPresenter> {

    public TextView titleView;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public BaseAdapter<CouponBean, OrderListViewHolder> adapter;

    /**
     * The same object is given to the adapter in bindEvent, so showCoupons edits it in place
     * rather than replacing it.
     */
    public List<CouponBean> coupons = new ArrayList<>();

    /**
     * Zero until initData copies the "function" argument.
     */
    public int function = 0;

    /**
     * Puts function into the arguments under "function". initData calls getArguments without a
     * null check, so instances need this factory.
     */
    public static CouponFragment newInstance(int function) {
        CouponFragment fragment = new CouponFragment();
        Bundle args = new Bundle();
        args.putInt("function", function);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_common;
    }

    @Override
    public ShopCouponPresenter newP() {
        return new ShopCouponPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        titleView = rootView.findViewById(R.id.tv_title);
        recyclerView = rootView.findViewById(R.id.rv_live);
        refreshLayout = rootView.findViewById(R.id.refresh);
        View backView = rootView.findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        titleView.setText("促销优惠");
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Needs the recyclerView and refreshLayout that bindUI found.
        adapter = new BaseAdapter<CouponBean, OrderListViewHolder>(R.layout.item_alraria_message_youhui, coupons) {
            @Override
            public void convert(OrderListViewHolder helper, CouponBean item) {
                helper.addOnClickListener(R.id.cl_content);
            }
        };
        AppUtils2.setEmptyView(mActivity, adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundColor(AppUtils2.getColor2(mActivity, R.color.gray_bg_t));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position is not read, so every row shows the same dialog text.
                if (view.getId() == R.id.cl_content) {
                    MaterialDialog dialog = AppUtils2.buildDialog(mActivity, "使用方法", "前去对应栏目购买相关商品使用优惠券！", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                            // Only the positive action dismisses the dialog and finishes the host
                            // activity; this callback ignores any other action.
                            if (action.equals(DialogAction.POSITIVE)) {
                                dialog.dismiss();
                                mActivity.finish();
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });

        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestCoupons(true);
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestCoupons(false);
            }
        });
        // Lets the layout call onLoadMore by itself when the end of the list is reached.
        refreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        function = getArguments().getInt("function", 0);
        requestCoupons(true);
    }

    public void requestCoupons(boolean refreshBool) {
        // Sends function shifted by one; e.g. newInstance(0) asks for 1 and newInstance(2) asks
        // for 3. The fragment keeps no page number and passes the refresh flag through unchanged.
        getP().loadCoupons(function + 1, refreshBool);
    }

    public void showCoupons(CouponResultBean rootBean, boolean refreshBool) {
        // A null or empty response wipes the list on refresh only, then shows
        // the "nothing found" toast.
        if (rootBean != null && rootBean.getList() != null && rootBean.getList().size() > 0) {
            if (refreshBool) {
                coupons.clear();
                coupons.addAll(rootBean.getList());
                refreshLayout.setNoMoreData(false);
            } else {
                // Compared before appending. With 10 held and a total of 10, the page is dropped
                // and paging ends. With 10 held and a total of 15, the page is appended.
                if (coupons.size() >= rootBean.getTotal()) {
                    adapter.loadMoreEnd();
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    coupons.addAll(rootBean.getList());
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            if (refreshBool) {
                coupons.clear();
            }
            // On an empty load-more page the list is kept as it is and no no-more-data state is
            // set here, but the toast still shows.
            adapter.notifyDataSetChanged();
            ToastUtils.show(mActivity, "没有查询到相关信息！");
        }
    }

    public void resetRefreshState() {
        // refreshLayout is only assigned in bindUI, so early calls return without effect.
        if (refreshLayout == null) {
            return;
        }
        // Both finish calls run with a 1 ms delay, so whichever animation is active stops.
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
