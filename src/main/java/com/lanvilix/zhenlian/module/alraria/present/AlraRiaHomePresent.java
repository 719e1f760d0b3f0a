/*
 * Presenter behind the store home fragment. On refresh it starts separate requests for adverts,
 * store qualification status, coupons, seckill activities, zero-price goods and the cart, and on
 * every call it loads one page of goods sorted by new_product; each response reaches the fragment
 * through one of its fill methods. Seckill data comes in two stages: getAlraRiaActivi sorts
 * activities by the current time into running and not-started id lists, then asks for the goods of
 * each running one, and fillAllData merges the goods kept in medMap. The advert lists are held
 * here and the fragment reads them through the getters after setBannerData.
 */
package com.lanvilix.zhenlian.module.alraria.present;

import android.os.Handler;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.alraria.bean.ActiviResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsActivityInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaShopingCar;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyActivi;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedListActivi;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.zhenlian.module.alraria.fragment.AlraRiaHomeFragment;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.CouponResultAllBean;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.DateUtil;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.itkr.comm.mvp.XPresent;

/**
 * 药店商城首页 Present
 */
public class AlraRiaHomePresent extends XPresent<AlraRiaHomeFragment> {

    /**
     * Page cursor for the paged requests below. It starts at 1; the goods list advances it when a
     * next page arrives, the other requests pre-increment it before a next-page call.
     */
    private int pageNum = 1;

    /**
     * Ids of activities where begin ≤ now < end go into seckillActivi, and ids whose begin is
     * still ahead go into seckillActiviNotBegin; ended activities go into neither. Example: begin
     * 10:00, end 11:00, now 10:30 puts the id in seckillActivi.
     */
    List<Long> seckillActivi = new ArrayList<>();
    List<Long> seckillActiviNotBegin = new ArrayList<>();
    /**
     * Maps an activity id to the goods page returned for it; its size is compared with the two id
     * lists to decide when to merge.
     */
    Map<Long, List<MedGoodsInfo>> medMap = new HashMap<>();
    /**
     * adImageList receives adverts of type 2 and adBannerImageList those of type 4; both are
     * rebuilt by getAdvert on each refresh.
     */
    List<Object> adImageList = new ArrayList<>();
    List<Object> adBannerImageList = new ArrayList<>();

    /**
     * This overload does no work; loading goes through loadData(boolean).
     */
    public void loadData() {

    }

