/*
 * Builds a paged list over the shared records list, fetching today's history for the user's
 * organisation through ApiRepository. The first page is loaded on initData, on pull-to-refresh and
 * on event 514; load-more fetches the next page. pageNum tracks the last page that arrived, and
 * the response handler resets or appends records and sets the no-more-data state on the refresh
 * layout.
 */
package popup;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseFragment;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetClinicMedicineHisList;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.StockMedicineList;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.DateUtils2;

import org.greenrobot.eventbus.Subscribe;

/**
 * The 今日盘存 tab of the easy stock-take screen: today's counts that changed a stock (盘盈/盘亏),
 * with the stock before and after, reloaded when a stock changes (event 514, as after a count);
 * tapping one posts event 674 with the medicine's name so the screen searches it again.
 */
public class StockListFragment extends BaseFragment {
    private final List<MedicineInfo> records = new ArrayList<>();
    private BaseAdapter<MedicineInfo, BaseViewHolder> adapter;
    private SmartRefreshLayout refresh;
    private int pageNum = 1;

    /**
     * Puts function and type into the arguments bundle under those keys.
     */
    public static StockListFragment newInstance(int function, int type) {
        StockListFragment fragment = new StockListFragment();
        Bundle args = new Bundle();
        args.putInt("function", function);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_stock_list;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Received because isBindEventBusHere returns true; any other event code is ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null && eventCenter.getEventCode() == 514) {
            load(true);
        }
    }

    @Override
    public void initView() {
        refresh = mView.findViewById(R.id.refresh);
        RecyclerView list = mView.findViewById(R.id.rv_live);
        adapter = new BaseAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_take_stock_his, records) {
            @Override
            public void convert(BaseViewHolder helper, MedicineInfo item) {
                helper.setText(R.id.tv_name, item.getCommodityName());
                helper.setText(R.id.tv_type, item.getTypeName());
                helper.setText(R.id.tv_med_num, String.valueOf(item.getBeforeCount()));
                helper.setText(R.id.tv_med_num_now, String.valueOf(item.getAfterCount()));
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        // The position indexes records directly, since the adapter shows that same list.
        adapter.setOnItemChildClickListener((a, view, position) ->
                AppUtils2.postEvent(new EventCenter<>(674, records.get(position).getCommodityName())));
        AppUtils2.setEmptyView(mContext, adapter);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(adapter);
        refresh.setOnRefreshListener(l -> load(true));
        refresh.setOnLoadMoreListener(l -> load(false));
    }

    @Override
    public void initData() {
        load(true);
    }

    /**
     * Left empty because initData already runs the first load.
     */
    @Override
    protected void lazyInitData() {
    }

    private void load(boolean refreshList) {
        // Today's date in yyyy-MM-dd form plus the current organisation id scope the query.
        ReqBodyGetClinicMedicineHisList body = new ReqBodyGetClinicMedicineHisList(DateUtils2.getCurrentDate("yyyy-MM-dd"), UserManager.getInstance().getOrgInfo().getId());
        // Limits the history to these two operation types.
        body.optTypeList = new ArrayList<>(Arrays.asList("盘盈", "盘亏"));
        // Example: with pageNum 2, load-more asks for page 3 and refresh asks for page 1. pageNum
        // only changes on success, so a failed load-more retries the same page.
        final int page = refreshList ? 1 : pageNum + 1;
        ApiRepository.getInstance().listClinicMedicineHistory(page, body, new ApiObserver<StockMedicineList>(mActivity) {
            @Override
            public void onHandleSuccess(StockMedicineList data) {
                pageNum = page;
                // Records are cleared only when the first page arrives, so the old list stays on
                // screen during a refresh.
                if (refreshList) {
                    pageNum = 1;
                    records.clear();
                }
                if (data != null && data.getList() != null) {
                    records.addAll(data.getList());
                }
                // Example: a total of 25 with 25 records held stops load-more. A null response
                // also stops it, and the short-circuit keeps data.getTotal from running on null.
                refresh.setNoMoreData(data == null || records.size() >= data.getTotal());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                // Finishes both indicators, since the handler does not track whether a refresh or
                // a load-more started the request.
                super.onEndNetwork();
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        });
    }
}
