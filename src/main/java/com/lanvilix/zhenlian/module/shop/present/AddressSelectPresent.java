/*
 * Presenter for an address-selection screen. loadData asks the server for receive addresses and
 * hands the list to the view, and deleteReceiveAddress removes one address by id and then tells
 * the view which row to drop. Both results arrive later through BaseObserver callbacks bound to
 * the view.
 */
package com.lanvilix.zhenlian.module.shop.present;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadAddress;
import com.lanvilix.zhenlian.module.my.bean.ReceiveAddressBean;
import com.lanvilix.zhenlian.module.shop.activity.AddressSelectActivity;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.List;

import lib.itkr.comm.mvp.XPresent;

/**
 * 邮寄地址 Present
 */
public class AddressSelectPresent extends XPresent<AddressSelectActivity> {

    public void loadData() {
        BodyParameterLoadAddress bodyParameterLoadAddress = new BodyParameterLoadAddress();
        // isDefault is set to null on purpose rather than to a flag value, and whatever list comes
        // back is passed whole to initListViewData.
        bodyParameterLoadAddress.isDefault = null;
        HttpUtils.getInstance().loadDefaultReceiveAddress(bodyParameterLoadAddress, new BaseObserver<List<ReceiveAddressBean>>(getV()) {
            @Override
            protected void onHandleSuccess(List<ReceiveAddressBean> receiveAddressBeans) {
                // A null or empty reply returns early, so a list the view already shows is not
                // cleared.
                if (receiveAddressBeans == null || receiveAddressBeans.isEmpty()) {
                    return;
                }
                getV().initListViewData(receiveAddressBeans);
            }
        });
    }




    /**
     * 删除收货地址
     */
    public void deleteReceiveAddress(long id, final int position) {
        HttpUtils.getInstance().deleteReceiveAddress(id, new BaseObserver<String>(getV()) {
            @Override
            protected void onHandleSuccess(String s) {
                // A null or empty reply body counts as no confirmation, so there is no toast and
                // the row stays in the list.
                if (s == null || s.isEmpty()) {
                    return;
                }
                getV().toastShort("删除成功！");
                // position is the row index captured when the delete was requested, and it is used
                // unchanged, so the list must not be reordered before the reply arrives.
                getV().deleteReceiveAddress(position);
            }
        });
    }
}