    /**
     * With refreshBool true every section is reloaded and goods page 1 is requested; with false
     * only the next goods page is fetched.
     */
    public void loadData(final boolean refreshBool) {

        if (refreshBool) {//刷新才加载数据不然一直多余调用
            getAdvert();//获取广告页
            getStoreAptitudeDetails();//获取审核信息
            loadAllCoupon(true);//加载商店优惠卷
            getAlraRiaActivi(true);//获取限时抢购数据
            loadFreeData();//加载0元购数据
            // The cart is loaded through the AlraRiaShopingCar singleton with the host activity,
            // not through this presenter.
            AlraRiaShopingCar.getInstance().getStoreCar(getV().getActivity());//加载购物车数据
        }

        ReqBodyMedList bodyMedList = new ReqBodyMedList();
        bodyMedList.orderColumnList.add(new ReqBodyMedList.OrderColumnVo("new_product", "asc"));

        // A single pageNum field is shared by the goods list, coupons and seckill requests. A
        // goods load-more asks for pageNum + 1 and stores it only when the response succeeds, so a
        // failed page is asked for again. On refresh, page 1 is sent.
        final int page = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().getAlraRiaGoods(page, bodyMedList, new BaseObserver<MedListResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(MedListResultBean bean) {

                pageNum = page;
                // refreshBool is passed along so fillData knows whether the bean holds page 1 or a
                // following page.
                getV().fillData(bean, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                // The goods, coupon, seckill and recommend requests all end the list's refresh
                // state here, so one refresh can call endRefreshList several times.
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });
    }

    //加载优惠卷
    public void loadAllCoupon(final boolean refreshBool) {
        BodyParameterLoadCoupon couponBean = new BodyParameterLoadCoupon();
        couponBean.useSection = 7;

        // A refresh asks for page 1; otherwise the shared pageNum is pre-incremented before the
        // call, so it moves even if the request fails. Example: pageNum 2 sends page 3 and pageNum
        // stays 3. Page size is 10.
        HttpUtils.getInstance().loadAllCoupon(0, refreshBool ? 1 : ++pageNum, 10, couponBean, new BaseObserver<CouponResultAllBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(CouponResultAllBean response) {
                // A successful refresh resets the shared cursor to 1, even if a goods load-more
                // has already moved it.
                if (refreshBool) {
                    pageNum = 1;
                }
                getV().fillCouponData(response, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });
    }

    /**
     * Only a response body equal to the string "true" counts as a claimed coupon; any other result
     * shows nothing here.
     */
    public void receiveCoupon(long couponId) {
        HttpUtils.getInstance().receiveCoupon(couponId, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String result) {
                if ("true".equals(result)) {

                    getV().getvDelegate().toastShort("领取优惠券成功！");
                    //刷新药品商店列表
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            APPUtil.post(692);
                        }
                    }, 300);
                }
            }
        });
    }

    //获取限时抢购数据
    public void getAlraRiaActivi(final boolean refreshBool) {
        ReqBodyActivi reqBodyActivi = new ReqBodyActivi();
        reqBodyActivi.atype = "SECKILL";
        // Like loadAllCoupon, a non-refresh call pre-increments the shared pageNum before sending.
        HttpUtils.getInstance().getAlraRiaActivi(refreshBool ? 1 : ++pageNum, reqBodyActivi,
                new BaseObserver<ActiviResultBean>(getV().getActivity()) {
                    @Override
                    protected void onHandleSuccess(ActiviResultBean bean) {
                        // seckillActivi, seckillActiviNotBegin and medMap are reset on every
                        // response, so ids from earlier refreshes do not carry over.
                        seckillActivi.clear();
                        seckillActiviNotBegin.clear();
                        medMap.clear();
                        if (bean != null) {
                            for (MedGoodsActivityInfo activityInfo : bean.getList()) {
                                String sBegindDate = activityInfo.getBeginDate();
                                String sEndDate = activityInfo.getEndDate();
                                // Both dates must parse with the pattern yyyy-MM-dd HH:mm:ss,
                                // since getTime is called on the result directly.
                                long activiBeginTime = DateUtil.string2Date(sBegindDate, "yyyy-MM-dd HH:mm:ss").getTime();
                                long activiEndTime = DateUtil.string2Date(sEndDate, "yyyy-MM-dd HH:mm:ss").getTime();
                                if (System.currentTimeMillis() < activiBeginTime) {//抢购未开始ID
                                    seckillActiviNotBegin.add(activityInfo.getId());
                                } else if (System.currentTimeMillis() >= activiBeginTime &&
                                        System.currentTimeMillis() < activiEndTime) {//抢购中ID
                                    seckillActivi.add(activityInfo.getId());
                                }
                            }

                            //获取活动所有商品
                            for (Long activityId : seckillActivi) {
                                // One goods request goes out per running activity; not-started ids
                                // never get a goods request.
                                getAlraRiaActivityGoods(activityId, refreshBool);
                            }
                            // When no activity is running, the seckill row is filled right away,
                            // with an empty list. Otherwise the fill waits for the per-activity
                            // goods callbacks.
                            if (seckillActivi.isEmpty()){
                                fillAllData();
                            }
                        }else{
                            fillAllData();
                        }
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        getV().endRefreshList();
                    }
                });
    }

    /**
     * Requests up to 5 goods for one activity with isActive left null, stores them under
     * activityId in medMap and merges when the map size matches a list size. Example: 2 running
     * and 1 not-started: the first response makes size 1, equal to the not-started count, and
     * fills with one activity's goods; the second makes size 2 and fills again with both.
     */
    public void getAlraRiaActivityGoods(final long activityId, final boolean refreshBool) {
        ReqBodyMedListActivi reqBodyMedListActivi = new ReqBodyMedListActivi();
        reqBodyMedListActivi.atype = "SECKILL";
        reqBodyMedListActivi.isActive = null;
        reqBodyMedListActivi.activityId = activityId;
        HttpUtils.getInstance().getAlraRiaActivityGoods(refreshBool ? 1 : ++pageNum, 5, reqBodyMedListActivi, new BaseObserver<MedListResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(MedListResultBean bean) {
                medMap.put(activityId, bean.getList());
                if (medMap.size() == seckillActivi.size() || medMap.size() == seckillActiviNotBegin.size()) {
                    fillAllData();
                }
            }
        });
    }

    /**
     * Goods are appended in the order of seckillActivi, grouped by activity; ids without an entry
     * in medMap are skipped, and an empty list is passed when nothing is running.
     */
    private void fillAllData() {
        List<MedGoodsInfo> all = new ArrayList<>();
        for (Long activityId : seckillActivi) {//取活动抢购中的商品进行拼接
            if (medMap.get(activityId) != null) {
                all.addAll(medMap.get(activityId));//将该活动下的所有商品放入List集合
            }
        }
        getV().fillSkillData(all);
    }

    //加载0元购
    public void loadFreeData() {

        //0元购
        ReqBodyMedListActivi reqBodyMedListActivi = new ReqBodyMedListActivi();
        // Zero-price goods always use page 1 with 8 items, so this request leaves pageNum
        // untouched.
        reqBodyMedListActivi.atype = "ZERO_PURCHASE";
        reqBodyMedListActivi.excludZeroActivity = null;
        HttpUtils.getInstance().getAlraRiaActivityGoods(1, 8, reqBodyMedListActivi, new BaseObserver<MedListResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(MedListResultBean bean) {
                getV().fillFreeData(bean.getList());
            }
        });
    }

    //药店商城获取推荐商品
    public void loadRecommendData(final boolean refreshBool) {
        ReqBodyMedList bodyMedList_boutique = new ReqBodyMedList();
        bodyMedList_boutique.recommend = true;
        // The recommend list always requests page 1, so it leaves the shared pageNum alone.
        HttpUtils.getInstance().getAlraRiaGoods(1, bodyMedList_boutique, new BaseObserver<MedListResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(MedListResultBean bean) {
                getV().fillRecommendData(bean, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });
    }

    //获取广告
    private void getAdvert() {
        // Only the first element of the response is examined, and only when its tadverts list is
        // non-empty; both lists are cleared first, so adverts from an earlier load are dropped
        // even if the new response is empty.
        HttpUtils.getInstance().getAdvert("app-药优选首页", new BaseObserver<List<AdvertResultBean>>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(List<AdvertResultBean> list) {
                adImageList.clear();
                adBannerImageList.clear();
                if (list != null && !list.isEmpty()) {
                    if (list.get(0).getTadverts() != null && !list.get(0).getTadverts().isEmpty()) {
                        AdvertResultBean bean = list.get(0);
                        if (bean.getType() == 2) {
                            adImageList.addAll(bean.getTadverts());
                        } else if (bean.getType() == 4) {
                            adBannerImageList.addAll(bean.getTadverts());
                        } else if (bean.getType() == 1) {//文字广告
                            // The text advert dialog shows at most once a day per user: the key is
                            // the user id plus showAlraRiaTextAdDialogTime and the value is
                            // today's currDay. If the stored value matches, the callback returns
                            // early and setBannerData is not called.
                            String currDay = DateUtil.currDay();
                            if (currDay.equals(DiskCache.getInstance(getV().getActivity()).get(UserDataUtils.getInstance().getUserInfo().getId() + "showAlraRiaTextAdDialogTime"))) {
                                return;
                            }

                            // The day is written before the dialog is shown, so closing it without
                            // a choice still counts as shown.
                            DiskCache.getInstance(getV().getActivity()).put(UserDataUtils.getInstance().getUserInfo().getId() + "showAlraRiaTextAdDialogTime", currDay);

                            // Only the first advert of the list is shown; the positive button
                            // opens it through advertStart.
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
                //广告放在集合里之后，在这里回调更新UI
                getV().setBannerData();
            }
        });
    }

    /**
     * 获取我的资质信息
     */
    private void getStoreAptitudeDetails() {
        // A null shopStatus is stored as 0; a null body leaves the stored auth value as it was.
        HttpUtils.getInstance().getStoreAptitudeDetails(new BaseObserver<ReqBodyStoreAptitudetails>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(ReqBodyStoreAptitudetails bodyStoreAptitudetails) {
                if (bodyStoreAptitudetails != null) {
                    UserDataUtils.getInstance().setAlraRiaAuth(bodyStoreAptitudetails.shopStatus == null ? 0 : bodyStoreAptitudetails.shopStatus.intValue());
                }

            }
        });
    }

    /**
     * Both getters return the live fields, so the fragment sees the next clear-and-fill of
     * getAdvert.
     */
    public List<Object> getAdImageList() {
        return adImageList;
    }

    public List<Object> getAdBannerImageList() {
        return adBannerImageList;
    }

}
