/*
 * Builds the seckill page from two sources: a paged list of goods flagged seckill, and the seckill
 * activities with their goods. getAlraRiaActivi clears the shared ID lists and medMap, then sorts
 * each activity by the current time into running or upcoming. It then calls
 * getAlraRiaActivityGoods once per chosen activity. Each response is stored in medMap, and when
 * the map's size matches an ID list, fillAllData merges the goods and passes them to the fragment.
 * The ID lists must be filled before any goods request is sent, because the completion check and
 * fillAllData both read them.
 */
package com.lanvilix.zhenlian.module.alraria.present;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.alraria.bean.ActiviResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsActivityInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyActivi;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedListActivi;
import com.lanvilix.zhenlian.module.alraria.fragment.AlraRiaSeckillFragment;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.itkr.comm.mvp.XPresent;
import app.util2.DateUtils2;

/**
 * 药店--秒杀
 */
public class AlraRiaSeckillPresent extends XPresent<AlraRiaSeckillFragment> {

    /** Page of the goods list in loadData. */
    private int pageNum = 1;
    /** Page of the activity list, kept apart from pageNum; the activities' goods use it too. */
    private int activiPageNum = 1;
    //正在进行秒杀活动ID
    List<Long> seckillActivi = new ArrayList<>();
    //即将开始的秒杀活动ID
    List<Long> seckillActiviNotBegin = new ArrayList<>();
    /**
     * Goods per activity ID, one entry per goods response; its size is compared with the ID lists
     * to tell when every response is in.
     */
    Map<Long, List<MedGoodsInfo>> medMap = new HashMap<>();

    /**
     * 加载数据
     */
    public void loadData(final boolean refreshBool) {
        ReqBodyMedList body = new ReqBodyMedList();
        body.seckill = true;
        // Same paging as the order list: page 1 on refresh, otherwise the next page, with pageNum
        // moved only on success.
        final int requestPage = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().getAlraRiaGoods(requestPage, body, new BaseObserver<MedListResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(MedListResultBean list) {
                if (refreshBool) {
                    pageNum = 1;
                } else {
                    pageNum = requestPage;
                }
                getV().fillData(list, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });
    }

    public void getAlraRiaActivi(final boolean refreshBool) {
        ReqBodyActivi body = new ReqBodyActivi();
        body.atype = "SECKILL";
        // Unlike loadData, activiPageNum is changed here before the request is sent: a refresh
        // sets it to 1 and a load-more increments it (for example, 1 to 2) whatever the outcome.
        HttpUtils.getInstance().getAlraRiaActivi(refreshBool ? (activiPageNum = 1) : ++activiPageNum, body, new BaseObserver<ActiviResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(ActiviResultBean list) {
                // Both ID lists and the goods map are reset on every load.
                seckillActivi.clear();
                seckillActiviNotBegin.clear();
                medMap.clear();
                if (list != null) {
                    for (MedGoodsActivityInfo info : list.getList()) {
                        // Both dates are parsed as yyyy-MM-dd HH:mm:ss. Example: with begin 10:00
                        // and end 12:00, a current time of 11:00 puts the ID in the running list,
                        // 09:00 puts it in the upcoming list, and 12:00 or later puts it in
                        // neither.
                        long beginTime= DateUtils2.parseDate(info.getBeginDate(),"yyyy-MM-dd HH:mm:ss").getTime();
                        long endTime= DateUtils2.parseDate(info.getEndDate(),"yyyy-MM-dd HH:mm:ss").getTime();
                        if(System.currentTimeMillis()<beginTime){
                            //即将开始
                            seckillActiviNotBegin.add(info.getId());
                        }else if(System.currentTimeMillis()>=beginTime&& System.currentTimeMillis()<endTime){
                            //正在进行
                            seckillActivi.add(info.getId());
                        }
                    }
                    for (Long activID : seckillActivi) {
                        getAlraRiaActivityGoods(activID,refreshBool);
                    }
                    // Upcoming activities' goods are fetched only when no activity is running.
                    if (seckillActivi.isEmpty()&&!seckillActiviNotBegin.isEmpty()) {
                        for (Long activID : seckillActiviNotBegin) {
                            getAlraRiaActivityGoods(activID,refreshBool);
                        }
                    }

                    // With no activity to wait for, fillAllData is called at once and passes an
                    // empty list.
                    if (seckillActivi.isEmpty()&&seckillActiviNotBegin.isEmpty()) {
                        fillAllData();
                    }
                } else {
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


    public void getAlraRiaActivityGoods(final long activityId,final boolean refreshBool) {
        ReqBodyMedListActivi body = new ReqBodyMedListActivi();
        body.atype = "SECKILL";
        body.isActive = null;
        body.activityId = activityId;
        // Goods are fetched 50 per page for each activity, all with the activity list's current page.
        HttpUtils.getInstance().getAlraRiaActivityGoods(refreshBool ? 1 : activiPageNum, 50, body, new BaseObserver<MedListResultBean>(getV().getActivity()) {

            @Override
            protected void onHandleSuccess(MedListResultBean result) {
                // A null goods list is stored as it is; fillAllData skips null entries.
                medMap.put(activityId, result.getList());
                // Example: three running activities need three responses, so the third put brings
                // the size to 3 and triggers fillAllData; with none running and two upcoming, the
                // second response triggers it.
                if (medMap.size() == seckillActivi.size() || medMap.size() == seckillActiviNotBegin.size()) {
                    //所有正在进行秒杀活动中的商品填充至列表，即完毕
                    fillAllData();
                }

            }

        });
    }

    /**
     * Goods of running activities are collected; while only upcoming activities exist, their
     * goods are collected instead.
     */
    private void fillAllData() {
        List<MedGoodsInfo> list = new ArrayList<>();
        // Goods are appended in the order of the ID list, not the order in which responses
        // arrived.
        for (Long activID : seckillActivi.isEmpty() ? seckillActiviNotBegin : seckillActivi) {
            if (medMap.get(activID) != null) {
                list.addAll(medMap.get(activID));
            }
        }
        getV().fillAllData(list);
    }
}
