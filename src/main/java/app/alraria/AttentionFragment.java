/*
 * Shows the followed shops as a one-column list with pull-to-refresh and load-more, and lets a
 * tapped row open that shop's screen. Paging requests go to MedShopListPresenter with a refresh
 * flag, while showAttentions and resetRefreshState are public entry points for a page result and
 * for stopping the refresh animations. The attentions list is the adapter's data, so it is edited
 * in place and then redrawn with notifyDataSetChanged. Tapping a row records its index in
 * selectedPosition, and a later event-bus event 691 removes that row when its org id matches.
 */
package app.alraria;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.bean.MedShopInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedShopResultBean;
import com.lanvilix.zhenlian.module.shop.adapter.OrderListViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.ToastUtils;
import app.shop.MedShopListPresenter;
import lib.itkr.comm.mvp.XLazyFragment;
import com.lanvilix.zhenlian.module.alraria.fragment.AlraRiaShopFragment;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import org.greenrobot.eventbus.Subscribe;

public class AttentionFragment extends XLazyFragment<MedShopListPresenter> {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public BaseAdapter<MedShopInfo, OrderListViewHolder> adapter;
    /**
     * The same list object is passed to the adapter constructor in bindEvent, and showAttentions
     * edits it in place before notifyDataSetChanged.
     */
    public List<MedShopInfo> attentions = new ArrayList<>();
    /**
     * Read from the "function" argument in initData, and stays 0 until then.
     */
    public int function = 0;
    /**
     * -1 means no row is pending removal; it is set when a row is tapped and cleared on removal or
     * refresh.
     */
    public int selectedPosition = -1;

    /**
     * Stores function under the "function" key. initData reads it back through getArguments
     * without a null check, so instances should come from this factory.
     */
    public static AttentionFragment newInstance(int function) {
        AttentionFragment fragment = new AttentionFragment();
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
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            switch (eventCenter.getEventCode()) {
                // Event 691 with position 0 removes the row last opened, if one is still pending
                // and the event's org id is that row's shop.
                case 691:
                    // The bounds check guards against a stale index, e.g. selectedPosition 5 after
                    // a refresh shrank the list to 3 rows. The org id is converted to a Long, so
                    // the match needs event data that is a Long of equal value.
                    if (eventCenter.getEventPosition() == 0 && selectedPosition >= 0 && selectedPosition < attentions.size()
                            && Long.valueOf(attentions.get(selectedPosition).getOrgId()).equals(eventCenter.getData())) {
                        adapter.remove(selectedPosition);
                        // Cleared so a second matching event cannot remove whichever row has since
                        // moved into that index.
                        selectedPosition = -1;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public MedShopListPresenter newP() {
        return new MedShopListPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        recyclerView = rootView.findViewById(R.id.rv_live);
        refreshLayout = rootView.findViewById(R.id.refresh);
        TextView titleView = rootView.findViewById(R.id.tv_title);
        titleView.setText("我的关注");
        View backView = rootView.findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Relies on bindUI having already found recyclerView and refreshLayout.
        adapter = new BaseAdapter<MedShopInfo, OrderListViewHolder>(R.layout.item_alraria_my_attention, attentions) {
            @Override
            public void convert(OrderListViewHolder helper, MedShopInfo item) {
                helper.setText(R.id.tv_title, item.getShopName());
                // The follow count is shown as the number followed by the fixed suffix, e.g. 12
                // gives "12 人关注".
                helper.setText(R.id.tv_content, item.getFollowCount() + " 人关注");
                ImageView iv_thumb = helper.getView(R.id.iv_thumb);
                // TextUtils.isEmpty is true for null as well as for an empty avatar, and either
                // case shows the bundled placeholder drawable.
                if (!TextUtils.isEmpty(item.getShopAvatar())) {
                    AppUtils2.loadCenterImage(iv_thumb, item.getShopAvatar());
                } else {
                    iv_thumb.setImageResource(R.drawable.wode_guanzhusj);
                }
                // Registers the title area for child clicks; without this, onItemChildClick below
                // would not fire for rows.
                helper.addOnClickListener(R.id.cl_teacher_title);
            }
        };
        AppUtils2.setEmptyView(mActivity, adapter);
        // One span in vertical orientation lays the rows out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundColor(AppUtils2.getColor2(mActivity, R.color.gray_bg_t));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.cl_teacher_title) {
                    // Remembered before the shop screen opens, so a 691 event that arrives
                    // afterwards can find the row to remove.
                    selectedPosition = position;
                    MedShopInfo medShopInfo = attentions.get(position);
                    AlraRiaShopFragment.openActivity(mActivity, 1, medShopInfo);
                }
            }
        });

        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestAttentions(true);
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestAttentions(false);
            }
        });
        // Lets the layout call onLoadMore by itself when the list is scrolled to the end.
        refreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        function = getArguments().getInt("function", 0);
        requestAttentions(true);
    }

    /**
     * true asks for the first page and false for the next one. The fragment keeps no page counter
     * and passes the flag through unchanged.
     */
    public void requestAttentions(boolean refreshBool) {
        getP().loadShops(refreshBool);
    }

    public void showAttentions(MedShopResultBean rootBean, boolean refreshBool) {
        // An empty or null page clears everything and shows the toast on refresh; on load-more it ends paging.
        if (rootBean != null && rootBean.getList() != null && rootBean.getList().size() > 0) {
            if (refreshBool) {
                // Row indices change on refresh, so any pending removal is cancelled.
                selectedPosition = -1;
                attentions.clear();
                attentions.addAll(rootBean.getList());
                // Turns load-more back on after an earlier end-of-data state.
                refreshLayout.setNoMoreData(false);
            } else {
                // Size is checked before appending. With 20 rows held and a total of 20, the new
                // page is dropped and paging ends. With 10 held and a total of 25, the page is
                // appended.
                if (attentions.size() >= rootBean.getTotal()) {
                    adapter.loadMoreEnd();
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    attentions.addAll(rootBean.getList());
                }
            }
            adapter.notifyDataSetChanged();
        } else if (refreshBool) {
            selectedPosition = -1;
            attentions.clear();
            adapter.notifyDataSetChanged();
            ToastUtils.show(mActivity, "没有查询到相关信息！");
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    public void resetRefreshState() {
        // refreshLayout is only assigned in bindUI, so a call before that returns without effect.
        if (refreshLayout == null) {
            return;
        }
        // Both finish calls run, after a 1 ms delay, so whichever of refresh or load-more is
        // active stops.
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
