/*
 * Lets the user pick one shipping address from a list, add or edit addresses, and return the
 * choice to the calling screen. The list is reloaded through the presenter on every resume. The
 * adapter reads the shared selectedId while drawing rows. Row taps change selectedId, and the
 * confirm button sends selectedAddress back as the activity result. Deleting a row goes through
 * the presenter. removeAt drops the row and clears the selection if that row was selected.
 */
package com.lanvilix.zhenlian.module.shop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.ReceiveAddressBean;

import java.util.ArrayList;
import java.util.List;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import lib.itkr.comm.mvp.XActivity;

import app.shop2.AddressSelectPresenter;

import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.util2.ToastUtils;

public class AddressSelectActivity extends XActivity<AddressSelectPresenter> implements View.OnClickListener {

    public LinearLayout backView;
    /**
     * Backing list handed to the adapter at construction, so showAddresses mutates this same
     * object instead of replacing it.
     */
    public List<ReceiveAddressBean> addressList = new ArrayList<>();
    public LinearLayout addView;
    public LinearLayout confirmView;
    public RecyclerView recyclerView;
    public com.lanvilix.zhenlian.base.BaseAdapter adapter;
    /**
     * The address returned on confirm. It is set from the intent and again whenever a drawn row
     * matches selectedId, so it tracks the checked row after a reload.
     */
    public ReceiveAddressBean selectedAddress;
    /**
     * Id of the checked row. -1 means nothing is selected and blocks confirm. It starts at 0, and
     * only an incoming address overrides that.
     */
    public int selectedId = 0;

    // Gives the anonymous adapter callbacks access to the context
    public static Context contextOf(AddressSelectActivity activity) {
        return activity.context;
    }

    /**
     * Opens the picker with the current address preselected. The caller receives the result under
     * request code 9950 with the extra "SelectReceiveAddressBean".
     */
    public static void start(Activity tActivity, ReceiveAddressBean data) {
        Intent intent = new Intent(tActivity, AddressSelectActivity.class);
        intent.putExtra("ReceiveAddressBean", data);
        tActivity.startActivityForResult(intent, 9950);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_address_select;
    }


    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(context, "AddressSelectActivity");
        // Reloading on every resume makes additions or edits from AddressChangeActivity appear
        // when the user comes back.
        getPresenter().loadAddressList();
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, "AddressSelectActivity");
    }

    @Override
    public AddressSelectPresenter createPresenter() {
        return new AddressSelectPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backView = (LinearLayout) findViewById(R.id.back);
        addView = (LinearLayout) findViewById(R.id.ll_add);
        confirmView = (LinearLayout) findViewById(R.id.ll_confirm);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        initViews();
    }


    @Override
    public void initView() {
        super.initView();
        backView.setOnClickListener(this);
        addView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        findViewById(R.id.tv_add_address).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadIntentData();
    }

    public void loadIntentData() {
        // A missing extra leaves selectedAddress null and selectedId at its initial 0.
        selectedAddress = getIntent().getParcelableExtra("ReceiveAddressBean");
        if (selectedAddress != null) {
            selectedId = selectedAddress.getId();
        }
    }

    /**
     * Builds the adapter over addressList with row binding and child-click handling, then attaches
     * it to the recycler view. It needs recyclerView, which bindUI finds before calling this.
     */
    private void initViews() {
        (adapter = new com.lanvilix.zhenlian.base.BaseAdapter<ReceiveAddressBean, BaseViewHolder>(
                R.layout.item_shop_address_select, this.addressList) {

            @Override
            public void convert(BaseViewHolder helper, ReceiveAddressBean item) {
                helper.getAdapterPosition();
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_phone, item.getPhone());
                helper.setText(R.id.tv_detil, item.getAddress());
                // Rows whose id is 0 hide the edit icon.
                if (item.getId() == 0) {
                    helper.setVisible(R.id.iv_change, false);
                } else {
                    helper.setVisible(R.id.iv_change, true);
                }

                ImageView iv_select = helper.getView(R.id.iv_select);
                // The row whose id equals selectedId gets the checked icon and also becomes
                // selectedAddress. For example, with an incoming id of 42, the row with id 42 is
                // both checked and returned on confirm.
                if (selectedId == item.getId()) {
                    selectedAddress = item;
                    iv_select.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
                } else {
                    iv_select.setImageResource(R.drawable.ic_shop_shangc_weigoux);
                }

                helper.addOnClickListener(R.id.iv_select);
                helper.addOnClickListener(R.id.fl_change);
                helper.addOnClickListener(R.id.iv_change);
                helper.addOnClickListener(R.id.right_menu_1);
                helper.addOnClickListener(R.id.item_study_root);
            }
        }).setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_select:
                    case R.id.item_study_root: {
                        selectedAddress = addressList.get(position);
                        int tItemId = selectedAddress.getId();
                        // Tapping the checked row unchecks it: selectedId becomes -1 and only that
                        // row is redrawn. Tapping any other row checks it.
                        if (selectedId == tItemId) {
                            selectedId = -1;
                            AddressSelectActivity.this.adapter.notifyItemChanged(position);
                        } else {
                            selectedId = tItemId;
                            // A full refresh is needed because the previously checked row, whose
                            // position is not tracked, must redraw unchecked.
                            AddressSelectActivity.this.adapter.notifyDataSetChanged();
                        }
                        break;
                    }
                    case R.id.fl_change:
                    case R.id.iv_change: {
                        com.lanvilix.zhenlian.module.shop.activity.AddressChangeActivity.start(AddressSelectActivity.contextOf(AddressSelectActivity.this), addressList.get(position));
                        break;
                    }
                    case R.id.right_menu_1: {
                        deleteAt(position);
                        break;
                    }
                    default:
                        break;
                }
            }
        });

        // Installs the adapter's empty-list view before the adapter is attached.
        AppUtils2.setEmptyView(activity, adapter);

        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(activity, R.color.gray_bg_t)));
        recyclerView.setAdapter(adapter);
    }

    public void deleteAt(int position) {
        final ReceiveAddressBean tReceiveAddressBean = this.addressList.get(position);
        // Passes both the server-side id and the list position, so the row can be identified after
        // the call returns.
        getPresenter().deleteAddress(tReceiveAddressBean.getId(), position);
    }

    public void removeAt(int position) {
        // Removing the selected row clears selectedId so confirm cannot return a deleted address.
        if (this.addressList.get(position).getId() == this.selectedId) {
            this.selectedId = -1;
        }
        this.adapter.remove(position);
    }

    public void showAddresses(List<ReceiveAddressBean> data) {
        // Clear and addAll keep the adapter bound to the same list object before the refresh.
        this.addressList.clear();
        this.addressList.addAll(data);
        this.adapter.notifyDataSetChanged();
    }

    public void showMessage(String msg) {
        getLifecycleDelegate().toastShort(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_add:
            case R.id.tv_add_address:
                com.lanvilix.zhenlian.module.shop.activity.AddressChangeActivity.start(context, null);
                break;
            case R.id.ll_confirm: {
                // Only a negative id is rejected with a prompt to choose an address. Any other
                // value returns selectedAddress.
                if (this.selectedId < 0) {
                    ToastUtils.showInfo(context, "请选择收货地址");
                    return;
                }
                Intent data = new Intent();
                // Confirming sets RESULT_OK and finishes. Back finishes without setting a result.
                data.putExtra("SelectReceiveAddressBean", this.selectedAddress);
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
