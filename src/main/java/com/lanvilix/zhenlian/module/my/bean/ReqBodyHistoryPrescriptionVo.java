/*
 * Request body filtering prescription history by creator, source, keywords, time range, status,
 * deletion flag, organization id and a list of medicine types.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class ReqBodyHistoryPrescriptionVo {
    public String createUserId;//	创建人
    public int orderSource;//	药方来源码表
    public String searchKeyWord;

    public String startTime;//	开始时间
    public String endTime;//	结束时间
    public String keyWord;//	查询关键字
    public int status;//	1=草稿；2=审批中；3=已拒绝4=已开具
    public int del;//	0=未删除；1= 删除
    public Integer isConsultation;
    public Long orgId;
    public List<String> medicineTypeList;

    /**
     * Sets del to 0, the same as the int default. orderSource, status and del are primitives, so
     * they always hold a value, while isConsultation, orgId and medicineTypeList stay null until
     * assigned.
     */
    public ReqBodyHistoryPrescriptionVo(String createUserId, int orderSource, String searchKeyWord, String startTime, String endTime, String keyWord, int status) {
        this.createUserId = createUserId;
        this.orderSource = orderSource;
        this.searchKeyWord = searchKeyWord;
        this.startTime = startTime;
        this.endTime = endTime;
        this.keyWord = keyWord;
        this.status = status;
        this.del = 0;
    }
}
