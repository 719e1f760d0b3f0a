/*
 * Lists the user's reviewed goods in pages and lets the user select rows in an edit mode and
 * delete their comments. onResume reloads the first page each time the screen shows, and initData
 * does nothing. Pull-to-refresh and load-more go through refreshData to the presenter's loadData,
 * and results come back through fillData and endRefreshList. The right title button toggles
 * showCheck, which shows per-row check views and the delete bar. cancelCollect turns the rows
 * flagged by isAppSelected into ReqBodyDelComment bodies for the presenter's
 * cancelCollectionAlraRia.
 */
package com.lanvilix.zhenlian.module.alraria.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMedEvaluateActivity;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsUserCommentBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsUserCommentResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyDelComment;
import com.lanvilix.zhenlian.module.alraria.present.AlraRiaCommentManagementPresent;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

public class AlraRiaCommentManagementFragment extends XLazyFragment<AlraRiaCommentManagementPresent> implements View.OnClickListener {

    RecyclerView mRecyclerView;
    BaseAdapter mListAdapter;
    SmartRefreshLayout refresh;
    TextView tv_num;
    TextView tv_title;
    TextView tv_cancel;
    TextView tv_right_func;
    LinearLayout ll_num;
    LinearLayout ll_cancel;

    List<MedGoodsUserCommentBean> list = new ArrayList<>();
    /**
     * When true, convert shows each row's check view; the right title button flips it.
     */
    boolean showCheck = false;

    @Override
    public AlraRiaCommentManagementPresent newP() {
        return new AlraRiaCommentManagementPresent();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        mRecyclerView = rootView.findViewById(R.id.rv_live);
        refresh = rootView.findViewById(R.id.refresh);
        tv_num = rootView.findViewById(R.id.tv_num);
        tv_title = rootView.findViewById(R.id.tv_title);
        tv_cancel = rootView.findViewById(R.id.tv_cancel);
        ll_num = rootView.findViewById(R.id.ll_num);
        ll_cancel = rootView.findViewById(R.id.ll_cancel);
        tv_right_func = rootView.findViewById(R.id.tv_right_func);

        // Both bars start hidden. ll_cancel appears only in edit mode, and ll_num is never made
        // visible in this file, even though fillData writes tv_num.
        ll_num.setVisibility(View.GONE);
        ll_cancel.setVisibility(View.GONE);
        tv_title.setText("评价管理");
        tv_right_func.setText("编辑");
        tv_cancel.setText("删除评论");
        initRv();
    }

