/*
 * Presenter for a logistics screen that runs two requests one after the other. loadData looks up
 * shipment info by express code, shows the first record, and then uses that record's
 * phoneticTranscription and express number to request the tracking trace. getLogisticsInfoDetail
 * parses the trace JSON into LogisticsDeatilBean items and hands them to the view.
 */
package com.lanvilix.zhenlian.module.shop.present;

import android.text.TextUtils;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.shop.activity.LogisticsInfoActivity;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterLogisticsInfo;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.zhenlian.module.shop.bean.LogsiticsInfoBean;
import com.lanvilix.zhenlian.utils.JSON;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.Collections;
import java.util.List;

import lib.itkr.comm.mvp.XPresent;

/**
 * 物流详情 Present
 */
public class LogisticsInfoPresent extends XPresent<LogisticsInfoActivity> {



    public void loadData(String expressCode) {
        BodyParameterLogisticsInfo bodyParameterLogisticsInfo = new BodyParameterLogisticsInfo(expressCode);
        HttpUtils.getInstance().getLogisticsInfo(bodyParameterLogisticsInfo, new BaseObserver<List<LogsiticsInfoBean>>(getV()) {
            @Override
            protected void onHandleSuccess(List<LogsiticsInfoBean> logsiticsInfoBeans) {
                // When there are no records, nothing is shown and the trace request is never made.
                if (logsiticsInfoBeans == null || logsiticsInfoBeans.isEmpty()) {
                    return;
                }
                // Only the first record is used, and any further records are ignored.
                LogsiticsInfoBean bean =logsiticsInfoBeans.get(0);
                getV().initView(bean);
                //查询订单物流详情包括物流轨迹
                getLogisticsInfoDetail(bean.getPhoneticTranscription(),bean.getExpressNum());
            }
        });
    }


    /**
     * 查询物流轨迹
     */
    public void getLogisticsInfoDetail(String phoneticTranscription,String expressNum) {

        HttpUtils.getInstance().getLogisticsInfoDetail(phoneticTranscription,expressNum, new BaseObserver<String>(getV()) {
            @Override
            protected void onHandleSuccess(String json) {
                // An empty body skips parsing entirely, and an array that parses to nothing
                // returns early, so in both cases the view's list is left untouched.
                if (!TextUtils.isEmpty(json)) {
                    List<LogisticsDeatilBean> logisticsDeatilBeans = JSON.parseArray(json, LogisticsDeatilBean.class);

                    if (logisticsDeatilBeans == null || logisticsDeatilBeans.size() <= 0) {
                        return;
                    }
                    //列表展示是需要逆序排列的
                    Collections.reverse(logisticsDeatilBeans);
                    // The list is reversed in place before it is handed over, so a reply ordered
                    // [A, B, C] reaches the view as [C, B, A].
                    getV().initListViewData(logisticsDeatilBeans);
                }

            }
        });
    }
}
