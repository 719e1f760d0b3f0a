/*
 * Plain request fields for a clinic financial query: time range, keyword, org name, type and
 * limit.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class BodyParameterClinicFinancial {
    public String endTime;
    public String keyWord;
    public Integer limit;
    public String orgName;
    public String startTime;
    public String type;

}
