/*
 * Fetches store qualification details and the user's receive addresses for an address fragment,
 * and deletes an address by id. Each method sends one HttpUtils request and, on success, passes
 * the result to a matching fragment method. The class keeps no fields, so the three calls share no
 * state and need no set order.
 */
package com.lanvilix.zhenlian.module.alraria.present;

import android.text.TextUtils;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.zhenlian.module.alraria.fragment.AlraRiaAddressFragment;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadAddress;
import com.lanvilix.zhenlian.module.my.bean.ReceiveAddressBean;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.List;

import lib.itkr.comm.mvp.XPresent;

public class AlraRiaAddressFragmentPresent extends XPresent<AlraRiaAddressFragment> {

    public void loadAddressData() {
        HttpUtils.getInstance().getStoreAptitudeDetails(new BaseObserver<ReqBodyStoreAptitudetails>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(ReqBodyStoreAptitudetails reqBodyStoreAptitudetails) {
                // A null body is skipped, so initListData only ever gets real details.
                if (reqBodyStoreAptitudetails != null) {
                    getV().initListData(reqBodyStoreAptitudetails);
                }
            }
        });
    }

    public void loadData() {
        BodyParameterLoadAddress bodyParameterLoadAddress = new BodyParameterLoadAddress();
        // isDefault is cleared before sending, so this request carries no default-flag value.
        bodyParameterLoadAddress.isDefault = null;
        HttpUtils.getInstance().loadDefaultReceiveAddress(bodyParameterLoadAddress, new BaseObserver<List<ReceiveAddressBean>>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(List<ReceiveAddressBean> receiveAddressBean) {
                // A null or empty reply leaves the fragment's current list untouched rather than
                // clearing it.
                if (receiveAddressBean != null && !receiveAddressBean.isEmpty()) {
                    getV().initListViewData(receiveAddressBean);
                }
            }
        });
    }

    /**
     * position is the row to drop on success; it must still match the fragment's list index when
     * the reply arrives.
     */
    public void deleteReceiveAddress(long id, final int position) {
        HttpUtils.getInstance().deleteReceiveAddress(id, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String s) {
                // A null or empty reply counts as no deletion: no toast is shown and the row
                // stays.
                if (TextUtils.isEmpty(s)) return;
                getV().getvDelegate().toastShort("删除成功！");
                getV().deleteReceiveAddress(position);
            }
        });
    }
}
