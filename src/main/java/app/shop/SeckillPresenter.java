/*
 * Feeds a flash-sale screen from two sources: a paged goods list flagged seckill, and a list of
 * SECKILL activities whose goods are fetched per activity and then merged. The activity loader
 * sorts activities into upcoming and ongoing by comparing their parsed begin and end times with
 * the clock. It then starts one goods request per ongoing activity, or per upcoming activity when
 * none is ongoing. Each goods reply is stored by activity id, and the merged goods reach the view
 * once the stored count equals the size of either id list. The two id lists and the goods map are
 * public fields shared by these callbacks.
 */
package app.shop;

import app.api.ApiRepository;
import app.alraria.SeckillFragment;
import app.net.ApiObserver;
import app.util2.DateUtils2;
import com.lanvilix.zhenlian.module.alraria.bean.ActiviResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsActivityInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyActivi;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedListActivi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.itkr.comm.mvp.XPresent;

/**
 * 秒杀专区 Presenter
 * 处理秒杀活动的数据获取逻辑
 *
 */
public class SeckillPresenter extends XPresent<SeckillFragment> {

    /** Page of the seckill goods list; the list loader advances it. */
    private int page = 1;

    /**
     * Page of the activity list, kept apart from the goods list's page; the activity loader
     * advances it, and each activity's goods are asked for at its current value.
     */
    private int activityPage = 1;

    /** 正在进行中的秒杀活动ID列表 */
    public List<Long> ongoingActivityIds = new ArrayList<>();

    /** 即将开始的秒杀活动ID列表 */
    public List<Long> upcomingActivityIds = new ArrayList<>();

    /** 各活动的商品数据映射（活动ID -> 商品列表） */
    public Map<Long, List<MedGoodsInfo>> goodsByActivity = new HashMap<>();

    public SeckillPresenter() {
    }

    /**
     * 加载秒杀商品列表
     *
     * @param refreshBool 是否刷新
     */
    public void loadSeckillList(final boolean refreshBool) {
        ReqBodyMedList reqBodyMedList = new ReqBodyMedList();
        reqBodyMedList.seckill = true;
        // Load-more increments page before the request is sent, so from 1 it asks for 2. Nothing
        // rolls page back if no success follows, and only a refresh sets it to 1 again.
        ApiRepository.getInstance().fetchMedList(refreshBool ? 1 : (++page), reqBodyMedList,
                new ApiObserver<MedListResultBean>(getV().getActivity()) {
                    @Override
                    public void onHandleSuccess(MedListResultBean rootBean) {
                        if (refreshBool) {
                            page = 1;
                        }
                        getV().handleListResult(rootBean, refreshBool);
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        // Both loaders call finishLoading from their end hooks, so the view's
                        // loading state ends when either request ends.
                        getV().finishLoading();
                    }
                });
    }

