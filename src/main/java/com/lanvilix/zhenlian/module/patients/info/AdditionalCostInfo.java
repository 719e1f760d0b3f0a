package com.lanvilix.zhenlian.module.patients.info;

public class AdditionalCostInfo {
    private String additionalName;
    private double price;

    public String getAdditionalName() {
        return additionalName;
    }

    public void setAdditionalName(String additionalName) {
        this.additionalName = additionalName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
