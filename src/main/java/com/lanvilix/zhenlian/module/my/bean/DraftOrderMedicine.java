/*
 * Holds one medicine line of an order as plain mutable state: identifiers, two price figures,
 * ordered, delivered and refunded counts, packaging and weight details, a status code and a 0/1
 * flag. Every field has its own getter and setter that store and return the value unchanged, with
 * no checks and no derived values. Nothing keeps totalMoney, price and commodityCount in step, so
 * whoever fills the object decides how they relate.
 */
package com.lanvilix.zhenlian.module.my.bean;

/**
 * 功    能： 订单列表的内药品信息实体
 */
public class DraftOrderMedicine {
    /**
     * Unset String fields, this one included, stay null, and unset numeric fields read as 0 or
     * 0.0.
     */
    private String id;
    private String orderId;  //订单id
    private String commodityId;  //药品id
    private String commodityName;//商品名称
    /**
     * Kept apart from price below, and no code here relates the two, so each has to be set on its
     * own.
     */
    private double sellPrice;//售卖价
    private double price; //商品单价
    /**
     * The three counts are plain ints with no bounds check, so a negative or zero count is stored
     * as given.
     */
    private int commodityCount; //订货数
    /**
     * A double, so money values carry binary rounding: adding 0.1 and 0.2 yields
     * 0.30000000000000004, not 0.3.
     */
    private double totalMoney; //商品总价钱
    private int totalDeliverGoods; //出货数
    private int totalRefundGoods;  //退货数
    /**
     * No status codes are declared here, and setMedicineStatus stores any int.
     */
    private int medicineStatus;//药品订单状态

    private String  medicineSerialNo  ;      //药品批号
    /**
     * An int kept beside the String packUnit and unit names; this class does not convert between
     * units.
     */
    private int unitNo;                          // 单位数量
    private String  packUnit;                    //包装单位
    private String  unit;                    //基本单位
    private String  medicinalType;               //中药饮片类型
    private double netWeight;                        //   净重
    private String       dosageFormUnit;                    // 基本单位
    /**
     * Stored as given; no method here multiplies or divides by it.
     */
    private double equivalent;       //当量
    private String   weightUnit;                          //重量单位
    private String   manufacturer;                      //厂家id
    /**
     * The setter does not restrict this to 0 or 1, so any int passes through.
     */
    private int isMutual; //是否互通：（0：否，1：是）

    public double getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public int getMedicineStatus() {
        return medicineStatus;
    }

    public void setMedicineStatus(int medicineStatus) {
        this.medicineStatus = medicineStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getCommodityCount() {
        return commodityCount;
    }

    public void setCommodityCount(int commodityCount) {
        this.commodityCount = commodityCount;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    /**
     * Overwrites the previous total without recomputing it from price and count.
     */
    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getTotalDeliverGoods() {
        return totalDeliverGoods;
    }

    public void setTotalDeliverGoods(int totalDeliverGoods) {
        this.totalDeliverGoods = totalDeliverGoods;
    }

    public int getTotalRefundGoods() {
        return totalRefundGoods;
    }

    public void setTotalRefundGoods(int totalRefundGoods) {
        this.totalRefundGoods = totalRefundGoods;
    }

    public String getMedicineSerialNo() {
        return medicineSerialNo;
    }

    public void setMedicineSerialNo(String medicineSerialNo) {
        this.medicineSerialNo = medicineSerialNo;
    }

    public int getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(int unitNo) {
        this.unitNo = unitNo;
    }

    public String getPackUnit() {
        return packUnit;
    }

    public void setPackUnit(String packUnit) {
        this.packUnit = packUnit;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getMedicinalType() {
        return medicinalType;
    }

    public void setMedicinalType(String medicinalType) {
        this.medicinalType = medicinalType;
    }

    public double getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(double netWeight) {
        this.netWeight = netWeight;
    }

    public String getDosageFormUnit() {
        return dosageFormUnit;
    }

    public void setDosageFormUnit(String dosageFormUnit) {
        this.dosageFormUnit = dosageFormUnit;
    }

    public double getEquivalent() {
        return equivalent;
    }

    public void setEquivalent(double equivalent) {
        this.equivalent = equivalent;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public int getIsMutual() {
        return isMutual;
    }

    public void setIsMutual(int isMutual) {
        this.isMutual = isMutual;
    }
}
