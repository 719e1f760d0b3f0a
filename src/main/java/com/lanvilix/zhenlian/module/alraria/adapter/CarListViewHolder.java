/*
 * Holds one cart group and its nested adapter of cart items, and handles every click inside those
 * item rows. bindData swaps the group's items into the adapter, which is created once per holder.
 * Count, selection and stock changes update the item in place, redraw its row, post event 689 and,
 * for count changes, pass the new count to the AlraRiaShopingCar singleton. Deletion always goes
 * through a confirmation dialog before the singleton and the adapter are changed.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMedDetailActivity;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaCarBean;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaCarInfo;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaShopingCar;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import androidx.annotation.NonNull;

import app.dialog.ChangeNumDialog;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

public class CarListViewHolder extends BaseViewHolder {

    /**
     * The last group given to bindData.
     */
    public AlraRiaCarBean carBean;
    public AlraRiaShopingCarChildAdapter childAdapter;
    public CarListViewHolder(View itemView) {
        super(itemView);
        childAdapter = new AlraRiaShopingCarChildAdapter(R.layout.item_store_car_child, new ArrayList<>());
        childAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks that isFastClickWithin(360L) reports as too quick are dropped before any
                // branch runs.
                if (AppUtils2.isFastClickWithin(360L)) {
                    return;
                }
                int id = view.getId();
                AlraRiaCarInfo item = (AlraRiaCarInfo) adapter.getItem(position);
                // A snapshot of the count taken before the switch; the sub and add branches
                // compute the new count from it.
                int skuCount = item.getSkuCount();
                switch (id) {
                    case R.id.checkBox:
                        item.setAppSelected(!item.isAppSelected());
                        adapter.notifyItemChanged(position);
                        AppUtils2.postEvent(new EventCenter<>(689));
                        break;
                    case R.id.right_menu_1:
                        CarListViewHolder.dispatchDeleteDialog(CarListViewHolder.this, adapter, view, position);
                        break;
                    case R.id.iv_thumb:
                    case R.id.tv_title:
                    case R.id.tv_pack:
                        AlraRiaMedDetailActivity.start((Activity) view.getContext(), item.getGoodsId());
                        break;
                    case R.id.tv_sub:
                        // Decrementing from 1 would reach 0, so this opens the delete confirmation
                        // instead; the minus button alone never takes the count below 1.
                        if (skuCount == 1) {
                            CarListViewHolder.dispatchDeleteDialog(CarListViewHolder.this, adapter, view, position);
                            return;
                        }
                        skuCount = skuCount - 1;
                        item.setSkuCount(skuCount);
                        adapter.notifyItemChanged(position);
                        AppUtils2.postEvent(new EventCenter<>(689));
                        // The singleton gets the new count only after the row has already been
                        // redrawn with it.
                        AlraRiaShopingCar.getInstance().changeCountAlraRiaMyCar(item.getId(), item.getSkuCount(), (Activity) view.getContext());
                        break;
                    case R.id.tv_add:
                        skuCount = skuCount + 1;
                        // Example: count 5 with stock 5 gives 6 > 5, so a toast shows and the
                        // count stays 5.
                        if (skuCount > item.getSkuStock()) {
                            ToastUtils.showToast(view.getContext(), "库存不足！");
                            return;
                        }
                        item.setSkuCount(skuCount);
                        adapter.notifyItemChanged(position);
                        AppUtils2.postEvent(new EventCenter<>(689));
                        AlraRiaShopingCar.getInstance().changeCountAlraRiaMyCar(item.getId(), item.getSkuCount(), (Activity) view.getContext());

                        break;
                    case R.id.tv_num:
                        // The dialog opens with the current count; in its callback, a value above
                        // stock is clamped, e.g. 12 with stock 10 becomes 10 and a toast shows.
                        ChangeNumDialog absTradeDialog = new ChangeNumDialog(view.getContext());
                        absTradeDialog.setCountAndShow(item.getSkuCount());
                        absTradeDialog.setCallback(new ChangeNumDialog.OnNumChangeListener() {
                            @Override
                            public void onNumChanged(int newNum) {
                                if (newNum > item.getSkuStock()) {
                                    newNum = item.getSkuStock();
                                    ToastUtils.showToast(view.getContext(), "库存不足！");
                                }
                                item.setSkuCount(newNum);
                                adapter.notifyItemChanged(position);
                                AlraRiaShopingCar.getInstance().changeCountAlraRiaMyCar(item.getId(), item.getSkuCount(), (Activity) view.getContext());
                                AppUtils2.postEvent(new EventCenter<>(689));
                            }
                        });
                        absTradeDialog.show();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Static entry used by the child listener to reach the delete dialog of the given holder.
     */
    public static void dispatchDeleteDialog(CarListViewHolder viewHolder, BaseQuickAdapter adapter, View view, int position) {
        viewHolder.showDeleteDialog(adapter, view, position);
    }

    private void showDeleteDialog(BaseQuickAdapter adapter, View view, int position) {
        MaterialDialog loadingDialog = AppUtils2.buildDialog(view.getContext(), "删除", "确认从购物车删除这个商品嘛？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Only the positive button deletes; any other action just closes the dialog.
                if (which.equals(DialogAction.POSITIVE)) {
                    // The item is looked up by the position captured at click time, when the user
                    // confirms.
                    AlraRiaCarInfo alraRiaCarInfo = (AlraRiaCarInfo) adapter.getItem(position);
                    // The singleton is told about the deletion first, and then the row is removed
                    // from the list.
                    AlraRiaShopingCar.getInstance().delStoreCar(String.valueOf(alraRiaCarInfo.getId()), (Activity) view.getContext());
                    adapter.remove(position);
                    // Removing the group's last item triggers reGroup on the singleton.
                    if (adapter.getData().isEmpty()) {
                        AlraRiaShopingCar.getInstance().reGroup();
                    }
                }
            }
        });
        loadingDialog.show();
    }

    public void bindData(AlraRiaCarBean mAlraRiaCarBean) {
        carBean = mAlraRiaCarBean;
        // Replaces the child list with this group's items; the listener set in the constructor
        // keeps working across rebinds.
        childAdapter.setNewData(mAlraRiaCarBean.getList());

    }
    public BaseAdapter getChildAdapter() {
        return childAdapter;
    }
}
