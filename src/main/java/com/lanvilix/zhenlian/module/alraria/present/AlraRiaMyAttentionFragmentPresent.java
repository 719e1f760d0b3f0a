/*
 * Pages through the shops the user follows, 10 per page, and hands each page to the fragment along
 * with whether it was a refresh.
 */
package com.lanvilix.zhenlian.module.alraria.present;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.alraria.bean.MedShopResultBean;
import com.lanvilix.zhenlian.module.alraria.fragment.AlraRiaMyAttentionFragment;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import lib.itkr.comm.mvp.XPresent;

public class AlraRiaMyAttentionFragmentPresent extends XPresent<AlraRiaMyAttentionFragment> {
    /**
     * Last page that loaded successfully; a refresh sets it back to 1.
     */
    private int pageNum = 1;

    public void loadData(boolean refreshBool){
        // Pages of 10; a load-more asks for the next page and advances pageNum only once it has
        // loaded.
        final int requestPage = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().getAlraRiaActionShopList(requestPage,10,new BaseObserver<MedShopResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(MedShopResultBean medShopResultBean) {
                if (refreshBool) {
                    pageNum = 1;
                } else {
                    pageNum = requestPage;
                }
                // The same refreshBool that picked the page goes to the view with the result.
                getV().fillData(medShopResultBean,refreshBool);
            }

            @Override
            public void onEndNetwork() {
                // Stops the refresh indicator once the request ends, independent of fillData.
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });
    }

}
