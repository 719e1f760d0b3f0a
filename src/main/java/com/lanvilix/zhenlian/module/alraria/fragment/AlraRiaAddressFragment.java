/*
 * Shows one receiving address as a list row inside a lazily loaded MVP fragment. The title bar has
 * two actions: the left title opens AddressChangeActivity, and back closes the host activity.
 * initData reads the arguments and then asks the presenter to load address data. initListData and
 * onActivityResult both replace the contents of `list` with a single bean and notify the adapter
 * that wraps that same list. Pull-to-refresh and load-more are switched off, so endRefreshList
 * only stops any running animation.
 */
package com.lanvilix.zhenlian.module.alraria.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaAddressChangeActivity;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.zhenlian.module.alraria.present.AlraRiaAddressFragmentPresent;
import com.lanvilix.zhenlian.module.my.bean.ReceiveAddressBean;
import com.lanvilix.zhenlian.module.shop.activity.AddressChangeActivity;
import com.lanvilix.zhenlian.module.shop.adapter.OrderListViewHolder;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

public class AlraRiaAddressFragment extends XLazyFragment<AlraRiaAddressFragmentPresent> {

    RecyclerView mRecyclerView;
    BaseAdapter mListAdapter;
    SmartRefreshLayout refresh;
    List<AlraRiaOrderResultBean.AptitudeBean> list = new ArrayList<>();
    ReqBodyStoreAptitudetails mReqBodyStoreAptitudetails;
    /**
     * Copied from the "function" argument in initData, and 0 when the bundle has no such key.
     */
    int function = 0;

    //传入参数区
    public static AlraRiaAddressFragment newInstance(int function) {
        // Only "function" is put in the bundle here, so a fragment made this way reads null for
        // mReqBodyStoreAptitudetails in initData.
        AlraRiaAddressFragment fragment = new AlraRiaAddressFragment();
        Bundle args = new Bundle();
        args.putInt("function", function);
        fragment.setArguments(args);
        return fragment;
    }

    //跳转区
    public static void openActivity(Activity mActivity, ReqBodyStoreAptitudetails mReqBodyStoreAptitudetails) {
        // The key "ReqBodyStoreAptitudetails" must match the one initData reads; ContainerActivity
        // is given the fragment's canonical class name to host it.
        Bundle bundle = new Bundle();
        bundle.putParcelable("ReqBodyStoreAptitudetails", mReqBodyStoreAptitudetails);
        ContainerActivity.open(mActivity, AlraRiaAddressFragment.class.getCanonicalName(), bundle);
    }


