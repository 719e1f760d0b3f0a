/*
 * Shows a coupon list screen under a fixed title, with a back button that finishes the activity.
 * newInstance stores a function argument. initData reads it and calls loadData, which asks
 * CouponPresenter for coupons with function plus 1 and a refresh flag. Pull-to-refresh passes true
 * and load-more passes false. Tapping an item's content area opens a usage dialog. finishRefresh
 * stops both indicators after a load.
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
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaLogisticsDetailAdapter;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.shop.CouponPresenter;
import app.util2.AppUtils2;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import lib.itkr.comm.mvp.XLazyFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class PromotionFragment extends XLazyFragment<CouponPresenter> {

    public TextView titleText;

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public BaseAdapter adapter ;
    public List<LogisticsDeatilBean> logisticsList = new ArrayList<>();
    public int function = 0;

    /**
     * function is the only argument; initData reads it back with a default of 0.
     */
    public static PromotionFragment newInstance(int tFunction) {
        PromotionFragment fragment = new PromotionFragment();
        Bundle args = new Bundle();
        args.putInt("function", tFunction);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_common;
    }

    @Override
    public CouponPresenter newP() {
        return new CouponPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        titleText= rootView.findViewById(R.id.tv_title);
        recyclerView = rootView.findViewById(R.id.rv_live);
        refreshLayout = rootView.findViewById(R.id.refresh);
        // Back is wired here in bindUI, unlike the list listeners, which bindEvent sets up.
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        titleText.setText("促销优惠");

    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The adapter is built over logisticsList with an empty view and a vertical layout, on a
        // gray background, before the item and refresh listeners are attached to it.
        adapter = new AlraRiaLogisticsDetailAdapter(logisticsList);
        AppUtils2.setEmptyView(mActivity, (AlraRiaLogisticsDetailAdapter) adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundColor(AppUtils2.getColor2(mActivity, R.color.gray_bg_t));

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the cl_content child react. In the dialog, the positive action
                // dismisses it and finishes the activity; other actions do nothing in this
                // callback.
                if(view.getId() == R.id.cl_content){
                    MaterialDialog loadingDialog = AppUtils2.buildDialog(mActivity, "使用方法", "前去对应栏目购买相关商品使用优惠券！", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                            if(action.equals(DialogAction.POSITIVE)){
                                dialog.dismiss();
                                mActivity.finish();
                            }
                        }
                    });
                    loadingDialog.show();
                }
            }
        });



        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        // Load-more also fires automatically when the list is scrolled to its end, calling
        // loadData(false).
        refreshLayout.setEnableAutoLoadMore(true);
    }



    @Override
    public void initData(Bundle savedInstanceState) {
        // Expects the arguments set by newInstance; a missing function value falls back to 0.
        function = getArguments().getInt("function", 0);
        loadData(true);
    }

    public void loadData(boolean refreshBool) {
        // The stored value is shifted by one before it is sent, e.g. newInstance(0) requests
        // coupons with 1.
        getP().loadCoupons(function+1, refreshBool);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onCouponsLoaded(CouponResultBean rootBean, boolean refreshBool) {

    }

    /**
     * Does nothing if the views were never bound; otherwise stops both indicators after a 1 ms
     * delay.
     */
    public void finishRefresh() {
        if(refreshLayout == null){
            return;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }
}
