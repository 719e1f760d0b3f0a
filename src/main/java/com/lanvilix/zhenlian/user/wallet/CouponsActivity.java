/*
 * Lists the signed-in user's coupons. init creates an empty coupon list, starts the request in
 * initView, and then builds the adapter over the same list with an empty view and white spacing
 * decoration. When the response arrives, the callback appends the coupons to that list and
 * notifies the adapter, which init assigns right after starting the request.
 */
package com.lanvilix.zhenlian.user.wallet;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.wallet.adapter.CouponAdapter;
import com.lanvilix.zhenlian.user.wallet.bean.CouponInfo;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CouponsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar toolBar;
    @BindView(R.id.coupons_recycle)
    public RecyclerView recycle;
    private ApiRepository apiService;
    /**
     * Shared with the adapter; the network callback adds to it in place rather than replacing it.
     */
    private List<CouponInfo> coupons;
    private CouponAdapter adapter;

    @Override
    public int getView() {
        return R.layout.activity_coupons;
    }

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    public void init() {
        tvTitle.setText(getResources().getString(R.string.my_coupons));
        apiService = ApiRepository.getInstance();
        coupons = new ArrayList<>();
        initView();
        adapter = new CouponAdapter(R.layout.coupons_recycle_item, coupons);
        AppUtils2.setEmptyView(this, adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle.setLayoutManager(layoutManager);
        recycle.addItemDecoration(new DeflateItemDecoration(0, 20, AppUtils2.getColor2(this, R.color.white)));
        recycle.setAdapter(adapter);
    }


    public void initView() {
        UserManager dataUtils = UserManager.getInstance();
        // Uses the user id from the session token, so a signed-in session is needed when this
        // runs.
        apiService.getUserCoupons(dataUtils.getUserToken().getUserId(), new ApiObserver<List<CouponInfo>>(this) {
            @Override
            public void onHandleSuccess(List<CouponInfo> couponInfos) {
                // addAll appends, so running initView a second time would add the same coupons
                // again.
                coupons.addAll(couponInfos);
                adapter.notifyDataSetChanged();
            }

            // Left empty because this screen opens no loading dialog to close.
            @Override
            public void onEndNetwork() {

            }
        });
    }
}
