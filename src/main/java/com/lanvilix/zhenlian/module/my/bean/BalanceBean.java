/*
 * Holds two doubles, money and freezeMoney, each with a getter and setter. Both default to 0.0
 * when a field is absent from the data that fills them.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class BalanceBean {

    private double money;
    private double freezeMoney;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getFreezeMoney() {
        return freezeMoney;
    }

    public void setFreezeMoney(double freezeMoney) {
        this.freezeMoney = freezeMoney;
    }
}
