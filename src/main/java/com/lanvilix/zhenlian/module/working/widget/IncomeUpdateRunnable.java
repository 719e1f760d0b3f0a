package com.lanvilix.zhenlian.module.working.widget;

import format.DrawableUtils;

import app.util2.AppUtils2;

/**
 * Adds the reward amount to both running totals and redraws them; posted on the main handler
 * because it touches views.
 */
public class IncomeUpdateRunnable implements Runnable {

    public final TaskMoneyCallback callback;
    public IncomeUpdateRunnable(TaskMoneyCallback callback) {
        this.callback = callback;
    }
    @Override
    public void run() {
        // The same cash amount is added to both totals, so each completed task raises total and
        // withdrawable income equally.
        callback.fragment.totalIncome += callback.taskMoneyBean.getCashAmount();
        callback.fragment.withdrawableIncome += callback.taskMoneyBean.getCashAmount();
        // Totals are rounded to two decimals only for display; the stored doubles keep full
        // precision.
        callback.fragment.tv_total_income.setText(DrawableUtils.formatAmount(AppUtils2.roundHalfUp(callback.fragment.totalIncome, 2)));
        callback.fragment.tv_ketixian.setText(DrawableUtils.formatAmount(AppUtils2.roundHalfUp(callback.fragment.withdrawableIncome, 2)));
        MakeMoneyFragment.onIncomeUpdated(callback.fragment);
    }
}
