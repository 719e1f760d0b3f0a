/*
 * Runs a store home screen that builds a five-entry feature grid, horizontal coupon, flash-sale
 * and free-goods strips, two banner widgets and a two-column goods grid with pull-to-refresh and
 * load-more. bindUI finds the views and sets up every adapter, bindEvent wires the listeners, and
 * initData asks the presenter for the first goods page. Results come back through the public
 * update methods, which refill the shared backing lists in place and then notify the matching
 * adapter. The flash-sale strip drives a once-per-second countdown through a Handler whose target
 * time is kept in endTime, and an expired countdown starts a refresh. Taps on grid entries,
 * banners and header views open other screens.
 */
package app.alraria;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import com.lanvilix.zhenlian.module.alraria.widget.ImageResourceViewHolder;
import app.shop.AlraRiaHomePresenter;
import app.study.AdvertBannerLoader;
import app.util2.AppUtils2;
import app.util2.DateUtils2;
import app.util2.ToastUtils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaCouponCenterActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaSearchActivity;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaGridAdapter;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaGridFreeAdapter;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaGridSkillAdapter;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponResultAllBean;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.adapter.FuncitonAdapter;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.zhpan.bannerview.BannerViewPager;

import org.greenrobot.eventbus.Subscribe;

import com.zhpan.bannerview.holder.HolderCreator;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Home screen of the med store: feature grid, coupon strip, flash-sale strip with countdown,
 * free-goods strip, banners and a paged two-column goods grid fed by AlraRiaHomePresenter.
 */
public class AlraRiaHomeFragment extends XLazyFragment<AlraRiaHomePresenter> implements View.OnClickListener{

    public RecyclerView moduleRecycler;//功能区域
    public RecyclerView liveRecycler;//直播列表区域
    public SmartRefreshLayout refreshLayout;
    public ImageView backImage;
    public ConstraintLayout recommendTitleLayout;
    public ConstraintLayout recommendLayout;
    public LinearLayout hotLayout;
    public ImageView hotImage;
    public LinearLayout hotLayout2;
    public ImageView hotImage2;
    public ImageView thumbImage;
    public NestedScrollView contentScroll;
    public LinearLayout toTopLayout;//返回顶部

    public LinearLayout couponLayout;//优惠券区域
    public LinearLayout freeLayout;
    public TextView beginLabel;
    public TextView dayText;
    public TextView hourText;
    public TextView minuteText;
    public TextView secondText;
    public LinearLayout skillLayout;

    public RecyclerView couponRecycler;
    public RecyclerView skillRecycler;
    public RecyclerView freeRecycler;

    //广告图
    public CardView bannerCard;
    public BGABanner bgaBanner;
    /**
     * Pager holding plain objects; its page-click listener reads the tapped item back from this
     * pager's own list by position, so the list given to create decides what a tap opens.
     */
    private BannerViewPager<Object, ImageResourceViewHolder> bannerViewPager;

    public AdvertBannerLoader bannerAdapter;

    /**
     * Built over goodsList; updateGoodsList changes that same list object in place and then
     * notifies this adapter, so the two must stay paired.
     */
    public BaseAdapter medGoodsAdapter;
    //优惠券
    public BaseAdapter couponAdapter;
    //秒杀
    public BaseAdapter skillAdapter;
    //免费好药
    public BaseAdapter freeAdapter;

    //商品列表
    public List<MedGoodsInfo> goodsList = new ArrayList<>();
    /**
     * Backing lists for the coupon, flash-sale and free strips; each update method clears and
     * refills its list in place before notifying the adapter built over it.
     */
    public List<CouponBean.TcouponBean> couponList = new ArrayList<>();
    public List<MedGoodsInfo> skillList = new ArrayList<>();
    public List<MedGoodsInfo> freeList = new ArrayList<>();
    public List<MedGoodsInfo> liveList = new ArrayList<>();

