package com.lanvilix.zhenlian.module.working.bean;

import com.lanvilix.zhenlian.module.patients.bean.BodyParameterMedicineList;

import java.util.List;

/**
 * 导入平台药品入参
 */
public class BodyParameterImportPlatformMedicine {

    /**
     * Boxed flag; null leaves the choice unset in the request.
     */
    public Integer isOverRide;//是否覆盖已存在的药品
    public List<PlatMedicineListBean> platMedicineList;
    /**
     * Starts null; only set when a medicine filter accompanies the import.
     */
    public BodyParameterMedicineList medicine = null;

    /**
     * One platform medicine per entry; primitive fields such as unitNo, stock and prices default
     * to 0 when unset.
     */
    public static class PlatMedicineListBean {
        public String id;//药品ID
        public String category;//分类
        public String typeName;
        public String shortName;//通用名称
        public String fullName;//全称
        public String spec;//规格
        public String unit;//基本单位
        public String packUnit;//包装单位
        public int unitNo;//包装单位数量
        public String manufacturer;//生产企业
        public String medicineUsage ;//用法
        public String ddds;
        public String barCode;//条形码
        public String locationNumber;//货位号
        public String approvalNo;//批准文号
        public String bitCode;//药品编码
        public double netWeight;//净套数
        public int stock;//库存
        public String dosageForm;//剂型
        public double retailPrice;//零售价
        public double purchasePrice;//进货价
        public String serialNo;
        /**
         * Boxed, so null can be told apart from an explicit 0.
         */
        public Integer splitStatus;//是否拆零
        public Integer periodValidityMonth;//有效期 月
        public String dosageFormUnit;//剂量单位
        public Double equivalent;//等效系数
    }


}
