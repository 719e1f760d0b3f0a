/*
 * Presenter for a goods-zone fragment chosen by an int type: 0 sets the hot filter, 1 controlSale
 * and 2 recommend. Each load fetches a goods page, and a refresh also loads the zone's adverts,
 * split into two lists that the fragment reads after setBannerData. A text advert appears as a
 * dialog at most once a day, tracked by the same cache key string AlraRiaHomePresent uses.
 */
package com.lanvilix.zhenlian.module.alraria.present;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.alraria.fragment.AlraRiaHotSellFragment;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.DateUtil;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XPresent;

public class AlraRiaHotSellPresent extends XPresent<AlraRiaHotSellFragment> {

    /**
     * Last goods page loaded successfully; only the success callback in loadData changes it.
     */
    private int pageNum = 1;

    List<Object> adImageList = new ArrayList<>();
    List<Object> adBannerImageList = new ArrayList<>();

    public void loadData(int type, final boolean refreshBool) {

        if (refreshBool) {//刷新才加载数据不然一直多余调用
            getAdvert(type);//获取广告页
        }

        ReqBodyMedList bodyMedList = new ReqBodyMedList();
        // A type outside 0 to 2 sets no filter flag on the request body.
        if (type == 0) {//热销专区
            bodyMedList.hot = true;
        } else if (type == 1) {//控销专区
            bodyMedList.controlSale = true;
        } else if (type == 2) {
            bodyMedList.recommend = true;
        }
        // Paging asks for pageNum + 1, so the first load-more asks for page 2. A refresh sends
        // page 1. pageNum is updated only after the request succeeds.
        final int page = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().getAlraRiaGoods(page, bodyMedList, new BaseObserver<MedListResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(MedListResultBean bean) {

                pageNum = page;
                getV().fillData(bean, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });
    }

    //获取广告
    private void getAdvert(int type) {
        // Type 2 returns before any request, so the recommend zone never gets adverts or a
        // setBannerData call; any type outside 0 to 2 requests with an empty key.
        String advertKey = "";
        if (type == 0) {
            advertKey = "app-药优选热销专区";
        } else if (type == 1) {
            advertKey = "app-药优选控销专区";
        } else if (type == 2) {
            return ;
        }
        HttpUtils.getInstance().getAdvert(advertKey, new BaseObserver<List<AdvertResultBean>>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(List<AdvertResultBean> list) {
                adImageList.clear();
                adBannerImageList.clear();
                // Only the first element is read, and only when its tadverts list is non-empty;
                // both lists were cleared just before, so an empty response removes old adverts.
                if (list != null && !list.isEmpty()) {
                    if (list.get(0).getTadverts() != null && !list.get(0).getTadverts().isEmpty()) {
                        AdvertResultBean bean = list.get(0);
                        if (bean.getType() == 2) {
                            adImageList.addAll(bean.getTadverts());
                        } else if (bean.getType() == 4) {
                            adBannerImageList.addAll(bean.getTadverts());
                        } else if (bean.getType() == 1) {//文字广告
                            String currDay = DateUtil.currDay();
                            // A match with today's value returns early, which also skips
                            // setBannerData for this load.
                            if (currDay.equals(DiskCache.getInstance(getV().getActivity()).get(UserDataUtils.getInstance().getUserInfo().getId() + "showAlraRiaTextAdDialogTime"))) {
                                return;
                            }

                            // The day is recorded before the dialog shows, so it counts as shown
                            // however it is closed.
                            DiskCache.getInstance(getV().getActivity()).put(UserDataUtils.getInstance().getUserInfo().getId() + "showAlraRiaTextAdDialogTime", currDay);

                            AdvertResultBean.TadvertsBean tadvertsBean = bean.getTadverts().get(0);
                            APPUtil.getConfirmDialog(getV().getActivity(), tadvertsBean.getTitle(), tadvertsBean.getIntroduce(),
                                    new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            if (which.equals(DialogAction.POSITIVE)) {//跳转
                                                APPUtil.advertStart(tadvertsBean);
                                            }
                                        }
                                    }).show();
                        }
                    }
                }
                // Reached for image and banner types and for responses with no adverts, letting
                // the fragment read the rebuilt lists.
                getV().setBannerData();
            }
        });
    }

    /**
     * The getters return the fields themselves, so the fragment sees later changes made by
     * getAdvert.
     */
    public List<Object> getAdImageList() {
        return adImageList;
    }

    public List<Object> getAdBannerImageList() {
        return adBannerImageList;
    }

}
