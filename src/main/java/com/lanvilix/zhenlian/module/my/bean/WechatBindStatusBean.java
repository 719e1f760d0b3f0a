/*
 * Holds an int id with three strings, bankName, bankCard and bankAddress. Values are stored and
 * returned as given; the card string is not masked or checked here.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class WechatBindStatusBean {

    private int id;
    private String bankName;
    /**
     * Kept as a String, so leading zeros and long numbers survive unchanged.
     */
    private String bankCard;
    private String bankAddress;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }
}
