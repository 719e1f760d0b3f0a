/*
 * Presenter for a shop's medicine list: it pages through goods that match a caller-supplied
 * request body, loads the shop's own details, and follows or unfollows the shop. Each result
 * passes from HttpUtils through a BaseObserver callback to the fragment via getV(). pageNum is the
 * only state shared between calls.
 */
package com.lanvilix.zhenlian.module.alraria.present;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedShopInfo;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodySetCollection;
import com.lanvilix.zhenlian.module.alraria.fragment.AlraRiaMedListFragment;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XPresent;
import app.util2.ToastUtils;

public class AlraRiaMedListPresent extends XPresent<AlraRiaMedListFragment> {

    /**
     * Last goods page that loaded. It is written only in loadData's success callback, so a failed
     * load-more leaves it where it was.
     */
    private int pageNum = 1;

    /**
     * Refresh always asks for page 1; otherwise the next page, and pageNum advances only once
     * that request has succeeded.
     */
    public void loadData(ReqBodyMedList reqBodyBean,boolean refreshBool){
        final int requestPage = refreshBool ? 1 : pageNum + 1;
        // The caller's reqBodyBean carries the filters unchanged; only the page number varies.
        // After a refresh pageNum is 1, so the next load-more requests page 2.
        HttpUtils.getInstance().getAlraRiaGoods(requestPage, reqBodyBean, new BaseObserver<MedListResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(MedListResultBean  pageList) {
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
                // Stops the list's refresh indicator once the request ends, apart from the data
                // delivery above.
                getV().endRefreshList();
            }
        });
    }

    public void loadAlraRiaDetail(long alraRiaId){
        HttpUtils.getInstance().loadAlraRiaDetail(alraRiaId,new BaseObserver<MedShopInfo>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(MedShopInfo medListResultBean) {
                // A null body leaves the shop details as they were.
                if (medListResultBean != null){
                    getV().fillShopData(medListResultBean);
                }
            }
        });
    }

    public void setCollectionAlraRia(long alraRiaId){
        ReqBodySetCollection setCollection = new ReqBodySetCollection();
        setCollection.objId = alraRiaId;
        // operateType 2, where the detail presenter uses 1; no shopId is set on this request.
        setCollection.operateType = 2;
        HttpUtils.getInstance().setCollectionAlraRia(setCollection,new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String response) {
                // Only the literal reply "true" triggers the toast and the view update.
                if ("true".equals(response)){
                    ToastUtils.showShort(getV().getActivity(),"关注成功！" );
                    getV().setCollectionSuccess();
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    public void cancelCollectionAlraRia(long alraRiaId){
        List<Object> list = new ArrayList<>();
        list.add(alraRiaId);
        // The type argument 2 matches the operateType used in setCollectionAlraRia.
        HttpUtils.getInstance().cancelCollectionAlraRia(2,list,new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String response) {
                if ("true".equals(response)){
                    ToastUtils.showShort(getV().getActivity(),"取消成功！" );
                    getV().cancelCollectionSuccess();
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }
}
