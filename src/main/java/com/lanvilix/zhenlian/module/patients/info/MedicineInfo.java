/*
 * Holds one medicine record and works out how it is shown on screen. The record covers catalog
 * text, pack and stock units, prices, stock levels, batch and validity data, and stock-movement
 * details, and it is filled and read through plain accessors. The display getters pick between
 * pack-level and stock-level units and prices using typeName, splitStatus and two override flags
 * where -1 means "decide by type". They also build bracketed spec strings. The prescribed quantity
 * is kept in the OpenPerscriptionBean singleton, keyed by type (or by course) and medicinalId, so
 * typeName, courseName and medicinalId must be set before getAppOpenNum or setAppOpenNum is used.
 * The three ID fields are written together and read with fallbacks.
 */
package com.lanvilix.zhenlian.module.patients.info;

import android.text.TextUtils;

import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;

import java.io.Serializable;

import app.util2.AppUtils2;
import app.util2.MoneyFormatter;

/**
 * Java serialization of an instance also serializes the CommodityPriceInfo held in
 * tcommodityPrice, so that object must be Serializable too or writing fails with
 * NotSerializableException.
 */
public class MedicineInfo implements Serializable {
    private long addtime;

    private int delTag;
    private String id;
    private String platformMedicineId;
    private String medicinalId;
    //药品名称
    private String fullName = "";
    private String shortName;
    private String fullInitials;
    private String fullPinyin;
    private String shortInitials;
    private String shortPinyin;
    //生产厂家产地
    private String manufacturer;
    //药品简介,效能
    private String effect;
    //批准文号
    private String approvalNo;

    //零售单位例如 盒
    private String retailUnit;
    //零售价
    private double retailPrice;
    //库存物理单位例如 袋
    private String unit = "";

    //每个包装单位含的库存单位数量
    private int unitNo = 1;
    //包装单位例如 瓶
    private String packUnit = "";
    //换算率
    private double equivalent;
    //进货价
    private double purchasePrice;
    //包装进货价
    private double packPurchasePrice;
    //包装零售价
    private double packRetailPrice;

    //基准售价
    private double sellPrice;

    //是否拆零
    private int splitStatus;
    //换算重量
    private double netWeight;
    //换算重量单位
    private String weightUnit = "";
    //是否常用药品
    private int commonlyUsed;
    //类型名称
    private String typeName;
    //类型id
    private String typeId;
    //药品分类
    private String category;
    //规格
    private String spec = "";
    //药品ddds
    private String ddds = "";
    //适应症
    private String efficacy;

    //单品编码
    private String bitCode;
    //商品数量
    private int stock;
    //创建人Id
    private String createUserId;
    private String createUserName;
    //创建时间
    private String createTime;
    //组织ID
    private int orgId;
    //组织机构名称
    private String orgName;
    //药品数据来源标记
    private int sourceTag;
    //用法，用量，注意事项
    private String medicineUsage = "";
    //剂型
    private String dosageForm;
    //销售类型
    private int saleType;
    //条形码
    private String barCode;

    private int medicineTag;

    //有效期天数
    private int periodValidityDays;
    //有效期月数
    private int periodValidityMonth;
    //定位管理编码
    private String locationNumber;
    //批号
    private String batchNo;
    //生产日期
    private String generationTime;
    //有效期
    private String effectiveTime;
    //进药预警
    private int earlyWarning;

    //使用方采购入库数量
    private int appPurchaseNum;

    //是否使用方采购
    private int appPurchase = 0;

    //疗程名称，非空时按疗程记录开药数量
    private String courseName;
    //价格
    private double price;
    private int totalCount;

    //1显示包装单位，0显示库存单位，-1按类型默认
    private int isShowOpenUnit = -1;
    /**
     * Uses the same -1 convention as isShowOpenUnit, but getIsShowPackUnit reads it and drives the
     * stock-side unit and the purchase and retail prices instead of the prescribing side.
     */
    private int isShowPackUnit = -1;
    /**
     * The getters reassign both cached unit strings on every call, so any value stored here by a
     * setter is replaced on the next read.
     */
    private String appShowOpenUnit;
    private String appShowStockUnit;

    //当前账号名称
    private String operator;
    //当前账户ID
    private int operatorId;
    //当前id关联的机构ID
    private int optOrgId;
    //当前账号关联的门店名称
    private String optOrgName;
    //商品ID
    private String commodityId;
    //商品名称
    private String commodityName;
    //关联的入出库订单
    private String warehousingNo;
    //记录时间
    private long recordTimestamp;
    //操作类型
    private String operatType;
    //操作前库存
    private int beforeCount;
    //操作后库存
    private int afterCount;
    //每次用量
    private double  eachDose;

