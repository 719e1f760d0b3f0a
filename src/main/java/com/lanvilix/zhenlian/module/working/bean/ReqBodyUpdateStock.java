/*
 * Wraps a list of stock entries, each with an id, medicineId, fullName, location number, retail
 * price, beforeStock and stock.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class ReqBodyUpdateStock {


    /**
     * Stores the caller's list reference as given, so later changes to that list show up here.
     */
    public ReqBodyUpdateStock(List<ReqBodyMedicineBean> stringList) {
        this.stringList = stringList;
    }

    /**
     * beforeStock : int
     * fullName : string
     * id : string
     * locationNumber : string
     * retailPrice : double
     * stock : int
     */

    public List<ReqBodyMedicineBean> stringList;



    public static class ReqBodyMedicineBean {

        public Integer beforeStock;
        public String fullName;
        public String id;
        public String locationNumber;
        public String medicineId;
        public Double retailPrice;
        public Integer stock;

    }
}
