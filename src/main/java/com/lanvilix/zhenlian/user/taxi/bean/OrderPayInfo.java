/*
 * Pairs an account balance, kept as a String, with the CostInfo fare breakdown of an order;
 * carOrderFee stays null until setCarOrderFee is called.
 */
package com.lanvilix.zhenlian.user.taxi.bean;

public class OrderPayInfo {
    private String balance;
    private CostInfo carOrderFee;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public CostInfo getCarOrderFee() {
        return carOrderFee;
    }

    public void setCarOrderFee(CostInfo carOrderFee) {
        this.carOrderFee = carOrderFee;
    }
}
