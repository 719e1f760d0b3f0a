/*
 * Lists the user's collected goods page by page and removes collected items. A successful removal
 * reloads the list from page 1 through loadData(true), so both paths share the same pageNum.
 */
package com.lanvilix.zhenlian.module.alraria.present;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyActionList;
import com.lanvilix.zhenlian.module.alraria.fragment.AlraRiaMyCollectFragment;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.List;

import lib.itkr.comm.mvp.XPresent;

public class AlraRiaMyCollectPresent extends XPresent<AlraRiaMyCollectFragment> {
    private int pageNum = 1;

    public void loadData(boolean refreshBool){
        ReqBodyActionList reqBodyBean = new ReqBodyActionList();
        // operateType 1 is the same type the detail presenter sends when collecting goods.
        reqBodyBean.operateType = 1;
        // Pages of 10; refresh asks for page 1, while a load-more advances pageNum only once its
        // page has loaded.
        final int requestPage = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().getAlraRiaActionList(requestPage,10,reqBodyBean, new BaseObserver<MedListResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(MedListResultBean pageList) {
                if (refreshBool) {
                    pageNum = 1;
                } else {
                    pageNum = requestPage;
                }

                getV().fillData(pageList,refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });
    }

    /**
     * list holds the ids to remove, so several items can be cancelled in one call; the type 1
     * matches operateType in loadData.
     */
    public void cancelCollectionAlraRia(List<Object> list){
        HttpUtils.getInstance().cancelCollectionAlraRia(1,list,new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String response) {
                if ("true".equals(response)){
                    // The reload is only started here, so pageNum returns to 1 once page 1
                    // arrives, and the toast may show before the list updates.
                    loadData(true);
                    ToastUtils.showShort(getV().getActivity(),"取消收藏成功！" );
                }
            }
        });
    }

}