    private int isMutual;

    //售价体系
    private String  priceSystemId;

    //自定义价格
    private CommodityPriceInfo tcommodityPrice;

    private  int isMaintain;



    public CommodityPriceInfo getTcommodityPrice() {
        return tcommodityPrice;
    }

    public void setTcommodityPrice(CommodityPriceInfo tcommodityPrice) {
        this.tcommodityPrice = tcommodityPrice;
    }

    /**
     * A non-negative stored flag wins. Otherwise the default comes from the type. For the "中西成药"
     * type, splitStatus 1 gives 0 (stock unit) and any other splitStatus gives 1 (pack unit).
     * Every other type gives 0. Example: typeName "中西成药" with splitStatus 0 and the flag left at
     * -1 returns 1.
     */
    public   int getIsShowOpenUnit() {
        if (isShowOpenUnit < 0){
            if ("中西成药".equals(typeName)){
                if (splitStatus == 1) {
                    return 0;
                }else {
                    return 1;
                }
            }
            return 0;
        }
        return  isShowOpenUnit;
    }

    public void setIsShowOpenUnit(int isShowPackUnit) {
        this.isShowOpenUnit = isShowPackUnit;
    }

    /**
     * When the open-unit flag is 1, this shows packUnit, with "盒" substituted only when packUnit
     * is exactly the empty string. A null packUnit is returned as null. Otherwise it shows the
     * stock unit.
     */
    public String getAppShowOpenUnit(){
        if (getIsShowOpenUnit() == 1){
            appShowOpenUnit = "".equals(packUnit)?"盒":packUnit;
        }else {
            appShowOpenUnit = unit;
        }
        return appShowOpenUnit;
    }

    public void setAppShowOpenUnit(String appShowStockUnit) {
        this.appShowStockUnit = appShowStockUnit;
    }

    /**
     * Follows the same flag as getAppShowOpenUnit, so the price always matches the unit being
     * shown: packRetailPrice for the pack unit and retailPrice for the stock unit.
     */
    public double getAppShowOpenRetailPrice() {
        if (getIsShowOpenUnit() == 1){
            return packRetailPrice;
        }else {
            return retailPrice;
        }
    }

    //开方数量，按类型或疗程存取
    public double getAppOpenNum(){
        // Without a course name, the amount is looked up under the type name. With one, it is
        // looked up under the fixed key "疗程". In both cases the raw medicinalId field is used, not
        // getMedicinalId(), so an object whose ID was set only through serialNo looks up a null
        // ID.
        if (TextUtils.isEmpty(courseName)){
            appOpenNum = OpenPerscriptionBean.getInstance().getOpenMedicineNum(typeName,medicinalId);
        }else {
            appOpenNum = OpenPerscriptionBean.getInstance().getOpenMedicineNum("疗程",medicinalId);
        }
        return appOpenNum;
    }

    /**
     * Updates the local copy and the shared singleton under the key chosen from the current
     * courseName and typeName. If either is changed afterwards, getAppOpenNum reads a different
     * entry and will not see this amount.
     */
    public void setAppOpenNum(double  appOpenNum) {
            this.appOpenNum = appOpenNum;
        if (TextUtils.isEmpty(courseName)){
            OpenPerscriptionBean.getInstance().setOpenMedicineNum(typeName,medicinalId,appOpenNum);
        }else {
            OpenPerscriptionBean.getInstance().setOpenMedicineNum("疗程",medicinalId,appOpenNum);
        }
    }

    /**
     * Caches only the last value read or written. getAppOpenNum overwrites it from the singleton
     * on each call, so the singleton holds the value that counts.
     */
    private double appOpenNum;

    /**
     * A non-negative stored flag wins. Otherwise only the "中药颗粒袋装" type defaults to 0 (stock
     * unit), and every other type, including a null typeName, defaults to 1 (pack unit).
     */
    public int getIsShowPackUnit() {
        if (isShowPackUnit < 0){
            if ("中药颗粒袋装".equals(typeName)){
                return 0;
            }
            return 1;
        }
        return  isShowPackUnit;
    }

    public void setIsShowPackUnit(int isShowPackUnit) {
        this.isShowPackUnit = isShowPackUnit;
    }

    /**
     * Unlike the open-unit getter, there is no "盒" fallback here, so an empty packUnit is shown as
     * empty whenever the pack flag is 1.
     */
    public String getAppShowStockUnit(){
        if (getIsShowPackUnit() == 1){
            appShowStockUnit = packUnit;
        }else {
            appShowStockUnit = unit;
        }
        return appShowStockUnit;
    }