    /**
     * 加载秒杀活动列表
     *
     * @param isRefresh 是否刷新
     */
    public void loadSeckillActivities(final boolean isRefresh) {
        ReqBodyActivi reqBody = new ReqBodyActivi();
        reqBody.atype = "SECKILL";
        // A refresh assigns 1 to activityPage inside the argument, while load-more pre-increments
        // it, from 1 to 2 for example, before the request is made.
        ApiRepository.getInstance().fetchActivities(isRefresh ? (activityPage = 1) : (++activityPage), reqBody,
                new ApiObserver<ActiviResultBean>(getV().getActivity()) {
                    @Override
                    public void onHandleSuccess(ActiviResultBean rootBean) {
                        // Both id lists are cleared here, so repeated loads start afresh.
                        ongoingActivityIds.clear();
                        upcomingActivityIds.clear();
                        // Goods from the previous load are dropped, so the size checks in
                        // loadActivityGoods count entries against this load's id lists.
                        goodsByActivity.clear();
                        if (rootBean != null) {
                            // 根据活动时间判断活动状态
                            for (MedGoodsActivityInfo tBean : rootBean.getList()) {
                                // Both dates must parse with this pattern, because getTime() is
                                // called on the result directly.
                                long tBeginDate = DateUtils2.parseDate(tBean.getBeginDate(), "yyyy-MM-dd HH:mm:ss").getTime();
                                long tEndDate = DateUtils2.parseDate(tBean.getEndDate(), "yyyy-MM-dd HH:mm:ss").getTime();
                                // Example: with begin 10:00 and end 12:00, a time of 09:00 puts
                                // the activity in upcoming and 11:00 puts it in ongoing. At 13:00
                                // it matches neither branch and is left out of both lists.
                                if (System.currentTimeMillis() < tBeginDate) {
                                    // 活动即将开始
                                    upcomingActivityIds.add(tBean.getId());
                                } else if (System.currentTimeMillis() >= tBeginDate && System.currentTimeMillis() < tEndDate) {
                                    // 活动正在进行中
                                    ongoingActivityIds.add(tBean.getId());
                                }
                            }
                            // 优先加载进行中的活动
                            for (Long aLong : ongoingActivityIds) {
                                // Each call starts its own request; the merge waits on the map's
                                // size rather than on the order of calls.
                                loadActivityGoods(aLong, isRefresh);
                            }
                            // 没有进行中的活动则加载即将开始的
                            if (ongoingActivityIds.isEmpty() && !upcomingActivityIds.isEmpty()) {
                                for (Long aLong : upcomingActivityIds) {
                                    loadActivityGoods(aLong, isRefresh);
                                }
                            }
                            // 无活动时直接返回空列表
                            if (ongoingActivityIds.isEmpty() && upcomingActivityIds.isEmpty()) {
                                // With no activity in either list, the view still receives an
                                // empty merged list.
                                dispatchGoodsLoaded();
                            }
                        } else {
                            // A null reply also gives the view an empty list, after all three
                            // collections were cleared.
                            dispatchGoodsLoaded();
                        }
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        getV().finishLoading();
                    }
                });
    }

    /**
     * 加载指定活动的商品列表
     *
     * @param activityId 活动ID
     * @param isRefresh  是否刷新
     */
    public void loadActivityGoods(final long activityId, final boolean isRefresh) {
        ReqBodyMedListActivi reqBody = new ReqBodyMedListActivi();
        reqBody.atype = "SECKILL";
        reqBody.isActive = null;
        // Only the activity id differs between these per-activity requests; each asks for up to 50
        // goods.
        reqBody.activityId = activityId;
        // Every per-activity request uses the activity list's current page unless isRefresh is set.
        ApiRepository.getInstance().fetchMedListByActivity(isRefresh ? 1 : activityPage, 50, reqBody,
                new ApiObserver<MedListResultBean>(getV().getActivity()) {
                    @Override
                    public void onHandleSuccess(MedListResultBean rootBean) {
                        // 将商品数据按活动ID存储
                        goodsByActivity.put(activityId, rootBean.getList());

                        // 所有活动商品加载完成后合并数据并通知 View
                        if (goodsByActivity.size() == ongoingActivityIds.size() || goodsByActivity.size() == upcomingActivityIds.size()) {
                            // The map's size is compared with both list sizes. Example: with two
                            // ongoing activities and one upcoming, the first reply makes the size
                            // 1, equal to the upcoming count, so the view gets the goods merged so
                            // far. The second reply makes the size 2, and the view gets all of
                            // them again. A repeat reply for the same id replaces its entry
                            // without raising the size.
                            dispatchGoodsLoaded();
                        }
                    }
                });
    }

    /**
     * 合并进行中活动的商品数据并通知 View 更新 UI
     */
    private void dispatchGoodsLoaded() {
        // Ongoing activities contribute goods; without any, upcoming activities contribute them.
        List<MedGoodsInfo> medList = new ArrayList<>();
        // The same choice of list as in the activity loader decides whose goods are merged.
        for (Long aLong : ongoingActivityIds.isEmpty() ? upcomingActivityIds : ongoingActivityIds) {
            // An activity with no stored entry, or one stored with a null list, adds nothing.
            if (goodsByActivity.get(aLong) != null) {
                medList.addAll(goodsByActivity.get(aLong));
            }
        }
        // Each call hands the view a new list, empty when nothing matched.
        getV().handleGoodsList(medList);
    }
}
