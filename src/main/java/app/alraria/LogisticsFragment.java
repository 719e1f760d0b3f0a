/*
 * Pages CouponBean items from MyCouponPresenter into the list, asking with the function argument
 * plus one. Refresh and load-more both go through requestCoupons. showCoupons is the public entry
 * for a page result, and resetRefreshState stops the animations. Tapping a row shows a usage
 * dialog whose positive button finishes the activity. The coupons list is the adapter's data and
 * is edited in place.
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
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.ToastUtils;
import app.shop.MyCouponPresenter;
import lib.itkr.comm.mvp.XLazyFragment;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Lists coupons in a pull-to-refresh list; the screen title is fixed in bindUI, and convert only
 * registers the content click, so items show only the layout.
 */
public class LogisticsFragment extends XLazyFragment<MyCouponPresenter> {

    public TextView titleView;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public BaseAdapter<CouponBean, BaseViewHolder> adapter;

    /**
     * The same object as the adapter's data; showCoupons mutates it and then calls
     * notifyDataSetChanged.
     */
    public List<CouponBean> coupons = new ArrayList<>();

    /**
     * Holds the "function" argument once initData has run, and is 0 before that.
     */
    public int function = 0;

    /**
     * initData reads these arguments without a null check, so instances should be created through
     * this factory.
     */
    public static LogisticsFragment newInstance(int function) {
        LogisticsFragment fragment = new LogisticsFragment();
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
    public MyCouponPresenter newP() {
        return new MyCouponPresenter();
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
        titleView.setText("物流信息");
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Uses the plain BaseViewHolder, and depends on bindUI having set recyclerView and
        // refreshLayout.
        adapter = new BaseAdapter<CouponBean, BaseViewHolder>(R.layout.item_alraria_message_youhui, coupons) {
            @Override
            public void convert(BaseViewHolder helper, CouponBean item) {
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
                // The tapped position is not read, so every row shows the same dialog.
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
        // Auto load-more makes the layout call onLoadMore when scrolling reaches the end.
        refreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        function = getArguments().getInt("function", 0);
        requestCoupons(true);
    }

    public void requestCoupons(boolean refreshBool) {
        // Sends function + 1, e.g. 0 becomes 1. The refresh flag is passed through, and no page
        // number is kept here.
        getP().loadCoupons(function + 1, refreshBool);
    }

    public void showCoupons(CouponResultBean rootBean, boolean refreshBool) {
        // A null or empty page on refresh clears the list and shows the "nothing found" toast; on
        // load-more it ends paging instead.
        if (rootBean != null && rootBean.getList() != null && rootBean.getList().size() > 0) {
            if (refreshBool) {
                coupons.clear();
                coupons.addAll(rootBean.getList());
                // Clears an earlier no-more-data state so load-more works again after a refresh.
                refreshLayout.setNoMoreData(false);
            } else {
                // Checked before appending. With 8 held and a total of 8, the page is dropped and
                // the no-more-data state is set. With 8 held and a total of 16, the page is
                // appended, and a later empty page ends paging in the else-if branch.
                if (coupons.size() >= rootBean.getTotal()) {
                    adapter.loadMoreEnd();
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    coupons.addAll(rootBean.getList());
                }
            }
            adapter.notifyDataSetChanged();
        } else if (!refreshBool) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            coupons.clear();
            adapter.notifyDataSetChanged();
            ToastUtils.show(mActivity, "没有查询到相关信息！");
        }
    }

    public void resetRefreshState() {
        // Returns early until bindUI has set refreshLayout.
        if (refreshLayout == null) {
            return;
        }
        // Finishes both refresh and load-more after 1 ms, so whichever one is running stops.
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
