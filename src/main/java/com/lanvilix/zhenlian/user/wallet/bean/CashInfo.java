/*
 * Holds four withdrawal figures as strings, with plain getters and setters: the wallet balance,
 * the amount available now, the total withdrawn and the amount pending.
 */
package com.lanvilix.zhenlian.user.wallet.bean;

/**
 * 余额提现
 */
public class CashInfo {

    /**
     * 钱包余额
     */
    private String userBalanceMoney;

    /**
     * 当前可提现
     */
    private String curreGetMoney;

    /**
     * 累计提现
     */
    private String getMoneyTotal;

    /**
     * 当前待提现
     */
    private String userGetingMoney;

    /**
     * Values come back exactly as they were set, with no parsing or rounding, so any arithmetic or
     * formatting is left to the caller.
     */
    public String getUserBalanceMoney() {
        return userBalanceMoney;
    }

    public void setUserBalanceMoney(String userBalanceMoney) {
        this.userBalanceMoney = userBalanceMoney;
    }

    public String getCurreGetMoney() {
        return curreGetMoney;
    }

    public void setCurreGetMoney(String curreGetMoney) {
        this.curreGetMoney = curreGetMoney;
    }

    public String getGetMoneyTotal() {
        return getMoneyTotal;
    }

    public void setGetMoneyTotal(String getMoneyTotal) {
        this.getMoneyTotal = getMoneyTotal;
    }

    public String getUserGetingMoney() {
        return userGetingMoney;
    }

    public void setUserGetingMoney(String userGetingMoney) {
        this.userGetingMoney = userGetingMoney;
    }
}
