/*
 * Shows a vertical list of five promotion entries, each drawn as an icon, and opens a matching
 * screen when an icon is tapped. The entries come from the parallel functionNames and
 * functionIcons arrays. initData reads the "function" argument and calls loadFunctions, which
 * turns each array index into a FunctionBean in the shared functions list that functionAdapter
 * displays. bindUI must run before bindEvent, because bindEvent attaches the adapter and listeners
 * to the views that bindUI finds. bindEvent must run before initData, because loadFunctions
 * notifies functionAdapter.
 */
package app.alraria;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;

import java.util.ArrayList;
import java.util.List;

import app.shop.CouponListPresenter;
import app.util2.AppUtils2;
import lib.itkr.comm.mvp.XLazyFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class AlraRiaCommonFragment extends XLazyFragment<CouponListPresenter> {
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public BaseAdapter functionAdapter;
    /**
     * Backing list for functionAdapter. The adapter is built over this same list object, so rows
     * are added here in place and then announced with notifyDataSetChanged.
     */
    public List<FunctionBean> functions = new ArrayList<>();
    public int functionType = 0;//功能类型
    /**
     * Index order must match functionIcons and the functionType values that
     * AlraRiaHotSellFragment maps to titles (0 to 4).
     */
    public String[] functionNames = {"满减", "打折", "包邮", " 满赠", "秒杀"};
    /**
     * Must have as many entries as functionNames, because loadFunctions reads both arrays at the
     * same index.
     */
    public int[] functionIcons = {R.drawable.cuxiaomanj, R.drawable.cuxiaomanz,
            R.drawable.baoyouzqu, R.drawable.cuxiaomanze, R.drawable.xianshimiaos};

    /**
     * Stores param1 under the "function" key, which initData reads back with 0 as the default.
     */
    public static AlraRiaCommonFragment newInstance(int param1) {
        AlraRiaCommonFragment fragment = new AlraRiaCommonFragment();
        Bundle args = new Bundle();
        args.putInt("function", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_common;
    }

    @Override
    public CouponListPresenter newP() {
        return new CouponListPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        recyclerView = rootView.findViewById(R.id.rv_live);
        refreshLayout = rootView.findViewById(R.id.refresh);
        // The back view closes the whole host activity, not just this fragment.
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        });
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Each row draws only the icon; the name held in FunctionBean is not shown. The icon is
        // registered as a child click target, so taps reach the listener below with the row's
        // position.
        functionAdapter = new BaseAdapter<FunctionBean, BaseViewHolder>(R.layout.item_alraria_activ, functions) {
            @Override
            public void convert(BaseViewHolder helper, FunctionBean item) {
                helper.setImageResource(R.id.iv_thumb, item.getImgSrc());
                helper.addOnClickListener(R.id.iv_thumb);
            }
        };
        AppUtils2.setEmptyView(mActivity, functionAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(functionAdapter);
        recyclerView.setBackgroundColor(AppUtils2.getColor2(mActivity, R.color.gray_bg_t));
        functionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_thumb:
                        // The row position equals the array index, so position 4, the 秒杀 entry,
                        // opens SeckillFragment. Positions 0 to 3 pass the index on to
                        // AlraRiaHotSellFragment as the function value; for example, tapping 包邮 at
                        // position 2 passes 2.
                        if (position == 4) {
                            AppUtils2.startContainerActivity(mActivity,
                                    SeckillFragment.class.getCanonicalName());
                        } else {
                            AppUtils2.startContainerActivityWithFunction(mActivity,
                                    position, AlraRiaHotSellFragment.class.getCanonicalName());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadFunctions(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadFunctions(false);
            }
        });
        // Pull-to-refresh and load-more are both switched off, so gestures never trigger the
        // listeners above; the list is filled only from initData.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        functionType = getArguments().getInt("function", 0);
        loadFunctions(true);
    }

    /**
     * Builds one FunctionBean per functionNames index, pairs it with the icon at the same index,
     * appends them to functions and redraws the list. refreshBool is not read.
     */
    public void loadFunctions(boolean refreshBool) {
        for (int i = 0; i < functionNames.length; i++) {
            FunctionBean functionBean = new FunctionBean(functionNames[i], functionIcons[i]);
            functions.add(functionBean);
        }
        functionAdapter.notifyDataSetChanged();
    }

    public void showCoupons(CouponResultBean rootBean, boolean refreshBool) {
    }

    /**
     * Ends any running refresh and load-more animation with a 1 ms delay. Returns early when
     * called before bindUI has found refreshLayout.
     */
    public void resetRefreshState() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
