package com.lanvilix.zhenlian.module.alraria.present;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.alraria.bean.MedShopResultBean;
import com.lanvilix.zhenlian.module.alraria.fragment.AlraRiaMyAttentionFragment;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import lib.itkr.comm.mvp.XPresent;

/**
 * Presenter for the list of followed shops.
 */
public class AlraRiaMyAttentionFragmentPresent extends XPresent<AlraRiaMyAttentionFragment> {
    private int pageNum = 1;

    public void loadData(boolean refreshBool){
        // Pages of 10; a load-more pre-increments pageNum, so it advances even if the request
        // fails.
        HttpUtils.getInstance().getAlraRiaActionShopList(refreshBool? 1 :++pageNum,10,new BaseObserver<MedShopResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(MedShopResultBean medShopResultBean) {
                if (refreshBool) {
                    // Reset only after a successful refresh.
                    pageNum = 1;
                }
                getV().fillData(medShopResultBean,refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });
    }

}
