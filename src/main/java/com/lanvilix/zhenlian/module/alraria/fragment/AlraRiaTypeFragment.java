/*
 * Builds a two-pane drug category browser. rv_module lists top-level categories, and mRecyclerView
 * lists the selected category's children, each with a nested two-column grid of its own children.
 * Both adapters are built over lists owned by AlraRiaTypePresent, so the presenter must exist when
 * bindUI runs. A tap on a left item goes to the presenter's selectType(position), and
 * selectType(bean) swaps the image and title and redraws both lists. Tapping a child heading opens
 * the medicine list for that category, and the search views open the search screen.
 */
package com.lanvilix.zhenlian.module.alraria.fragment;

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
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaSearchActivity;
import com.lanvilix.zhenlian.module.alraria.adapter.MedTypeListViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.DrugTypeBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.alraria.present.AlraRiaTypePresent;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.lanvilix.zhenlian.rvhelper.GridItemDecoration;
import com.lanvilix.zhenlian.utils.APPUtil;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

public class AlraRiaTypeFragment extends XLazyFragment<AlraRiaTypePresent> implements View.OnClickListener {
    /**
     * rv_module holds the left category list, and mRecyclerView holds the child categories of the
     * current selection.
     */
    RecyclerView rv_module, mRecyclerView;
    /**
     * mFuncitonAdapter renders the presenter's function list, and mListAdapter renders its child
     * list.
     */
    BaseAdapter mListAdapter, mFuncitonAdapter;
    BGABanner mBanner;
    TextView tv_title;
    ImageView iv_thumb, back;
    SmartRefreshLayout refresh;

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        rv_module = rootView.findViewById(R.id.rv_module);
        mRecyclerView = rootView.findViewById(R.id.rv_live);
        tv_title = rootView.findViewById(R.id.tv_title);
        mBanner = rootView.findViewById(R.id.banner);
        refresh = rootView.findViewById(R.id.refresh);
        back = rootView.findViewById(R.id.iv_back);
        iv_thumb = rootView.findViewById(R.id.iv_thumb);
        // initRv and initModule call getP() to reach the presenter's lists, so the presenter must
        // already exist at this point.
        initRv();
        initModule();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        // Both gestures call refreshData, whose body is empty. The calls below also disable
        // refresh and load-more, so these listeners only matter if those flags are turned back on.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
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
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
        back.setOnClickListener(this);
        findViewById(R.id.ll_search).setOnClickListener(this);
        findViewById(R.id.et_search).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only starts the presenter's load. The lists fill through the presenter and the notify
        // methods below.
        getP().loadFuncionList();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                mActivity.finish();
                break;
            // The search row, its text field and its icon all open the same search screen.
            case R.id.ll_search:
            case R.id.et_search:
            case R.id.iv_search:
                startActivity(new Intent(mActivity, AlraRiaSearchActivity.class));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_type;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // The switch has no cases, so every event is ignored.
        if (eventCenter != null) {
            switch (eventCenter.getEventCode()) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public AlraRiaTypePresent newP() {
        return new AlraRiaTypePresent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void bannerStartAutoPlay(boolean isPlay) {
        // Starting is skipped unless the fragment is both resumed and visible, while stopping
        // always goes through. A null banner is ignored in both cases.
        if (isPlay && (!isResumed() || !isVisible())) {
            return;
        }
        if (mBanner != null) {
            if (isPlay) {
                mBanner.startAutoPlay();
            } else {
                mBanner.stopAutoPlay();
            }
        }
    }

    private void initRv() {
        // Right-hand list: each row shows a child category name as a tap target and, when that
        // category has children, a nested grid of them.
        mListAdapter = new BaseAdapter<DrugTypeBean, MedTypeListViewHolder>(R.layout.item_alraria_type_child, ((AlraRiaTypePresent) getP()).getChildsList()) {
            @Override
            protected void convert(MedTypeListViewHolder holder, DrugTypeBean item) {
                holder.setText(R.id.tv_num, item.getName());
                holder.addOnClickListener(R.id.tv_num);
                RecyclerView rv_goods = holder.getView(R.id.rv_goods);
                // Null or empty children hide the nested grid. Visibility is set on every bind
                // because a recycled row may carry the other state.
                if (null != item.getChilds() && item.getChilds().size() > 0) {
                    rv_goods.setVisibility(View.VISIBLE);
                    rv_goods.setAdapter(holder.getTAdapter());
                    // Default child layout params are full width and wrap content, so each grid
                    // cell spans its column instead of shrinking to its content.
                    GridLayoutManager layoutManager11 = new GridLayoutManager(mContext, 2) {
                        @Override
                        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                            return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                        }
                    };
                    layoutManager11.setOrientation(GridLayoutManager.VERTICAL);
                    // The item decoration is added only once, so recycled rows keep a single
                    // decoration and steady spacing.
                    if (rv_goods.getItemDecorationCount() == 0) {
                        rv_goods.addItemDecoration(new GridItemDecoration.Builder(mActivity).setHorizontalSpan(3.0f).setVerticalSpan(3.0f).setColorResource(R.color.gray_bg_t).build());
                    }
                    rv_goods.setLayoutManager(layoutManager11);
                    holder.setOrderData(item);
                    holder.setData(item.getChilds());
                } else {
                    rv_goods.setVisibility(View.GONE);
                }
            }
        };
        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 1);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mActivity, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_num:
                        // Example: tapping the heading of row 2 sends that row's id and name as
                        // classifyTwoId and classifyTwoName with mode 0. The shop page opens the
                        // same list with mode 1 and an orgId instead.
                        DrugTypeBean childsBean = (DrugTypeBean) mListAdapter.getItem(position);
                        ReqBodyMedList bodyMedList = new ReqBodyMedList();
                        bodyMedList.classifyTwoId = childsBean.getId();
                        bodyMedList.classifyTwoName = childsBean.getName();
                        // The view's context must be an Activity, or the cast throws
                        // ClassCastException.
                        AlraRiaMedListFragment.opanActivity((Activity) view.getContext(), 0, bodyMedList);
                        break;
                }
            }
        });

    }

    private void initModule() {
        mFuncitonAdapter = new BaseAdapter<DrugTypeBean, BaseViewHolder>(R.layout.item_alraria_type, ((AlraRiaTypePresent) getP()).getFunctionList()) {
            @Override
            protected void convert(BaseViewHolder holder, DrugTypeBean record) {
                holder.setText(R.id.tv_num, record.getName());
                // The row whose name equals the presenter's getItemType() gets the gray
                // background. Every other row is set back to white, so a recycled row loses an old
                // highlight. Two categories with the same name would both be highlighted.
                if (record.getName().equals(((AlraRiaTypePresent) getP()).getItemType())) {
                    holder.setBackgroundRes(R.id.ll_item_root, R.color.gray_bg_t);
                } else {
                    holder.setBackgroundRes(R.id.ll_item_root, R.color.white);
                }
                holder.addOnClickListener(R.id.ll_item_root);
            }
        };
        mFuncitonAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // When APPUtil.isDoubleClick(500) returns true, the tap is dropped and the
                // presenter is not called.
                if (APPUtil.isDoubleClick(500)) return;
                ((AlraRiaTypePresent) getP()).selectType(position);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_module.setLayoutManager(linearLayoutManager);
        rv_module.setAdapter(mFuncitonAdapter);
        // Redraws once after attaching so that entries already in the presenter's list appear.
        mFuncitonAdapter.notifyDataSetChanged();

    }

    public void selectType(DrugTypeBean bean) {
        // getBigIcon() must be non-null. An empty value hides the image and resets it to the
        // background color; any other value is loaded as a URL.
        if (bean.getBigIcon().isEmpty()) {
            iv_thumb.setVisibility(View.GONE);
            iv_thumb.setImageResource(R.color.gray_bg_t);
        } else {
            iv_thumb.setVisibility(View.VISIBLE);
            APPUtil.onLoadUrlImage(iv_thumb, "" + bean.getBigIcon());
        }
        // A category named X gives the title "—— X ——".
        tv_title.setText("—— " + bean.getName() + " ——");
        // Both lists are redrawn: the left one to move the highlight, and the right one to show
        // the new children.
        mFuncitonAdapter.notifyDataSetChanged();
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Thin wrappers that let outside callers drive the list adapter and the refresh layout without
     * touching the views directly.
     */
    public void ListAdapterNotifyDataSetChanged() {
        mListAdapter.notifyDataSetChanged();
    }

    public void listAdapterloadMoreEnd() {
        mListAdapter.loadMoreEnd();
    }
    public void refreshSetNoMoreData(boolean noMoreData){
        refresh.setNoMoreData(noMoreData);
    }

    public void refreshFinishLoadMoreWithNoMoreData(){
        refresh.finishLoadMoreWithNoMoreData();
    }

    protected void refreshData(boolean isRefresh) {
    }

    public void endRefreshList() {
        // Returns quietly if called before bindUI has found the refresh layout. Otherwise both the
        // refresh and load-more spinners finish after a delay of 1 ms.
        if (null == refresh) return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }
}
