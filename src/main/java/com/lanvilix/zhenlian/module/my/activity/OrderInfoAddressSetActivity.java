/*
 * Shows the user's receiving addresses and lets them set a default, edit, delete, add or pick one.
 * The list is fetched again on every onResume, so changes made in OrderInfoAddressAddActivity
 * appear on return. It is also fetched after a save-as-default or delete call whose reply is
 * "true". All three network paths write into the shared addressList, which backs the adapter, and
 * row taps look up that same list by position. Picking a row posts an EventCenter with code 724
 * carrying the chosen address, then closes the screen.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.my.bean.OrgReceiveAddressBean;
import com.lanvilix.zhenlian.module.shop.adapter.OrderListViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class OrderInfoAddressSetActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.rv_content)
    public RecyclerView mRecyclerView;

    /**
     * Raw BaseAdapter built in init over addressList. loadAddresses calls notifyDataSetChanged on
     * it, so it has to exist before the first load.
     */
    public BaseAdapter adapter;
    public OrgReceiveAddressBean addressBean;
    /**
     * Backing list for the adapter, which holds this same instance. It is cleared and refilled in
     * place, never replaced.
     */
    public List<OrgReceiveAddressBean> addressList = new ArrayList<>();


    /**
     * Opens the screen with no extras, since the screen fetches its own list.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OrderInfoAddressSetActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getView() {
        return R.layout.activity_order_address_set;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText("收货地址");
        findViewById(R.id.fl_add).setOnClickListener(this);
        // Each row shows the default marker, the name with the mobile number and the full address.
        // It registers its child views so their clicks reach the item-child listener below.
        adapter = new BaseAdapter<OrgReceiveAddressBean, OrderListViewHolder>(R.layout.item_order_address, addressList) {
            @Override
            public void convert(OrderListViewHolder helper, OrgReceiveAddressBean item) {
                // A default flag of 1 highlights the marker and its label; any other value draws
                // them gray.
                if (item.getDefaultFlag() == 1) {
                    helper.getView(R.id.v_def).setBackgroundResource(R.drawable.shape_annulus_maincolor);
                    helper.setTextColor(R.id.tv_def, AppUtils2.getColor2(mActivity, R.color.text_color_111));
                } else {
                    helper.getView(R.id.v_def).setBackgroundResource(R.drawable.shape_annulus_gray);
                    helper.setTextColor(R.id.tv_def, AppUtils2.getColor2(mActivity, R.color.text_color_999));
                }
                // addrType 1 cannot be edited or deleted
                if (item.getAddrType() == 1) {
                    helper.setVisible(R.id.tv_change, false);
                    helper.setVisible(R.id.tv_delete, false);
                } else {
                    helper.setVisible(R.id.tv_change, true);
                    helper.setVisible(R.id.tv_delete, true);
                }
                helper.setText(R.id.tv_receive_name, item.getReceiveName() + "  " + item.getMobile());
                helper.setText(R.id.tv_receive_address, item.getReceiverFullAddress());
                helper.addOnClickListener(R.id.tv_change);
                helper.addOnClickListener(R.id.tv_delete);
                helper.addOnClickListener(R.id.v_def);
                helper.addOnClickListener(R.id.tv_def);
                helper.addOnClickListener(R.id.ll_root);
            }
        };
        AppUtils2.setEmptyView(mActivity,adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes addressList directly, which matches the rows because the
                // adapter is bound to that same list.
                OrgReceiveAddressBean item = addressList.get(position);
                switch (view.getId()){
                    case R.id.tv_def:
                    case R.id.v_def:
                        // Tapping the marker of the current default only shows a toast. Otherwise
                        // a confirmation dialog calls setDefaultAddress, but only on the positive
                        // button.
                        if (item.getDefaultFlag()==1){
                            ToastUtils.show(mActivity, "当前地址已经是默认地址！");
                            return;
                        }
                        String sureMsg = "确定把该地址设为默认？";
                        MaterialDialog dialog = AppUtils2.buildDialog(mActivity, "温馨提示", sureMsg, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which.equals(DialogAction.POSITIVE)) {
                                    setDefaultAddress(item);
                                }
                            }
                        });
                        dialog.show();
                        break;
                    case R.id.tv_change:
                        // Passes the row's bean to OrderInfoAddressAddActivity; onResume reloads
                        // the list when the user comes back.
                        OrderInfoAddressAddActivity.start(mContext, item);
                        break;
                    case R.id.tv_delete:
                        MaterialDialog dialog2 = AppUtils2.buildDialog(mActivity, "删除", "确认删除这个地址嘛？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which.equals(DialogAction.POSITIVE)) {
                                    deleteAddress(item);
                                }
                            }
                        });
                        dialog2.show();
                        break;
                    case R.id.ll_root:
                        // Hands the chosen address to subscribers of event code 724 and closes, so
                        // this screen also serves as an address picker.
                        AppUtils2.postEvent(new EventCenter<Object>(724,item));
                        finish();
                        break;

                }
            }
        });
        // Pull-to-refresh and load-more are both off, so the list changes only through
        // loadAddresses.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
    }


    /**
     * Sets the flag to 1 on the list's own bean, then saves it. Only a reply of exactly "true"
     * reloads, and the reload replaces that bean with fresh data. The loading dialog is closed in
     * onEndNetwork, not in onHandleSuccess.
     */
    public void setDefaultAddress(OrgReceiveAddressBean orgReceiveAddressBean) {
        orgReceiveAddressBean.setDefaultFlag(1);
        showLoadingDialog();
        ApiRepository.getInstance().saveReceiveAddress(orgReceiveAddressBean, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String root) {
                if ("true".equals(root)){
                    OrderInfoAddressSetActivity.this.loadAddresses();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Shows the loading dialog and sends the address id through getByIntId. A "true" reply reloads
     * the list, and onEndNetwork closes the dialog.
     */
    public void deleteAddress(OrgReceiveAddressBean orgReceiveAddressBean) {
        showLoadingDialog();
        ApiRepository.getInstance().getByIntId(orgReceiveAddressBean.getId(), new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String root) {
                if ("true".equals(root)){
                    OrderInfoAddressSetActivity.this.loadAddresses();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up addresses added or edited in OrderInfoAddressAddActivity once
        // the user returns.
        loadAddresses();
    }

    private void loadAddresses() {
        // Clearing and redrawing before the request removes stale rows while the fetch runs. A
        // null reply leaves the list empty, but the adapter is still notified.
        addressList.clear();
        adapter.notifyDataSetChanged();
        ApiRepository.getInstance().listReceiveAddresses(new ApiObserver<List<OrgReceiveAddressBean>>(mActivity) {

            @Override
            public void onHandleSuccess(List<OrgReceiveAddressBean> orgReceiveAddressBeans) {
                if (orgReceiveAddressBeans!=null){
                    addressList.addAll(orgReceiveAddressBeans);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.fl_add){
            // A null bean is passed where the edit path passes the row's bean.
            OrderInfoAddressAddActivity.start(mContext,null);
        }
    }
}
