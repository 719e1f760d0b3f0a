package com.lanvilix.zhenlian.module.working.bean;

/**
 * Supplier search. isDel defaults to 0 and orgType to 2, and the constructor sets only keyWord.
 */
public class ReqBodyCipherPrescriptionSupplier {


    public String medicineType;
    public Long orgId;
    public Integer typeId;
    /**
     * isDel : 0
     * orgType : 2
     * keyWord : 安乃近 填充剂 二巯丁二钠 安宫牛黄丸 赛瑞辛 高度葡萄糖注射液
     */

    public int isDel = 0;
    public int orgType = 2;
    public String keyWord;

    public ReqBodyCipherPrescriptionSupplier(String keyword) {

        this.keyWord = keyword;
    }
}
