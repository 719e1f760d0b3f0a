/*
 * Request body filtering history by a start time string and an organization id; optTypeList stays
 * null unless assigned after construction.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class ReqBodyGetClinicMedicineHisList  {
    public ReqBodyGetClinicMedicineHisList(String startTime, Long optOrgId) {
        this.startTime = startTime;
        this.optOrgId = optOrgId;
    }

    /**
     * 开始时间
     */
    public String startTime;
    /**
     * 机构ID
     */
    public Long optOrgId;

    public List<String> optTypeList;
}
