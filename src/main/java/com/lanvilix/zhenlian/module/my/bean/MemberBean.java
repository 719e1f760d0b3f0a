/*
 * Holds an int id, a name and a double price, with plain getters and setters.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class MemberBean {

    private int id;
    private String name;
    /**
     * A double, so arithmetic on several prices can show small rounding error.
     */
    private double price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
