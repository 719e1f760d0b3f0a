/*
 * Holds three account figures as doubles: balance, amount and today's income, all 0 until set.
 * BrimeDexUserDataUtils keeps the most recent one for the session.
 */
package com.lanvilix.zhenlian.module.medknowledge.bean;

public class UserDataBean {

    private double balance;
    private double amount;
    private double todayIncome;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getTodayIncome() {
        return todayIncome;
    }

    public void setTodayIncome(double todayIncome) {
        this.todayIncome = todayIncome;
    }
}
