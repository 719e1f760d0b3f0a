/*
 * Loads the user's browsing history page by page and can clear it. loadData requests 10 items with
 * operateType 3, moves pageNum only after a page arrives, passes it to fillData and ends the
 * refresh in onEndNetwork. cleanCollectionAlraRia clears using the same type 3 and, when the reply
 * is "true", reloads from page 1.
 */
package com.lanvilix.zhenlian.module.alraria.present;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyActionList;
import com.lanvilix.zhenlian.module.alraria.fragment.AlraRiaBrowsingHistoryFragment;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import lib.itkr.comm.mvp.XPresent;

public class AlraRiaBrowsingHistoryPresent extends XPresent<AlraRiaBrowsingHistoryFragment> {

    private int pageNum = 1;

    public void loadData(boolean refreshBool) {
        ReqBodyActionList reqBodyActionList = new ReqBodyActionList();
        reqBodyActionList.operateType = 3;
        // With pages 1 and 2 already loaded, a load-more asks for page 3; a refresh always asks
        // for 1.
        final int requestPage = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().getAlraRiaActionList(requestPage, 10, reqBodyActionList, new BaseObserver<MedListResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(MedListResultBean medListResultBean) {
                pageNum = requestPage;
                getV().fillData(medListResultBean, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });
    }

    public void cleanCollectionAlraRia() {
        HttpUtils.getInstance().cleanCollectionAlraRia(3, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    ToastUtils.showLong(getV().getActivity(), "清除成功");
                    // The refresh reload resets paging, so the cleared entries leave the list and
                    // the next load-more asks for page 2.
                    loadData(true);
                }
            }
        });
    }
}
