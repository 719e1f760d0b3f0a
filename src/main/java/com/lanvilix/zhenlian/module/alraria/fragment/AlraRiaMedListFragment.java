/*
 * Shows a paged list of medicine goods that can be searched, sorted, price-filtered and, when
 * function is 1, headed by a shop banner with a follow toggle. initData reads the function flag
 * and a ReqBodyMedList from the arguments and requests shop details when an orgId is present. It
 * then starts the first load. Search, reset, tab taps, filter confirmation, pull-to-refresh and
 * load-more all go through refreshData, which rewrites keyword, price range and order columns on
 * the shared reqBodyMedList before passing it to the presenter's loadData. fillData, fillShopData,
 * endRefreshList and the two collection methods are the public entry points that push results back
 * into the views, and the event bus handler keeps the follow state in step.
 */
package com.lanvilix.zhenlian.module.alraria.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaAdapter;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedShopInfo;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedFilter;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.alraria.present.AlraRiaMedListPresent;
import com.lanvilix.zhenlian.module.alraria.widget.MedFilterPopup;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

/**
 * 药品列表。function 为 1 时展示公司抬头栏。
 */

public class AlraRiaMedListFragment extends XLazyFragment<AlraRiaMedListPresent> implements View.OnClickListener {
    SmartRefreshLayout refresh;//下拉刷新上拉加载容器
    RecyclerView mRecyclerView;
    BaseAdapter mListAdapter;
    /**
     * Rows shown by the adapter; fillData changes this list in place and then calls the adapter's
     * notify methods.
     */
    List<MedGoodsInfo> list = new ArrayList<>();

    LinearLayout ll_zonghe;
    TextView tv_zonghe;
    View v_zonghe;

    ImageView iv_shop_img;
    TextView tv_title, tv_content, tv_collection;
    EditText et_search;

    LinearLayout ll_xiaoliang;
    TextView tv_xiaoliang;
    View v_xiaoliang;
    LinearLayout ll_jiage;
    TextView tv_jiage;
    View v_jiage;
    LinearLayout ll_shaixuan;
    TextView tv_shaixuan;
    View v_shaixuan;
    ConstraintLayout cl_company_title;

