/*
 * Shows a fixed menu of five promotion entry images, built locally from two parallel arrays rather
 * than fetched. bindEvent creates the adapter and the tap handling, then initData calls
 * refreshData to fill the list. A tap on an image opens the goods grid for that promotion, or the
 * seckill screen for the last entry. Pull-down and load-more are switched off, so the menu never
 * reloads from a gesture.
 */
package com.lanvilix.zhenlian.module.alraria.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import com.lanvilix.zhenlian.module.alraria.present.AlraRiaActivFragmentPresent;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.utils.APPUtil;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

/**
 * 优惠特卖  活动专区界面
 *
 */
public class AlraRiaActivFragment extends XLazyFragment<AlraRiaActivFragmentPresent> {
    RecyclerView mRecyclerView;
    SmartRefreshLayout refresh;
    BaseAdapter mListAdapter;
    List<FunctionBean> list = new ArrayList<>();
    int function = 0;
    /**
     * The order of the name and image arrays must match. A row's position is passed to
     * AlraRiaAcitvitySellFragment as its function code (0 full-reduction, 1 discount, 2 free
     * shipping, 3 gift), and position 4 opens the seckill screen instead.
     */
    String[] nameArr = new String[]{
            "满减", "打折", "包邮", " 满赠", "秒杀"
    };
    int[] imgSrcArr = new int[]{
            R.drawable.cuxiaomanj, R.drawable.cuxiaomanz, R.drawable.baoyouzqu, R.drawable.cuxiaomanze, R.drawable.xianshimiaos
    };

    /**
     * Stores the code under "function", the same key initData reads back.
     */
    public static AlraRiaActivFragment newInstance(int function) {
        AlraRiaActivFragment fragment = new AlraRiaActivFragment();
        Bundle args = new Bundle();
        args.putInt("function", function);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_common;
    }

    @Override
    public AlraRiaActivFragmentPresent newP() {
        return new AlraRiaActivFragmentPresent();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        mRecyclerView = rootView.findViewById(R.id.rv_live);
        refresh = rootView.findViewById(R.id.refresh);
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Only the image is bound, so the names in nameArr never appear on screen.
        mListAdapter = new BaseAdapter<FunctionBean, BaseViewHolder>(R.layout.item_alraria_activ, list) {
            @Override
            protected void convert(BaseViewHolder helper, FunctionBean item) {
                helper.setImageResource(R.id.iv_thumb, item.getImgSrc());
                // Registers the image as a child click target, which is what makes
                // onItemChildClick fire for it.
                helper.addOnClickListener(R.id.iv_thumb);
            }
        };
        // Needs the adapter created just above.
        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mListAdapter);
        mRecyclerView.setBackgroundColor(APPUtil.getColor(mActivity, R.color.gray_bg_t));
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_thumb:
                        // The position is the array index, so tapping the third image sends 2 and
                        // opens the free-shipping grid.
                        if (position == 4) {
                            //秒杀 专区
                            APPUtil.openFragment(mActivity, AlraRiaSeckillFragment.class.getCanonicalName());
                        } else {
                            APPUtil.openFragment(mActivity, position, AlraRiaAcitvitySellFragment.class.getCanonicalName());
                        }
                        break;

                    default:
                        break;
                }
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                refreshData(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);
        // Both gestures are off, so the listeners above stay registered but no drag can trigger
        // them.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        function = getArguments().getInt("function", 0);
        refreshData(true);
    }

    /**
     * isRefresh is ignored, and the list is not cleared first, so each call appends one row per
     * name. imgSrcArr is read with the same index, so it must be at least as long as nameArr.
     */
    protected void refreshData(boolean isRefresh) {
        for (int i = 0; i < nameArr.length; i++) {
            FunctionBean model = new FunctionBean(nameArr[i], imgSrcArr[i]);
            list.add(model);
        }
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Stops both spinners after 1 ms; the null check covers calls made before bindUI.
     */
    public void endRefreshList() {
        if (null == refresh) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void fillData(CouponResultBean bean, boolean isRefresh) {
    }
}
