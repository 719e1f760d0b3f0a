/*
 * Plain bean for one balance record: int type and status codes, the amount as a String and
 * modifyTime as a long, accessed only through getters and setters.
 */
package com.lanvilix.zhenlian.user.wallet.bean;

public class BalanceStream {
    private int type;
    private int status;
    /**
     * Held as text, so any sum or comparison needs parsing first.
     */
    private String amountMoney;
    private long modifyTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAmountMoney() {
        return amountMoney;
    }

    public void setAmountMoney(String amountMoney) {
        this.amountMoney = amountMoney;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }
}
