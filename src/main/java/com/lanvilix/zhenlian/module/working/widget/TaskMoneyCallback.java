/*
 * Reacts when the task award popup reports completion: it refreshes the fragment's record list and
 * shows a toast for the reward. For cash rewards it also schedules an IncomeUpdateRunnable on the
 * application handler 800 ms later, which adds the amount to the fragment's totals.
 */
package com.lanvilix.zhenlian.module.working.widget;

import app.popup.TaskAwardPopup;
import app.util2.AppUtil;
import app.util2.AppUtils2;

import app.util2.MoneyFormatter;

import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.module.working.bean.MakeMoneyResultBean;

public class TaskMoneyCallback implements TaskAwardPopup.TaskCompleteListener {
    public final MakeMoneyFragment fragment;
    public final MakeMoneyResultBean.TaskMoneyBean taskMoneyBean;

    public TaskMoneyCallback(MakeMoneyFragment fragment, MakeMoneyResultBean.TaskMoneyBean taskMoneyBean) {
        this.fragment = fragment;
        this.taskMoneyBean = taskMoneyBean;
    }

    @Override
    public void onTaskComplete() {
        // The popup's current bean drives the toast and the branch, while the delayed update uses
        // the bean given to the constructor.
        MakeMoneyResultBean.TaskMoneyBean taskMoneyBean = fragment.taskAwardPopup.getTaskMoneyBean();
        fragment.recordAdapter.notifyDataSetChanged();
        String appName = AppUtils2.getDefaultAppName();
        if (taskMoneyBean.getMakeType() == 1) {
            AppUtil.getInstance().showToast(appName+"到账" + MoneyFormatter.format(taskMoneyBean.getCashAmount()) + "元");
            //更新收益数据
            SampleApplication.getIntance().getHandler().postDelayed(new IncomeUpdateRunnable(this), 800L);
        } else {
            AppUtil.getInstance().showToast(appName+"到账" + MoneyFormatter.format(taskMoneyBean.getCouponAmount()) + "元优惠券一张");
        }
    }
}