    public FuncitonAdapter functionAdapter;

    /**
     * Epoch milliseconds the countdown runs toward; written by startCountdown and read again on
     * every tick of countdownRunnable.
     */
    public long endTime;
    public ArrayList<FunctionBean> functionList = new ArrayList<>();//功能列表
    /**
     * Parallel to functionIcons: index i pairs a name with an icon, so both arrays need matching
     * order. The grid click handler compares names against these indices, so index 0 opens the
     * coupon center, 1 the activity zone, 2 and 3 the two hot-sale zones and 4 the flash-sale
     * zone.
     */
    public String[] functionNames = {"领券中心", "活动专区", "热销专区","控销专区", "秒杀专区"};
    public int[] functionIcons = {R.drawable.souye_lingquan, R.drawable.souye_huodong, R.drawable.souye_rexiao,
            R.drawable.souye_kongx,R.drawable.souye_tejiamiaos};

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_home;
    }

    @Override
    public void bindUI(View rootView) {
        // Every view lookup below has to run before the init calls at the end of this method,
        // since each init reads views found here.
        super.bindUI(rootView);
        moduleRecycler = rootView.findViewById(R.id.rv_module);
        liveRecycler = rootView.findViewById(R.id.rv_live);
        bannerCard = rootView.findViewById(R.id.cv_banner);
        bgaBanner = rootView.findViewById(R.id.banner);
        bannerViewPager = rootView.findViewById(R.id.banner_view);
        refreshLayout = rootView.findViewById(R.id.refresh);
        backImage = rootView.findViewById(R.id.iv_back);
        recommendTitleLayout = rootView.findViewById(R.id.cl_recommend_title);
        recommendLayout = rootView.findViewById(R.id.cl_recommend);
        hotLayout = rootView.findViewById(R.id.ll_hot);
        hotImage = rootView.findViewById(R.id.iv_hot);
        hotLayout2 = rootView.findViewById(R.id.ll_hot2);
        hotImage2 = rootView.findViewById(R.id.iv_hot2);
        thumbImage = rootView.findViewById(R.id.iv_thumb);
        contentScroll = rootView.findViewById(R.id.nsv_content);
        toTopLayout = rootView.findViewById(R.id.ll_to_top);
        couponLayout = rootView.findViewById(R.id.ll_coupon);
        freeLayout = rootView.findViewById(R.id.ll_free);
        couponRecycler = rootView.findViewById(R.id.rv_coupon);
        skillLayout = rootView.findViewById(R.id.ll_skill);
        skillRecycler = rootView.findViewById(R.id.rv_skill);
        freeRecycler = rootView.findViewById(R.id.rv_free);
        beginLabel = rootView.findViewById(R.id.tv_begin);
        dayText = rootView.findViewById(R.id.tv_day);
        hourText = rootView.findViewById(R.id.tv_hour);
        minuteText = rootView.findViewById(R.id.tv_minute);
        secondText = rootView.findViewById(R.id.tv_second);

        // Both banner views start hidden; updateBannerList with a non-empty list is the path that
        // leaves them shown.
        bgaBanner.setVisibility(View.GONE);
        bannerCard.setVisibility(View.GONE);
        bannerAdapter = new AdvertBannerLoader();
        bgaBanner.setAdapter(bannerAdapter);
        bgaBanner.setDelegate(bannerAdapter.getClickListener());

        // Each init builds an adapter over its backing list plus a layout manager; none of them
        // loads data, which arrives later through the update methods.
        initLiveList();
        initCouponList();
        initSkillList();
        initFreeList();
        initFunctionList();
        initBanner();
    }

    /**
     * Sets up the card-style pager once: no looping, autoplay, page margin and reveal width from
     * dimension resources, a slider indicator, and one ImageResourceViewHolder per page. The pages
     * themselves are supplied later by updateBanner through create.
     */
    private void initBanner() {
        // The final setInterval(5000) is applied after the earlier setInterval(3000) in the chain, so the later
        // value is the one that remains.
        this.bannerViewPager.setInterval(3000).setCanLoop(false).setAutoPlay(true).setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp_20)).setRevealWidth(getResources().getDimensionPixelOffset(R.dimen.dp_30)).setPageStyle(8).setIndicatorStyle(4).setIndicatorSlideMode(2).setIndicatorSliderColor(AppUtils2.getColor2(this.mActivity, R.color.gray_text), AppUtils2.getColor2(this.mActivity, R.color.white)).setIndicatorSliderRadius(getResources().getDimensionPixelOffset(R.dimen.dp_4), getResources().getDimensionPixelOffset(R.dimen.dp_4)).setHolderCreator(new HolderCreator<ImageResourceViewHolder>() {
            @Override
            public ImageResourceViewHolder createViewHolder() {
                return new ImageResourceViewHolder(0);
            }
        }).setOnPageClickListener(new  BannerViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(int position) {
                // A tap that isFastClick reports as too quick is dropped, so one gesture cannot
                // open an advert twice; items that are not adverts are ignored.
                if (!AppUtils2.isFastClick()) {
                    Object item = bannerViewPager.getList().get(position);
                    if (item instanceof AdvertResultBean.TadvertsBean) {
                        AppUtils2.handleAdvertClick((AdvertResultBean.TadvertsBean) item);
                    }
                }
            }
        }).setInterval(5000);
    }

    /**
     * Stopping is allowed at any time, but starting needs the fragment to be both resumed and
     * visible; with a null bgaBanner neither call does anything.
     */
    private void toggleBannerPlayback(boolean startPlayback) {
        if (!startPlayback || (isResumed() && isVisible())) {
            if (this.bgaBanner != null) {
                if (startPlayback) {
                    this.bgaBanner.startAutoPlay();
                } else {
                    this.bgaBanner.stopAutoPlay();
                }
            }
        }
    }

    private void initLiveList() {
        medGoodsAdapter = new AlraRiaGridAdapter(goodsList);

        liveRecycler.setAdapter(medGoodsAdapter);
        AppUtils2.setEmptyView(mActivity, medGoodsAdapter);

        // Two columns, so goods fill left then right, row by row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        liveRecycler.setLayoutManager(gridLayoutManager);
    }

    private void initCouponList() {
        // convert chooses the vertical label and background from three flags. With no amount left
        // it shows all-claimed when not yet received and already-claimed otherwise; with amount
        // left, an unreceived coupon shows claim-now, and a received one shows all-claimed when
        // its receive-over flag is 1 and continue-claiming otherwise.
        couponAdapter = new BaseAdapter<CouponBean.TcouponBean, BaseViewHolder>(R.layout.item_alraria_home_coupon, couponList) {
            @Override
            public void convert(BaseViewHolder helper, CouponBean.TcouponBean item) {
                helper.setText(R.id.tv_detail, item.getName());
                helper.setText(R.id.tv_price, AppUtils2.formatMoney(item.getAmount()));
                // The plain background is set on every bind before a branch may swap in the
                // highlighted one, so a recycled row never keeps the highlight of the coupon it
                // showed before.
                helper.setBackgroundRes(R.id.ll_item_root, R.drawable.lingyuang_yilingw);//item背景
                if(0==item.getOverAmount()){
                    if(0==item.getIsHasReceive()){
                        helper.setText(R.id.tv_select, "领\n取\n完\n毕");//领完
                    }else {
                        helper.setText(R.id.tv_select, "已\n领\n取");//已领
                    }
                }else if(0==item.getIsHasReceive()){
                    helper.setText(R.id.tv_select, "立\n即\n领\n取");//立即领取
                    helper.setBackgroundRes(R.id.ll_item_root,R.drawable.lingyuang_lingquan);//item背景
                }else if(1==item.getIsReceiveOver()){//已领完
                    helper.setText(R.id.tv_select, "领\n取\n完\n毕");//领完
                }else {
                    helper.setText(R.id.tv_select, "继\n续\n领\n取");//继续领取
                    helper.setBackgroundRes(R.id.ll_item_root,R.drawable.lingyuang_lingquan);//item背景
                }
                // Registers the label as a child view so the child-click listener below receives
                // taps on it.
                helper.addOnClickListener(R.id.tv_select);
            }
        };

        couponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_select:
                        CouponBean.TcouponBean item = ((CouponBean.TcouponBean) adapter.getData().get(position));
                        // Mirrors the branches in convert: receiveCoupon runs only in the two
                        // cases whose label invites claiming, claim-now and continue-claiming, and
                        // taps in the other cases do nothing.
                        if(0==item.getOverAmount()){
                        }else if(0==item.getIsHasReceive()){
                            //领取
                            getP().receiveCoupon(item.getId());
                        }else if(1==item.getIsReceiveOver()){//已领完

                        }else {
                            //继续领取
                            getP().receiveCoupon(item.getId());
                        }
                        break;
                }
            }
        });
        couponRecycler.setAdapter(couponAdapter);
        // A horizontal linear layout gives one sideways-scrolling row of coupons.
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mActivity);
        gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        couponRecycler.setLayoutManager(gridLayoutManager);
    }

    private void initSkillList() {
        skillAdapter = new AlraRiaGridSkillAdapter(skillList);
        skillRecycler.setAdapter(skillAdapter);

        // The flash-sale strip, and the free strip below, use the same single horizontal row as
        // the coupons.
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mActivity);
        gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        skillRecycler.setLayoutManager(gridLayoutManager);
    }

    private void initFreeList() {
        freeAdapter = new AlraRiaGridFreeAdapter(freeList);
        freeRecycler.setAdapter(freeAdapter);

        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mActivity);
        gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        freeRecycler.setLayoutManager(gridLayoutManager);
    }

    private void initFunctionList() {
        // Reads functionIcons at the same index as functionNames, so functionIcons must be at
        // least as long as functionNames.
        for (int i = 0; i < functionNames.length; i++) {
            FunctionBean functionBean = new FunctionBean(functionNames[i], functionIcons[i]);
            functionList.add(functionBean);
        }
        functionAdapter = new FuncitonAdapter(R.layout.item_store_module_function, functionList);
        functionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps reported as too quick are ignored, so one gesture cannot open two screens.
                if (AppUtils2.isFastClick()) {//防抖动
                    return;
                }
                // Dispatch compares the tapped item's name with the entries of functionNames, not
                // its position; a name matching none of the five does nothing.
                String funcitonName = functionAdapter.getItem(position).getName();
                if (funcitonName.equals(functionNames[0])) {
                    startCouponCenter();
                } else if (funcitonName.equals(functionNames[1])) {
                    startActivityZone();
                } else if (funcitonName.equals(functionNames[2])) {
                    startHotZone();
                } else if (funcitonName.equals(functionNames[3])) {
                    startHotZone2();
                } else if (funcitonName.equals(functionNames[4])) {
                    startSkillZone();
                }
            }
        });

        // Five columns place all five entries on a single row.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(mActivity, 5, GridLayoutManager.VERTICAL, false);
        moduleRecycler.setLayoutManager(fullyGridLayoutManager);
        moduleRecycler.setAdapter(functionAdapter);
        functionAdapter.notifyDataSetChanged();
    }

    //秒杀专区
    private void startSkillZone(){
        // Opens SeckillFragment inside the container activity, identified by its canonical class
        // name.
        AppUtils2.startContainerActivity(mActivity, SeckillFragment.class.getCanonicalName());
    }

    //活动专区
    private void startActivityZone(){
        // Opens the same SeckillFragment container as startSkillZone.
        AppUtils2.startContainerActivity(mActivity, SeckillFragment.class.getCanonicalName());
    }

    //领券中心
    private void startCouponCenter(){
        AlraRiaCouponCenterActivity.start(mActivity, 1);
    }

    //热销专区1
    private void startHotZone(){
        // Every hot-sale zone opens AlraRiaHotSellFragment2; only the integer passed differs, 0
        // here, 1 in startHotZone2 and 2 in startHotZone3.
        AppUtils2.startContainerActivityWithFunction(mActivity, 0, AlraRiaHotSellFragment2.class.getCanonicalName());
    }

    //热销专区2
    private void startHotZone2(){
        AppUtils2.startContainerActivityWithFunction(mActivity, 1, AlraRiaHotSellFragment2.class.getCanonicalName());
    }

    //热销专区3
    private void startHotZone3(){
        AppUtils2.startContainerActivityWithFunction(mActivity, 2, AlraRiaHotSellFragment2.class.getCanonicalName());
    }

    //免费专区
    private void startFreeZone(){
        // Opens AlraRiaFreeFragment with the integer 0; reached from the free strip's view-all
        // link.
        AppUtils2.startContainerActivityWithFunction(mActivity, 0, AlraRiaFreeFragment.class.getCanonicalName());
    }


    @Override
    public void bindEvent() {
        super.bindEvent();
        // Pull-to-refresh requests with true and load-more with false; updateGoodsList reads the
        // same flag to decide between replacing and appending.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestGoods(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestGoods(false);
            }
        });
        // With auto load-more on, reaching the end of the list starts the load-more callback
        // without a pull gesture.
        refreshLayout.setEnableAutoLoadMore(true);

        backImage.setOnClickListener(this);
        toTopLayout.setOnClickListener(this);
        // All header and section views share this fragment's onClick, which switches on the view
        // id.
        findViewById(R.id.confirm).setOnClickListener(this);
        findViewById(R.id.ll_search).setOnClickListener(this);
        findViewById(R.id.et_search).setOnClickListener(this);
        findViewById(R.id.tv_all).setOnClickListener(this);
        findViewById(R.id.iv_activity).setOnClickListener(this);
        findViewById(R.id.tv_all_free).setOnClickListener(this);
        findViewById(R.id.ll_hot).setOnClickListener(this);
        findViewById(R.id.iv_hot).setOnClickListener(this);
        findViewById(R.id.ll_hot2).setOnClickListener(this);
        findViewById(R.id.iv_hot2).setOnClickListener(this);
        findViewById(R.id.tv_all).setOnClickListener(this);
        findViewById(R.id.tv_all_skill).setOnClickListener(this);

        contentScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling down (scrollY growing) shows the back-to-top button and scrolling up
                // hides it; an unchanged scrollY leaves it as it is.
                if (scrollY > oldScrollY) {
                    toTopLayout.setVisibility(View.VISIBLE);
                }
                if (scrollY < oldScrollY) {
                    toTopLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                startCouponCenter();
                break;
            // Falls through, so both the hot-sale image and its layout open the first hot-sale
            // zone.
            case R.id.iv_hot://热销专区1
            case R.id.ll_hot:
                startHotZone();
            break;
            case R.id.iv_hot2:
            case R.id.ll_hot2:// 热销专区2
                startHotZone2();
                break;
            case R.id.iv_back:
                mActivity.finish();
                break;
            case R.id.ll_to_top:
                // fling(0) replaces any running fling with a zero-velocity one so it does not
                // fight the smooth scroll to the top that follows.
                contentScroll.fling(0);
                contentScroll.smoothScrollTo(0, 0);
                break;
            case R.id.et_search:
            case R.id.ll_search:
                startActivity(new Intent(mActivity, AlraRiaSearchActivity.class));
                break;
            case R.id.tv_all_free:
                startFreeZone();
                break;
            case R.id.iv_activity:
                startActivityZone();
                break;
            case R.id.confirm://我的消息
                AppUtils2.startContainerActivity(mActivity, MessageFragment2.class.getCanonicalName());
                break;
            case R.id.tv_all_skill://更多秒杀专区
                startSkillZone();
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * With EventBus's default thread mode this runs on whichever thread posted the event. Only
     * code 692 is acted on, reloading the coupon strip with refresh set; other codes and a null
     * event are ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            int eventCode = eventCenter.getEventCode();
            switch (eventCode) {
                case 692:
                    getP().loadCoupons(true);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pager loops only while the fragment is resumed; onPause stops it again so a screen
        // in the background does not keep paging.
        if (this.bannerViewPager != null) {
            this.bannerViewPager.startLoop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.bannerViewPager != null) {
            this.bannerViewPager.stopLoop();
        }
    }

    /**
     * 获取商品信息
     */
    public void requestGoods(boolean refreshBool) {
        // Passes the flag straight to the presenter.
        getP().loadMedList(refreshBool);
    }

    public void onLiveGoodsLoaded(MedListResultBean rootBean, boolean refreshBool) {}

    /**
     * Handles three cases. A non-empty page replaces the grid on refresh or is appended on
     * load-more; an empty or null page on load-more ends paging; an empty or null page on refresh
     * clears the grid. Load-more compares the count already shown with getTotal before appending:
     * with total 25 and 20 shown, a page of 10 is appended to reach 30, and the next page finds 30
     * >= 25, so that page is dropped and paging ends.
     */
    public void updateGoodsList(MedListResultBean rootBean, boolean refreshBool){
        if (rootBean != null && rootBean.getList() != null && rootBean.getList().size() > 0) {
            if (refreshBool) {
                goodsList.clear();
                goodsList.addAll(rootBean.getList());
                // Turns load-more back on after an earlier last page switched it off.
                refreshLayout.setNoMoreData(false);
                medGoodsAdapter.notifyDataSetChanged();
            } else {
                int startPosition = goodsList.size();
                if (goodsList.size() >= rootBean.getTotal()) {
                    medGoodsAdapter.loadMoreEnd();
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    ToastUtils.show(mActivity, "没有更多了！");
                    return;
                } else {
                    goodsList.addAll(rootBean.getList());
                    // Appended items start at the old size. The second argument is the number of
                    // items appended.
                    medGoodsAdapter.notifyItemRangeInserted(startPosition, rootBean.getList().size());
                }
            }
        } else if (!refreshBool) {
            // A null or empty later page ends load-more and keeps the items already shown.
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // A null or empty response on refresh clears the grid.
            goodsList.clear();
            medGoodsAdapter.notifyDataSetChanged();
            ToastUtils.show(mActivity, "没有查询到相关信息！");
        }
    }

    /**
     * 更新优惠券列表
     */
    public void updateCouponList(CouponResultAllBean rootBean, boolean refreshBool) {
        // The list is cleared first, so a failed or empty response removes the old coupons as well
        // as hiding the strip.
        couponList.clear();
        if (rootBean != null && rootBean.getList() != null && rootBean.getList().size() > 0) {
            couponLayout.setVisibility(View.VISIBLE);
            couponList.addAll(rootBean.getList());
        }else {
            couponLayout.setVisibility(View.GONE);
        }
        couponAdapter.notifyDataSetChanged();
    }

    public void updateSkillList(List<MedGoodsInfo> medList){
        // medList must be non-null. Both dates come from the first item only, parsed with the
        // pattern yyyy-MM-dd HH:mm:ss: before the begin time the countdown runs to the start,
        // otherwise it runs to the end.
        if(medList.isEmpty()){
            resetCountdownText();
            skillLayout.setVisibility(View.GONE);
        }else {
            skillLayout.setVisibility(View.VISIBLE);
            long beginMillis = DateUtils2.parseDate(medList.get(0).getBeginDate(), "yyyy-MM-dd HH:mm:ss").getTime();//秒杀开始时间
            if (System.currentTimeMillis() < beginMillis) {
                beginLabel.setText("距开始");
                startCountdown(beginMillis);
            } else {
                long endMillis = DateUtils2.parseDate(medList.get(0).getEndDate(), "yyyy-MM-dd HH:mm:ss").getTime();//秒杀结束时间
                beginLabel.setText("距结束");
                startCountdown(endMillis);
            }
        }
        skillList.clear();
        skillList.addAll(medList);
        skillAdapter.notifyDataSetChanged();
    }

    public void updateFreeList(List<MedGoodsInfo> medList){
        if(medList.isEmpty()){
            freeLayout.setVisibility(View.GONE);
        }else {
            freeLayout.setVisibility(View.VISIBLE);
        }
        // Same in-place refill as the other strips; the section is shown only while the list has
        // items.
        freeList.clear();
        freeList.addAll(medList);
        freeAdapter.notifyDataSetChanged();
    }

    /**
     * Removing pending ticks before posting keeps a single tick chain; without it each new update
     * would add another chain, and the digits would advance more than once per second.
     */
    private void startCountdown(long time){
        endTime = time;
        handler.removeCallbacks(countdownRunnable);
        handler.post(countdownRunnable);
    }

    private void resetCountdownText(){
        dayText.setText("00");
        hourText.setText("00");
        minuteText.setText("00");
        secondText.setText("00");
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * every countdown tick runs there.
     */
    private Handler handler = new Handler();
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            long currentTimeMillis = System.currentTimeMillis();
            // While time remains, the runnable redraws the digits and reposts itself one second
            // later; once endTime has passed it posts nothing more, so the chain stops.
            if (currentTimeMillis < endTime) {
                long between = endTime - System.currentTimeMillis();
                // Splits the remaining time into whole days plus leftover hours, minutes and
                // seconds: 90,061,000 ms gives 1 day, 25 - 24 = 1 hour, 1,501 - 1,440 - 60 = 1
                // minute and 90,061 - 86,400 - 3,600 - 60 = 1 second.
                long days = between / (24 * 60 * 60 * 1000);
                long hours = (between / (60 * 60 * 1000) - days * 24);
                long minutes = ((between / (60 * 1000)) - days * 24 * 60 - hours * 60);
                long seconds = (between / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60);
                // Single digits get a leading zero, so 1 shows as 01, while 100 days shows as 100.
                dayText.setText(String.valueOf(days).length() > 1 ? days + "" : "0" + days);
                hourText.setText(String.valueOf(hours).length() > 1 ? hours + "" : "0" + hours);
                minuteText.setText(String.valueOf(minutes).length() > 1 ? minutes + "" : "0" + minutes);
                secondText.setText(String.valueOf(seconds).length() > 1 ? seconds + "" : "0" + seconds);
                handler.postDelayed(this, 1000); // 每秒钟执行一次
            } else {//已结束
                // autoRefresh runs the refresh listener from bindEvent, which calls
                // requestGoods(true) at the moment the sale starts or ends.
                refreshLayout.autoRefresh();
                resetCountdownText();
            }
        }
    };

    public void updateBanner() {
        // Reads two presenter lists, banner adverts and float adverts.
        List<Object> adImageList = getP().getBannerAdverts();
        List<Object> adBannerImageList = getP().getFloatAdverts();
        if (!adImageList.isEmpty()) {
            this.bgaBanner.setVisibility(View.VISIBLE);
            this.bannerCard.setVisibility(View.VISIBLE);
            this.bannerViewPager.setVisibility(View.VISIBLE);
            this.bgaBanner.setAutoPlayAble(false);
            this.bgaBanner.setData(adImageList, null);
        } else if (adBannerImageList.isEmpty()) {
            this.bannerViewPager.setVisibility(View.GONE);
            this.bgaBanner.setVisibility(View.GONE);
            this.bannerCard.setVisibility(View.GONE);
            this.bgaBanner.setAutoPlayAble(false);
            this.bgaBanner.setData(adBannerImageList, null);
        } else {
            this.bgaBanner.setVisibility(View.VISIBLE);
            this.bannerCard.setVisibility(View.VISIBLE);
            this.bannerViewPager.setVisibility(View.VISIBLE);
            this.bgaBanner.setAutoPlayAble(adBannerImageList.size() > 1);
            this.bgaBanner.setData(adBannerImageList, null);
        }
        // Whichever branch ran, these lines leave bgaBanner and bannerCard hidden, so only the
        // pager visibility set in the branches remains, and the pager is filled with the float
        // advert list.
        this.bgaBanner.setVisibility(View.GONE);
        this.bannerCard.setVisibility(View.GONE);
        this.bannerViewPager.create(adBannerImageList);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Requests the first goods page, then calls the presenter's reset.
        requestGoods(true);
        getP().reset();
    }

    @Override
    public AlraRiaHomePresenter newP() {
        return new AlraRiaHomePresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void updateBannerList(List<Object> tList) {
        // An empty list hides the banner and clears its data; otherwise the banner is shown and
        // auto-plays only with more than one item, so a single advert stays still.
        if (tList.isEmpty()) {
            bgaBanner.setVisibility(View.GONE);
            bannerCard.setVisibility(View.GONE);
            bgaBanner.setAutoPlayAble(false);
            bgaBanner.setData(null, ImageView.ScaleType.CENTER_INSIDE, R.color.gray_dark, R.color.gray_dark);
        } else {
            bgaBanner.setVisibility(View.VISIBLE);
            bannerCard.setVisibility(View.VISIBLE);
            bgaBanner.setAutoPlayAble(tList.size() > 1);
            bgaBanner.setData(tList, null);
        }
    }

    public void finishRefresh() {
        // The null check covers calls that arrive before bindUI has found the refresh layout.
        if(refreshLayout==null){
            return;
        }
        // Closes both the refresh and the load-more animation after a 1 ms delay, so whichever
        // gesture is pending ends.
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    /**
     * 广告适配器
     */
    public class BannerImageLoader implements BGABanner.Adapter<ImageView, Object> {

        public BannerImageLoader() {
        }

        /**
         * Loads the advert image into the banner cell; a model that is neither null nor an advert
         * leaves the cell unchanged.
         */
        @Override
        public void fillBannerItem(BGABanner banner, ImageView itemView, Object model, int position) {
            if (model == null) {
                AppUtils2.loadImageWithCache(itemView.getContext(), itemView, "model.getThumb()");
                return;
            }
            if (model instanceof AdvertResultBean.TadvertsBean) {
                AdvertResultBean.TadvertsBean tAdvertsBean = (AdvertResultBean.TadvertsBean) model;
                if (TextUtils.isEmpty(tAdvertsBean.getPicUrl())) {
                    AppUtils2.loadImageWithCache(itemView.getContext(), itemView, "model.getThumb()");
                } else {
                    // 多张图片以逗号分隔，只显示第一张
                    String[] res = tAdvertsBean.getPicUrl().split(",");
                    AppUtils2.loadImageWithCache(itemView.getContext(), itemView, res[0]);
                }
            }
        }

        /**
         * Same fast-click guard and advert check as the pager's page listener;
         * getItemClickListener returns this instance.
         */
        public BGABanner.Delegate clickListener = new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                if (AppUtils2.isFastClick()) {//防抖动
                    return;
                }
                if (model instanceof AdvertResultBean.TadvertsBean) {
                    AppUtils2.handleAdvertClick((AdvertResultBean.TadvertsBean) model);
                }
            }
        };

        public BGABanner.Delegate getItemClickListener() {
            return clickListener;
        }
    }
}
