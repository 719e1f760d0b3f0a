/*
 * Shows a searchable, sortable and pageable list of goods, optionally under a shop header with a
 * follow button. initData seeds a shared ReqBodyMedList from the arguments written by
 * startMedList. Each reload goes through loadData, which rewrites the keyword, price range and
 * sort order on that same request from the search box, the confirmed filter and the tab state,
 * then passes it to the presenter with a flag for replace or append. onListLoaded applies a result
 * page to the goods list behind the adapter, while showShopInfo, setFollowed and setUnfollowed
 * keep the header and follow count in step. initData writes to views, so bindUI must have run
 * first.
 */
package app.alraria;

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
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaAdapter;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedShopInfo;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedFilter;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import java.util.ArrayList;
import java.util.List;

import app.shop.MedShopPresenter;
import com.lanvilix.zhenlian.module.alraria.widget.MedFilterPopup;
import app.util2.AppUtils2;
import app.util2.ToastUtils;
import org.greenrobot.eventbus.Subscribe;
import lib.itkr.comm.mvp.XLazyFragment;
import com.lanvilix.zhenlian.module.alraria.fragment.AlraRiaShopFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class MedListFragment extends XLazyFragment<MedShopPresenter> implements View.OnClickListener{

    public ConstraintLayout companyTitle;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public BaseAdapter adapter ;
    /**
     * Handed to AlraRiaAdapter in setupAdapter; onListLoaded only clears, fills and appends to it
     * in place, then notifies that adapter.
     */
    public List<MedGoodsInfo> goods = new ArrayList<>();
    public LinearLayout comprehensiveLayout;
    public TextView comprehensiveText;
    public View comprehensiveIndicator;
    public LinearLayout salesLayout;
    public TextView salesText;
    public View salesIndicator;
    public LinearLayout priceLayout;
    public TextView priceText;
    public View priceIndicator;
    public LinearLayout filterLayout;
    public TextView filterText;
    public View filterIndicator;
    public EditText searchInput;
    public ImageView shopImage;
    public TextView titleText;
    public TextView contentText;
    public TextView collectionText;

    public MedShopInfo shopInfo;

    /**
     * Index of the last tab passed to selectTab (0 comprehensive, 1 sales, 2 price, 3 filter);
     * selectTab compares against it to tell a repeated tap from a switch.
     */
    public int lastTab = 0;
    /**
     * Column sent for sorting; null makes loadData send its three-key default order instead.
     */
    public String orderColumn;
    /**
     * Direction for orderColumn, read by loadData only when orderColumn is non-null.
     */
    public boolean  ascending;
    /**
     * Replaced in initData by the parcelable argument, then mutated in place by every loadData
     * call.
     */
    public ReqBodyMedList request = new ReqBodyMedList();
    /**
     * A value of 1 shows the shop header in initData; any other value leaves it hidden.
     */
    public int function = 0;
    /**
     * Last price range confirmed in the popup; null means loadData sends no price bounds.
     */
    public ReqBodyMedFilter filter;
    /**
     * Built on first use and then reused, so its confirm listener is set only once.
     */
    public MedFilterPopup filterPopup;

    /**
     * Stores both values under the keys initData reads back, then opens this fragment by class
     * name inside ContainerActivity.
     */
    public static void startMedList(Activity tActivity, int tFunction, ReqBodyMedList tReqBodyMedList){
        Bundle tBundle = new Bundle();
        tBundle.putInt("function", tFunction);
        tBundle.putParcelable("ReqBodyMedList", tReqBodyMedList);
        ContainerActivity.start(tActivity, MedListFragment.class.getCanonicalName(), tBundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_med_lists;
    }

    @Override
    public MedShopPresenter newP() {
        return new MedShopPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        companyTitle = rootView.findViewById(R.id.cl_company_title);
        recyclerView = rootView.findViewById(R.id.rv_live);
        refreshLayout = rootView.findViewById(R.id.refresh);
        comprehensiveLayout = rootView.findViewById(R.id.ll_zonghe);
        comprehensiveText = rootView.findViewById(R.id.tv_zonghe);
        shopImage =  rootView.findViewById(R.id.iv_shop_img);
        titleText = rootView.findViewById(R.id.tv_title);
        contentText = rootView.findViewById(R.id.tv_content);
        collectionText = rootView.findViewById(R.id.tv_collection);


        comprehensiveIndicator = rootView.findViewById(R.id.v_zonghe);
        salesLayout = rootView.findViewById(R.id.ll_xiaoliang);
        salesText = rootView.findViewById(R.id.tv_xiaoliang);
        salesIndicator = rootView.findViewById(R.id.v_xiaoliang);
        priceLayout = rootView.findViewById(R.id.ll_jiage);
        priceText = rootView.findViewById(R.id.tv_jiage);
        priceIndicator = rootView.findViewById(R.id.v_jiage);
        priceLayout = rootView.findViewById(R.id.ll_jiage);
        priceText = rootView.findViewById(R.id.tv_jiage);
        priceIndicator = rootView.findViewById(R.id.v_jiage);
        filterLayout = rootView.findViewById(R.id.ll_shaixuan);
        filterText = rootView.findViewById(R.id.tv_shaixuan);
        filterIndicator = rootView.findViewById(R.id.v_shaixuan);
        this.searchInput = (EditText) rootView.findViewById(R.id.et_search);
        // The header starts hidden; initData reveals it only when function is 1.
        companyTitle.setVisibility(View.GONE);
        setupAdapter();
    }

    /**
     * Wraps goods in AlraRiaAdapter with an empty view and a vertical linear layout; it needs
     * recyclerView, so bindUI calls it only after the lookups.
     */
    private void setupAdapter() {
        adapter =  new AlraRiaAdapter(goods);
        recyclerView.setAdapter(adapter);
        AppUtils2.setEmptyView(mActivity, adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }



    @Override
    public void bindEvent() {
        super.bindEvent();



        // Pull-to-refresh passes true and load-more passes false; the flag travels through
        // loadData to the presenter and decides replace versus append in onListLoaded.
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
        refreshLayout.setEnableAutoLoadMore(true);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.tv_reset).setOnClickListener(this);
        comprehensiveLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        salesLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        titleText.setOnClickListener(this);
        collectionText.setOnClickListener(this);

        
    }



    @Override
    public void onClick(View v) {
        // The three sort rows map to tabs 0 to 2; the filter row only opens the popup, and tab 3
        // is selected once the popup confirms.
        switch (v.getId()) {
            case R.id.iv_back:
                mActivity.finish();
                break;
            case R.id.tv_search:
                loadData(true);
                break;
            case R.id.tv_reset:
                resetFilter();
                break;
            case R.id.ll_zonghe:
                selectTab(0);
                break;
            case R.id.ll_xiaoliang:
                selectTab(1);
                break;
            case R.id.ll_jiage:
                selectTab(2);
                break;
            case R.id.ll_shaixuan:
                showFilterPopup();
                break;
            case R.id.tv_title:
                // Title and follow taps are ignored until showShopInfo has stored the shop.
                if(shopInfo == null){
                    return;
                }
                AlraRiaShopFragment.openActivity(mActivity, 0, shopInfo);
                break;
            case R.id.tv_collection:
                if(shopInfo == null){
                    return;
                }
                // A collection value of 0 means not followed, so the tap follows; any other value
                // unfollows.
                if(shopInfo.getCollection() == 0){
                    getP().addToFavorites(shopInfo.getOrgId());
                }else{
                    getP().removeFromFavorites(shopInfo.getOrgId());
                }
                break;
        }
    }

    /**
     * Only the search text is cleared, so the filter and sort tab stay; loadData then reads the
     * empty box and sends a null keyword.
     */
    private void resetFilter() {
        searchInput.setText("");
        loadData(true);
    }

    /**
     * Clears the highlight on all four tabs, highlights the chosen one, updates sort state and
     * icons, then reloads from the first page. Example: from comprehensive, tapping sales sets
     * orderColumn to actual_sales with ascending true and the shaixs icon. Tapping sales again
     * flips ascending to false and shows shaixx.
     */
    private void selectTab(int tab) {
        comprehensiveText.setSelected(false);
        comprehensiveIndicator.setBackgroundResource(cn.npsmeter.sdk.R.color.white);
        salesText.setSelected(false);
        salesIndicator.setBackgroundResource(cn.npsmeter.sdk.R.color.white);
        priceText.setSelected(false);
        priceIndicator.setBackgroundResource(cn.npsmeter.sdk.R.color.white);
        filterText.setSelected(false);
        filterIndicator.setBackgroundResource(cn.npsmeter.sdk.R.color.white);

        // Tab 0 nulls orderColumn to restore the default order. Tab 3 leaves orderColumn and
        // ascending as they were, so a confirmed filter keeps the previous sort.
        if (tab== 0) {
            orderColumn = null;
            comprehensiveText.setSelected(true);
            comprehensiveIndicator.setBackgroundResource(R.color.green_bg_t);
            setSortDrawable(salesText, R.drawable.shaixuan);
            setSortDrawable(priceText, R.drawable.shaixuan);
        }else if(tab== 1){
            setSortDrawable(salesText, R.drawable.shaixs);
            setSortDrawable(priceText, R.drawable.shaixuan);
            salesText.setSelected(true);
            salesIndicator.setBackgroundResource(R.color.green_bg_t);
        }else if(tab== 2){
            setSortDrawable(priceText, R.drawable.shaixs);
            setSortDrawable(salesText, R.drawable.shaixuan);
            priceText.setSelected(true);
            priceIndicator.setBackgroundResource(R.color.green_bg_t);
        }else if(tab== 3){
            filterText.setSelected(true);
            filterIndicator.setBackgroundResource(R.color.green_bg_t);
        }

        // A repeated tap on the same tab flips direction; arriving from any other tab, including
        // tab 3, starts ascending.
        if(tab == 1){
            orderColumn = "actual_sales";
            if(lastTab == tab){
                ascending = !ascending;
            }else{
                ascending = true;
            }
            if(ascending){
                setSortDrawable(salesText, R.drawable.shaixs);
            }else{
                setSortDrawable(salesText, R.drawable.shaixx);
            }
        }

        if(tab == 2){
            orderColumn = "purchase_price";
            if(lastTab == tab){
                ascending = !ascending;
            }else{
                ascending = true;
            }
            if(ascending){
                setSortDrawable(priceText, R.drawable.shaixs);
            }else{
                setSortDrawable(priceText, R.drawable.shaixx);
            }
        }

        // Stored only after the comparisons above, so the next call can detect a repeated tap.
        lastTab = tab;

        loadData(true);

    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so these are set to its minimum
     * size first; the icon goes at the end position of the text.
     */
    private void setSortDrawable(TextView textView, int id) {
        final Drawable upArrow = AppUtils2.getDrawable2(mActivity, id);
        upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow.getMinimumHeight());
        textView.setCompoundDrawables(null, null, upArrow, null);
    }





    /**
     * The confirm callback stores the result in filter, then selects tab 0 on null (default order)
     * or tab 3; both reload the first page. The popup is anchored at filterIndicator.
     */
    private void showFilterPopup() {
        if (filterPopup == null) {
            filterPopup = new MedFilterPopup(mActivity);
            filterPopup.setOnConfimClickListener(new MedFilterPopup.onConfimClickListener() {
                @Override
                public void onSelectConfimClick(ReqBodyMedFilter tReqBodyMedFilter) {
                    filter = tReqBodyMedFilter;
                    if(tReqBodyMedFilter == null){
                        selectTab(0);
                    }else{
                        selectTab(3);
                    }
                }
            });
        }
        filterPopup.showPopupWindow(filterIndicator);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Expects the arguments written by startMedList; the request parcelable is dereferenced
        // immediately below.
        function = getArguments().getInt("function", 0);
        request = getArguments().getParcelable("ReqBodyMedList");
        String tKeyword = request.keyword;
        // loadData overwrites request.keyword from the search box, so an incoming keyword must be
        // copied into the box to survive the first load.
        if(tKeyword!=null){
            searchInput.setText(tKeyword);
        }
        if(function == 1){
            companyTitle.setVisibility(View.VISIBLE);
        }
        // Shop details are requested only when the request targets a shop.
        if(request.orgId != null){
            getP().loadShopInfo(request.orgId);
        }
        loadData(true);
    }

    /**
     * Rebuilds keyword, prices and order on the shared request each call. Empty search text
     * becomes a null keyword. With orderColumn null, three keys go out: actual_sales desc,
     * new_product asc, purchase_price asc. On tab 2 ascending, the only key is purchase_price asc.
     */
    public void loadData(boolean refreshBool) {
        String tKeyword = searchInput.getText().toString();
        request.keyword = tKeyword;
        if("".equals(tKeyword)){
            request.keyword = null;
        }
        if(filter != null){
            request.minPrice = filter.startPrice;
            request.maxPrice = filter.endPrice;
        }else{
            request.minPrice =  null;
            request.maxPrice =  null;
        }
        // Cleared first so order keys from earlier calls do not pile up on the reused request.
        request.orderColumnList.clear();
        if(orderColumn != null){
            request.orderColumnList.add(new ReqBodyMedList.OrderColumnVo(orderColumn, ascending?"asc":"desc"));
        }else{
            request.orderColumnList.add(new ReqBodyMedList.OrderColumnVo("actual_sales", "desc"));
            request.orderColumnList.add(new ReqBodyMedList.OrderColumnVo("new_product", "asc"));
            request.orderColumnList.add(new ReqBodyMedList.OrderColumnVo("purchase_price", "asc"));
        }
        getP().loadMedList(request, refreshBool);

    }

    /**
     * Storing the bean enables the title and follow taps and the follow event handling; a blank
     * avatar falls back to a bundled drawable.
     */
    public void showShopInfo(MedShopInfo tBean) {
        shopInfo = tBean;
        titleText.setText(tBean.getShopName());
        if(!TextUtils.isEmpty(tBean.getShopAvatar())){
            AppUtils2.loadCenterImage(shopImage, tBean.getShopAvatar());
        }else{
            shopImage.setImageResource(R.drawable.wode_guanzhusj);
        }
        updateFollowState();
    }

    private void updateFollowState() {
        // The count comes from the stored shop, so the local changes made by setFollowed and
        // setUnfollowed appear without a reload.
        contentText.setText(shopInfo.getFollowCount() + " 人关注");
        if(shopInfo.getCollection() == 1){
            collectionText.setText("已关注");
        }else{
            collectionText.setText("关 注");
        }
    }

    public void setFollowed() {
        // Updates the flag and count locally (count plus 1) without refetching; setUnfollowed
        // mirrors this with minus 1. Both need shopInfo to be set.
        shopInfo.setCollection(1);
        shopInfo.setFollowCount(shopInfo.getFollowCount() + 1);
        updateFollowState();
    }

    public void setUnfollowed() {
        shopInfo.setCollection(0);
        shopInfo.setFollowCount(shopInfo.getFollowCount() - 1);
        updateFollowState();
    }

    /**
     * An empty or null first page clears the whole list and shows a toast; an empty later page
     * ends paging.
     */
    public void onListLoaded(MedListResultBean rootBean, boolean refreshBool) {
        if(rootBean == null || rootBean.getList() == null || rootBean.getList().size() <= 0){
            if(!refreshBool){
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            goods.clear();
            adapter.notifyDataSetChanged();
            ToastUtils.showMessage(mActivity, "没有查询到相关信息！");
            return;
        }
        // A refresh replaces the list and re-enables load-more, since an earlier append may have
        // switched it off.
        if(refreshBool){
            goods.clear();
            goods.addAll(rootBean.getList());
            refreshLayout.setNoMoreData(false);
            adapter.notifyDataSetChanged();
        }else{
            // Taken before the append, so the insert notice starts at the first new row; for
            // example, 10 shown plus 10 received inserts 10 rows at position 10.
            int startPosition = goods.size();
            // Compared with the count shown before this page is added. With a total of 20 and 20
            // already shown, a further non-empty page is not appended, and paging ends with a
            // toast.
            if(goods.size() >= rootBean.getTotal()){
                adapter.loadMoreEnd();
                refreshLayout.setNoMoreData(true);
                refreshLayout.finishLoadMoreWithNoMoreData();
                ToastUtils.showMessage(mActivity, "没有更多了！");
                return;
            }
            goods.addAll(rootBean.getList());
            adapter.notifyItemRangeInserted(startPosition, rootBean.getList().size());
        }

    }

    /**
     * Does nothing if the views were never bound; otherwise stops both the refresh and load-more
     * indicators after a 1 ms delay.
     */
    public void finishRefresh() {
        if(refreshLayout == null){
            return;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event == null) {
            return;
        }
        switch (event.getEventCode()) {
            // follow state of a shop changed; position 1 means followed, the data is that shop's org id
            case 691:
                // Long.valueOf(...).equals matches only when the event data is a Long with the
                // same value. Events arriving before shopInfo is loaded are ignored.
                if (shopInfo == null || !Long.valueOf(shopInfo.getOrgId()).equals(event.getData())) {
                    break;
                }
                if (event.getEventPosition() == 1) {
                    setFollowed();
                }else{
                    setUnfollowed();
                }
                break;
            default:
        }
    }

}