    private void initRv() {
        mListAdapter = new BaseAdapter<MedGoodsUserCommentBean, BaseViewHolder>(R.layout.item_store_user_comment, list) {
            @Override
            protected void convert(BaseViewHolder helper, MedGoodsUserCommentBean item) {
                helper.setText(R.id.tv_company, item.getShopName());
                helper.setText(R.id.tv_title, item.getGoodsName());
                // Shows the pay time with a "purchased" suffix.
                helper.setText(R.id.tv_pack, item.getPayTime() + " 购买");

                View checkView = helper.getView(R.id.cb_check);
                // Selection is drawn through the view's selected state, taken from the bean, so it
                // survives row recycling and rebinding.
                if (showCheck) {
                    checkView.setSelected(item.isAppSelected());
                    checkView.setVisibility(View.VISIBLE);
                } else {
                    checkView.setVisibility(View.GONE);
                }
                // An empty cover clears the image, so a recycled row does not keep the previous
                // item's picture.
                if (!TextUtils.isEmpty(item.getCover())) {
                    APPUtil.onLoadUrlImage(
                            ((ImageView) helper.getView(R.id.iv_thumb))
                            , item.getCover());
                } else {
                    ((ImageView) helper.getView(R.id.iv_thumb)).setImageDrawable(null);
                }
                helper.addOnClickListener(R.id.tv_add_comment);
                helper.addOnClickListener(R.id.cb_check);
            }
        };
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The bean is fetched before the switch so that both branches act on the tapped
                // row.
                final MedGoodsUserCommentBean mBean = list.get(position);
                switch (view.getId()) {
                    case R.id.cb_check:
                        // Flips only this bean's flag and rebinds only that row.
                        mBean.setAppSelected(!mBean.isAppSelected());
                        mListAdapter.notifyItemChanged(position);
                        break;
                    case R.id.tv_add_comment:
                        // Opens the evaluation screen from the row's own context, passing the
                        // constant 1, the order number and the goods id.
                        AlraRiaMedEvaluateActivity.open(
                                1,
                                (Activity) view.getContext(),
                                mBean.getOrderNo(),
                                mBean.getGoodsId());
                        break;
                }
            }
        });
        // Adapter and child-click listener are both set up in bindUI, before bindEvent attaches
        // the refresh listeners.
        mRecyclerView.setAdapter(mListAdapter);
        //设置空页面
        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }


    @Override
    public void bindEvent() {
        super.bindEvent();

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

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_clean_history).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        tv_right_func.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                cancelCollect();
                break;
            case R.id.tv_right_func:
                // Both branches flip showCheck and rebind every row so the check views appear or
                // disappear. Leaving edit mode does not clear isAppSelected, so earlier selections
                // still count in cancelCollect.
                if (showCheck) {
                    showCheck = !showCheck;
                    tv_right_func.setText("编辑");
                    ll_cancel.setVisibility(View.GONE);
                    mListAdapter.notifyDataSetChanged();
                } else {
                    showCheck = !showCheck;
                    tv_right_func.setText("取消");
                    ll_cancel.setVisibility(View.VISIBLE);
                    mListAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.back:
                mActivity.finish();
                break;
        }
    }

    private void cancelCollect() {
        // An empty list stops here with a toast, before any selection check.
        if (list.isEmpty()) {
            ToastUtils.showLong(mActivity, "暂无评价商品！");
            return;
        }
        // Each selected row becomes one body with its comment id, goods id and user id. For
        // example, with rows A, B and C and only B selected, exactly one body is sent.
        List<ReqBodyDelComment> idList = new ArrayList<>();
        for (MedGoodsUserCommentBean item :
                list) {
            if (item.isAppSelected()) {
                idList.add(
                        new ReqBodyDelComment(
                                item.getId(),
                                item.getGoodsId(),
                                item.getUserId()));
            }
        }
        // If nothing is selected, the user is prompted and no request is sent.
        if (idList.isEmpty()) {
            ToastUtils.showLong(mActivity, "请选择需要删除评论的商品！");
            return;
        }
        getP().cancelCollectionAlraRia(idList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the list after returning from
        // AlraRiaMedEvaluateActivity. This is why initData is left empty.
        refreshData(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_my_collect;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    protected void refreshData(boolean refresh) {
        getP().loadData(refresh);
    }

    public void fillData(MedGoodsUserCommentResultBean resultBean, boolean refresh) {
        // A null or empty first page clears the rows but leaves tv_num unchanged; an empty later
        // page only ends load-more and keeps the earlier pages.
        if (null == resultBean
                || null == resultBean.getList()
                || resultBean.getList().size() <= 0) {
            if (!refresh) {
                this.refresh.finishLoadMoreWithNoMoreData(); // 停止加载更多
                return;
            }
            list.clear();
            mListAdapter.notifyDataSetChanged();
            ToastUtils.showLong(mActivity, "没有查询到相关信息！");
            return;
        }

        tv_num.setText(resultBean.getTotal() + "");
        if (refresh) {
            list.clear();
            list.addAll(resultBean.getList());
            // Clears any earlier no-more-data state so load-more can run again after a refresh.
            this.refresh.setNoMoreData(false);
        } else {
            // With a total of 12 and 10 items held, a page of 2 is appended. Once 12 are held, the
            // next page is discarded and load-more is marked finished.
            if (list.size() >= resultBean.getTotal()) {
                mListAdapter.loadMoreEnd();
                this.refresh.finishLoadMoreWithNoMoreData(); // 停止加载更多
            } else {
                list.addAll(resultBean.getList());
            }
        }
        mListAdapter.notifyDataSetChanged();
    }

    public void endRefreshList() {
        if (null == refresh) {
            return;
        }
        // A 1 ms delay ends both animations. The null check guards calls made before bindUI has
        // found the layout.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}
