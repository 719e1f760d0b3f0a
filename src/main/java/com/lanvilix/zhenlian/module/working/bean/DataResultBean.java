/*
 * Holds summary figures for a data query: paid, derated and total money as doubles, plus user and
 * order counts as ints, through plain accessors.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class DataResultBean {

   /**
    * Unset fields read as 0 or 0.0, and no setter checks the values it stores.
    */
   private double payMoney;
   private int userCount;
   private double derateMoney;
   private double totalMoney;
   private int totalOrderCount;

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public double getDerateMoney() {
        return derateMoney;
    }

    public void setDerateMoney(double derateMoney) {
        this.derateMoney = derateMoney;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getTotalOrderCount() {
        return totalOrderCount;
    }

    public void setTotalOrderCount(int totalOrderCount) {
        this.totalOrderCount = totalOrderCount;
    }
}
