/*
 * Shows a paged list of account money-flow records inside a container activity and opens a detail
 * page when a row is tapped. start packs the query arguments into a Bundle, and initView reads
 * them back into the public fields before the base initialization runs. loadData passes those
 * fields, with the inherited pageIndex and pageSize, to one of two repository calls chosen by
 * queryType. Each successful response is appended to the shared dataList that the adapter from
 * createAdapter renders, and paging stops once the list reaches the reported total.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.AccountMoneyStreamBean;
import com.lanvilix.zhenlian.module.my.bean.AccountMoneyStreamRootBean;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;
import com.lanvilix.zhenlian.utils.view.CommonListFragment;

import app.api.ApiRepository;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import app.util2.AppUtils2;
import app.util2.MoneyFormatter;

/**
 * 资金流水
 */
public class FundFlowFragment extends CommonListFragment {
    public int queryType;
    public int showType;
    public long orgId;
    public long subOrgId;

    /**
     * 打开本页面
     */
    public static void start(Activity activity, int queryType, int showType, long orgId, long subOrgId) {
        Bundle bundle = new Bundle();
        // The query type is stored under the key "all", which initView reads back, so the two keys
        // must stay in step.
        bundle.putInt("all", queryType);
        bundle.putInt("showType", showType);
        bundle.putLong("orgId", orgId);
        bundle.putLong("subOrgId", subOrgId);
        ContainerActivity.startFragment(activity, FundFlowFragment.class.getCanonicalName(),
                bundle);
    }


    @Override
    public void loadData() {
        ApiObserver<AccountMoneyStreamRootBean> mObserver = new ApiObserver<AccountMoneyStreamRootBean>(activity) {
            @Override
            public void onHandleSuccess(AccountMoneyStreamRootBean rootBean) {
                // A null body or null list adds nothing; a null body also ends paging below.
                if (rootBean!= null && rootBean.getList()!=null){
                    dataList.addAll(rootBean.getList());
                }
                // Paging ends when the body is null, when nothing has been loaded at all, or when
                // the loaded count reaches the reported total; with a total of 45 and pages of 20,
                // this fires after the third page, when 45 rows are held.
                if (rootBean == null || dataList.size() == 0 || dataList.size() >= rootBean.getTotal()) {
                    showNoMoreData();
                }
                // The whole list is redrawn after each page, not only the appended range.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Once the network call ends, the refresh state is reset after the base observer's
                // own handling.
                resetRefresh();
            }
        };

        // Only queryType 1 filters by showType; any other value loads the unfiltered stream and
        // ignores showType.
        if (queryType == 1) {
            ApiRepository.getInstance().loadAccountStreamByType(showType,orgId, subOrgId, pageIndex, pageSize, mObserver);
        } else {
            ApiRepository.getInstance().loadAccountStream(orgId, subOrgId, pageIndex, pageSize, mObserver);
        }
    }

    @Override
    public String getTitle() {
        return "资金流水";
    }

    @Override
    public void initView() {
        // Twenty rows per page, set before super.initView runs at the end of this method.
        pageSize = 20;
        refresh.setBackgroundResource(R.color.gray_bg_t);
        refresh.setPadding(AppUtils2.dpToPx(context, 15), AppUtils2.dpToPx(context, 15), AppUtils2.dpToPx(context, 15)
                , AppUtils2.dpToPx(context, 15));
        mRecyclerView.setBackgroundResource(R.drawable.bg_shape_white_bold);
        mRecyclerView.setPadding(0, AppUtils2.dpToPx(context, 10), 0, AppUtils2.dpToPx(context, 10));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(
                1, 1, AppUtils2.getColor2(context, R.color.gray_bg_t)));
        // The list wraps its content height, so its background covers only the rows present rather
        // than the whole page.
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mRecyclerView.setLayoutParams(layoutParams);

        // Each value is unboxed by a cast, so every key must be present in the arguments; opening
        // the fragment through start guarantees that.
        queryType = (int) getArguments().get("all");
        showType = (int) getArguments().get("showType");
        orgId = (long) getArguments().get("orgId");
        subOrgId = (long) getArguments().get("subOrgId");
        // The arguments are read into the fields before the base initialization runs.
        super.initView();
    }

    @Override
    public BaseAdapter createAdapter() {
        BaseAdapter mAdapter = new BaseAdapter<AccountMoneyStreamBean, BaseViewHolder>(R.layout.item_fund_flowing_water,
                dataList) {
            @Override
            public void convert(BaseViewHolder helper, AccountMoneyStreamBean item) {
                helper.setText(R.id.tv_type, item.getOrgName());
                String price;
                // Type 2 always gets a "- " prefix; other types get "+ " for zero or positive
                // amounts and a leading space for negative ones, leaving any sign to the
                // formatter's output.
                if (item.getStreamType() == 2) {
                    price = "- " + MoneyFormatter.format(item.getStreamMoney());
                } else {
                    if (item.getStreamMoney() < 0d) {
                        price = " " + MoneyFormatter.format(item.getStreamMoney());
                    } else {
                        price = "+ " + MoneyFormatter.format(item.getStreamMoney());
                    }
                }
                helper.setText(R.id.tv_price, price);
                helper.setText(R.id.tv_time, item.getCreateTime());
                // Only the row root is registered for clicks, and onItemChild handles them.
                helper.addOnClickListener(R.id.cl_item_root);
            }
        };
        return mAdapter;
    }

    @Override
    public void onItemChild(BaseQuickAdapter adapter, View view, int position) {
        // The item at the tapped position is passed to the detail page.
        AccountMoneyStreamBean item= (AccountMoneyStreamBean) adapter.getItem(position);
        AccountFlowDetailFragment.launch(activity,item);
    }
}
