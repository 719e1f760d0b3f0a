/*
 * Holds one medicine line as a flat bean that carries prescription details, order and delivery
 * counts, stock-in batch data, course data and prices, most of them through plain getters and
 * setters. A few getAppShow methods build display text or counts from these fields. They pick a
 * branch by comparing the type string from getMedicinalType or getTypeName against fixed Chinese
 * literals. Two pairs of fields mirror each other: each setter of a pair writes both fields, and
 * each getter falls back to the partner when its own is empty. The object moves between Android
 * components as a Parcelable, where writeToParcel and the Parcel constructor must walk the fields
 * in one shared order; it can also go through Java serialization.
 */
package com.lanvilix.zhenlian.module.patients.info;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

import app.util2.MoneyFormatter;

/**
 * Implements two transport mechanisms. Parcelable uses the hand-written field order in
 * writeToParcel and the Parcel constructor, reached through CREATOR. Serializable uses default
 * Java serialization of every non-static field, which does not depend on that order.
 */
public class RecordMedicineInfo implements Parcelable, Serializable {
    /**
     * 药品id
     */
    private String id;
    private String prescriptionId;
    /**
     * 药品编号
     */
    private String medicinalSerialNo;
    private String medicinalName;
    /**
     * Mirrors medicinalType. setMedicineType and setMedicinalType each write both fields.
     * getMedicineType returns this field unless it is empty, then falls back to medicinalType. The
     * getAppShow methods read the type through getMedicinalType, so a value set through either
     * setter reaches them.
     */
    private String medicineType;
    /**
     * usage and useDay start as empty strings, so a bean built with the no-arg constructor returns
     * "" rather than null from their getters. A parcel round trip can still restore null, because
     * writeString and readString carry null.
     */
    private String usage = "";
    private String useDay = "";
    /**
     * 单位
     */
    private String unit = "";

    /**
     * 出售单位
     */
    private String saleUnit = "";
    /**
     * 规格
     */
    private String spec = "";
    /**
     * Printed between the brackets as unitNo, unit, "/", packUnit by getAppShowSpec and
     * getAppShowRKSpec. It is also the divisor in getAppShowRKBuyNum, which only divides when it
     * is above zero.
     */
    private int unitNo;
    /**
     * Shown by getAppShowBuySpec for every type except 中药颗粒袋装. Shown by getAppShowMedicineUnit
     * when unitType is 1, falling back to 盒 when empty.
     */
    private String packUnit = "";
    /**
     * 计数单位
     */
    private String medicinalUnit;
    private double price;
    private double totalPrice;
    private String eatUnit;
    /**
     * 每次服用量
     */
    private double eatOnce;
    /**
     * 库存量
     */
    private int stock;
    private double saleTotal;
    private String manufacturer = "";
    /**
     * Starts at 1 for beans built with the no-arg constructor, but the Parcel constructor
     * overwrites it with whatever was written. getAppShowOrderNum returns it as is, and
     * getAppShowDeliverNoCount uses it as the starting figure before subtracting delivered and
     * refunded goods.
     */
    private int commodityCount = 1;
    /**
     * 转换系数
     */
    private double equivalent;
    /**
     * Has no initializer, so it stays null until set. The last branch of getAppShowRKSpec appends
     * it, and StringBuilder.append(String) writes the four letters null for a null reference.
     */
    private String weightUnit;
    /**
     * 每次服用量
     */
    private double useOnce;
    private String orderId;
    private String commodityId;
    /**
     * 商品名
     */
    private String commodityName;

    private double totalMoney;
    /**
     * Mirrors medicinalSerialNo. Both setters write both fields, and both getters return
     * medicinalSerialNo unless it is empty, then this field.
     */
    private String medicineSerialNo;

