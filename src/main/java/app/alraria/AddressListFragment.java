/*
 * Shows the user's receiving addresses in a RecyclerView with pull-to-refresh and load-more turned
 * off. The fragment is built either by newInstance, which passes a function type, or by start,
 * which hosts it in ContainerActivity with a request object; initData reads both argument keys and
 * asks the presenter to load. aptitudeList backs the adapter, and both onActivityResult and
 * fillAddressFromRequest replace it with exactly one entry and then notify the adapter. bindUI
 * must run before bindEvent, which uses the views it finds, and bindEvent must run before any
 * replacement, since it creates the adapter.
 */
package app.alraria;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaAddressChangeActivity;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.zhenlian.module.my.bean.ReceiveAddressBean;
import com.lanvilix.zhenlian.module.shop.activity.AddressChangeActivity;
import com.lanvilix.zhenlian.module.shop.adapter.OrderListViewHolder;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import java.util.ArrayList;
import java.util.List;

import app.shop.StoreInfoPresenter;
import app.util2.AppUtils2;
import app.util2.ToastUtils;
import lib.itkr.comm.mvp.XLazyFragment;

/**
 * 地址管理 Fragment
 */
public class AddressListFragment extends XLazyFragment<StoreInfoPresenter> {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Handed to the adapter in bindEvent as its data, so code that edits this list must notify the
     * adapter afterwards.
     */
    public List<AlraRiaOrderResultBean.AptitudeBean> aptitudeList = new ArrayList<>();
    public BaseAdapter adapter;
    public int functionType = 0;
    /**
     * Set from the Parcelable passed by start; it stays null when the fragment comes from
     * newInstance, which puts only the function key.
     */
    public ReqBodyStoreAptitudetails reqBody;

    /**
     * Only the "function" key is set here, so initData will read a null request object.
     */
    public static AddressListFragment newInstance(int functionType) {
        AddressListFragment fragment = new AddressListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", functionType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The fragment is named by its canonical class name for ContainerActivity to create. No
     * "function" key is passed, so initData falls back to 0.
     */
    public static void start(Activity tActivity, ReqBodyStoreAptitudetails mReqBodyStoreAptitudetails) {
        Bundle tBundle = new Bundle();
        tBundle.putParcelable("ReqBodyStoreAptitudetails", mReqBodyStoreAptitudetails);
        ContainerActivity.startFragment(tActivity, AddressListFragment.class.getCanonicalName(), tBundle);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_common;
    }

    @Override
    public StoreInfoPresenter newP() {
        return new StoreInfoPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);

        // bindEvent reads recyclerView and refreshLayout, so these lookups must happen first.
        recyclerView = rootView.findViewById(R.id.rv_live);
        refreshLayout = rootView.findViewById(R.id.refresh);

        ((TextView) rootView.findViewById(R.id.tv_title)).setText("我的地址");

        ((TextView) rootView.findViewById(R.id.tv_title_left)).setText("新增");
        ((TextView) rootView.findViewById(R.id.tv_title_left)).setTextColor(AppUtils2.getColor2(mActivity,R.color.green_bg_t));
        // The left title text reads 新增, and tapping it starts AddressChangeActivity with a null
        // address argument.
        rootView.findViewById(R.id.tv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressChangeActivity.start(mActivity,null);
            }
        });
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

        // Each row shows receiver, phone and full address. The two registered child ids send their
        // taps to the child-click listener below, along with the row position.
        adapter = new BaseAdapter<AlraRiaOrderResultBean.AptitudeBean, OrderListViewHolder>(R.layout.item_alraria_address, aptitudeList) {
            @Override
            public void convert(OrderListViewHolder helper, AlraRiaOrderResultBean.AptitudeBean item) {
                helper.setText(R.id.tv_receive_name,item.getReceiver());
                helper.setText(R.id.tv_receive_phone,item.getReceiverPhone());
                helper.setText(R.id.tv_receive_address,item.getReceiverFullAddress());

                helper.addOnClickListener(R.id.tv_change);
                helper.addOnClickListener(R.id.right_menu_1);
            }
        };

        AppUtils2.setEmptyView(mActivity, adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes aptitudeList directly, because the adapter was built over that
                // list. The delete menu only shows a tip and removes nothing.
                switch (view.getId()){
                    case R.id.right_menu_1:
                        ToastUtils.showTip(mActivity, "无法删除！");
                        break;
                    case R.id.tv_change:
                        AlraRiaAddressChangeActivity.start(mActivity, aptitudeList.get(position));
                        break;
                }
            }
        });


        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能

    }

    /**
     * 获取从上一级页面传递的数据
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Both construction paths supply a Bundle, but each sets only one key, so the other falls
        // back: 0 for function, null for reqBody.
        functionType = getArguments().getInt("function", 0);
        reqBody = getArguments().getParcelable("ReqBodyStoreAptitudetails");

        // Loading is left to the presenter. Until the list is filled, the adapter shows the empty
        // view set in bindEvent.
        getP().loadAptitude();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void setAddressList(List<ReceiveAddressBean> tList){

    }

    public void selectItem(int position) {

    }

    /**
     * The adapter removes the entry from aptitudeList itself and notifies the removal, so position
     * must lie within the list.
     */
    public void removeItem(int position) {
        adapter.remove(position);
    }

    /**
     * The null check covers calls made before bindUI assigns the layout. The argument 1 is the
     * delay in milliseconds before each animation finishes.
     */
    public void finishRefresh() {
        if (refreshLayout == null) return;
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9950 with RESULT_OK is handled. The returned bean replaces the whole
        // list, so the screen then shows that one address.
        if (requestCode == 9950
                && resultCode == Activity.RESULT_OK) {
            AlraRiaOrderResultBean.AptitudeBean aptitude= data.getParcelableExtra("AlraRiaOrderResultBean.AptitudeBean");
            aptitudeList.clear();
            aptitudeList.add(aptitude);
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * 用请求对象中的地址替换列表内容
     * @param rootBean 请求对象
     */
    public void fillAddressFromRequest(ReqBodyStoreAptitudetails rootBean) {
        // A null request leaves the list as it is. Province, city and county are copied as both
        // names and ids, but the row only shows receiverFullAddress as given.
        if (rootBean == null) return;
        AlraRiaOrderResultBean.AptitudeBean aptitudeBean = new AlraRiaOrderResultBean.AptitudeBean();
        aptitudeBean.setProvinceName(rootBean.provinceName);
        aptitudeBean.setProvinceId(rootBean.provinceId);
        aptitudeBean.setCityName(rootBean.cityName);
        aptitudeBean.setCityId(rootBean.cityId);
        aptitudeBean.setCountyName(rootBean.countyName);
        aptitudeBean.setCountyId(rootBean.countyId);
        aptitudeBean.setEnterpriseName(rootBean.enterpriseName);
        aptitudeBean.setReceiverPhone(rootBean.receiverPhone);
        aptitudeBean.setReceiver(rootBean.receiver);
        aptitudeBean.setAddress(rootBean.address);
        aptitudeBean.setReceiverFullAddress(rootBean.receiverFullAddress);
        // Clearing before adding leaves exactly one entry, the same outcome as onActivityResult.
        aptitudeList.clear();
        aptitudeList.add(aptitudeBean);
        adapter.notifyDataSetChanged();
    }
}
