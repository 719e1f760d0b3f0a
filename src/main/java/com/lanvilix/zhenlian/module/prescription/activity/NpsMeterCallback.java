/*
 * Handles a successful type-list request. When the list has items, it logs the first item's option
 * code and, after a delay on the activity's main handler, posts an NPS event carrying that code. A
 * null or empty result does nothing.
 */
package com.lanvilix.zhenlian.module.prescription.activity;

import android.app.Activity;

import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventNps;

import java.util.List;

import app.net.ApiObserver;
import app.util2.AppUtils2;

public class NpsMeterCallback extends ApiObserver<List<TypeInfo>> {

    private final HomeActivity homeActivity;

    public NpsMeterCallback(HomeActivity homeActivity, Activity context) {
        super(context);
        this.homeActivity = homeActivity;
    }

    @Override
    public void onHandleSuccess(List<TypeInfo> data) {
        if (data != null && !data.isEmpty()) {
            // Only the first entry is used; any later entries are ignored.
            TypeInfo typeInfo = data.get(0);
            AppUtils2.logLongMessage("NpsMeter ", "NpsMeter id：" + typeInfo.getOptionCode());

            // 延迟五分钟后发送 NPS 事件
            HomeActivity.mainHandlerOf(homeActivity).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The option code is read when the delayed task runs, from the TypeInfo
                    // captured at success time.
                    AppUtils2.postEvent(new EventNps<String>(731, typeInfo.getOptionCode()));
                }
            }, 300000);
        }
    }
}