    /**
     * Request reused for every load. initData replaces it with the one from the arguments, and
     * refreshData rewrites only keyword, price bounds and order columns, so other fields such as
     * orgId carry over between loads.
     */
    ReqBodyMedList reqBodyMedList = new ReqBodyMedList();
    /**
     * Last filter confirmed in the popup; while null, refreshData sends no price bounds.
     */
    ReqBodyMedFilter mReqBodyMedFilter;
    //  0是综合 1是按销量 2是按价格 3是筛选
    int showTab = 0;
    /**
     * Sort column of the sales or price tab. It is null at start and after tab 0, which makes
     * refreshData send the three-column default ordering; tab 3 leaves it unchanged.
     */
    String columnName;
    boolean sortMode;  //排序规则  true升序小到大  false降序大到小
    MedFilterPopup mMedFilterPopup;
    MedShopInfo mMedShopInfo;
    /**
     * Taken from the arguments in initData; 1 reveals the company header.
     */
    int function = 0;

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter == null) {
            return;
        }
        // 691：店铺关注状态变化，数据为该店铺的 orgId
        if (eventCenter.getEventCode() == 691 && mMedShopInfo != null
                && Long.valueOf(mMedShopInfo.getOrgId()).equals(eventCenter.getData())) {
            if (eventCenter.getEventPosition() == 1) {
                setCollectionSuccess();
            } else {
                cancelCollectionSuccess();
            }
        }
    }

    @Override
    public AlraRiaMedListPresent newP() {
        return new AlraRiaMedListPresent();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        cl_company_title = rootView.findViewById(R.id.cl_company_title);
        mRecyclerView = rootView.findViewById(R.id.rv_live);
        refresh = rootView.findViewById(R.id.refresh);
        ll_zonghe = rootView.findViewById(R.id.ll_zonghe);
        tv_zonghe = rootView.findViewById(R.id.tv_zonghe);
        iv_shop_img = rootView.findViewById(R.id.iv_shop_img);
        tv_title = rootView.findViewById(R.id.tv_title);
        tv_content = rootView.findViewById(R.id.tv_content);
        tv_collection = rootView.findViewById(R.id.tv_collection);

        v_zonghe = rootView.findViewById(R.id.v_zonghe);
        ll_xiaoliang = rootView.findViewById(R.id.ll_xiaoliang);
        tv_xiaoliang = rootView.findViewById(R.id.tv_xiaoliang);
        v_xiaoliang = rootView.findViewById(R.id.v_xiaoliang);
        ll_jiage = rootView.findViewById(R.id.ll_jiage);
        tv_jiage = rootView.findViewById(R.id.tv_jiage);
        v_jiage = rootView.findViewById(R.id.v_jiage);
        ll_jiage = rootView.findViewById(R.id.ll_jiage);
        tv_jiage = rootView.findViewById(R.id.tv_jiage);
        v_jiage = rootView.findViewById(R.id.v_jiage);
        ll_shaixuan = rootView.findViewById(R.id.ll_shaixuan);
        tv_shaixuan = rootView.findViewById(R.id.tv_shaixuan);
        v_shaixuan = rootView.findViewById(R.id.v_shaixuan);
        et_search = rootView.findViewById(R.id.et_search);
        // Hidden by default; initData reveals it only when function is 1.
        cl_company_title.setVisibility(View.GONE);
        initRv();
    }

    private void initRv() {
        mListAdapter = new AlraRiaAdapter(list);
        mRecyclerView.setAdapter(mListAdapter);
        AppUtils2.setEmptyView(mActivity, mListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Pull-to-refresh passes true so fillData replaces the rows; load-more passes false so
        // fillData appends.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshData(false);
            }
        });
        // Lets the layout start load-more by itself when the list is scrolled to the bottom.
        refresh.setEnableAutoLoadMore(true);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.tv_reset).setOnClickListener(this);
        ll_zonghe.setOnClickListener(this);
        ll_jiage.setOnClickListener(this);
        ll_xiaoliang.setOnClickListener(this);
        ll_shaixuan.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        tv_collection.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                mActivity.finish();
                break;
            case R.id.tv_reset:
                cleanKeyword();
                break;
            case R.id.tv_title:
                // Shop header taps do nothing until fillShopData has stored shop info.
                if (mMedShopInfo == null) {
                    return;
                }
                AlraRiaShopFragment.openActivity(mActivity, 0, mMedShopInfo);
                break;
            case R.id.tv_collection:
                if (mMedShopInfo == null) {
                    return;
                }
                // Collection 0 means not followed, so the tap follows; any other value unfollows.
                // Label and count change only when setCollectionSuccess or cancelCollectionSuccess
                // runs.
                if (mMedShopInfo.getCollection() == 0) {
                    getP().setCollectionAlraRia(mMedShopInfo.getOrgId());
                } else {
                    getP().cancelCollectionAlraRia(mMedShopInfo.getOrgId());
                }
                break;
            case R.id.ll_zonghe:
                selectTab(0);
                break;
            // The price row maps to tab 2 and the sales row to tab 1, matching the numbering in
            // selectTab.
            case R.id.ll_jiage:
                selectTab(2);
                break;
            case R.id.ll_xiaoliang:
                selectTab(1);
                break;
            case R.id.ll_shaixuan:
                showMedFilterPopup();
                break;
            case R.id.tv_search:
                // The keyword is read from the edit text inside refreshData, so tapping search
                // just reloads from the first page.
                refreshData(true);
                break;
            default:
                break;
        }
    }

    /**
     * 清除搜文本，重置条件
     */
    private void cleanKeyword() {
        et_search.setText("");
        refreshData(true);
    }

    /**
     * 切换 tab 条件
     *
     * @param position 0 综合 1 销量 2 价格 3 筛选
     */
    private void selectTab(int position) {
        // Clears the highlight of all four tabs before marking the chosen one.
        tv_zonghe.setSelected(false);
        v_zonghe.setBackgroundResource(R.color.white);
        tv_xiaoliang.setSelected(false);
        v_xiaoliang.setBackgroundResource(R.color.white);
        tv_jiage.setSelected(false);
        v_jiage.setBackgroundResource(R.color.white);
        tv_shaixuan.setSelected(false);
        v_shaixuan.setBackgroundResource(R.color.white);
        if (position == 0) {
            // Dropping the column makes refreshData fall back to its default ordering.
            columnName = null;
            tv_zonghe.setSelected(true);
            v_zonghe.setBackgroundResource(R.color.green_bg_t);
            setTextViewDrawableRight(tv_xiaoliang, R.drawable.shaixuan);
            setTextViewDrawableRight(tv_jiage, R.drawable.shaixuan);
        } else if (position == 1) {
            setTextViewDrawableRight(tv_xiaoliang, R.drawable.shaixs);
            setTextViewDrawableRight(tv_jiage, R.drawable.shaixuan);
            tv_xiaoliang.setSelected(true);
            v_xiaoliang.setBackgroundResource(R.color.green_bg_t);
        } else if (position == 2) {
            setTextViewDrawableRight(tv_jiage, R.drawable.shaixs);
            setTextViewDrawableRight(tv_xiaoliang, R.drawable.shaixuan);
            tv_jiage.setSelected(true);
            v_jiage.setBackgroundResource(R.color.green_bg_t);
        } else if (position == 3) {
            tv_shaixuan.setSelected(true);
            v_shaixuan.setBackgroundResource(R.color.green_bg_t);
        }

        // Sales and price share one sortMode. Tapping the same tab again flips it, and arriving
        // from another tab starts ascending. Example: from tab 0 tap sales → ascending, tap sales
        // again → descending, tap price → ascending. The arrow icon follows the result.
        if (position == 1) {
            columnName = "actual_sales";
            if (showTab == position) {
                sortMode = !sortMode;
            } else {
                sortMode = true;
            }
            if (sortMode) {
                setTextViewDrawableRight(tv_xiaoliang, R.drawable.shaixs);
            } else {
                setTextViewDrawableRight(tv_xiaoliang, R.drawable.shaixx);
            }
        }
        if (position == 2) {
            columnName = "purchase_price";
            if (showTab == position) {
                sortMode = !sortMode;
            } else {
                sortMode = true;
            }
            if (sortMode) {
                setTextViewDrawableRight(tv_jiage, R.drawable.shaixs);
            } else {
                setTextViewDrawableRight(tv_jiage, R.drawable.shaixx);
            }
        }
        // Must come after the checks above, because they compare position with the previous tab.
        showTab = position;
        refreshData(true);
    }

    private void setTextViewDrawableRight(TextView textView, int res) {
        Drawable drawable = AppUtils2.getDrawable2(mActivity, res);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Only the right-hand drawable is set; left, top and bottom are cleared.
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 显示筛选弹窗
     */
    private void showMedFilterPopup() {
        // The popup and its listener are created once and reused on later taps.
        if (mMedFilterPopup == null) {
            mMedFilterPopup = new MedFilterPopup(mActivity);
            mMedFilterPopup.setOnConfimClickListener(new MedFilterPopup.onConfimClickListener() {
                @Override
                public void onSelectConfimClick(ReqBodyMedFilter entity) {
                    mReqBodyMedFilter = entity;
                    // A null result returns to the composite tab, which clears the sort column.
                    // Anything else selects the filter tab. Either way selectTab triggers a
                    // reload.
                    if (mReqBodyMedFilter == null) {
                        selectTab(0);
                    } else {
                        selectTab(3);
                    }
                }
            });
        }
        mMedFilterPopup.showPopupWindow(v_shaixuan);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 刷新数据
     */
    protected void refreshData(boolean isRefresh) {
        // Builds the query from the current UI state on each call; isRefresh is passed to loadData
        // unchanged.
        String keyword = et_search.getText().toString();
        reqBodyMedList.keyword = keyword;
        // An empty search box is sent as a null keyword rather than an empty string.
        if ("".equals(keyword)) {
            reqBodyMedList.keyword = null;
        }
        if (mReqBodyMedFilter != null) {
            reqBodyMedList.minPrice = mReqBodyMedFilter.startPrice;
            reqBodyMedList.maxPrice = mReqBodyMedFilter.endPrice;
        } else {
            reqBodyMedList.minPrice = null;
            reqBodyMedList.maxPrice = null;
        }
        // Cleared first so order columns from earlier calls do not pile up.
        reqBodyMedList.orderColumnList.clear();
        if (columnName != null) {
            // Example: price tab with sortMode false sends ("purchase_price", "desc").
            reqBodyMedList.orderColumnList.add(new ReqBodyMedList.OrderColumnVo(columnName, sortMode == true ? "asc" : "desc"));
        } else {
            reqBodyMedList.orderColumnList.add(new ReqBodyMedList.OrderColumnVo("actual_sales", "desc")); //  销量由高到低
            reqBodyMedList.orderColumnList.add(new ReqBodyMedList.OrderColumnVo("purchase_price", "desc")); //  价格由高到低
            reqBodyMedList.orderColumnList.add(new ReqBodyMedList.OrderColumnVo("new_product", "asc"));
        }
        getP().loadData(reqBodyMedList, isRefresh);
    }

    public void fillShopData(MedShopInfo pBean) {
        // Once stored, this reference is what onClick and the event handler check before acting on
        // the shop.
        mMedShopInfo = pBean;
        tv_title.setText(mMedShopInfo.getShopName());
        // Without an avatar a bundled placeholder image is shown.
        if (!TextUtils.isEmpty(mMedShopInfo.getShopAvatar())) {
            AppUtils2.loadCenterImage(iv_shop_img, mMedShopInfo.getShopAvatar());
        } else {
            iv_shop_img.setImageResource(R.drawable.wode_guanzhusj);
        }
        setCollectionView();
    }

    private void setCollectionView() {
        tv_content.setText(mMedShopInfo.getFollowCount() + " 人关注");
        // Only collection 1 shows the followed label; every other value shows the follow button
        // text.
        if (mMedShopInfo.getCollection() == 1) {
            tv_collection.setText("已关注");
        } else {
            tv_collection.setText("关 注");
        }
    }

    /**
     * 设置收藏成功
     */
    public void setCollectionSuccess() {
        // Updates the cached shop instead of reloading it: marks it followed and adds one to the
        // count, e.g. 12 becomes 13. mMedShopInfo must already be set.
        mMedShopInfo.setCollection(1);
        mMedShopInfo.setFollowCount(mMedShopInfo.getFollowCount() + 1);
        setCollectionView();
    }

    /**
     * 设取消收藏成功
     */
    public void cancelCollectionSuccess() {
        // Marks the shop unfollowed and subtracts one from the count, e.g. 13 becomes 12;
        // mMedShopInfo must already be set.
        mMedShopInfo.setCollection(0);
        mMedShopInfo.setFollowCount(mMedShopInfo.getFollowCount() - 1);
        setCollectionView();
    }

    /**
     * 填充数据到界面
     *
     * @param pBean     列表结果
     * @param isRefresh 数据是否刷新
     */
    public void fillData(MedListResultBean pBean, boolean isRefresh) {
        // An empty page clears the list only on refresh; when loading more it ends load-more and
        // keeps the rows already shown.
        if (pBean == null || pBean.getList() == null || pBean.getList().size() <= 0) {
            if (isRefresh) {
                list.clear();
                mListAdapter.notifyDataSetChanged();
                ToastUtils.showLong(mActivity, "没有查询到相关信息！");
            } else {
                refresh.finishLoadMoreWithNoMoreData();
            }
            return;
        }
        // On load-more, once the rows already shown reach the result's total, load-more ends and
        // this page is not appended. Example: total 20 with 20 rows shown stops; with 10 shown the
        // page is added.
        if (!isRefresh) {
            int start = list.size();
            if (list.size() >= pBean.getTotal()) {
                mListAdapter.loadMoreEnd();
                refresh.finishLoadMoreWithNoMoreData();
                ToastUtils.showLong(mActivity, "没有更多了！");
                return;
            }
            list.addAll(pBean.getList());
            // The appended rows are reported as inserted, starting at the old list size.
            mListAdapter.notifyItemRangeInserted(start, pBean.getList().size());
        } else {
            list.clear();
            list.addAll(pBean.getList());
            // Turns load-more back on after an earlier page ended it with no more data.
            refresh.setNoMoreData(false);
            mListAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Stops both indicators after a 1 ms delay; the null check covers calls that arrive before
     * bindUI has found the layout.
     */
    public void endRefreshList() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Expects the arguments put by opanActivity; the parcelable request replaces the default
        // one built with the field.
        function = getArguments().getInt("function", 0);
        reqBodyMedList = getArguments().getParcelable("ReqBodyMedList");
        // A keyword passed in is shown in the search box so that refreshData sends it again.
        if (reqBodyMedList.keyword != null) {
            et_search.setText(reqBodyMedList.keyword);
        }
        if (function == 1) {
            cl_company_title.setVisibility(View.VISIBLE);
        }
        // Shop details are requested only when the request targets a single organisation.
        if (reqBodyMedList.orgId != null) {
            getP().loadAlraRiaDetail(reqBodyMedList.orgId);
        }
        refreshData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 打开药品列表页
     *
     * @param mActivity
     * @param function  1 展示公司抬头栏
     * @param req       列表查询条件
     */
    public static void opanActivity(Activity mActivity, int function, ReqBodyMedList req) {
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        bundle.putParcelable("ReqBodyMedList", req);
        ContainerActivity.open(mActivity, AlraRiaMedListFragment.class.getCanonicalName(), bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_med_lists;
    }


}
