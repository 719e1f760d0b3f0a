/*
 * Cart state held in three public string-keyed HashMaps: a bought count per item, a total count
 * per item, and a MedicineInfo per item. Nothing here keeps the maps in step, so callers must add
 * and remove each key in every map themselves.
 */
package com.lanvilix.zhenlian.module.my.bean;

import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyerCar {
    public HashMap<String,Integer> buyNumList=new HashMap<>();//商品id-商品数量
    public HashMap<String,Integer> saleTotalList=new HashMap<>();//商品id-商品总数量
    public HashMap<String,MedicineInfo> buyMedicineList=new HashMap<>();

    /**
     * Returns the live map, so changes made through it alter the cart.
     */
    public Map<String, Integer> getBuyNumList() {
        return buyNumList;
    }

    public void setBuyNumList(HashMap<String, Integer> buyNumList) {
        this.buyNumList = buyNumList;
    }

    public Map<String, MedicineInfo> getBuyMedicineList() {
        return buyMedicineList;
    }

    public void setBuyMedicineList(HashMap<String, MedicineInfo> buyMedicineList) {
        this.buyMedicineList = buyMedicineList;
    }
    /**
     * Returns a new ArrayList of the MedicineInfo values in HashMap iteration order, which has no
     * fixed sequence. Changing the list does not touch the map.
     */
    public List<MedicineInfo> getMedicineList() {
        List<MedicineInfo> tList = new ArrayList<>();
     return   tList=new ArrayList<>(buyMedicineList.values());
    }


    public HashMap<String, Integer> getSaleTotalList() {
        return saleTotalList;
    }

    public void setSaleTotalList(HashMap<String, Integer> saleTotalList) {
        this.saleTotalList = saleTotalList;
    }
}
