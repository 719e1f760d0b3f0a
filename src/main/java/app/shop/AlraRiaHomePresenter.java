/*
 * Feeds the store home fragment: a paged goods list plus coupons, seckill activity goods,
 * zero-purchase goods, recommended goods, adverts and the store's qualification status. A refresh
 * of the goods list starts the other home loads too and reloads the shopping car. Seckill data
 * passes through shared fields: loadSeckillActivities sorts activities into ongoing and upcoming
 * id lists, then each ongoing id fetches its goods into activityGoods, and publishActivityGoods
 * sends them to the view once enough replies are in. Advert replies are sorted into two public
 * lists that the fragment reads through the getters after updateBanner.
 */
package app.shop;

import android.os.Handler;

import app.api.ApiRepository;
import app.alraria.AlraRiaHomeFragment;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.DateUtils2;
import com.lanvilix.zhenlian.module.alraria.bean.ActiviResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsActivityInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaShopingCar;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyActivi;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedListActivi;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.CouponResultAllBean;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.utils.cache.DiskCache;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import lib.itkr.comm.mvp.XPresent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the store home screen. Each paged list keeps its own page counter, so a
 * load-more on one list does not move the page used by the others.
 */
public class AlraRiaHomePresenter extends XPresent<AlraRiaHomeFragment> {

    /**
     * Last goods page received. A load-more asks for the page after it and stores that page only
     * when the reply arrives.
     */
    private int pageIndex = 1;
    /**
     * Coupon page; unlike pageIndex it is moved when the request is sent.
     */
    private int couponPageIndex = 1;
    /**
     * Seckill activity page; set to 1 or incremented inside the request argument itself.
     */
    private int activityPageIndex = 1;
    /**
     * Shared by every activity's goods request, so it is not a per-activity page.
     */
    private int activityGoodsPageIndex = 1;

    //活动映射关系
    public List<Long> ongoingActivityIds = new ArrayList<>();
    /**
     * Filled by loadSeckillActivities and cleared there on each reply.
     */
    public List<Long> upcomingActivityIds = new ArrayList<>();
    /**
     * Goods per ongoing activity id, filled by loadActivityGoods and read by publishActivityGoods.
     */
    public Map<Long, List<MedGoodsInfo>> activityGoods = new HashMap<>();

    /**
     * Banner adverts (type 2) from the last advert reply; cleared on each reply.
     */
    public List<Object> bannerAdverts = new ArrayList<>();
    /**
     * Floating adverts (type 4) from the last advert reply; cleared on each reply.
     */
    public List<Object> floatAdverts = new ArrayList<>();

    public void reset() {

    }

    /**
     * refreshBool true reloads every home section and page 1 of goods; false only fetches the next
     * goods page.
     */
    public void loadMedList(final boolean refreshBool) {
        if (refreshBool) {
            loadAdverts();
            loadStoreAptitude();
            loadCoupons(true);
            loadSeckillActivities(true);
            loadZeroPurchaseGoods();
            // The shopping car is reloaded only with a refresh, never on load-more.
            AlraRiaShopingCar.getInstance().getStoreCar(getV().getActivity());
        }
        ReqBodyMedList reqBodyMedList = new ReqBodyMedList();
        List<ReqBodyMedList.OrderColumnVo> tOrderList = reqBodyMedList.orderColumnList;
        // Goods are sorted by the new_product column in ascending order.
        tOrderList.add(new ReqBodyMedList.OrderColumnVo("new_product", "asc"));

        // The page counter goes up only when the reply arrives, so a failed load-more asks for the
        // same page again next time.
        final int requestPage = refreshBool ? 1 : pageIndex + 1;
        ApiRepository.getInstance().fetchMedList(requestPage
                , reqBodyMedList, new ApiObserver<MedListResultBean>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(MedListResultBean rootBean) {
                if (refreshBool) {
                    pageIndex = 1;
                } else {
                    pageIndex = requestPage;
                }
                getV().updateGoodsList(rootBean, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Several loaders call finishRefresh, so the indicator is stopped by whichever
                // request ends first.
                getV().finishRefresh();
            }
        });
    }

    /**
     * The coupon list keeps its own page counter, apart from the goods list.
     */
    public void loadCoupons(final boolean refreshBool) {
        BodyParameterLoadCoupon bodyParameter = new BodyParameterLoadCoupon();
        bodyParameter.useSection = 7;
        // useSection is set to 7 and the page size is 10. On a load-more, ++couponPageIndex raises
        // the counter before the reply, e.g. from 1 to 2 as the request goes out.
        ApiRepository.getInstance().loadAllCoupons(0, refreshBool ? 1 : ++couponPageIndex, 10, bodyParameter, new ApiObserver<CouponResultAllBean>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(CouponResultAllBean rootBean) {
                if (refreshBool) {
                    couponPageIndex = 1;
                }
                getV().updateCouponList(rootBean, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().finishRefresh();
            }
        });
    }

