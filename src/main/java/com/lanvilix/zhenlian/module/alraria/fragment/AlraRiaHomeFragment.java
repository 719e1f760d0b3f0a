/*
 * Drives a pharmacy home screen that shows a paged two-column product grid, a horizontal coupon
 * strip, flash-sale and free-item strips with a countdown, a row of shortcut tiles, and a banner
 * carousel. The presenter loads the data and calls back into the public fill* and setBannerData
 * methods, which replace or append to the list fields that each adapter holds a reference to, then
 * notify that adapter. Pull-to-refresh and load-more both go through refreshData, and
 * endRefreshList closes their animations. A Handler-driven runnable updates the countdown once a
 * second until its target time passes, then triggers a new refresh.
 */
package com.lanvilix.zhenlian.module.alraria.fragment;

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

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaCouponCenterActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaSearchActivity;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaGridAdapter;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaGridFreeAdapter;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaGridSkillAdapter;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.present.AlraRiaHomePresent;
import com.lanvilix.zhenlian.module.alraria.widget.ImageResourceViewHolder;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponResultAllBean;
import com.lanvilix.zhenlian.module.study.adapter.AdBannerAdapter;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.adapter.FuncitonAdapter;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.DateUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.holder.HolderCreator;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * Describe: 药房首页
 */
