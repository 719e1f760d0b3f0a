/*
 * Models one medicine line of a prescription order: keys that tie it to an organization, a review
 * prescription and its order, then the medicine's name, type and units, the per-dose amounts,
 * prices and purchase costs, a sort position and two further int codes. It is a plain bean with no
 * logic, and every setter stores its argument as given without range or null checks.
 * OrderPrescriptionEntity.setDetailList reads the name, count and unit from each entry to build
 * its summary text, so those three need to be filled before a list is passed there.
 */
package com.lanvilix.zhenlian.module.visitsonline.bean;

/**
 * All fields start at Java defaults, so an entry that was never given values reads 0, 0.0 or null
 * rather than failing.
 */
public class OrderPrescriptionDetailsEntity {
    private int id;
    private int orgId;
    /**
     * The links are split across types: the review prescription key is an int, while the order
     * number and prescription key are strings, and this class does not check that they agree.
     */
    private int reviewPrescriptionId;
    private String reviewOrderNo;
    private String prescriptionId;
    private String institutionId;
    private String medicinalSerialNo;
    private String medicinalName;
    private String medicineType;
    private String useDay;
    /**
     * OrderPrescriptionEntity appends this right after the count, so a count of 2 and a unit of
     * box give 2box; a null unit prints as the text null.
     */
    private String unit;//售卖单位
    private String saleUnit;
    private int saleTotal;
    private int unitNo;
    private String packUnit;
    private String medicinalUnit;
    /**
     * Stored only; no method here multiplies or divides by it.
     */
    private int equivalent;//折算数
    private String weightUnit;
    /**
     * Being an int it holds whole doses only, so a fractional dose has to go through eatOnce and
     * eatUnit.
     */
    private int useOnce;//一次吃几粒
    private String eatUnit;//吃不尽单位 如果一次吃1.5粒  1.5粒
    private double eatOnce;//吃不尽数  如果一次吃1.5粒  1.5
    private double price;//单价
    /**
     * Kept as given, not derived from price and medicineCount, and as a double it can carry binary
     * rounding: for example, 0.1 plus 0.2 gives 0.30000000000000004.
     */
    private double totalPrice;
    /**
     * Defaults to 0 if never set, which shows as /0 in the order summary.
     */
    private int medicineCount;//该药品的数量
    private double netWeight;
    private String pusage;
    /**
     * Only stored; any ordering by it is up to callers.
     */
    private int sort;
    private double centerPurchasePrice;
    /**
     * Stored beside centerPurchasePrice with no relation computed between the two.
     */
    private double cost;//进货价
    private int operateType;
    private int oemAppid;

    public int getUseOnce() {
        return useOnce;
    }

    public void setUseOnce(int useOnce) {
        this.useOnce = useOnce;
    }

    public String getEatUnit() {
        return eatUnit;
    }

    public void setEatUnit(String eatUnit) {
        this.eatUnit = eatUnit;
    }

    public double getEatOnce() {
        return eatOnce;
    }

    public void setEatOnce(double eatOnce) {
        this.eatOnce = eatOnce;
    }

    public double getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(double netWeight) {
        this.netWeight = netWeight;
    }

    public String getPusage() {
        return pusage;
    }

    public void setPusage(String pusage) {
        this.pusage = pusage;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public int getReviewPrescriptionId() {
        return reviewPrescriptionId;
    }

    public void setReviewPrescriptionId(int reviewPrescriptionId) {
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

    public int getSaleTotal() {
        return saleTotal;
    }

    public void setSaleTotal(int saleTotal) {
        this.saleTotal = saleTotal;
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

    public String getMedicinalUnit() {
        return medicinalUnit;
    }

    public void setMedicinalUnit(String medicinalUnit) {
        this.medicinalUnit = medicinalUnit;
    }

    public int getEquivalent() {
        return equivalent;
    }

    public void setEquivalent(int equivalent) {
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

    public int getMedicineCount() {
        return medicineCount;
    }

    /**
     * Accepts any int, including zero or negative counts.
     */
    public void setMedicineCount(int medicineCount) {
        this.medicineCount = medicineCount;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public double getCenterPurchasePrice() {
        return centerPurchasePrice;
    }

    public void setCenterPurchasePrice(double centerPurchasePrice) {
        this.centerPurchasePrice = centerPurchasePrice;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public int getOemAppid() {
        return oemAppid;
    }

    public void setOemAppid(int oemAppid) {
        this.oemAppid = oemAppid;
    }
}
