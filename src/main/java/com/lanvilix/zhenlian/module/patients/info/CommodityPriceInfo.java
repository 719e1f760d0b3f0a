package com.lanvilix.zhenlian.module.patients.info;

import java.io.Serializable;

public class CommodityPriceInfo implements Serializable {
    private double sellPrice;

    public double getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }
}
