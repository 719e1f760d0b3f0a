/*
 * Holds three int values, type, num and selectSpec, set together by the only constructor and
 * changeable afterwards through setters; with no no-argument constructor, an instance can only be
 * built with all three given.
 */
package com.lanvilix.zhenlian.module.shop.bean;

public class AddCarBuyEventBean {

    private int type;
    private int num;
    private int selectSpec;

    public AddCarBuyEventBean(int type, int num, int selectSpec) {
        this.type = type;
        this.num = num;
        this.selectSpec = selectSpec;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getSelectSpec() {
        return selectSpec;
    }

    public void setSelectSpec(int selectSpec) {
        this.selectSpec = selectSpec;
    }
}
