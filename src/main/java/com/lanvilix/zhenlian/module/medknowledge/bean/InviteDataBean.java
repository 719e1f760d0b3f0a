/*
 * Carries two int counts and a double money amount, each exposed through a plain getter and setter
 * with no checks.
 */
package com.lanvilix.zhenlian.module.medknowledge.bean;

public class InviteDataBean {

    /**
     * Unset values read as 0 for the counts and 0.0 for money.
     */
    private int inviteCount;
    private int successCount;
    private double money;

    public int getInviteCount() {
        return inviteCount;
    }

    public void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
