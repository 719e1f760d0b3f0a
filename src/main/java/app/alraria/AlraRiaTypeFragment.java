/*
 * Shows a two-pane category browser. The left list holds top-level drug types; the right list
 * holds the selected type's child types, each with a nested two-column grid of its own sub-types.
 * Both lists come from AlraRiaTypePresenter, which owns the data and the selected type name. A tap
 * on the left calls selectType, and the public show, refresh and paging methods are how updated
 * data gets redrawn. A tap on a child name opens MedListFragment for that child, and the search
 * bar opens AlraRiaSearchActivity.
 */
package app.alraria;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaSearchActivity;
import com.lanvilix.zhenlian.module.alraria.adapter.MedTypeListViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.DrugTypeBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.shop.AlraRiaTypePresenter;
import app.util2.AppUtils2;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.lanvilix.zhenlian.rvhelper.GridItemDecoration;
import org.greenrobot.eventbus.Subscribe;
import lib.itkr.comm.mvp.XLazyFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class AlraRiaTypeFragment extends XLazyFragment<AlraRiaTypePresenter> implements View.OnClickListener {
    /**
     * moduleList is the left column of top-level types; goodsList, below, holds the child types.
     */
    public RecyclerView moduleList;
    public RecyclerView goodsList;
    public TextView titleView;
    public SmartRefreshLayout refreshLayout;
    public BGABanner banner;
    public ImageView backButton;
    public ImageView thumbView;

    public BaseAdapter childAdapter;
    public BaseAdapter typeAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_type;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        moduleList = rootView.findViewById(R.id.rv_module);
        goodsList = rootView.findViewById(R.id.rv_live);
        titleView = rootView.findViewById(R.id.tv_title);
        banner = rootView.findViewById(R.id.banner);
        refreshLayout = rootView.findViewById(R.id.refresh);
        backButton = rootView.findViewById(R.id.iv_back);
        thumbView = rootView.findViewById(R.id.iv_thumb);
        // Both init methods read their lists from getP(), so the presenter must already exist when
        // bindUI runs.
        initChildAdapter();
        initTypeAdapter();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshGoods(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshGoods(false);
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
        // Pull-to-refresh and load-more are switched off, so gestures never call refreshGoods.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        backButton.setOnClickListener(this);
        // The search container, the field and the icon all lead to the same search screen in
        // onClick.
        findViewById(R.id.ll_search).setOnClickListener(this);
        findViewById(R.id.et_search).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            eventCenter.getEventCode();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only the presenter loads data here; the adapters already hold its type lists.
        getP().loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public AlraRiaTypePresenter newP() {
        return new AlraRiaTypePresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void updateBannerPlayback(boolean start) {
        if (start && (!isResumed() || !isVisible())) {
            return;
        }
        if (banner != null) {
            if (start) {
                banner.startAutoPlay();
            } else {
                banner.stopAutoPlay();
            }
        }
    }

    private void initChildAdapter() {
        // Built over the list that getChildTypes() returns at this moment. Later updates only
        // notify the adapter, so new children appear only if that same list is changed in place.
        childAdapter = new BaseAdapter<DrugTypeBean, MedTypeListViewHolder>(R.layout.item_alraria_type_child, getP().getChildTypes()) {
            @Override
            public void convert(MedTypeListViewHolder helper, DrugTypeBean item) {
                helper.setText(R.id.tv_num, item.getName());
                helper.addOnClickListener(R.id.tv_num);
                RecyclerView recyclerView = helper.getView(R.id.rv_goods);
                // Only children that have sub-types get the nested grid. Others hide it, so a
                // reused row does not keep the grid of an earlier item.
                if (item.getChilds() != null && item.getChilds().size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(helper.getAdapter());
                    // A fresh two-column manager is created on every bind. Its default item params
                    // fill the width and wrap the height, so cells size to their content.
                    GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2) {
                        @Override
                        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                            return new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        }
                    };
                    layoutManager.setOrientation(GridLayoutManager.VERTICAL);
                    GridItemDecoration tGridItemDecoration = new GridItemDecoration.Builder(AlraRiaTypeFragment.this.mActivity)
                            .setHorizontalSpan(3).setVerticalSpan(3)
                            .setColorResource(R.color.gray_bg_t).build();
                    // 复用的列表项只加一次间距
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(tGridItemDecoration);
                    }
                    recyclerView.setLayoutManager(layoutManager);
                    // The nested adapter from helper.getAdapter() is fed this type and its
                    // sub-types.
                    helper.setDrugType(item);
                    helper.setData(item.getChilds());
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            }
        };
        AppUtils2.setEmptyView(mActivity, childAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        goodsList.setLayoutManager(layoutManager);
        // goodsList is a single-column grid with gray separators from DeflateItemDecoration.
        goodsList.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(mActivity, R.color.gray_bg_t)));
        goodsList.setAdapter(childAdapter);
        childAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_num:
                        // Opens the medicine list filtered by this second-level type, passing its
                        // id and name in a ReqBodyMedList. The view's context is cast to Activity,
                        // so the list must be hosted in an Activity context.
                        DrugTypeBean item = (DrugTypeBean) childAdapter.getItem(position);
                        ReqBodyMedList reqBodyMedList = new ReqBodyMedList();
                        reqBodyMedList.classifyTwoId = item.getId();
                        reqBodyMedList.classifyTwoName = item.getName();
                        MedListFragment.startMedList((Activity) view.getContext(), 0, reqBodyMedList);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initTypeAdapter() {
        // Built over the list that getTypes() returns now. Like childAdapter, it shows only
        // in-place changes to that list.
        typeAdapter = new BaseAdapter<DrugTypeBean, BaseViewHolder>(R.layout.item_alraria_type, getP().getTypes()) {
            @Override
            public void convert(BaseViewHolder helper, DrugTypeBean item) {
                helper.setText(R.id.tv_num, item.getName());
                // The highlight is chosen by name, not by position. Every type whose name equals
                // getSelectedTypeName gets the gray background and all others get white, so a
                // rebind after a selection moves the highlight.
                if (item.getName().equals(AlraRiaTypeFragment.this.getP().getSelectedTypeName())) {
                    helper.setBackgroundRes(R.id.ll_item_root, R.color.gray_bg_t);
                } else {
                    helper.setBackgroundRes(R.id.ll_item_root, cn.npsmeter.sdk.R.color.white);
                }
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        typeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap within 500 ms of the previous one is ignored, so a double tap does not
                // select twice.
                if (AppUtils2.isFastClickWithin(500)) {
                    return;
                }
                // This only changes presenter state; the lists redraw when showTypeHeader or
                // refreshChildAdapter runs.
                AlraRiaTypeFragment.this.getP().selectType(position);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        moduleList.setLayoutManager(linearLayoutManager);
        moduleList.setAdapter(typeAdapter);
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                mActivity.finish();
                break;
            case R.id.ll_search:
            case R.id.et_search:
            case R.id.iv_search:
                startActivity(new Intent(mActivity, AlraRiaSearchActivity.class));
                break;
            default:
                break;
        }
    }

    public void refreshGoods(boolean refreshBool) {
    }

    /**
     * An empty bigIcon hides the header image and resets it to gray; otherwise the image is loaded
     * centered. The title is framed by dashes, so a type named Cold becomes "—— Cold ——". Both
     * adapters are notified, so the left highlight and the right child list follow the new type.
     */
    public void showTypeHeader(DrugTypeBean tDrugTypeBean) {
        if (tDrugTypeBean.getBigIcon().isEmpty()) {
            thumbView.setVisibility(View.GONE);
            thumbView.setImageResource(R.color.gray_bg_t);
        } else {
            thumbView.setVisibility(View.VISIBLE);
            AppUtils2.loadCenterImage(thumbView, "" + tDrugTypeBean.getBigIcon());
        }
        titleView.setText("—— " + tDrugTypeBean.getName() + " ——");
        typeAdapter.notifyDataSetChanged();
        childAdapter.notifyDataSetChanged();
    }

    public void refreshChildAdapter() {
        childAdapter.notifyDataSetChanged();
    }

    public void loadMoreChildEnd() {
        // Marks paging as finished on the child adapter itself, separately from refreshLayout.
        childAdapter.loadMoreEnd();
    }

    /**
     * Only sets the no-more-data flag to b: true stops further load-more, false allows it again.
     * It does not end a refresh.
     */
    public void finishRefresh(boolean b) {
        refreshLayout.setNoMoreData(b);
    }

    public void setNoMoreData() {
        // Ends the current load-more and marks that no more data remains.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    public void resetRefreshState() {
        if (refreshLayout == null) {
            return;
        }
        // Ends any running refresh and load-more animation with a 1 ms delay. This is skipped when
        // bindUI has not yet set refreshLayout.
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }
}
