/*
 * Loads the current user's coupons page by page for a given type, and follows or unfollows an
 * object by its ID. Loads share one pageNum and end the list's refresh state in onEndNetwork.
 * Follow and unfollow react only to a "true" result. On success they show a toast, post event 691
 * with the ID and 1 or 0, then tell the fragment which action succeeded.
 */
package com.lanvilix.zhenlian.module.alraria.present;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodySetCollection;
import com.lanvilix.zhenlian.module.alraria.fragment.AlraRiaShopFragment;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XPresent;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

/**
 * 药店首页
 */
public class AlraRiaShopFragmentPresent extends XPresent<AlraRiaShopFragment> {

    /**
     * Last coupon page loaded; set to the requested page on every success.
     */
    private int pageNum = 1;

    /**
     * 加载数据
     */
    public void loadData(int type, final boolean refreshBool) {
        // The request body carries the current user's ID and the type; the type is also passed to
        // loadUserCoupon on its own.
        BodyParameterLoadCoupon bodyParameterLoadCoupon = new BodyParameterLoadCoupon(Long.valueOf(UserDataUtils.getInstance().getUserInfo().getId()), Integer.valueOf(type));
        // Ten coupons per page; a load-more asks for the page after pageNum, which advances only
        // once that page loads.
        final int requestPage = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().loadUserCoupon(type,requestPage, 10, bodyParameterLoadCoupon, new BaseObserver<CouponResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(CouponResultBean list) {
                // Set in both cases because requestPage is already 1 on a refresh; example: with
                // pageNum at 2, a load-more asks for page 3 and stores 3 here.
                pageNum = requestPage;
                getV().fillData(list, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });
    }


    /**
     * 关注商品
     */
    public void setCollectionAlraRia(long objIds) {
        ReqBodySetCollection body = new ReqBodySetCollection();
        body.objId=objIds;
        // operateType 2 here matches the first argument 2 passed to cancelCollectionAlraRia.
        body.operateType=2;
        HttpUtils.getInstance().setCollectionAlraRia(body, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String result) {
                // Any result other than "true" shows nothing and leaves the fragment's state
                // unchanged.
                if ("true".equals(result)) {
                    ToastUtils.showShort(getV().getActivity(), "关注成功！");
                    // Event 691 with 1 after following and 0 after unfollowing, so listeners can
                    // tell the two results apart; the data is the shop's org id.
                    AppUtils2.postEvent(new EventCenter(691,objIds,1));
                    getV().setCollectionSuccess();
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }
    /**
     * 取消关注商品
     */
    public void cancelCollectionAlraRia(long objIds) {
        // The unfollow call takes a list of IDs, so the single ID is wrapped in a one-element
        // list.
        List<Object> list=new ArrayList<>();
        list.add(objIds);
        HttpUtils.getInstance().cancelCollectionAlraRia(2,list, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String result) {
                if ("true".equals(result)) {
                    ToastUtils.showShort(getV().getActivity(), "取消成功！");
                    // Same event as following, with 0 in place of 1.
                    AppUtils2.postEvent(new EventCenter(691,objIds,0));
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
