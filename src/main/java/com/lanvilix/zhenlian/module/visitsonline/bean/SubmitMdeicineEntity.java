/*
 * Holds one medicine line of a prescription submission as plain mutable state. Each private field
 * has a getter that returns it unchanged and a setter that replaces it, with no validation,
 * defaults or conversion between fields. Integer and Double fields stay null until set, while
 * netWeight, price and totalPrice are primitive doubles that read 0.0 until set. Nothing here ties
 * fields together, so any relation between them, such as between totalPrice, price and saleTotal,
 * is left to the code that sets them.
 */
package com.lanvilix.zhenlian.module.visitsonline.bean;

public class SubmitMdeicineEntity {
    /**
     * Boxed fields such as this one start null, so unboxing a getter result into an int or double
     * before the matching setter has run throws NullPointerException.
     */
    private Integer id;//药品唯一性id
    private Integer orgId;//机构唯一标识
    private Integer reviewPrescriptionId;//复诊处方id
    private String reviewOrderNo;//复诊单号

    private Integer operateType;//操作类型
    private Integer oemAppid;//操作程序标识

    /**
     * These identifiers are Strings, while id, orgId and reviewPrescriptionId above are Integers,
     * and the class converts between neither form.
     */
    private String prescriptionId;//处方唯一标识id
    private String institutionId;//机构id
    private String medicinalSerialNo;//药品编码
    private String medicinalName;//药品名称
    private String medicineType;//药品类型
    /**
     * Held as a String, so any arithmetic on the number of days needs the caller to parse it
     * first.
     */
    private String useDay;//使用天数

    private String unit;//单位

    private String saleUnit;//销售单位
    private Integer saleTotal;//销售数量
    private Integer unitNo;
    private String packUnit;//包装单位
    private String medicinalUnit;//药品单位

    private String eatUnit;//每次服用数量单位
    private Double eatOnce;//每次服用的数量
    /**
     * Primitive, unlike the neighbouring Double fields, so an unset net weight reads as 0.0 and
     * cannot be told apart from a real zero.
     */
    private double netWeight;//净重

    private Double equivalent;//各个单位之间的换算值
    private String weightUnit;//重量单位
    private double price;//单价
    /**
     * Stored independently of price and saleTotal; nothing here multiplies them, so changing
     * either leaves this value as it was.
     */
    private double totalPrice;//药品金额

    /**
     * cost and centerPurchasePrice are nullable Doubles, unlike price and totalPrice, so a missing
     * value stays distinguishable from 0.0.
     */
    private Double cost;//成本价
    private Double centerPurchasePrice;//中心采购价
    private Integer medicineCount;//药品次数
    private Integer sort;//排序
    private String pusage;//用法

    /**
     * Every accessor below reads or writes its field directly with no checks, so setters accept
     * null for boxed types and negative or empty values alike.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public Integer getReviewPrescriptionId() {
        return reviewPrescriptionId;
    }

    public void setReviewPrescriptionId(Integer reviewPrescriptionId) {
        this.reviewPrescriptionId = reviewPrescriptionId;
    }

    public String getReviewOrderNo() {
        return reviewOrderNo;
    }

    public void setReviewOrderNo(String reviewOrderNo) {
        this.reviewOrderNo = reviewOrderNo;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    public String getMedicinalSerialNo() {
        return medicinalSerialNo;
    }

    public void setMedicinalSerialNo(String medicinalSerialNo) {
        this.medicinalSerialNo = medicinalSerialNo;
    }

    public String getMedicinalName() {
        return medicinalName;
    }

    public void setMedicinalName(String medicinalName) {
        this.medicinalName = medicinalName;
    }

    public String getMedicineType() {
        return medicineType;
    }

    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
    }

    public String getUseDay() {
        return useDay;
    }

    public void setUseDay(String useDay) {
        this.useDay = useDay;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSaleUnit() {
        return saleUnit;
    }

    public void setSaleUnit(String saleUnit) {
        this.saleUnit = saleUnit;
    }

    public Integer getSaleTotal() {
        return saleTotal;
    }

    public void setSaleTotal(Integer saleTotal) {
        this.saleTotal = saleTotal;
    }

    public Integer getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(Integer unitNo) {
        this.unitNo = unitNo;
    }

    public String getPackUnit() {
        return packUnit;
    }

    public void setPackUnit(String packUnit) {
        this.packUnit = packUnit;
    }

    public String getMedicinalUnit() {
        return medicinalUnit;
    }

    public void setMedicinalUnit(String medicinalUnit) {
        this.medicinalUnit = medicinalUnit;
    }

    public String getEatUnit() {
        return eatUnit;
    }

    public void setEatUnit(String eatUnit) {
        this.eatUnit = eatUnit;
    }

    public Double getEatOnce() {
        return eatOnce;
    }

    public void setEatOnce(Double eatOnce) {
        this.eatOnce = eatOnce;
    }

    public double getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(double netWeight) {
        this.netWeight = netWeight;
    }

    public Double getEquivalent() {
        return equivalent;
    }

    public void setEquivalent(Double equivalent) {
        this.equivalent = equivalent;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }


    /**
     * Stays null until setMedicineCount runs; no default of zero is applied.
     */
    public Integer getMedicineCount() {
        return medicineCount;
    }

    public void setMedicineCount(Integer medicineCount) {
        this.medicineCount = medicineCount;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Double getCenterPurchasePrice() {
        return centerPurchasePrice;
    }

    public void setCenterPurchasePrice(Double centerPurchasePrice) {
        this.centerPurchasePrice = centerPurchasePrice;
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public Integer getOperateType() {
        return operateType;
    }

    public void setOperateType(Integer operateType) {
        this.operateType = operateType;
    }

    public Integer getOemAppid() {
        return oemAppid;
    }

    public void setOemAppid(Integer oemAppid) {
        this.oemAppid = oemAppid;
    }

    public String getPusage() {
        return pusage;
    }

    public void setPusage(String pusage) {
        this.pusage = pusage;
    }
}
