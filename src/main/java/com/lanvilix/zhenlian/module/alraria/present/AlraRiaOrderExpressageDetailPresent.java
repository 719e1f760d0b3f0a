/*
 * Fetches the tracking record for one shipment, identified by delivery type and tracking number,
 * and passes it to the fragment as a list of LogisticsDeatilBean entries.
 */
package com.lanvilix.zhenlian.module.alraria.present;

import android.text.TextUtils;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.alraria.fragment.AlraRiaOrderExpressageDetailFragment;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.zhenlian.utils.JSON;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.Collections;
import java.util.List;

import lib.itkr.comm.mvp.XPresent;

public class AlraRiaOrderExpressageDetailPresent extends XPresent<AlraRiaOrderExpressageDetailFragment> {
    /**
     * refreshBool does not change the request and is only forwarded to fillData. The whole record
     * arrives in one response, with no paging.
     */
    public void getDeliverGoodsList(boolean refreshBool, String deliverType, String trackingNumber) {
        HttpUtils.getInstance().getLogisticsInfoDetail(deliverType,trackingNumber,new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String response) {
                // An empty or null body skips parsing and gives the view no data, while
                // onEndNetwork still stops the refresh indicator.
                if(!TextUtils.isEmpty(response)){
                    List<LogisticsDeatilBean> deliverGoodsList = JSON.parseArray(response,LogisticsDeatilBean.class);
                    if(deliverGoodsList != null && deliverGoodsList.size()>0){
                        // The view receives the entries in the reverse of the order the server
                        // sent them.
                        Collections.reverse(deliverGoodsList);//列表反转
                    }
                    // An empty or null parse result leaves the view's list as it was.
                    if(deliverGoodsList != null && !deliverGoodsList.isEmpty()){
                        //刷新或添加数据
                        getV().fillData(deliverGoodsList, refreshBool);
                    }
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });
    }
}
