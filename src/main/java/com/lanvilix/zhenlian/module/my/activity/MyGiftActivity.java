/*
 * Shows the signed-in user's prizes in a paged list with pull-to-refresh and load-more, above the
 * user's delivery name, phone and address. init builds an adapter over the shared gifts list,
 * connects refresh and load-more to loadGifts, then starts the first page load and the delivery
 * lookup. loadGifts and the adapter share pageIndex and gifts: a refresh refills the list from
 * page 1, a load-more appends the next page, and the end of each request stops the indicators
 * through stopRefreshing. onResume and onPause bracket the visible period with page tracking.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.DeliveryBean;
import com.lanvilix.zhenlian.module.my.bean.MyGiftResultBean;
import com.lanvilix.zhenlian.module.patients.activity.WebActivity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.PageTracker;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class MyGiftActivity extends BaseActivity {


    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_phone)
    public TextView tv_phone;
    @BindView(R.id.tv_address)
    public TextView tv_address;
    @BindView(R.id.tv_use)
    public TextView tv_use;


    /**
     * Last page loaded, counting from 1; load-more requests the page after it.
     */
    public int pageIndex = 1;
    /**
     * Passed to the adapter by reference, so loadGifts changes it in place and then notifies the
     * adapter; replacing the list object would leave the adapter on the old one.
     */
    public List<MyGiftResultBean.ListBean> gifts = new ArrayList<>();
    public BaseAdapter adapter;

    @Override
    public int getView() {
        return R.layout.activity_my_gift;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(mContext, MyGiftActivity.class.getCanonicalName());
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, MyGiftActivity.class.getCanonicalName());
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        // The customer-service link starts hidden; its listener opens a WebActivity on a fixed
        // chat URL with a fixed title.
        tv_use.setVisibility(View.GONE);
        tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String CONSULTATION_URL = "http://p.qiao.baidu.com/cps/chat?siteId=YOUR_SITE_ID&userId=YOUR_USER_ID&cp=&cr=client.example&cw=DemoClient";
                WebActivity.startWebActivity((Activity) mContext, "在线客服", CONSULTATION_URL);

            }
        });
        mTvTitle.setText("我的奖品");
        // Each row shows the prize image, name and prize time; the end-date row appears only when
        // the VIP end time is non-empty.
        adapter = new BaseAdapter<MyGiftResultBean.ListBean, BaseViewHolder>(R.layout.item_my_gift, gifts) {
            @Override
            public void convert(BaseViewHolder helper, MyGiftResultBean.ListBean itemBean) {
                ImageView iv_thumb = helper.getView(R.id.iv_thumb);
                AppUtils2.loadCenterImage(iv_thumb, itemBean.getPrizePicPath());
                helper.setText(R.id.tv_title, itemBean.getPrizeName());
                helper.setText(R.id.tv_author, itemBean.getPrizeTime());
                if (TextUtils.isEmpty(itemBean.getPrizeVipEndTime())) {
                    helper.getView(R.id.tv_end_date).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_end_date).setVisibility(View.VISIBLE);
                    String endTime = itemBean.getPrizeVipEndTime();
                    String time = "未知";
                    // Only the first 10 characters are kept, so "yyyy-MM-dd HH:mm:ss" shows as
                    // "yyyy-MM-dd"; a non-empty value of 10 characters or fewer shows the fallback
                    // text "未知" instead.
                    if (!TextUtils.isEmpty(endTime) && endTime.length() > 10) {
                        time = endTime.substring(0, 10);
                    }
                    helper.setText(R.id.tv_end_date, "到期时间：" + time);
                }
            }
        };
        AppUtils2.setEmptyView(mContext, adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));//更改布局管理器为线性布局
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(mActivity, R.color.gray_bg_t)));//添加分割线
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadGifts(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadGifts(false);
            }
        });
        // The first load goes through the refresh path, so it starts at page 1 with an empty list.
        loadGifts(true);
        loadDeliveryInfo();
        AppUtils2.submitCode("202705200", mActivity);
    }

    /**
     * Fills the three delivery fields on success; a null result leaves them as they were.
     */
    public void loadDeliveryInfo() {
        ApiRepository.getInstance().loadDelivery(new ApiObserver<DeliveryBean>(mActivity) {
            @Override
            public void onHandleSuccess(DeliveryBean returnBean) {
                if (returnBean != null) {
                    tv_name.setText(returnBean.getDeliveryName());
                    tv_phone.setText(returnBean.getDeliveryPhone());
                    tv_address.setText(returnBean.getDeliveryAddress());
                }
            }
        });
    }

    /**
     * refreshBool is true for the first load and pull-to-refresh, false for load-more.
     */
    public void loadGifts(final boolean refreshBool) {
        // Without a user, the indicators stop and no request is made, so the list keeps its
        // current rows.
        if (UserManager.getInstance().getUserInfo() == null)//尚未登陆
        {
            stopRefreshing();
            return;
        }
        // Load-more asks for the page after pageIndex, which only advances on success; a refresh
        // always asks for page 1 with 10 items per page.
        ApiRepository.getInstance().loadMyGifts(refreshBool ? 1 : pageIndex + 1, 10, new ApiObserver<MyGiftResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(MyGiftResultBean resultBean) {
                // With pageIndex 2, load-more requests page 3 and this sets pageIndex to 3; if
                // onHandleSuccess is never reached, pageIndex stays 2 and the next load-more asks
                // for page 3 again.
                pageIndex = refreshBool ? 1 : pageIndex + 1;
                if (refreshBool) {
                    pageIndex = 1;
                    // The list is cleared only once new data arrives, so the old rows stay visible
                    // while a refresh is pending.
                    gifts.clear();
                    // Clears an earlier no-more-data state so load-more can fire again after a
                    // refresh.
                    refresh.setNoMoreData(false);//恢复没有数据的原始状态
                }
                if (resultBean != null && resultBean.getList() != null && resultBean.getList().size() > 0) {//pick gift data
                    gifts.addAll(resultBean.getList());
                }
                // An empty list or a count reaching the server total ends paging, e.g. 20 loaded
                // of total 20 stops further load-more; a null result also ends paging.
                if (resultBean == null || gifts.size() == 0 || gifts.size() >= resultBean.getTotal()) {//加载完毕
                    adapter.loadMoreEnd();
                    refresh.setNoMoreData(true);//将不会再次触发加载更多事件
                    refresh.finishLoadMoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();//刷新
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                stopRefreshing();
            }
        });
    }

    /**
     * Ends both the refresh and the load-more animation, because callers don't track which one is
     * active; the null check covers calls after unbind has cleared refresh.
     */
    private void stopRefreshing() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

}