public class AlraRiaHomeFragment extends XLazyFragment<AlraRiaHomePresent> implements View.OnClickListener {
    //商品列表
    BaseAdapter mListAdapter;
    //优惠券列表
    BaseAdapter mCouponListAdapter;
    //秒杀列表
    BaseAdapter mSkillListAdapter;
    //限免列表
    BaseAdapter mFreeListAdapter;
    /**
     * Backing list for the product grid; the same instance is given to mListAdapter, so fillData
     * changes it in place and then notifies the adapter.
     */
    List<MedGoodsInfo> list = new ArrayList<>();
    //商品列表
    RecyclerView mRecyclerView;
    /**
     * Coupon rows shared with mCouponListAdapter; fillCouponData clears and refills it on every
     * call.
     */
    List<CouponBean.TcouponBean> mCouponList = new ArrayList<>();
    /**
     * Flash-sale goods shared with mSkillListAdapter; the first entry's dates also set the
     * countdown target.
     */
    List<MedGoodsInfo> mSkillList = new ArrayList<>();
    List<MedGoodsInfo> mFreeList = new ArrayList<>();
    List<MedGoodsInfo> recommontList = new ArrayList<>();
    SmartRefreshLayout refresh;
    NestedScrollView nsv_content;
    ConstraintLayout cl_recommend_title, cl_recommend;
    //banner
    BGABanner mBanner;
    AdBannerAdapter mBannerAdapter;
    RecyclerView rv_module;
    FuncitonAdapter mFuncitonAdapter;
    //推荐商品
    ImageView iv_hot, iv_thumb, iv_hot2;
    LinearLayout ll_hot, ll_hot2;
    ImageView back;
    LinearLayout ll_to_top;
    LinearLayout ll_coupon, ll_skill, ll_free;
    RecyclerView rv_coupon, rv_skill, rv_free;
    /**
     * Tile data built from nameArr and imgSrcArr by initModule; the grid adapter shows this list.
     */
    ArrayList<FunctionBean> functionList = new ArrayList<>();
    /**
     * These labels are shown on the tiles and also used to route tile clicks by string equality,
     * so the index order here must match the if-chain in initModule.
     */
    String[] nameArr = {"领券中心", "活动专区", "热销专区", "控销专区", "秒杀专区"};
    /**
     * Parallel to nameArr by index; it needs at least nameArr.length entries or initModule throws
     * ArrayIndexOutOfBoundsException.
     */
    int[] imgSrcArr = {R.drawable.souye_lingquan,R.drawable.souye_huodong,
            R.drawable.souye_rexiao, R.drawable.souye_kongx,
            R.drawable.souye_tejiamiaos};
    TextView tv_begin;
    TextView tv_day;
    TextView tv_hour;
    TextView tv_minute;
    TextView tv_second;
    /**
     * Countdown target in epoch milliseconds. setEndDate writes it and the runnable reads it on
     * every tick.
     */
    long mEndDate ;
    CardView cv_banner;
    private BannerViewPager<Object, ImageResourceViewHolder> mViewPager;
    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        rv_module = rootView.findViewById(R.id.rv_module);
        mRecyclerView = rootView.findViewById(R.id.rv_live);
        cv_banner = rootView.findViewById(R.id.cv_banner);
        mBanner = rootView.findViewById(R.id.banner);
        mViewPager = (BannerViewPager<Object, ImageResourceViewHolder>) rootView.findViewById(R.id.banner_view);
        refresh = rootView.findViewById(R.id.refresh);
        back = rootView.findViewById(R.id.iv_back);
        cl_recommend_title = rootView.findViewById(R.id.cl_recommend_title);
        cl_recommend = rootView.findViewById(R.id.cl_recommend);
        ll_hot = rootView.findViewById(R.id.ll_hot);
        iv_hot = rootView.findViewById(R.id.iv_hot);
        ll_hot2 = rootView.findViewById(R.id.ll_hot2);
        iv_hot2 = rootView.findViewById(R.id.iv_hot2);
        iv_thumb = rootView.findViewById(R.id.iv_thumb);
        nsv_content = rootView.findViewById(R.id.nsv_content);
        ll_to_top = rootView.findViewById(R.id.ll_to_top);
        ll_coupon = rootView.findViewById(R.id.ll_coupon);
        ll_free = rootView.findViewById(R.id.ll_free);
        ll_skill = rootView.findViewById(R.id.ll_skill);
        rv_coupon = rootView.findViewById(R.id.rv_coupon);
        rv_skill = rootView.findViewById(R.id.rv_skill);
        rv_free = rootView.findViewById(R.id.rv_free);
        tv_begin = rootView.findViewById(R.id.tv_begin);
        tv_day = rootView.findViewById(R.id.tv_day);
        tv_hour = rootView.findViewById(R.id.tv_hour);
        tv_minute = rootView.findViewById(R.id.tv_minute);
        tv_second = rootView.findViewById(R.id.tv_second);
        // Both banner views start hidden and are shown only by the setBannerData overloads once ad
        // data arrives.
        mBanner.setVisibility(View.GONE);
        cv_banner.setVisibility(View.GONE);
        mBannerAdapter = new AdBannerAdapter();
        mBanner.setAdapter(mBannerAdapter);
        // Clicks on the banner go to the adapter's delegate, so the banner itself needs no click
        // handling.
        mBanner.setDelegate(mBannerAdapter.getItemClickDelegate());
        initRv();
        initRvCoupon();
        initRvSkill();
        initFreeBuy();
        initModule();
        initViewPager();
    }

    /**
     * 初始化轮播图
     */
    private void initViewPager() {
        // Sets up the peeking carousel: 20dp page margin, 30dp reveal of the neighbouring pages,
        // no looping, autoplay on, and a slider indicator drawn in gray and white. Its pages come
        // from mViewPager.create in setBannerData().
        mViewPager.setInterval(3000)
                .setCanLoop(false)
                .setAutoPlay(true)
                .setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp_20))
                .setRevealWidth(getResources().getDimensionPixelOffset(R.dimen.dp_30))
                .setPageStyle(8)
                .setIndicatorStyle(4)
                .setIndicatorSlideMode(2)
                .setIndicatorSliderColor(APPUtil.getColor(mActivity, R.color.gray_text), APPUtil.getColor(mActivity, R.color.white))
                .setIndicatorSliderRadius(getResources().getDimensionPixelOffset(R.dimen.dp_4), getResources().getDimensionPixelOffset(R.dimen.dp_4))
                .setHolderCreator(new HolderCreator<ImageResourceViewHolder>() {
                    @Override
                    public ImageResourceViewHolder createViewHolder() {
                        return new ImageResourceViewHolder(0);
                    }
                })
                .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                    @Override
                    public void onPageClick(int position) {
                        // Drops a tap that comes too soon after the last one, so a single page
                        // cannot launch twice.
                        if (APPUtil.isDoubleClick()) {
                            return;
                        }
                        // The position indexes the pager's own list, which is the list given to
                        // create(); entries that are not advert beans are ignored.
                        Object bean = mViewPager.getList().get(position);
                        if (bean instanceof AdvertResultBean.TadvertsBean) {
                            APPUtil.advertStart((AdvertResultBean.TadvertsBean) bean);
                        }
                    }
                }).setInterval(5000);
    }

    private void bannerStartAutoPlay(boolean is) {
        // A start request is dropped unless the fragment is both resumed and visible. A stop
        // request always goes through.
        if (is && (!isResumed() || !isVisible())) {
            return;
        }
        if (mBanner == null) {
            return;
        }
        if (is) {
            mBanner.startAutoPlay();
        } else {
            mBanner.stopAutoPlay();
        }
    }

    /**
     * 初始化爆款推荐列表
     */
    private void initRv() {
        // Two-column grid that shares the list field, so fillData only needs to notify the
        // adapter.
        mListAdapter = new AlraRiaGridAdapter(list);
        mRecyclerView.setAdapter(mListAdapter);
        // Binds an empty-state view to the adapter so a cleared list shows it instead of blank
        // space.
        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 初始化领券中心列表
     */
    private void initRvCoupon() {
        // Each row is first given the default background, and only the claimable states switch it
        // to the claim style. A recycled row therefore never keeps a stale background.
        mCouponListAdapter = new BaseAdapter<CouponBean.TcouponBean, BaseViewHolder>(R.layout.item_alraria_home_coupon, mCouponList) {
            @Override
            protected void convert(BaseViewHolder helper, CouponBean.TcouponBean item) {
                helper.setText(R.id.tv_detail, item.getName());
                helper.setText(R.id.tv_price, APPUtil.formatString4Double(item.getAmount()));
                helper.setBackgroundRes(R.id.ll_item_root, R.drawable.lingyuang_yilingw);
                // With getOverAmount() at 0 the row is never claimable, and the label depends only
                // on whether it was already received. Otherwise an unreceived coupon shows "立即领取",
                // and a received one shows "继续领取" unless getIsReceiveOver() is 1.
                if (item.getOverAmount() == 0) {
                    if (item.getIsHasReceive() == 0) {
                        helper.setText(R.id.tv_select, "领\n取\n完\n毕");
                    } else {
                        helper.setText(R.id.tv_select, "已\n领\n取");
                    }
                } else {
                    if (item.getIsHasReceive() == 0) {
                        helper.setText(R.id.tv_select, "立\n即\n领\n取");
                        helper.setBackgroundRes(R.id.ll_item_root, R.drawable.lingyuang_lingquan);
                    } else {
                        if (item.getIsReceiveOver() == 1) {
                            helper.setText(R.id.tv_select, "领\n取\n完\n毕");
                        } else {
                            helper.setText(R.id.tv_select, "继\n续\n领\n取");
                            helper.setBackgroundRes(R.id.ll_item_root, R.drawable.lingyuang_lingquan);
                        }
                    }
                }
                // Registering the child view is what makes the onItemChildClick listener below
                // fire for taps on the label.
                helper.addOnClickListener(R.id.tv_select);
            }
        };
        mCouponListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A claim is requested in exactly the states that convert draws with the claim
                // background: getOverAmount() is not 0, and either the coupon is unreceived or
                // getIsReceiveOver() is not 1. For example, overAmount 5, isHasReceive 1 and
                // isReceiveOver 0 shows "继续领取" and calls receiveCoupon.
                if (view.getId() == R.id.tv_select) {
                    CouponBean.TcouponBean bean = (CouponBean.TcouponBean) adapter.getData().get(position);
                    if (bean.getOverAmount() == 0) {
                        bean.getIsHasReceive();
                    } else {
                        int status = bean.getIsHasReceive(); //状态(0：领取1：已领取)
                        if (status == 0) {
                            getP().receiveCoupon(bean.getId());
                        } else {
                            if (bean.getIsReceiveOver() != 1) {
                                getP().receiveCoupon(bean.getId());
                            }
                        }
                    }
                }
            }
        });
        rv_coupon.setAdapter(mCouponListAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        // Horizontal orientation makes the coupons scroll sideways in one strip.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_coupon.setLayoutManager(manager);
    }

    /**
     * 初始化秒杀列表
     */
    private void initRvSkill() {
        mSkillListAdapter = new AlraRiaGridSkillAdapter(mSkillList);
        rv_skill.setAdapter(mSkillListAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_skill.setLayoutManager(manager);
    }



    /**
     * 初始化限免
     */
    private void initFreeBuy() {
        mFreeListAdapter = new AlraRiaGridFreeAdapter(mFreeList);
        rv_free.setAdapter(mFreeListAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_free.setLayoutManager(manager);
    }

    /**
     * 初始化功能模块
     */
    private void initModule() {

        // Builds one tile per label, pairing each name with the drawable at the same index.
        for (int i = 0; i < nameArr.length; i++) {
            FunctionBean bean = new FunctionBean(nameArr[i], imgSrcArr[i]);
            functionList.add(bean);
        }
        mFuncitonAdapter = new FuncitonAdapter(R.layout.item_store_module_function, functionList);
        mFuncitonAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                // Routing by label instead of by position keeps each tile's action tied to its
                // text even if the adapter reorders items.
                String itemName = mFuncitonAdapter.getItem(position).getName();
                if (itemName.equals(nameArr[0])) {
                    funcLingquan();
                } else if (itemName.equals(nameArr[1])) {
                    funcHuodong();
                } else if (itemName.equals(nameArr[2])) {
                    funcRexiao();
                } else if (itemName.equals(nameArr[3])) {
                    funcKongxiao();
                } else if (itemName.equals(nameArr[4])) {
                    funcMiaosha();
                }
            }
        });
        // Five columns with five entries puts every tile in a single row.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mActivity, 5, GridLayoutManager.VERTICAL, false);
        rv_module.setLayoutManager(manager);
        rv_module.setAdapter(mFuncitonAdapter);
        mFuncitonAdapter.notifyDataSetChanged();
    }

    private void funcMiaosha() {
        APPUtil.openFragment(mActivity, AlraRiaSeckillFragment.class.getCanonicalName());
    }

    private void funcHuodong() {
        APPUtil.openFragment(mActivity, AlraRiaActivFragment.class.getCanonicalName());
    }

    private void funcLingquan() {
        // Opens the coupon center screen with the argument 1.
        AlraRiaCouponCenterActivity.opan(mActivity, 1);
    }

    private void funcRexiao() {
        // The hot-sell, controlled-sale and recommended entries all open the same fragment and
        // differ only in the int argument: 0, 1 or 2.
        APPUtil.openFragment(mActivity, 0, AlraRiaHotSellFragment.class.getCanonicalName());
    }

    private void funcKongxiao() {
        APPUtil.openFragment(mActivity, 1, AlraRiaHotSellFragment.class.getCanonicalName());
    }

    private void funcTuijian() {
        APPUtil.openFragment(mActivity, 2, AlraRiaHotSellFragment.class.getCanonicalName());
    }

    private void funcFree() {
        // Opens the free-item fragment with the argument 0.
        APPUtil.openFragment(mActivity, 0, AlraRiaFreeFragment.class.getCanonicalName());
    }

    /**
     * 给控件设置监听
     */
    @Override
    public void bindEvent() {
        super.bindEvent();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh passes true so fillData replaces the grid; load-more below
                // passes false so fillData appends a page.
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);
        back.setOnClickListener(this);
        ll_to_top.setOnClickListener(this);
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
        // The back-to-top button appears while the content scrolls down and hides while it scrolls
        // up; an unchanged offset leaves it as it is.
        nsv_content.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    ll_to_top.setVisibility(View.VISIBLE);
                }
                if (scrollY < oldScrollY) {
                    ll_to_top.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Several ids share a case so the same destination opens from either the icon or its
        // surrounding layout.
        switch (v.getId()) {
            case R.id.confirm:
                APPUtil.openFragment(mActivity, AlraRiaMessageFragment.class.getCanonicalName());
                break;
            case R.id.et_search:
            case R.id.ll_search:
                startActivity(new Intent(mActivity, AlraRiaSearchActivity.class));
                break;
            case R.id.iv_activity://更多活动
                funcHuodong();
                break;
            case R.id.iv_back://返回
                mActivity.finish();
                break;
            case R.id.tv_all://领券中心
                funcLingquan();
                break;
            case R.id.ll_hot://热销专区
            case R.id.iv_hot://热销专区
                funcRexiao();
                break;
            case R.id.ll_hot2://控销专区
            case R.id.iv_hot2://控销专区
                funcKongxiao();
                break;
            case R.id.tv_all_free://限免专区
                funcFree();
                break;
            case R.id.tv_all_skill://秒杀专区
                funcMiaosha();
                break;
            case R.id.ll_to_top:
                // A zero-velocity fling is issued before the smooth scroll back to the top.
                nsv_content.fling(0);
                nsv_content.smoothScrollTo(0, 0);
                break;
            default:
                break;
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts two presenter loads: the paged product list through refreshData(true), and the
        // no-argument loadData.
        refreshData(true);
        getP().loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_home;
    }

    @Override
    public boolean useEventBus() {
        // Returning true opts this fragment into EventBus delivery, which the @Subscribe method
        // below depends on.
        return true;
    }

    /**
     * 领取优惠券后刷新优惠券列表
     */
    @Subscribe
    public void onEventMainThread(EventCenter event) {
        // Only the one event code in the switch triggers work, a fresh coupon load; any other code
        // falls through and is ignored.
        if (event == null) {
            return;
        }
        switch (event.getEventCode()) {
            case 692://领取优惠券
                getP().loadAllCoupon(true);
                break;
        }
    }

    @Override
    public void onResume() {
        // The pager loop starts here and stops in onPause, so the carousel only advances while the
        // fragment is resumed.
        super.onResume();
        if (mViewPager != null) {
            mViewPager.startLoop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mViewPager != null) {
            mViewPager.stopLoop();
        }
    }

    protected void refreshData(boolean isRefresh) {
        // true asks for the first page and false for the next page; the result comes back through
        // fillData with the same flag.
        getP().loadData(isRefresh);
    }

    /**
     * 数据回填刷新爆款推荐列表
     */
    public void fillData(MedListResultBean bean, boolean isRefresh) {
        // An empty or missing result on a refresh clears the list and shows the empty notice. On
        // a load-more it keeps the loaded items and closes load-more.
        if (bean == null || bean.getList() == null || bean.getList().size() <= 0) {
            if (!isRefresh) {
                mListAdapter.loadMoreEnd();
                refresh.finishLoadMoreWithNoMoreData();
                ToastUtils.showLong(mActivity, "没有更多了！");
                return;
            }
            list.clear();
            mListAdapter.notifyDataSetChanged();
            ToastUtils.showLong(mActivity, "没有查询到相关信息！");
            return;
        }
        // Load-more path: the page is appended to the rows already shown.
        if (!isRefresh) {
            // The old size is taken before addAll so the insert notice covers only the new rows.
            // With 20 rows loaded and a page of 10, rows 20 to 29 are announced.
            int index = list.size();
            // Once the loaded count has reached the server total, the received page is not
            // appended and load-more is closed. For example, total 20 with 20 already loaded ends
            // paging.
            if (list.size() >= bean.getTotal()) {
                mListAdapter.loadMoreEnd();
                refresh.finishLoadMoreWithNoMoreData();
                ToastUtils.showLong(mActivity, "没有更多了！");
                return;
            }
            list.addAll(bean.getList());
            mListAdapter.notifyItemRangeInserted(index, bean.getList().size());
            return;
        }
        // Refresh path: the grid is replaced with the first page.
        list.clear();
        list.addAll(bean.getList());
        // Turns load-more back on, because an earlier finishLoadMoreWithNoMoreData leaves it
        // disabled.
        refresh.setNoMoreData(false);
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * 数据回填 优惠券列表
     */
    public void fillCouponData(CouponResultAllBean bean, boolean isRefresh) {
        // Clearing first makes every call a full replace; a missing or empty result hides the
        // whole coupon section.
        mCouponList.clear();
        if (bean == null || bean.getList() == null || bean.getList().size() <= 0) {
            ll_coupon.setVisibility(View.GONE);
        } else {
            ll_coupon.setVisibility(View.VISIBLE);
            mCouponList.addAll(bean.getList());
        }
        mCouponListAdapter.notifyDataSetChanged();
    }

    /**
     * 数据回填 秒杀列表
     */
    public void fillSkillData(List<MedGoodsInfo> list) {
        // The list must be non-null. An empty list zeroes the countdown digits and hides the
        // section, but it does not stop a countdown runnable that is already scheduled.
        if (list.isEmpty()) {
            initTimeView();
            ll_skill.setVisibility(View.GONE);
        } else {
            ll_skill.setVisibility(View.VISIBLE);
            // The first item's dates, parsed with the pattern "yyyy-MM-dd HH:mm:ss", drive the
            // single countdown shown for the whole strip.
            long beginDateLong = DateUtil.string2Date(list.get(0).getBeginDate(), "yyyy-MM-dd HH:mm:ss").getTime();
            // Before the start time the countdown targets the start. When it reaches zero, the
            // runnable's autoRefresh reloads the data, and this branch then picks the end time
            // instead.
            if (System.currentTimeMillis() < beginDateLong) {
                //活动未开始
                tv_begin.setText("距开始");
                setEndDate(beginDateLong);
            } else {
                long endDateLong = DateUtil.string2Date(list.get(0).getEndDate(), "yyyy-MM-dd HH:mm:ss").getTime();
                tv_begin.setText("距结束");
                setEndDate(endDateLong);
            }
        }
        mSkillList.clear();
        mSkillList.addAll(list);
        mSkillListAdapter.notifyDataSetChanged();
    }

    /**
     * 数据回填 限免列表
     */
    public void fillFreeData(List<MedGoodsInfo> list) {
        // The list must be non-null; an empty list hides the section but still clears the adapter
        // below.
        if (list.isEmpty()) {
            ll_free.setVisibility(View.GONE);
        } else {
            ll_free.setVisibility(View.VISIBLE);
        }
        mFreeList.clear();
        mFreeList.addAll(list);
        mFreeListAdapter.notifyDataSetChanged();
    }

    public void fillRecommendData(MedListResultBean bean, boolean isRefresh) {
    }

    private void initTimeView() {
        // Resets every countdown field to "00", used when there is no sale or when the target time
        // has passed.
        tv_day.setText("00");
        tv_hour.setText("00");
        tv_minute.setText("00");
        tv_second.setText("00");
    }

    public void endRefreshList() {
        // Guards calls that arrive before bindUI has found the refresh layout.
        if (refresh == null) {
            return;
        }
        // Finishes both the refresh and load-more animations after a 1 ms delay, whichever one is
        // running.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * 设置倒计时终点并重新开始计时
     */
    private void setEndDate(long mEndDate) {
        this.mEndDate = mEndDate;
        // Removing pending callbacks before posting keeps exactly one tick chain alive. Without
        // it, each call would add another self-rescheduling chain and the digits would update
        // several times a second.
        uiHandler.removeCallbacks(runnable);
        uiHandler.post(runnable);
    }

    /**
     * Created with the looper of the thread that constructs the fragment; the runnable posts
     * itself back onto it.
     */
    private Handler uiHandler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The remaining time is recomputed from the clock on every tick, so a delayed tick
            // does not make the countdown drift.
            if (System.currentTimeMillis() < mEndDate) {
                long interval = mEndDate - System.currentTimeMillis();
                // Splits the remaining milliseconds into days, hours, minutes and seconds. For
                // example, 90061000 ms gives 1 day, then 3661000 left gives 1 hour, then 61000
                // left gives 1 minute, then 1000 left gives 1 second, shown as 01 01 01 01.
                int day1 = (int) (interval / (24 * 60 * 60 * 1000));
                long leave1 = interval - (day1 * (24 * 60 * 60 * 1000L));       // 计算天数后剩余的毫秒数
                int hour1 = (int) (leave1 / (60 * 60 * 1000));                 // 计算相差小时数
                long leave2 = leave1 - (hour1 * (60 * 60 * 1000L));             // 计算小时数后剩余的毫秒数
                int minute1 = (int) (leave2 / (60 * 1000));                 // 计算相差分钟数
                long leave3 = leave2 - (minute1 * (60 * 1000L));         // 计算分钟数后剩余的毫秒数
                int second1 = (int) (leave3 / 1000);
                // Single-digit values get a leading zero so each field always shows at least two
                // characters, for example 7 becomes "07".
                tv_day.setText(String.valueOf(day1).length() > 1 ? String.valueOf(day1) : "0" + day1);
                tv_hour.setText(String.valueOf(hour1).length() > 1 ? String.valueOf(hour1) : "0" + hour1);
                tv_minute.setText(String.valueOf(minute1).length() > 1 ? String.valueOf(minute1) : "0" + minute1);
                tv_second.setText(String.valueOf(second1).length() > 1 ? String.valueOf(second1) : "0" + second1);
                // Schedules the next tick one second later; the chain stops only when the target
                // time has passed or callbacks are removed.
                uiHandler.postDelayed(this, 1000);
            } else {
                // Once the target time passes, the refresh reloads the sale data, which restarts
                // the countdown through fillSkillData if the data still has a future date.
                refresh.autoRefresh();
                initTimeView();
            }
        }
    };

    /**
     * Picks the ad image list if it is non-empty, otherwise the icon list. Autoplay is enabled
     * only when the icon list has more than one entry.
     */
    public void setBannerData() {
        List<Object> listImages = getP().getAdImageList();
        List<Object> listIcon = getP().getAdBannerImageList();
        if (!listImages.isEmpty()) {
            mBanner.setVisibility(View.VISIBLE);
            cv_banner.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            mBanner.setAutoPlayAble(false);
            mBanner.setData(listImages, null);
        } else if (listIcon.isEmpty()) {
            mViewPager.setVisibility(View.GONE);
            mBanner.setVisibility(View.GONE);
            cv_banner.setVisibility(View.GONE);
            mBanner.setAutoPlayAble(false);
            mBanner.setData(listIcon, null);
        } else {
            mBanner.setVisibility(View.VISIBLE);
            cv_banner.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            mBanner.setAutoPlayAble(listIcon.size() != 1);
            mBanner.setData(listIcon, null);
        }
        // Whichever branch ran, the BGABanner and its card end up hidden. Only the pager's
        // visibility set in the branches remains, and the pager is filled from the icon list.
        mBanner.setVisibility(View.GONE);
        cv_banner.setVisibility(View.GONE);
        mViewPager.create(listIcon);
    }

    public void setBannerData(List<Object> listImages) {
        // Same as above but with one list: an empty list hides the banner and gives it placeholder
        // scale and gray colors, and a single image is shown without autoplay.
        if (listImages.isEmpty()) {
            mBanner.setVisibility(View.GONE);
            cv_banner.setVisibility(View.GONE);
            mBanner.setAutoPlayAble(false);
            mBanner.setData(null, ImageView.ScaleType.CENTER_INSIDE, R.color.gray_dark, R.color.gray_dark);
        } else {
            mBanner.setVisibility(View.VISIBLE);
            cv_banner.setVisibility(View.VISIBLE);
            mBanner.setAutoPlayAble(listImages.size() != 1);
            mBanner.setData(listImages, null);
        }
    }

    @Override
    public AlraRiaHomePresent newP() {
        // Creates the presenter that the base fragment returns from getP().
        return new AlraRiaHomePresent();
    }

    /**
     * Banner adapter that loads advert images into the BGABanner's ImageView items and routes item
     * taps to the advert launcher.
     */
    public class AlraRiaBannerAdapter implements BGABanner.Adapter<ImageView, Object> {

        @Override
        public void fillBannerItem(BGABanner banner, ImageView itemView, Object model, int position) {
            if (model == null) {
                APPUtil.onLoadUrlImage(itemView.getContext(), itemView, "model.getThumb()");
            } else if (model instanceof AdvertResultBean.TadvertsBean) {
                AdvertResultBean.TadvertsBean bean = (AdvertResultBean.TadvertsBean) model;
                if (TextUtils.isEmpty(bean.getPicUrl())) {
                    APPUtil.onLoadUrlImage(itemView.getContext(), itemView, "model.getThumb()");
                } else {
                    // getPicUrl() may hold several comma-separated URLs, and only the first is
                    // loaded; "a.jpg,b.jpg" loads "a.jpg".
                    String[] s = bean.getPicUrl().split(",");
                    APPUtil.onLoadUrlImage(itemView.getContext(), itemView, s[0]);
                }
            }
        }

        public BGABanner.Delegate getItemClickDelegate() {
            return delegate;
        }

        BGABanner.Delegate delegate = new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // Drops a tap that comes too soon after the last one; only advert beans then
                // launch anything.
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                if (model instanceof AdvertResultBean.TadvertsBean) {
                    APPUtil.advertStart((AdvertResultBean.TadvertsBean) model);
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        // Pending countdown ticks are removed before the fragment is torn down, so the runnable
        // stops setting text on released views.
        uiHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

}
