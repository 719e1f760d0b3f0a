/*
 * Shows one account money-flow record as a read-only list of label/value rows. launch packs the
 * record into a Bundle under "item" and opens ContainerActivity with this fragment's class name.
 * loadData reads the record back from the arguments and turns it into TypeInfo rows, and the
 * adapter from createAdapter draws each row's name and value. initView styles the list as a white
 * card, turns off pull-to-refresh and fills the rows once.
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
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;
import com.lanvilix.zhenlian.utils.view.CommonListFragment;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import app.util2.AppUtils2;
import app.util2.MoneyFormatter;

public class AccountFlowDetailFragment extends CommonListFragment {

    public static void launch(Activity tActivity, AccountMoneyStreamBean item) {
        Bundle tBundle = new Bundle();
        // The key "item" must match the one loadData reads, and the bean must be Parcelable to
        // travel in the Bundle.
        tBundle.putParcelable("item", item);
        ContainerActivity.startFragment(tActivity, AccountFlowDetailFragment.class.getCanonicalName(), tBundle);
    }

    @Override
    public void loadData() {
        // Assumes the fragment was opened through launch, so the arguments and the record are
        // present.
        AccountMoneyStreamBean item = getArguments().getParcelable("item");
        // The list is cleared first, so a repeated call rebuilds the same five rows instead of
        // appending duplicates.
        dataList.clear();
        dataList.add(new TypeInfo("支付时间", item.getCreateTime()));
        dataList.add(new TypeInfo("收支类型", item.getAppShowStreamType()));
        dataList.add(new TypeInfo("原有账户余额（元）", "￥ " + MoneyFormatter.format(item.getBeforeMoney())));
        // The flow type text is put in front of the fixed label, so this row's title changes with
        // the record's type.
        dataList.add(new TypeInfo(item.getAppShowStreamType() + "金额（元）", "￥ " + MoneyFormatter.format(item.getStreamMoney())));
        dataList.add(new TypeInfo("账户余额（元）", "￥ " + MoneyFormatter.format(item.getAccountMoney())));
        adapter.notifyDataSetChanged();
        // All rows are added at once, so the list is marked as having no further pages.
        showNoMoreData();
    }

    @Override
    public String getTitle() {
        return "流水详情";
    }

    @Override
    public void initView() {
        refresh.setBackgroundResource(R.color.gray_bg_t);
        refresh.setPadding(AppUtils2.dpToPx(activity, 15), AppUtils2.dpToPx(activity, 15), AppUtils2.dpToPx(activity, 15), AppUtils2.dpToPx(activity, 15));
        mRecyclerView.setBackgroundResource(R.drawable.bg_shape_white_bold);
        mRecyclerView.setPadding(0, AppUtils2.dpToPx(activity, 10), 0, AppUtils2.dpToPx(activity, 10));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(activity, R.color.gray_bg_t)));
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        // Height is switched to wrap content so the white card background ends below the last row
        // instead of filling the screen.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mRecyclerView.setLayoutParams(layoutParams);
        disableRefresh();
        super.initView();
        // Refresh is disabled, so this direct call is the only place the rows get filled.
        loadData();
    }

    @Override
    public void onItemChild(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public BaseAdapter createAdapter() {
        BaseAdapter mAdapter = new BaseAdapter<Object, BaseViewHolder>(R.layout.item_fund_flowing_water_detail, dataList) {
            @Override
            public void convert(BaseViewHolder helper, Object tObject) {
                TypeInfo itemBean = (TypeInfo) tObject;
                helper.setText(R.id.tv_type, itemBean.getOptionName());
                // optionCode carries the formatted value here, not a code.
                helper.setText(R.id.tv_price, itemBean.getOptionCode());
            }
        };
        return mAdapter;
    }
}