    private double netWeight;
    private String stockId;
    private String typeName;
    private String fullName;
    /**
     * Numerator in getAppShowRKBuyNum. When no division applies, it is returned unchanged as the
     * displayed purchase count.
     */
    private int stockCount;
    /**
     * Subtracted, together with totalRefundGoods, from commodityCount in getAppShowDeliverNoCount.
     */
    private int totalDeliverGoods;
    private int totalRefundGoods;
    private int applyRefundCount;
    private int appRefundCount;
    /**
     * Mirrors medicineType. getMedicinalType prefers this field and falls back to medicineType
     * when it is empty.
     */
    private String medicinalType;
    private String dosageFormUnit;
    private String orderDetailId;
    private String gid;
    private String batchNo;
    private String generationTime;
    private String effectiveTime;
    private String warehousingNo = "";
    private String medicineId;
    private int batchMedicineId;
    private String startTime;
    private int courseId;
    private int courseCount;
    private int completeCount;
    /**
     * When non-empty, getAppShowMedicineUnit returns an empty unit regardless of medicine type.
     */
    private String courseName;
    private String medicinalId;
    private String priceSystemId;
    private String shortName;
    private String fullInitials;
    private String fullPinyin;
    private String shortInitials;
    private String shortPinyin;
    private String typeId;
    private String approvalNo;
    private double sellPrice;
    private double purchasePrice;
    private double retailPrice;
    private String createTime;
    private int orgId;
    private String orgName;
    private int saleType;
    private int clinicStock;
    private int sort;
    private String locationNumber;
    /**
     * getAppShowRKBuyNum only divides by unitNo for 输液 and 中西成药 when this is exactly 1. The two
     * Chinese-medicine types divide regardless of it.
     */
    private int splitStatus;
    /**
     * In getAppShowMedicineUnit, value 1 selects packUnit for 中西成药 and 输液; any other value,
     * including the default 0, selects unit.
     */
    private int unitType;
    private String skinTest;
    private int droppingSpeed;
    private String speedUnit;
    private int consecutiveDays;
    private int medicineGroup;
    private String prescriptionOrderId;
    private int refundCount;
    private int totalCount;
    private int periodValidityMonth;
    private double nursingCycle;
    private double cost;
    private double centerPurchasePrice;
    private String institutionId;
    private int status;
    private int delTag;
    /**
     * Boxed so it can hold null. The parcel code writes it with writeValue and reads it with
     * readValue, which carry a type tag and preserve null, unlike writeInt.
     */
    private Integer isMutual;
    /**
     * Boxed Long for the same reason as isMutual. It goes through writeValue and readValue so a
     * null survives the parcel.
     */
    private Long medicineOrgId;
    /**
     * Starts empty, so a fresh bean returns "" rather than null.
     */
    private String stockUnit = "";
    private int stockStatus;
    private String result;
    private double packRetailPrice;
    private int oemAppid;
    private double historyPrice;
    private double packHistoryPrice;
    private double packPurchasePrice;
    /**
     * Starts at -1 rather than 0, so a bean that never had it set can be told apart from one set
     * to 0. The parcel carries it as a plain int.
     */
    private int isShowPackUnit = -1;
    private String warehousingTime;
    private int refundableCount;
    /**
     * Last value in the parcel stream, written with writeLong and read back with readLong in both
     * readers.
     */
    private long addtime;

