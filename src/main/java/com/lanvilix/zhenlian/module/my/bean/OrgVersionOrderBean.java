/*
 * Holds an order record: an int id, an order number string, an int newVersion and two money
 * amounts as doubles, with plain accessors and no checks or derived values.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class OrgVersionOrderBean {

    private int id;
    private String orderNo;
    private int newVersion;
    /**
     * Amounts are binary doubles, so a sum such as 0.1 + 0.2 is not exact; any rounding is left to
     * the code that shows them.
     */
    private double totalMoney;
    private double versionMoneyChain;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(int newVersion) {
        this.newVersion = newVersion;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public double getVersionMoneyChain() {
        return versionMoneyChain;
    }

    public void setVersionMoneyChain(double versionMoneyChain) {
        this.versionMoneyChain = versionMoneyChain;
    }
}
