/*
 * Request body for adding a medicine, held in public fields with no constructor logic. typeName
 * has a preset value. The wrapper-typed fields (Integer, Double) start null and can stay unset,
 * while purchasePrice, retailPrice and packRetailPrice are primitive doubles, so an unset price is
 * 0.0 rather than null.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyAddMedicineBean {

    public String typeName = "中西成药";
    public String fullName;//商品通用名
    public String shortName;//商品简称
    public String manufacturer;//生产厂商+\+产地
    public String spec;//商品规格
    public Integer netWeight;//单盒净含量
    public String packUnit;//整装单位
    public Integer unitNo;//最小包装单位编号
    public String unit;//最小包装单位

    public Double equivalent;//换算单位
    public String locationNumber;//货架号
    public Integer stock;//库存可为空
    public double purchasePrice;//必填项
    public double retailPrice;//售价
    public String approvalNo;//备案号
    public String barCode;//必填项
    public String category;
    public String actionType;
    public String dosageForm;
    public String dosageFormUnit;
    public Integer periodValidityMonth;//有效期
    public String ddds;
    public String id;
    public double packRetailPrice;//必填项
    public String medicineUsage;//必填项
    public String serialNo;
    public String bitCode;
    public Integer splitStatus;
}