    /**
     * Leaves every field at its declared default: empty strings for the initialised text fields, 1
     * for commodityCount, -1 for isShowPackUnit, and null, 0 or 0.0 for the rest.
     */
    public RecordMedicineInfo() {
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    /**
     * 给手机app看的规格
     */
    public String getAppShowSpec() {
        // Builds a spec label. Type 中西成药 (read through getMedicinalType, so the mirrored field
        // counts) or typeName 输液 give "[spec/unit]". Every other type gives "[unitNo
        // unit/packUnit]".
        StringBuilder tSb = new StringBuilder();
        // The two tests read different fields: the first uses the medicinal type with its
        // fallback, the second uses typeName. A bean whose typeName is 输液 takes this branch even
        // when its medicinal type says otherwise.
        if ("中西成药".equals(getMedicinalType()) || "输液".equals(getTypeName())) {
            // TextUtils.isEmpty is true for both null and "". For example, spec "10mg" with unit
            // "片" yields "[10mg/片]", while a missing spec yields 未知.
            if (!TextUtils.isEmpty(spec)) {
                tSb.append("[");
                tSb.append(spec);
                tSb.append("/");
                tSb.append(unit);
                tSb.append("]");
            } else {
                tSb.append("未知");
            }
        } else {
            // For example, unitNo 10, unit "g" and packUnit "袋" give "[10g/袋]". An unset unitNo
            // prints as 0, because it is an int.
            tSb.append("[");
            tSb.append(unitNo);
            tSb.append(unit);
            tSb.append("/");
            tSb.append(packUnit);
            tSb.append("]");
        }
        return tSb.toString();
    }

    /**
     * 给手机app看的采购单位
     */
    public String getAppShowBuySpec() {
        // Starts from unit and replaces it with packUnit for every medicinal type except 中药颗粒袋装. A
        // null type therefore also yields packUnit.
        String appShowBuySpec = getUnit();
        if (!"中药颗粒袋装".equals(getMedicinalType())) {
            appShowBuySpec = getPackUnit();
        }
        return appShowBuySpec;
    }

    /**
     * 给手机app看的药品单位
     */
    public String getAppShowMedicineUnit() {
        // Starts with unit, or 袋 when unit is empty. Later branches may replace it. A type
        // matching none of the branches keeps this starting value.
        String unitShow = TextUtils.isEmpty(this.unit) ? "袋" : this.unit;
        //有疗程名称时不显示单位
        if (!TextUtils.isEmpty(this.getCourseName())) {
            // A course name overrides all type rules, so the caller gets an empty string, not
            // null.
            unitShow = "";
        } else {
            // Unlike getAppShowSpec, both comparisons here read getMedicinalType. A 输液 stored only
            // in typeName does not reach this branch.
            if ("中西成药".equals(this.getMedicinalType())
                    || "输液".equals(this.getMedicinalType())) {
                // For example, unitType 1 with an empty packUnit returns 盒. unitType 0 with unit
                // "支" returns "支".
                if (unitType == 1) {
                    unitShow = TextUtils.isEmpty(this.packUnit) ? "盒" : this.packUnit;
                } else {
                    unitShow = TextUtils.isEmpty(this.unit) ? "袋" : this.unit;
                }
            } else if ("中药颗粒瓶装".equals(this.getMedicinalType())) {
                // The bottled-granule type shows g for an empty unit or for 克. Any other unit text
                // passes through unchanged; for example, "袋" stays "袋".
                if (TextUtils.isEmpty(this.unit)) {
                    unitShow = "g";
                } else if ("克".equals(this.unit)) {
                    unitShow = "g";
                } else {
                    unitShow = this.unit;
                }
            }
        }
        // Other types keep the value chosen before the type checks: unit, or 袋 when unit is empty.
        return unitShow;
    }

    /**
     * 给手机app看的订购数量
     */
    public int getAppShowOrderNum() {
        // Returns commodityCount unchanged, so a bean built with the no-arg constructor shows 1.
        int appShowOrderNum = getCommodityCount();
        return appShowOrderNum;
    }

    /**
     * 给手机app看的 药品入库规格
     */
    public String getAppShowRKSpec() {
        // Builds the stock-in spec label. Every branch tests getTypeName only, not the medicinal
        // type. Four shapes result: "[spec]", "[unitNo unit/packUnit]", "[equivalent
        // unit/packUnit]" and "[equivalent weightUnit*unitNo unit/packUnit]".
        StringBuilder tSb = new StringBuilder();
        if ("中西成药".equals(getTypeName()) || "输液".equals(getTypeName())) {
            // 中西成药 and 输液 show only the spec in brackets, or 未知 when spec is null or empty. Unlike
            // getAppShowSpec, unit is not appended.
            if (!TextUtils.isEmpty(spec)) {
                tSb.append("[");
                tSb.append(spec);
                tSb.append("]");
            } else {
                tSb.append("未知");
            }
        } else if ("中药饮片".equals(getTypeName())) {
            // 中药饮片 uses the integer pack count. For example, unitNo 500, unit "g" and packUnit "袋"
            // give "[500g/袋]".
            tSb.append("[");
            tSb.append(unitNo);
            tSb.append(unit);
            tSb.append("/");
            tSb.append(packUnit);
            tSb.append("]");
        } else if ("中药颗粒瓶装".equals(getTypeName())) {
            // 中药颗粒瓶装 shows equivalent, formatted by MoneyFormatter, in place of unitNo, followed
            // by unit and packUnit.
            tSb.append("[");
            tSb.append(MoneyFormatter.format(equivalent));
            tSb.append(unit);
            tSb.append("/");
            tSb.append(packUnit);
            tSb.append("]");
        } else {
            // Every other typeName, including null, combines both figures. For example, with
            // equivalent formatted as 2, weightUnit "g", unitNo 10, unit "袋" and packUnit "盒", the
            // result is "[2g*10袋/盒]".
            tSb.append("[");
            tSb.append(MoneyFormatter.format(equivalent));
            tSb.append(weightUnit);
            tSb.append("*");
            tSb.append(unitNo);
            tSb.append(unit);
            tSb.append("/");
            tSb.append(packUnit);
            tSb.append("]");
        }
        return tSb.toString();
    }

    /**
     * 给手机app看的 药品入库 采购数量展示
     */
    public int getAppShowRKBuyNum() {
        // Because && binds tighter than ||, the condition reads as: (bottled granules, or
        // decoction pieces, or 输液 with splitStatus 1, or 中西成药 with splitStatus 1) and unitNo above
        // zero. The outer check alone prevents division by zero.
        int appShowBuyNum = getStockCount();
        if (("中药颗粒瓶装".equals(getTypeName())
                || "中药饮片".equals(getTypeName())
                || "输液".equals(getTypeName()) && getSplitStatus() == 1
                || "中西成药".equals(getTypeName()) && getSplitStatus() == 1)
                && getUnitNo() > 0) {
            // Integer division truncates toward zero. For example, stockCount 25 and unitNo 10
            // display 2, and stockCount 9 with unitNo 10 displays 0.
            appShowBuyNum = getStockCount() / getUnitNo();
        }
        return appShowBuyNum;
    }

    /**
     * 给手机app看的 待发货数量
     *
     * @return 如果小于0，则直接返回0
     */
    public int getAppShowDeliverNoCount() {
        // The subtraction may go negative when delivered and refunded counts exceed the order. For
        // example, commodityCount 5, totalDeliverGoods 3 and totalRefundGoods 3 give -1, which is
        // clamped to 0 below.
        int tDeliverNoCount = commodityCount - totalDeliverGoods - totalRefundGoods;
        if (tDeliverNoCount < 0) {
            tDeliverNoCount = 0;
        }
        return tDeliverNoCount;
    }

    public int getMedicineCount() {
        return medicineCount;
    }

    public void setMedicineCount(int medicineCount) {
        this.medicineCount = medicineCount;
    }

    /**
     * Declared after its accessors, which Java allows. It is written and read between netWeight
     * and sort in the parcel stream.
     */
    private int medicineCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public String getMedicinalSerialNo() {
        // Prefers medicinalSerialNo. Only when that is null or empty does it return
        // medicineSerialNo, which may itself be null.
        return TextUtils.isEmpty(medicinalSerialNo) ? medicineSerialNo : medicinalSerialNo;
    }

    public void setMedicinalSerialNo(String medicinalSerialNo) {
        // Writes both mirrored fields, so whichever getter is called returns this value
        // afterwards.
        this.medicinalSerialNo = medicinalSerialNo;
        this.medicineSerialNo = medicinalSerialNo;
    }

    public String getMedicinalName() {
        return medicinalName;
    }

    public void setMedicinalName(String medicinalName) {
        this.medicinalName = medicinalName;
    }

    public String getMedicineType() {
        // Prefers medicineType. This is the reverse of getMedicinalType, so if the two fields ever
        // hold different non-empty values, the two getters disagree.
        return TextUtils.isEmpty(medicineType) ? medicinalType : medicineType;
    }

    public void setMedicineType(String medicineType) {
        // Keeps medicinalType equal to the new value, so the getAppShow methods, which read
        // getMedicinalType, see it.
        this.medicineType = medicineType;
        this.medicinalType = medicineType;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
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

    public double getSaleTotal() {
        return saleTotal;
    }

    public void setSaleTotal(double saleTotal) {
        this.saleTotal = saleTotal;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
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

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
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

    public double getUseOnce() {
        return useOnce;
    }

    public void setUseOnce(double useOnce) {
        this.useOnce = useOnce;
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

    public int getCommodityCount() {
        return commodityCount;
    }

    public void setCommodityCount(int commodityCount) {
        this.commodityCount = commodityCount;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getMedicineSerialNo() {
        // Has the same body as getMedicinalSerialNo, so both names return medicinalSerialNo first
        // and fall back to medicineSerialNo.
        return TextUtils.isEmpty(medicinalSerialNo) ? medicineSerialNo : medicinalSerialNo;
    }

    public void setMedicineSerialNo(String medicineSerialNo) {
        // Writes both mirrored fields, the same as setMedicinalSerialNo.
        this.medicineSerialNo = medicineSerialNo;
        this.medicinalSerialNo = medicineSerialNo;
    }

    /**
     * 净重
     */
    public double getNetWeight() {
        return netWeight;
    }

    /**
     * 设置净重
     */
    public void setNetWeight(double netWeight) {
        this.netWeight = netWeight;
    }

    /**
     * 库存id
     */
    public String getStockId() {
        return stockId;
    }

    /**
     * 设置库存id
     */
    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    /**
     * 药品类型
     */
    public String getTypeName() {
        return typeName;
    }

    /**
     * 设置药品类型
     */
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * 药品名称
     */
    public String getFullName() {
        return fullName;
    }

    /**
     * 设置药品名称
     */
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * 库存
     */
    public int getStockCount() {
        return stockCount;
    }

    /**
     * 设置库存
     */
    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }

    /**
     * 已发货数量
     */
    public int getTotalDeliverGoods() {
        return totalDeliverGoods;
    }

    /**
     * 设置已发货数量
     */
    public void setTotalDeliverGoods(int totalDeliverGoods) {
        this.totalDeliverGoods = totalDeliverGoods;
    }

    /**
     * 退货数量
     */
    public int getTotalRefundGoods() {
        return totalRefundGoods;
    }

    public void setTotalRefundGoods(int totalRefundGoods) {
        this.totalRefundGoods = totalRefundGoods;
    }

    public int getAppRefundCount() {
        return appRefundCount;
    }

    public void setAppRefundCount(int appRefundCount) {
        this.appRefundCount = appRefundCount;
    }

    public int getApplyRefundCount() {
        return applyRefundCount;
    }

    public void setApplyRefundCount(int applyRefundCount) {
        this.applyRefundCount = applyRefundCount;
    }

    public String getMedicinalType() {
        // Prefers medicinalType and falls back to medicineType when it is null or empty. Every
        // type-based branch in getAppShowSpec, getAppShowBuySpec and getAppShowMedicineUnit reads
        // through this getter.
        return TextUtils.isEmpty(medicinalType) ? medicineType : medicinalType;
    }

    public void setMedicinalType(String medicinalType) {
        // Writes both mirrored fields, so getMedicineType returns the same value afterwards.
        this.medicinalType = medicinalType;
        this.medicineType = medicinalType;
    }

    public String getDosageFormUnit() {
        return dosageFormUnit;
    }

    public void setDosageFormUnit(String dosageFormUnit) {
        this.dosageFormUnit = dosageFormUnit;
    }

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getGenerationTime() {
        return generationTime;
    }

    public void setGenerationTime(String generationTime) {
        this.generationTime = generationTime;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public String getWarehousingNo() {
        return warehousingNo;
    }

    public void setWarehousingNo(String warehousingNo) {
        this.warehousingNo = warehousingNo;
    }

    public String getMedicineId() {
        return medicineId;
    }

    public void setMedicineId(String medicineId) {
        this.medicineId = medicineId;
    }

    public int getBatchMedicineId() {
        return batchMedicineId;
    }

    public void setBatchMedicineId(int batchMedicineId) {
        this.batchMedicineId = batchMedicineId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getMedicinalId() {
        return medicinalId;
    }

    public void setMedicinalId(String medicinalId) {
        this.medicinalId = medicinalId;
    }

    public String getPriceSystemId() {
        return priceSystemId;
    }

    public void setPriceSystemId(String priceSystemId) {
        this.priceSystemId = priceSystemId;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getFullInitials() {
        return fullInitials;
    }

    public void setFullInitials(String fullInitials) {
        this.fullInitials = fullInitials;
    }

    public String getFullPinyin() {
        return fullPinyin;
    }

    public void setFullPinyin(String fullPinyin) {
        this.fullPinyin = fullPinyin;
    }

    public String getShortInitials() {
        return shortInitials;
    }

    public void setShortInitials(String shortInitials) {
        this.shortInitials = shortInitials;
    }

    public String getShortPinyin() {
        return shortPinyin;
    }

    public void setShortPinyin(String shortPinyin) {
        this.shortPinyin = shortPinyin;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getApprovalNo() {
        return approvalNo;
    }

    public void setApprovalNo(String approvalNo) {
        this.approvalNo = approvalNo;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public double getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public double getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(double retailPrice) {
        this.retailPrice = retailPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public int getClinicStock() {
        return clinicStock;
    }

    public void setClinicStock(int clinicStock) {
        this.clinicStock = clinicStock;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getLocationNumber() {
        return locationNumber;
    }

    public void setLocationNumber(String locationNumber) {
        this.locationNumber = locationNumber;
    }

    public int getSplitStatus() {
        return splitStatus;
    }

    public void setSplitStatus(int splitStatus) {
        this.splitStatus = splitStatus;
    }

    public String getSkinTest() {
        return skinTest;
    }

    public void setSkinTest(String skinTest) {
        this.skinTest = skinTest;
    }

    public int getDroppingSpeed() {
        return droppingSpeed;
    }

    public void setDroppingSpeed(int droppingSpeed) {
        this.droppingSpeed = droppingSpeed;
    }

    public String getSpeedUnit() {
        return speedUnit;
    }

    public void setSpeedUnit(String speedUnit) {
        this.speedUnit = speedUnit;
    }

    public int getConsecutiveDays() {
        return consecutiveDays;
    }

    public void setConsecutiveDays(int consecutiveDays) {
        this.consecutiveDays = consecutiveDays;
    }

    public int getMedicineGroup() {
        return medicineGroup;
    }

    public void setMedicineGroup(int medicineGroup) {
        this.medicineGroup = medicineGroup;
    }

    public String getPrescriptionOrderId() {
        return prescriptionOrderId;
    }

    public void setPrescriptionOrderId(String prescriptionOrderId) {
        this.prescriptionOrderId = prescriptionOrderId;
    }

    public int getRefundCount() {
        return refundCount;
    }

    public void setRefundCount(int refundCount) {
        this.refundCount = refundCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPeriodValidityMonth() {
        return periodValidityMonth;
    }

    public void setPeriodValidityMonth(int periodValidityMonth) {
        this.periodValidityMonth = periodValidityMonth;
    }

    public double getNursingCycle() {
        return nursingCycle;
    }

    public void setNursingCycle(double nursingCycle) {
        this.nursingCycle = nursingCycle;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getCenterPurchasePrice() {
        return centerPurchasePrice;
    }

    public void setCenterPurchasePrice(double centerPurchasePrice) {
        this.centerPurchasePrice = centerPurchasePrice;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDelTag() {
        return delTag;
    }

    public void setDelTag(int delTag) {
        this.delTag = delTag;
    }

    public Integer getIsMutual() {
        return isMutual;
    }

    public void setIsMutual(Integer isMutual) {
        this.isMutual = isMutual;
    }

    public Long getMedicineOrgId() {
        return medicineOrgId;
    }

    public void setMedicineOrgId(Long medicineOrgId) {
        this.medicineOrgId = medicineOrgId;
    }

    public String getStockUnit() {
        return stockUnit;
    }

    public void setStockUnit(String stockUnit) {
        this.stockUnit = stockUnit;
    }

    public int getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(int stockStatus) {
        this.stockStatus = stockStatus;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public double getPackRetailPrice() {
        return packRetailPrice;
    }

    public void setPackRetailPrice(double packRetailPrice) {
        this.packRetailPrice = packRetailPrice;
    }

    public int getOemAppid() {
        return oemAppid;
    }

    public void setOemAppid(int oemAppid) {
        this.oemAppid = oemAppid;
    }

    public double getHistoryPrice() {
        return historyPrice;
    }

    public void setHistoryPrice(double historyPrice) {
        this.historyPrice = historyPrice;
    }

    public double getPackHistoryPrice() {
        return packHistoryPrice;
    }

    public void setPackHistoryPrice(double packHistoryPrice) {
        this.packHistoryPrice = packHistoryPrice;
    }

    public double getPackPurchasePrice() {
        return packPurchasePrice;
    }

    public void setPackPurchasePrice(double packPurchasePrice) {
        this.packPurchasePrice = packPurchasePrice;
    }

    public int getIsShowPackUnit() {
        return isShowPackUnit;
    }

    public void setIsShowPackUnit(int isShowPackUnit) {
        this.isShowPackUnit = isShowPackUnit;
    }

    public int getUnitType() {
        return unitType;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public int getMedicineSaleCount() {
        return medicineSaleCount;
    }

    public void setMedicineSaleCount(int medicineSaleCount) {
        this.medicineSaleCount = medicineSaleCount;
    }

    public int getMedicineTotalSale() {
        return medicineTotalSale;
    }

    public void setMedicineTotalSale(int medicineTotalSale) {
        this.medicineTotalSale = medicineTotalSale;
    }

    public String getWarehousingTime() {
        return warehousingTime;
    }

    public void setWarehousingTime(String warehousingTime) {
        this.warehousingTime = warehousingTime;
    }

    public int getRefundableCount() {
        return refundableCount;
    }

    public void setRefundableCount(int refundableCount) {
        this.refundableCount = refundableCount;
    }

    private int medicineSaleCount;
    private int medicineTotalSale;

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel format. The Parcel constructor reads each value
        // back in exactly this sequence and with the matching type. A new field must be added at
        // the same position in both, or every later value shifts.
        dest.writeString(this.id);
        dest.writeString(this.prescriptionId);
        dest.writeString(this.medicinalSerialNo);
        dest.writeString(this.medicinalName);
        dest.writeString(this.medicineType);
        dest.writeString(this.usage);
        dest.writeString(this.useDay);
        dest.writeString(this.unit);
        dest.writeString(this.saleUnit);
        // saleTotal follows saleUnit here, not its declaration position. Readers follow this
        // sequence, not the order of the field declarations.
        dest.writeDouble(this.saleTotal);
        dest.writeString(this.spec);
        dest.writeInt(this.unitNo);
        dest.writeString(this.packUnit);
        dest.writeString(this.medicinalUnit);
        dest.writeDouble(this.price);
        dest.writeDouble(this.totalPrice);
        dest.writeString(this.eatUnit);
        dest.writeDouble(this.eatOnce);
        dest.writeInt(this.stock);
        dest.writeString(this.manufacturer);
        dest.writeDouble(this.equivalent);
        dest.writeString(this.weightUnit);
        dest.writeDouble(this.useOnce);
        dest.writeDouble(this.netWeight);
        // medicineCount and sort sit here in the stream even though they are declared elsewhere in
        // the class.
        dest.writeInt(this.medicineCount);
        dest.writeInt(this.sort);
        dest.writeString(this.locationNumber);
        dest.writeString(this.orderId);
        dest.writeString(this.commodityId);
        dest.writeString(this.commodityName);
        dest.writeDouble(this.totalMoney);
        dest.writeString(this.medicineSerialNo);
        dest.writeInt(this.commodityCount);
        // medicineSaleCount and medicineTotalSale are declared near the end of the class but sit
        // here in the stream, between commodityCount and totalDeliverGoods.
        dest.writeInt(this.medicineSaleCount);
        dest.writeInt(this.medicineTotalSale);
        dest.writeInt(this.totalDeliverGoods);
        dest.writeInt(this.totalRefundGoods);
        dest.writeInt(this.applyRefundCount);
        dest.writeInt(this.appRefundCount);
        dest.writeString(this.stockId);
        dest.writeString(this.typeName);
        dest.writeString(this.fullName);
        dest.writeInt(this.stockCount);
        dest.writeString(this.orderDetailId);
        dest.writeString(this.gid);
        dest.writeString(this.batchNo);
        dest.writeString(this.generationTime);
        dest.writeString(this.effectiveTime);
        dest.writeString(this.warehousingNo);
        dest.writeString(this.medicineId);
        dest.writeInt(this.batchMedicineId);
        dest.writeInt(this.periodValidityMonth);
        dest.writeString(this.medicinalType);
        dest.writeString(this.dosageFormUnit);
        dest.writeDouble(this.nursingCycle);
        dest.writeDouble(this.cost);
        dest.writeString(this.startTime);
        dest.writeInt(this.courseId);
        dest.writeInt(this.courseCount);
        dest.writeInt(this.completeCount);
        dest.writeString(this.courseName);
        dest.writeString(this.medicinalId);
        dest.writeString(this.priceSystemId);
        dest.writeString(this.shortName);
        dest.writeString(this.fullInitials);
        dest.writeString(this.fullPinyin);
        dest.writeString(this.shortInitials);
        dest.writeString(this.shortPinyin);
        dest.writeString(this.typeId);
        dest.writeString(this.approvalNo);
        dest.writeDouble(this.sellPrice);
        dest.writeDouble(this.purchasePrice);
        dest.writeDouble(this.retailPrice);
        dest.writeString(this.createTime);
        dest.writeInt(this.orgId);
        dest.writeString(this.orgName);
        dest.writeInt(this.saleType);
        dest.writeInt(this.clinicStock);
        dest.writeInt(this.splitStatus);
        dest.writeInt(this.unitType);
        dest.writeString(this.skinTest);
        dest.writeInt(this.droppingSpeed);
        dest.writeString(this.speedUnit);
        dest.writeInt(this.consecutiveDays);
        dest.writeInt(this.medicineGroup);
        dest.writeString(this.prescriptionOrderId);
        dest.writeInt(this.refundCount);
        dest.writeInt(this.totalCount);
        dest.writeInt(this.refundableCount);
        dest.writeDouble(this.centerPurchasePrice);
        dest.writeString(this.institutionId);
        dest.writeInt(this.status);
        dest.writeInt(this.delTag);
        // writeValue stores a type tag with the value, so a null Integer or Long is written as
        // null instead of failing on unboxing.
        dest.writeValue(this.isMutual);
        dest.writeValue(this.medicineOrgId);
        dest.writeInt(this.stockStatus);
        dest.writeString(this.result);
        dest.writeDouble(this.packRetailPrice);
        dest.writeInt(this.oemAppid);
        dest.writeDouble(this.historyPrice);
        dest.writeDouble(this.packHistoryPrice);
        dest.writeDouble(this.packPurchasePrice);
        dest.writeInt(this.isShowPackUnit);
        dest.writeString(this.stockUnit);
        dest.writeString(this.warehousingTime);
        // addtime closes the stream as a long. The Parcel constructor reads it last with readLong.
        dest.writeLong(this.addtime);
    }

    /**
     * Assigns fields in place on an existing object, reading from source's current position. Any
     * field it does not assign keeps the value it had before the call.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.prescriptionId = source.readString();
        this.medicinalSerialNo = source.readString();
        this.medicinalName = source.readString();
        this.medicineType = source.readString();
        this.usage = source.readString();
        this.useDay = source.readString();
        this.unit = source.readString();
        this.saleUnit = source.readString();
        this.saleTotal = source.readDouble();
        this.spec = source.readString();
        this.unitNo = source.readInt();
        this.packUnit = source.readString();
        this.medicinalUnit = source.readString();
        this.price = source.readDouble();
        this.totalPrice = source.readDouble();
        this.eatUnit = source.readString();
        this.eatOnce = source.readDouble();
        this.stock = source.readInt();
        this.manufacturer = source.readString();
        this.equivalent = source.readDouble();
        this.weightUnit = source.readString();
        this.useOnce = source.readDouble();
        this.netWeight = source.readDouble();
        this.medicineCount = source.readInt();
        this.sort = source.readInt();
        this.locationNumber = source.readString();
        this.orderId = source.readString();
        this.commodityId = source.readString();
        this.commodityName = source.readString();
        this.totalMoney = source.readDouble();
        this.medicineSerialNo = source.readString();
        this.commodityCount = source.readInt();
        this.totalDeliverGoods = source.readInt();
        this.totalRefundGoods = source.readInt();
        this.applyRefundCount = source.readInt();
        this.appRefundCount = source.readInt();
        this.stockId = source.readString();
        this.typeName = source.readString();
        this.fullName = source.readString();
        this.stockCount = source.readInt();
        this.orderDetailId = source.readString();
        this.gid = source.readString();
        this.batchNo = source.readString();
        this.generationTime = source.readString();
        this.effectiveTime = source.readString();
        this.warehousingNo = source.readString();
        this.medicineId = source.readString();
        this.batchMedicineId = source.readInt();
        this.periodValidityMonth = source.readInt();
        this.medicinalType = source.readString();
        this.dosageFormUnit = source.readString();
        this.nursingCycle = source.readDouble();
        this.cost = source.readDouble();
        this.startTime = source.readString();
        this.courseId = source.readInt();
        this.courseCount = source.readInt();
        this.completeCount = source.readInt();
        this.courseName = source.readString();
        this.medicinalId = source.readString();
        this.priceSystemId = source.readString();
        this.shortName = source.readString();
        this.fullInitials = source.readString();
        this.fullPinyin = source.readString();
        this.shortInitials = source.readString();
        this.shortPinyin = source.readString();
        this.typeId = source.readString();
        this.approvalNo = source.readString();
        this.sellPrice = source.readDouble();
        this.purchasePrice = source.readDouble();
        this.retailPrice = source.readDouble();
        this.createTime = source.readString();
        this.orgId = source.readInt();
        this.orgName = source.readString();
        this.saleType = source.readInt();
        this.clinicStock = source.readInt();
        this.splitStatus = source.readInt();
        this.skinTest = source.readString();
        this.droppingSpeed = source.readInt();
        this.speedUnit = source.readString();
        this.consecutiveDays = source.readInt();
        this.medicineGroup = source.readInt();
        this.prescriptionOrderId = source.readString();
        this.refundCount = source.readInt();
        this.totalCount = source.readInt();
        this.centerPurchasePrice = source.readDouble();
        this.institutionId = source.readString();
        this.status = source.readInt();
        this.delTag = source.readInt();
        // readValue returns Object, so the casts restore the boxed types. A null written by
        // writeValue comes back as null.
        this.isMutual = (Integer) source.readValue(Integer.class.getClassLoader());
        this.medicineOrgId = (Long) source.readValue(Long.class.getClassLoader());
        // The last two reads here are stockUnit and addtime. Fields not assigned in this method
        // are left unchanged on the object.
        this.stockUnit = source.readString();
        this.addtime = source.readLong();
    }

    /**
     * Reads every field in the exact sequence and types of writeToParcel, and is called by
     * CREATOR.createFromParcel. Field initialisers run first, then these reads overwrite them, so
     * defaults such as commodityCount 1 do not survive if a different value was written.
     */
    public RecordMedicineInfo(Parcel in) {
        this.id = in.readString();
        this.prescriptionId = in.readString();
        this.medicinalSerialNo = in.readString();
        this.medicinalName = in.readString();
        this.medicineType = in.readString();
        this.usage = in.readString();
        this.useDay = in.readString();
        this.unit = in.readString();
        this.saleUnit = in.readString();
        this.saleTotal = in.readDouble();
        this.spec = in.readString();
        this.unitNo = in.readInt();
        this.packUnit = in.readString();
        this.medicinalUnit = in.readString();
        this.price = in.readDouble();
        this.totalPrice = in.readDouble();
        this.eatUnit = in.readString();
        this.eatOnce = in.readDouble();
        this.stock = in.readInt();
        this.manufacturer = in.readString();
        this.equivalent = in.readDouble();
        this.weightUnit = in.readString();
        this.useOnce = in.readDouble();
        this.netWeight = in.readDouble();
        this.medicineCount = in.readInt();
        this.sort = in.readInt();
        this.locationNumber = in.readString();
        this.orderId = in.readString();
        this.commodityId = in.readString();
        this.commodityName = in.readString();
        this.totalMoney = in.readDouble();
        this.medicineSerialNo = in.readString();
        this.commodityCount = in.readInt();
        // These two counts are read here to match their position right after commodityCount in
        // writeToParcel.
        this.medicineSaleCount = in.readInt();
        this.medicineTotalSale = in.readInt();
        this.totalDeliverGoods = in.readInt();
        this.totalRefundGoods = in.readInt();
        this.applyRefundCount = in.readInt();
        this.appRefundCount = in.readInt();
        this.stockId = in.readString();
        this.typeName = in.readString();
        this.fullName = in.readString();
        this.stockCount = in.readInt();
        this.orderDetailId = in.readString();
        this.gid = in.readString();
        this.batchNo = in.readString();
        this.generationTime = in.readString();
        this.effectiveTime = in.readString();
        this.warehousingNo = in.readString();
        this.medicineId = in.readString();
        this.batchMedicineId = in.readInt();
        this.periodValidityMonth = in.readInt();
        this.medicinalType = in.readString();
        this.dosageFormUnit = in.readString();
        this.nursingCycle = in.readDouble();
        this.cost = in.readDouble();
        this.startTime = in.readString();
        this.courseId = in.readInt();
        this.courseCount = in.readInt();
        this.completeCount = in.readInt();
        this.courseName = in.readString();
        this.medicinalId = in.readString();
        this.priceSystemId = in.readString();
        this.shortName = in.readString();
        this.fullInitials = in.readString();
        this.fullPinyin = in.readString();
        this.shortInitials = in.readString();
        this.shortPinyin = in.readString();
        this.typeId = in.readString();
        this.approvalNo = in.readString();
        this.sellPrice = in.readDouble();
        this.purchasePrice = in.readDouble();
        this.retailPrice = in.readDouble();
        this.createTime = in.readString();
        this.orgId = in.readInt();
        this.orgName = in.readString();
        this.saleType = in.readInt();
        this.clinicStock = in.readInt();
        this.splitStatus = in.readInt();
        // unitType follows splitStatus, matching writeToParcel. It feeds the packUnit choice in
        // getAppShowMedicineUnit.
        this.unitType = in.readInt();
        this.skinTest = in.readString();
        this.droppingSpeed = in.readInt();
        this.speedUnit = in.readString();
        this.consecutiveDays = in.readInt();
        this.medicineGroup = in.readInt();
        this.prescriptionOrderId = in.readString();
        this.refundCount = in.readInt();
        this.totalCount = in.readInt();
        // refundableCount sits between totalCount and centerPurchasePrice, matching the write
        // order.
        this.refundableCount = in.readInt();
        this.centerPurchasePrice = in.readDouble();
        this.institutionId = in.readString();
        this.status = in.readInt();
        this.delTag = in.readInt();
        // Mirrors the writeValue calls. Each cast expects the boxed type that was written.
        this.isMutual = (Integer) in.readValue(Integer.class.getClassLoader());
        this.medicineOrgId = (Long) in.readValue(Long.class.getClassLoader());
        // stockStatus through packPurchasePrice follow medicineOrgId in the same order and types
        // as the writes.
        this.stockStatus = in.readInt();
        this.result = in.readString();
        this.packRetailPrice = in.readDouble();
        this.oemAppid = in.readInt();
        this.historyPrice = in.readDouble();
        this.packHistoryPrice = in.readDouble();
        this.packPurchasePrice = in.readDouble();
        this.isShowPackUnit = in.readInt();
        this.stockUnit = in.readString();
        this.warehousingTime = in.readString();
        // Final read, pairing with the final writeLong, which leaves the parcel positioned just
        // past this object.
        this.addtime = in.readLong();
    }

    /**
     * Android locates this public static field by name when unparcelling the class. It must stay
     * named CREATOR and stay public static final.
     */
    public static final Creator<RecordMedicineInfo> CREATOR = new Creator<RecordMedicineInfo>() {
        @Override
        public RecordMedicineInfo createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads all values in the write order.
            return new RecordMedicineInfo(source);
        }

        @Override
        public RecordMedicineInfo[] newArray(int size) {
            // The returned array's elements are all null; callers fill it themselves.
            return new RecordMedicineInfo[size];
        }
    };
}