    public void setAppShowStockUnit(String appShowStockUnit) {
        this.appShowStockUnit = appShowStockUnit;
    }

    private double appShowPurchasePrice;

    /**
     * Zero means no override. In that case the price comes from the pack flag: packPurchasePrice
     * when it is 1, purchasePrice otherwise. Setting the override to 0 therefore restores the
     * fallback, and a real purchase price of zero cannot be forced this way.
     */
    public double getAppShowPurchasePrice() {
        if (appShowPurchasePrice == 0){
            if (getIsShowPackUnit() == 1){
                return packPurchasePrice;
            }else {
                return purchasePrice;
            }
        }
        return appShowPurchasePrice;
    }

    public void setAppShowPurchasePrice(double appShowPurchasePrice) {
        this.appShowPurchasePrice = appShowPurchasePrice;
    }

    private double appShowRetailPrice;

    /**
     * Uses the same zero-means-unset rule as the purchase price. Example: with no override, pack
     * flag 1 and packRetailPrice 30, the result is 30. Setting the override to 25 returns 25
     * whatever the flag.
     */
    public double getAppShowRetailPrice() {
        if (appShowRetailPrice == 0){
            if (getIsShowPackUnit() == 1){
                return packRetailPrice;
            }else {
                return retailPrice;
            }
        }
        return appShowRetailPrice;
    }

    public void setAppShowRetailPrice(double appShowRetailPrice) {
        this.appShowRetailPrice = appShowRetailPrice;
    }

    /**
     * Gives the index letter for grouping by initials. The first character of fullInitials is
     * upper-cased, for example "abc" gives "A". A null or empty value, or a first character that
     * AppUtils2.isNumeric reports as numeric (for example "3x"), gives "#".
     */
    public String getFirstL() {
        String subStr = "#";
        if (!TextUtils.isEmpty(fullInitials)) {
            subStr = fullInitials.substring(0, 1).toUpperCase();
            if (AppUtils2.isNumeric(subStr))
                subStr = "#";
        }
        return subStr;
    }

    /**
     * For "中西成药" the free-text spec is wrapped in 【】, and an empty spec yields an empty string
     * rather than empty brackets. Other types build equivalent (via MoneyFormatter) followed by
     * weightUnit, "*", unitNo, unit, "/" and packUnit. Example: unitNo 6, unit "袋" and packUnit
     * "盒" end the string with "*6袋/盒】".
     */
    public String getAppShowSpec() {
        StringBuilder tSb = new StringBuilder();
        if ("中西成药".equals(typeName)) {
            if (!TextUtils.isEmpty(spec)) {
                tSb.append("【");
                tSb.append(spec);
                tSb.append("】");
            }
        } else {
            tSb.append("【");
            tSb.append(MoneyFormatter.format(equivalent));
            tSb.append(weightUnit);
            tSb.append("*");
            tSb.append(unitNo);
            tSb.append(unit);
            tSb.append("/");
            tSb.append(packUnit);
            tSb.append("】");
        }
        return tSb.toString();
    }

    /**
     * Produces the same content as getAppShowSpec, but wrapped in 「」 corner brackets instead of
     * 【】. The type rule and the empty-spec behaviour are the same.
     */
    public String getWzAppShowSpec() {
        StringBuilder tSb = new StringBuilder();
        if ("中西成药".equals(typeName)) {
            if (!TextUtils.isEmpty(spec)) {
                tSb.append("「");
                tSb.append(spec);
                tSb.append("」");
            }
        } else {
            tSb.append("「");
            tSb.append(MoneyFormatter.format(equivalent));
            tSb.append(weightUnit);
            tSb.append("*");
            tSb.append(unitNo);
            tSb.append(unit);
            tSb.append("/");
            tSb.append(packUnit);
            tSb.append("」");
        }
        return tSb.toString();
    }

    /**
     * Applies no type check. It always shows the formatted equivalent and weightUnit per single
     * stock unit, for example "「…g/袋」", leaving out unitNo and packUnit.
     */
    public String getPackgeDarugAppShowSpec() {
        return "「" + MoneyFormatter.format(equivalent) +
                weightUnit + "/" +
                unit + "」";
    }


