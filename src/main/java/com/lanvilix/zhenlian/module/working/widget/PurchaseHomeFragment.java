/*
 * Shows the purchase home screen: an advert banner above a paged list of purchase entries that the
 * user can refresh or extend. initData waits 700 ms and then loads, pull-to-refresh reloads page 1
 * together with the adverts, and load-more fetches the next page. The isFirstPage flag, set before
 * each load, decides both which page is requested and which spinner stops when the request ends.
 * Tapping an entry or the search box must first pass checkLogin, and then opens the purchase
 * request activity in item or search mode.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.activity.PurchaseRequestManagementAcitivity;
import com.lanvilix.zhenlian.module.working.adapter.PurchaseHomeAdapter;
import com.lanvilix.zhenlian.module.working.bean.PurchaseHomeBean;
import com.lanvilix.zhenlian.module.working.bean.PurchaseHomeRootBean;
import com.lanvilix.zhenlian.rvhelper.LinearManager;
import com.lanvilix.zhenlian.utils.cache.DiskCache;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import app.session.UserManager;
import app.study.AdvertBannerLoader;
import app.util2.AppUtils2;
import app.util2.DateUtils2;

/**
 * 采购-首页列表
 */
public class PurchaseHomeFragment extends BaseFragment {

    @BindView(R.id.home_rc_manufacturer)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.banner)
    public BGABanner mBanner;
    @BindView(R.id.ll_search_manufacturer)
    public LinearLayout llSearchManufacturer;
    @BindView(R.id.et_search)
    public EditText etSearch;

    private PurchaseHomeAdapter adapter;
    /**
     * True for the initial load and every pull-to-refresh, false for load-more. It is read again
     * when the request ends, so it must not change while a request is pending.
     */
    private boolean isFirstPage = true;
    /**
     * Both lists are cleared and refilled by every showAdverts call, and then read by
     * refreshBanner.
     */
    public List<Object> bannerAdverts = new ArrayList<>();
    public List<Object> popupAdverts = new ArrayList<>();
    /**
     * Pages start at 1; a load-more advances it only once its page has loaded.
     */
    public int pageIndex = 1;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_purchase_home;
    }

    @Override
    public void initView() {
        AdvertBannerLoader mBannerAdapter = new AdvertBannerLoader();
        mBanner.setAdapter(mBannerAdapter);
        mBanner.setDelegate(mBannerAdapter.getClickListener());
        // The adapter starts with no data; entries are added only by requestPurchaseList.
        adapter = new PurchaseHomeAdapter(R.layout.item_home_manufacturer, null);
        AppUtils2.setEmptyView(mContext, adapter);
        recyclerView.setLayoutManager(new LinearManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Making the search box non-focusable keeps it from taking typed input, so a tap reaches
        // the click listener that opens the search screen instead.
        etSearch.setFocusable(false);
        etSearch.setOnClickListener(this::onSearchClick);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A rapid repeat tap, or a user rejected by checkLogin, opens nothing.
                if (AppUtils2.isFastClick()) {
                    return;
                }
                if (!checkLogin()) {
                    return;
                }
                // The clicked entry travels to the activity as an extra, so PurchaseHomeBean must
                // be a type that putExtra accepts.
                PurchaseHomeBean purchaseHomeBean = (PurchaseHomeBean) adapter.getData().get(position);
                Intent intent = new Intent(mContext, PurchaseRequestManagementAcitivity.class);
                intent.putExtra("type", "item");
                intent.putExtra("purchaseHome", purchaseHomeBean);
                startActivity(intent);
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts from page 1 and also reloads the adverts.
                isFirstPage = true;
                loadData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more keeps the current list and asks for the page after pageIndex.
                isFirstPage = false;
                loadData();
            }
        });
    }

    private void onSearchClick(View v) {
        if (!checkLogin()) {
            return;
        }
        Intent intent = new Intent(mContext, PurchaseRequestManagementAcitivity.class);
        intent.putExtra("type", "search");
        startActivity(intent);
    }

    @Override
    protected void lazyInitData() {

    }

    @Override
    public void initData() {
        //延迟0.7秒加载数据
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 700);
    }

    /**
     * 加载后台API数据
     */
    private void loadData() {

        // Adverts are loaded only on first-page loads, so load-more leaves the banner as it is.
        if (isFirstPage) {
            //广告
            loadAdverts();
        }

        //采购单列表
        loadPurchaseList();
    }

    /**
     * 显示广告信息
     */
    private void loadAdverts() {
        ApiRepository.getInstance().loadAdverts("app-采购", new ApiObserver<List<AdvertResultBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<AdvertResultBean> rootList) {
                showAdverts(rootList);
            }
        });
    }

    /**
     * 采购单列表
     */
    private void loadPurchaseList() {
        // Without user info or an org id no request is sent, but the spinner is still stopped so
        // the refresh gesture does not hang.
        if (UserManager.getInstance().getUserInfo() != null && UserManager.getInstance().getUserInfo().getOrgId() != null) {
            // The org-id argument is always an empty string here.
            requestPurchaseList("");
        } else {
            finishRefresh();
        }
    }

    /**
     * 请求采购单列表
     */
    private void requestPurchaseList(String OrgIds) {
        // For page 2 onwards the page after pageIndex is requested, and pageIndex takes it only
        // once it has loaded, so a failed request is asked for again by the next load-more.
        final int page = isFirstPage ? 1 : pageIndex + 1;
        ApiRepository.getInstance().getPurchaseHomePage(page, 10, OrgIds
            , new ApiObserver<PurchaseHomeRootBean>(mActivity) {
                @Override
                public void onHandleSuccess(PurchaseHomeRootBean rootBean) {
                    pageIndex = page;
                    // A first-page reply replaces the whole list and turns load-more back on after
                    // an earlier end of data had switched it off.
                    if (isFirstPage) {
                        pageIndex = 1;
                        adapter.getData().clear();
                        refresh.setNoMoreData(false);
                        adapter.notifyDataSetChanged();
                    }
                    if (rootBean != null && rootBean.getList() != null && rootBean.getList().size() > 0) {
                        adapter.addData(rootBean.getList());
                    }
                    // Paging stops when nothing is loaded, the reply is null or the loaded count
                    // reaches the server total; for example 30 items with total 30 ends it.
                    if (adapter.getData().size() == 0 || rootBean == null || adapter.getData().size() >= rootBean.getTotal()) {
                        adapter.loadMoreEnd();
                        refresh.setNoMoreData(true);
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    // The spinner is stopped from this end-of-request hook rather than from
                    // onHandleSuccess, using isFirstPage to choose the refresh or the load-more
                    // spinner.
                    finishRefresh();
                }
            });
    }

    private void finishRefresh() {
        // refresh can be null once the bound views have been cleared, and then nothing is stopped.
        if (refresh == null) {
            return;
        }
        if (isFirstPage) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
    }

    /**
     * 显示广告,首页广告 类型是 2
     */
    private void showAdverts(List<AdvertResultBean> rootList) {
        // Only the first entry of the reply is examined, and its type decides where its adverts
        // go: type 2 goes to the banner list, type 4 to popupAdverts and type 1 to a dialog.
        bannerAdverts.clear();
        popupAdverts.clear();
        if (rootList != null && !rootList.isEmpty() && rootList.get(0).getTadverts() != null
            && !rootList.get(0).getTadverts().isEmpty()) {
            AdvertResultBean advertResultBean = rootList.get(0);
            if (advertResultBean.getType() == 2) {
                bannerAdverts.addAll(advertResultBean.getTadverts());
            } else if (advertResultBean.getType() == 4) {
                popupAdverts.addAll(advertResultBean.getTadverts());
            } else if (advertResultBean.getType() == 1) {   //弹窗广告, 每天显示一次
                //每天显示一次
                String currDay = DateUtils2.getCurrentDate();
                // The dialog is keyed by user id plus a fixed suffix, with the current date as the
                // value, so it shows at most once per user per day on this device. If it has
                // already shown today, the method returns before refreshBanner, so the banner
                // keeps its old adverts even though both lists were cleared.
                if (currDay.equals(DiskCache.getInstance(mContext).get(UserManager.getInstance().getUserInfo().getId() + "showHomeAdDialogTime"))) {
                    return;
                }
                // The date is stored before the dialog is shown, so dismissing it without a choice
                // still counts as today's showing.
                DiskCache.getInstance(mContext).put(UserManager.getInstance().getUserInfo().getId() + "showHomeAdDialogTime", currDay);
                AdvertResultBean.TadvertsBean tadvertsBean = advertResultBean.getTadverts().get(0);
                MaterialDialog dialog = AppUtils2.buildDialog(mContext, tadvertsBean.getTitle(), tadvertsBean.getIntroduce(),
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            // Only the positive action follows the advert; any other action does
                            // nothing here.
                            if (dialogAction.equals(DialogAction.POSITIVE)) {
                                AppUtils2.handleAdvertClick(tadvertsBean);
                            }
                        }
                    });
                dialog.show();
            }
        }
        refreshBanner();
    }


    /**
     * banner广告是否显示
     */
    public void refreshBanner() {
        // Banner adverts take priority over popup adverts and never auto-play. Popup adverts
        // auto-play only when there are two or more, so one is shown still and three rotate. With
        // neither list filled, the banner is given the empty list so older adverts disappear.
        if (!bannerAdverts.isEmpty()) {
            mBanner.setAutoPlayAble(false);
            mBanner.setData(bannerAdverts, null);
        } else {
            if (popupAdverts.isEmpty()) {
                mBanner.setAutoPlayAble(false);
                mBanner.setData(popupAdverts, null);
            } else {
                mBanner.setAutoPlayAble(popupAdverts.size() != 1);
                mBanner.setData(popupAdverts, null);
            }
        }
    }


    /**
     * Logged-out users go to login and this activity closes; logged-in users who are no online,
     * visiting or check doctor and whose auth state is not 1 raise event 710 instead.
     */
    public boolean checkLogin() {
        if (!UserManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(mActivity, Login.class));
            mActivity.finish();
            return false;
        } else if (!UserManager.getInstance().isOnlineDoctor() && !UserManager.getInstance().isDoctor() && !UserManager.getInstance().isCheckDoctor() && UserManager.getInstance().resolveStatus() != 1) {
            AppUtils2.postEvent(new EventCenter<>(710, true));
            return false;
        }

        return true;
    }
}
