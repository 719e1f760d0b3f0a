/*
 * Applies a completed cash task to the earnings screen. It adds the task's cash amount to both
 * running totals of the callback's fragment and shows each total rounded to two decimals. It then
 * lets the fragment show its first pending task.
 */
package com.lanvilix.zhenlian.module.working.widget;

import app.util2.MoneyFormatter;

import app.util2.AppUtils2;

public class IncomeUpdateRunnable implements Runnable {

    public final TaskMoneyCallback callback;
    public IncomeUpdateRunnable(TaskMoneyCallback callback) {
        this.callback = callback;
    }
    @Override
    public void run() {
        // The totals keep the unrounded sum; rounding applies only to the displayed text.
        callback.fragment.incomeMoney += callback.taskMoneyBean.getCashAmount();
        callback.fragment.withdrawableMoney += callback.taskMoneyBean.getCashAmount();
        callback.fragment.tv_total_income.setText(MoneyFormatter.format(AppUtils2.roundHalfUp(callback.fragment.incomeMoney, 2)));
        callback.fragment.tv_ketixian.setText(MoneyFormatter.format(AppUtils2.roundHalfUp(callback.fragment.withdrawableMoney, 2)));
        MakeMoneyFragment.showFirstPendingTaskOf(callback.fragment);
    }
}