    /**
     * Claims a coupon; a "true" reply shows a toast and then posts an app event.
     */
    public void receiveCoupon(long couponId) {
        ApiRepository.getInstance().fetchCouponInfo(couponId, new ApiObserver<String>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(String rootBean) {
                if ("true".equals(rootBean)) {
                    getV().getvDelegate().toastShort("领取优惠券成功！");
                    // new Handler() uses the looper of the thread running this callback; the event
                    // is posted 300 ms after the toast.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils2.postEventCode(692);
                        }
                    }, 300);
                }
            }
        });
    }

    public void loadSeckillActivities(final boolean refreshBool) {
        ReqBodyActivi reqBody = new ReqBodyActivi();
        reqBody.atype = "SECKILL";
        // A refresh writes 1 into activityPageIndex within the argument; a load-more increments it
        // first, e.g. 1 becomes 2 before the request is sent.
        ApiRepository.getInstance().fetchActivities(refreshBool ? (activityPageIndex = 1) : ++activityPageIndex, reqBody
                , new ApiObserver<ActiviResultBean>(getV().getActivity()) {
                    @Override
                    public void onHandleSuccess(ActiviResultBean rootBean) {
                        // Both id lists and the goods map are reset.
                        ongoingActivityIds.clear();
                        upcomingActivityIds.clear();
                        activityGoods.clear();
                        if (rootBean != null) {
                            for (MedGoodsActivityInfo tBean : rootBean.getList()) {
                                // Begin and end dates must parse with the pattern yyyy-MM-dd
                                // HH:mm:ss.
                                long tBeginDate = DateUtils2.parseDate(tBean.getBeginDate(), "yyyy-MM-dd HH:mm:ss").getTime();
                                long tEndDate = DateUtils2.parseDate(tBean.getEndDate(), "yyyy-MM-dd HH:mm:ss").getTime();
                                // Example: begin 10:00, end 12:00. At 09:00 the id is upcoming, at
                                // 11:00 ongoing, and at 12:00 or later it is put in neither list
                                // and dropped.
                                if (System.currentTimeMillis() < tBeginDate) {
                                    upcomingActivityIds.add(tBean.getId());
                                } else if (System.currentTimeMillis() >= tBeginDate && System.currentTimeMillis() < tEndDate) {
                                    ongoingActivityIds.add(tBean.getId());
                                }
                            }
                            for (Long aLong : ongoingActivityIds) {
                                // One goods request is sent per ongoing activity; the list is
                                // published from their callbacks.
                                loadActivityGoods(aLong, refreshBool);
                            }
                            //没有活动
                            if (ongoingActivityIds.isEmpty()) {
                                // With no ongoing activity no goods request runs, so publishing
                                // here hands the view an empty list.
                                publishActivityGoods();
                            }
                        } else {
                            // A null reply also publishes, which sends an empty list because the
                            // lists were cleared above.
                            publishActivityGoods();
                        }
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        getV().finishRefresh();
                    }
                });
    }

    /**
     * Fetches 5 goods for one activity. Unless refreshing, this moves the activity goods page
     * forward once per activity.
     */
    public void loadActivityGoods(final long activityId, final boolean refreshBool) {
        ReqBodyMedListActivi reqBody = new ReqBodyMedListActivi();
        reqBody.atype = "SECKILL";
        reqBody.isActive = null;
        reqBody.activityId = activityId;
        ApiRepository.getInstance().fetchMedListByActivity(refreshBool ? (activityGoodsPageIndex = 1) : ++activityGoodsPageIndex, 5
                , reqBody, new ApiObserver<MedListResultBean>(getV().getActivity()) {
                    @Override
                    public void onHandleSuccess(MedListResultBean rootBean) {
                        // A later reply for the same activity id replaces that id's entry and does
                        // not add to the map's size.
                        activityGoods.put(activityId, rootBean.getList());
                        // Publishes once the map size equals either id list's size. Example: 2
                        // ongoing and 3 upcoming ids; the first reply gives size 1, the second
                        // gives size 2 and publishes.
                        if (activityGoods.size() == ongoingActivityIds.size()
                                || activityGoods.size() == upcomingActivityIds.size()) {
                            publishActivityGoods();
                        }
                    }
                });
    }

    /**
     * Joins goods in the order of ongoingActivityIds; an id with no entry in activityGoods yet is
     * skipped.
     */
    private void publishActivityGoods() {
        List<MedGoodsInfo> medList = new ArrayList<>();
        for (Long aLong : ongoingActivityIds) {
            if (activityGoods.get(aLong) != null) {
                medList.addAll(activityGoods.get(aLong));
            }
        }
        getV().updateSkillList(medList);
    }

    /**
     * Always asks for page 1 with 8 items; no page counter is kept for this list.
     */
    public void loadZeroPurchaseGoods() {
        ReqBodyMedListActivi reqBody = new ReqBodyMedListActivi();
        reqBody.atype = "ZERO_PURCHASE";
        reqBody.excludZeroActivity = null;
        ApiRepository.getInstance().fetchMedListByActivity(1, 8, reqBody, new ApiObserver<MedListResultBean>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(MedListResultBean rootBean) {
                // The reply's list is passed on directly, so this call needs a non-null rootBean.
                getV().updateFreeList(rootBean.getList());
            }
        });
    }

    /**
     * The recommend list is always page 1, so it leaves the goods pageIndex alone.
     */
    public void loadRecommendGoods(final boolean refreshBool) {
        // Recommended goods go to onLiveGoodsLoaded, which takes the refreshBool flag passed in
        // here.
        ReqBodyMedList reqBodyMedList = new ReqBodyMedList();
        reqBodyMedList.recommend = true;
        ApiRepository.getInstance().fetchMedList(1, reqBodyMedList, new ApiObserver<MedListResultBean>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(MedListResultBean rootBean) {
                getV().onLiveGoodsLoaded(rootBean, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().finishRefresh();
            }
        });
    }

    private void loadAdverts() {
        // Reads only the first advert group from the reply; its type decides where its adverts go.
        ApiRepository.getInstance().loadAdverts("app-药优选首页", new ApiObserver<List<AdvertResultBean>>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(List<AdvertResultBean> rootList) {
                bannerAdverts.clear();
                floatAdverts.clear();
                // Any empty or null level skips sorting, leaving both lists empty before
                // updateBanner.
                if (rootList != null && !rootList.isEmpty() && rootList.get(0).getTadverts() != null && !rootList.get(0).getTadverts().isEmpty()) {
                    AdvertResultBean advertResultBean = rootList.get(0);
                    if (advertResultBean.getType() == 2) {
                        bannerAdverts.addAll(advertResultBean.getTadverts());
                    } else if (advertResultBean.getType() == 4) {
                        floatAdverts.addAll(advertResultBean.getTadverts());
                    } else if (advertResultBean.getType() == 1) {
                        //每天弹出一次广告
                        String currDay = DateUtils2.getCurrentDate();
                        // The last day the dialog was shown is stored per user id, so each user
                        // sees it at most once per calendar day.
                        String showAdDialogTime = DiskCache.getInstance(getV().getActivity()).get(UserManager.getInstance().getUserInfo().getId() + "showAlraRiaTextAdDialogTime");
                        if (currDay.equals(showAdDialogTime)) {
                            // Returning here also skips updateBanner for this reply.
                            return;
                        }
                        // Today's date is saved before the dialog opens, so the dialog counts as
                        // shown even if it is dismissed.
                        DiskCache.getInstance(getV().getActivity()).put(UserManager.getInstance().getUserInfo().getId() + "showAlraRiaTextAdDialogTime"
                                , currDay);

                        // Only the first advert in the group is used for the dialog's title, text
                        // and click action.
                        final AdvertResultBean.TadvertsBean tadvertsBean = advertResultBean.getTadverts().get(0);
                        MaterialDialog dialog = AppUtils2.buildDialog(getV().getActivity(), tadvertsBean.getTitle(), tadvertsBean.getIntroduce(), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which.equals(DialogAction.POSITIVE)) {
                                    AppUtils2.handleAdvertClick(tadvertsBean);
                                }
                            }
                        });
                        dialog.show();
                    }
                }

                getV().updateBanner();
            }
        });
    }

    private void loadStoreAptitude() {
        ApiRepository.getInstance().loadStoreAptitudes(new ApiObserver<ReqBodyStoreAptitudetails>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(ReqBodyStoreAptitudetails rootBean) {
                if (rootBean != null) {
                    // A null shopStatus is stored as 0.
                    UserManager.getInstance().setAlraRiaAuth(rootBean.shopStatus == null ? 0 : rootBean.shopStatus);
                }
            }
        });
    }

    /**
     * Returns the field itself, so the next advert reply clears and refills the list a caller
     * already holds.
     */
    public List<Object> getBannerAdverts() {
        return bannerAdverts;
    }

    public List<Object> getFloatAdverts() {
        return floatAdverts;
    }
}