    @Override
    public AlraRiaAddressFragmentPresent newP() {
        return new AlraRiaAddressFragmentPresent();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // Both views come from the shared layout fragment_alraria_common returned by getLayoutId.
        mRecyclerView = rootView.findViewById(R.id.rv_live);
        refresh = rootView.findViewById(R.id.refresh);
        TextView tv_title = rootView.findViewById(R.id.tv_title);
        tv_title.setText("我的地址");
        TextView tv_title_left = rootView.findViewById(R.id.tv_title_left);
        // The left title view is tinted and doubles as the button that opens the address-change
        // screen below.
        tv_title_left.setTextColor(APPUtil.getColor(mActivity, R.color.green_bg_t));

        // AddressChangeActivity.opan gets null in place of an address bean.
        rootView.findViewById(R.id.tv_title_left).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到修改地址界面
                        AddressChangeActivity.opan(mActivity, null);
                    }
                });
        rootView.findViewById(R.id.back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.finish();
                    }
                });
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The adapter is built over the `list` field itself, so the code updates rows by changing
        // `list` and then notifying. Each row shows receiver, phone and full address.
        mListAdapter = new BaseAdapter<AlraRiaOrderResultBean.AptitudeBean, OrderListViewHolder>
                (R.layout.item_alraria_address, list) {

            @Override
            protected void convert(OrderListViewHolder helper, AlraRiaOrderResultBean.AptitudeBean bean) {
                helper.setText(R.id.tv_receive_name, bean.getReceiver());
                helper.setText(R.id.tv_receive_phone, bean.getReceiverPhone());
                helper.setText(R.id.tv_receive_address, bean.getReceiverFullAddress());
                // Registering both child ids is what routes their taps to the child-click listener
                // set below.
                helper.addOnClickListener(R.id.tv_change);
                helper.addOnClickListener(R.id.right_menu_1);
            }
        };
        // Sets the empty-state view the adapter uses while `list` has no rows.
        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mListAdapter);

        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // tv_change opens AlraRiaAddressChangeActivity with the tapped bean; right_menu_1
                // only shows a "cannot delete" toast and removes nothing.
                switch (view.getId()) {
                    case R.id.tv_change:
                        AlraRiaAddressChangeActivity.open(mActivity,list.get(position));
                        break;
                    case R.id.right_menu_1:
                        ToastUtils.showShort(mActivity, "无法删除！");
                        break;
                    default:
                }
            }
        });
        // With both gestures off, rows change only through initListData, onActivityResult and
        // deleteReceiveAddress.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments() must not be null here; both factory methods above set a bundle.
        this.function = getArguments().getInt("function", 0);
        mReqBodyStoreAptitudetails = getArguments().getParcelable("ReqBodyStoreAptitudetails");
        getP().loadAddressData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void deleteReceiveAddress(int itemLocation) {
        // Removes the row at itemLocation through the adapter; an index outside the current rows
        // is not checked here.
        mListAdapter.remove(itemLocation);
    }

    public void initListViewData(List<ReceiveAddressBean> list) {
    }

    public void deletItme(int item) {
    }

    public void endRefreshList() {
        // The null check covers a call that arrives before bindUI has found the refresh layout.
        if (null == refresh) {
            return;
        }
        // The argument is a delay in milliseconds, so both animations end almost at once.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_common;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than request 9950 with RESULT_OK is ignored.
        if (9950 != requestCode) return;
        if (resultCode != Activity.RESULT_OK) return;
        AlraRiaOrderResultBean.AptitudeBean addBean = data.getParcelableExtra("AlraRiaOrderResultBean.AptitudeBean");
        // The returned bean replaces the whole list, so after this call exactly that one entry is
        // shown.
        list.clear();
        list.add(addBean);
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * 把ReqBodyStoreAptitudetails中的内容填充到list中
     */
    public void initListData(ReqBodyStoreAptitudetails mReqBodyStoreAptitudetails) {
        // A null argument leaves the current rows untouched.
        if (null == mReqBodyStoreAptitudetails) {
            return;
        }
        // Eleven fields are copied across, though the row layout only displays receiver, phone and
        // full address.
        AlraRiaOrderResultBean.AptitudeBean bean = new AlraRiaOrderResultBean.AptitudeBean();
        bean.setProvinceName(mReqBodyStoreAptitudetails.provinceName);
        bean.setProvinceId(mReqBodyStoreAptitudetails.provinceId);
        bean.setCityName(mReqBodyStoreAptitudetails.cityName);
        bean.setCityId(mReqBodyStoreAptitudetails.cityId);
        bean.setCountyName(mReqBodyStoreAptitudetails.countyName);
        bean.setCountyId(mReqBodyStoreAptitudetails.countyId);
        bean.setEnterpriseName(mReqBodyStoreAptitudetails.enterpriseName);
        bean.setReceiverPhone(mReqBodyStoreAptitudetails.receiverPhone);
        bean.setReceiver(mReqBodyStoreAptitudetails.receiver);
        bean.setAddress(mReqBodyStoreAptitudetails.address);
        bean.setReceiverFullAddress(mReqBodyStoreAptitudetails.receiverFullAddress);
        //存到list中
        list.clear();
        list.add(bean);
        mListAdapter.notifyDataSetChanged();
    }
}
