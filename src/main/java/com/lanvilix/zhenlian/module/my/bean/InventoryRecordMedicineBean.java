/*
 * Holds one medicine line of an inventory record: name, type, spec text, unit price, unit count,
 * unit and pack-unit names, stock before and after, and a total retail price. All fields are plain
 * values with getters and setters, and nothing is computed here. In particular the total is not
 * derived from unitPrice, unitNo or the stock fields.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class InventoryRecordMedicineBean {

    private String medicineName;
    private String typeName;
    /**
     * The getter and setter keep this upper-case prefix, so any serializer that works from the
     * accessor names must agree with it.
     */
    private String APPShowSpec;
    private double unitPrice;
    /**
     * An int; nothing here relates it to unit or packUnit.
     */
    private int unitNo;
    private String unit;
    private String packUnit;
    /**
     * Both stock fields are ints defaulting to 0, and no difference between them is calculated in
     * this class.
     */
    private int beforeStock;
    private int afterStock;
    /**
     * Set independently. It is never computed from unitPrice times a count.
     */
    private double countTotalRetailPrice;

    public String getMedicineName() {
        return medicineName;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getAPPShowSpec() {
        return APPShowSpec;
    }

    public void setAPPShowSpec(String APPShowSpec) {
        this.APPShowSpec = APPShowSpec;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(int unitNo) {
        this.unitNo = unitNo;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPackUnit() {
        return packUnit;
    }

    public void setPackUnit(String packUnit) {
        this.packUnit = packUnit;
    }

    public int getBeforeStock() {
        return beforeStock;
    }

    public void setBeforeStock(int beforeStock) {
        this.beforeStock = beforeStock;
    }

    public int getAfterStock() {
        return afterStock;
    }

    public void setAfterStock(int afterStock) {
        this.afterStock = afterStock;
    }

    public double getCountTotalRetailPrice() {
        return countTotalRetailPrice;
    }

    public void setCountTotalRetailPrice(double countTotalRetailPrice) {
        this.countTotalRetailPrice = countTotalRetailPrice;
    }
}