    /**
     * For "中西成药", an empty spec gives "未知" instead of an empty string. Other types show only the
     * count per pack, such as "[6袋/盒]", without the equivalent weight.
     */
    public String getAppShowPurchaseSpec() {
        StringBuilder tSb = new StringBuilder();
        if ("中西成药".equals(typeName)) {
            if (!TextUtils.isEmpty(spec)) {
                tSb.append("[");
                tSb.append(spec);
                tSb.append("]");
            } else {
                tSb.append("未知");
            }
        } else {
            tSb.append("[");
            tSb.append(unitNo);
            tSb.append(unit);
            tSb.append("/");
            tSb.append(packUnit);
            tSb.append("]");
        }
        return tSb.toString();
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    /**
     * Returns the first non-empty value in the order medicinalId, medicineId, serialNo. Trace: if
     * medicinalId and medicineId are both empty, the inner test falls through to serialNo.
     * Otherwise the non-empty one is returned, with medicinalId taking precedence.
     */
    public String getMedicinalId() {
        if (TextUtils.isEmpty(TextUtils.isEmpty(medicinalId) ? medicineId : medicinalId)) {
            return TextUtils.isEmpty(medicineId) ? serialNo : medicineId;
        } else {
            return TextUtils.isEmpty(medicinalId) ? medicineId : medicinalId;
        }
    }

    /**
     * Writes the same value into medicinalId, medicineId and serialNo so all three ID getters
     * agree. setMedicineId does the same.
     */
    public void setMedicinalId(String medicinalId) {
        this.medicinalId = medicinalId;
        this.medicineId = medicinalId;
        this.serialNo = medicinalId;
    }

    /**
     * Mirrors getMedicinalId but gives medicineId precedence. The order is medicineId, then
     * medicinalId, then serialNo.
     */
    public String getMedicineId() {
        if (TextUtils.isEmpty(TextUtils.isEmpty(medicineId) ? medicinalId : medicineId)) {
            return TextUtils.isEmpty(medicineId) ? serialNo : medicineId;
        } else {
            return TextUtils.isEmpty(medicineId) ? medicinalId : medicineId;
        }
    }

    /**
     * Sets all three ID fields to the same value, just like setMedicinalId. Which setter is called
     * makes no difference.
     */
    public void setMedicineId(String medicineId) {
        this.medicinalId = medicineId;
        this.medicineId = medicineId;
        this.serialNo = medicineId;
    }

    private String medicineId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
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

    public String getTypeName() {
        return typeName;
    }

    /**
     * Changing the type also changes the default unit flags, the spec-string format, and the key
     * under which the prescribed amount is stored and read.
     */
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPackUnit() {
        return packUnit;
    }

    /**
     * Shown in the open and stock unit strings and in the spec strings. When the open-unit flag is
     * 1, only an empty value is replaced by "盒".
     */
    public void setPackUnit(String packUnit) {
        this.packUnit = packUnit;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Starts at 1. It is printed as the per-pack count in the non-"中西成药" spec strings.
     */
    public int getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(int unitNo) {
        this.unitNo = unitNo;
    }

    public String getDosageFormUnit() {
        return dosageFormUnit;
    }

    public void setDosageFormUnit(String dosageFormUnit) {
        this.dosageFormUnit = dosageFormUnit;
    }

    //剂型单位
    private String dosageFormUnit;

    public String getMedicineUsage() {
        return medicineUsage;
    }

    public void setMedicineUsage(String medicineUsage) {
        this.medicineUsage = medicineUsage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int status;

    public double getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(double netWeight) {
        this.netWeight = netWeight;
    }

    /**
     * Formatted through MoneyFormatter and printed, together with weightUnit, at the start of
     * every non-"中西成药" spec string.
     */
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

    public double getPackPurchasePrice() {
        return packPurchasePrice;
    }

    public void setPackPurchasePrice(double packPurchasePrice) {
        this.packPurchasePrice = packPurchasePrice;
    }

    public double getPackRetailPrice() {
        return packRetailPrice;
    }

    public void setPackRetailPrice(double packRetailPrice) {
        this.packRetailPrice = packRetailPrice;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }


    public String getApprovalNo() {
        return approvalNo;
    }

    public void setApprovalNo(String approvalNo) {
        this.approvalNo = approvalNo;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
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

    public int getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(int sourceTag) {
        this.sourceTag = sourceTag;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getDosageForm() {
        return dosageForm;
    }

    public void setDosageForm(String dosageForm) {
        this.dosageForm = dosageForm;
    }

    public String getEfficacy() {
        return efficacy;
    }

    public void setEfficacy(String efficacy) {
        this.efficacy = efficacy;
    }

    public String getDdds() {
        return ddds;
    }

    public void setDdds(String ddds) {
        this.ddds = ddds;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getRetailUnit() {
        return retailUnit;
    }

    public void setRetailUnit(String retailUnit) {
        this.retailUnit = retailUnit;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    private String productId;

    public String getSerialNo() {
        return serialNo;
    }

    /**
     * Changes only serialNo, unlike the two ID setters. It affects the ID getters only when
     * medicinalId and medicineId are both empty.
     */
    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    private String serialNo;

    public int getCommonlyUsed() {
        return commonlyUsed;
    }

    public void setCommonlyUsed(int commonlyUsed) {
        this.commonlyUsed = commonlyUsed;
    }

    public int getMedicineTag() {
        return medicineTag;
    }

    public void setMedicineTag(int medicineTag) {
        this.medicineTag = medicineTag;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public int getPeriodValidityDays() {
        return periodValidityDays;
    }

    public void setPeriodValidityDays(int periodValidityDays) {
        this.periodValidityDays = periodValidityDays;
    }

    public int getPeriodValidityMonth() {
        return periodValidityMonth;
    }

    public void setPeriodValidityMonth(int periodValidityMonth) {
        this.periodValidityMonth = periodValidityMonth;
    }

    public String getLocationNumber() {
        return locationNumber;
    }

    public void setLocationNumber(String locationNumber) {
        this.locationNumber = locationNumber;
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

    public int getEarlyWarning() {
        return earlyWarning;
    }

    public void setEarlyWarning(int earlyWarning) {
        this.earlyWarning = earlyWarning;
    }

    public int getAppPurchaseNum() {
        return appPurchaseNum;
    }

    public void setAppPurchaseNum(int appPurchaseNum) {
        this.appPurchaseNum = appPurchaseNum;
    }

    public int getAppPurchase() {
        return appPurchase;
    }

    public void setAppPurchase(int appPurchase) {
        this.appPurchase = appPurchase;
    }

    public String getCourseName() {
        return courseName;
    }

    /**
     * A non-empty course name switches getAppOpenNum and setAppOpenNum to the shared "疗程" key, so
     * set it before reading or writing the prescribed amount.
     */
    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public int getSplitStatus() {
        return splitStatus;
    }

    /**
     * Only matters for the "中西成药" type while isShowOpenUnit is -1. A value of 1 makes the default
     * open unit the stock unit, and any other value makes it the pack unit.
     */
    public void setSplitStatus(int splitStatus) {
        this.splitStatus = splitStatus;
    }

    public String getOperatType() {
        return operatType;
    }

    public void setOperatType(String operatType) {
        this.operatType = operatType;
    }

    public String getPlatformMedicineId() {
        return platformMedicineId;
    }

    public void setPlatformMedicineId(String platformMedicineId) {
        this.platformMedicineId = platformMedicineId;
    }

    public String getBitCode() {
        return bitCode;
    }

    public void setBitCode(String bitCode) {
        this.bitCode = bitCode;
    }

    public int getDelTag() {
        return delTag;
    }

    public void setDelTag(int delTag) {
        this.delTag = delTag;
    }

    public int getBeforeCount() {
        return beforeCount;
    }

    public void setBeforeCount(int beforeCount) {
        this.beforeCount = beforeCount;
    }

    public int getAfterCount() {
        return afterCount;
    }

    public void setAfterCount(int afterCount) {
        this.afterCount = afterCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public int getOptOrgId() {
        return optOrgId;
    }

    public void setOptOrgId(int optOrgId) {
        this.optOrgId = optOrgId;
    }

    public String getOptOrgName() {
        return optOrgName;
    }

    public void setOptOrgName(String optOrgName) {
        this.optOrgName = optOrgName;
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

    public String getWarehousingNo() {
        return warehousingNo;
    }

    public void setWarehousingNo(String warehousingNo) {
        this.warehousingNo = warehousingNo;
    }

    public long getRecordTimestamp() {
        return recordTimestamp;
    }

    public void setRecordTimestamp(long recordTimestamp) {
        this.recordTimestamp = recordTimestamp;
    }

    /**
     * A plain quantity holder with no derived logic. It is separate from stock, totalCount,
     * beforeCount and afterCount, and no display getter reads it.
     */
    private int count;

    public int getIsMutual() {
        return isMutual;
    }

    public void setIsMutual(int isMutual) {
        this.isMutual = isMutual;
    }

    public double getEachDose() {
        return eachDose;
    }

    public void setEachDose(double eachDose) {
        this.eachDose = eachDose;
    }

    public String getPriceSystemId() {
        return priceSystemId;
    }

    public void setPriceSystemId(String priceSystemId) {
        this.priceSystemId = priceSystemId;
    }

    public int getIsMaintain() {
        return isMaintain;
    }

    public void setIsMaintain(int isMaintain) {
        this.isMaintain = isMaintain;
    }
}
