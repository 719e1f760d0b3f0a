/*
 * Filter for listing users, where needFilterRoleIds starts as "12" whichever constructor runs.
 */
package com.lanvilix.zhenlian.module.patients.bean;

public class BodyParameterDoctorsList {
    public String userName;
    public String roleId;

    public String needFilterRoleIds="12";
    public String phone;

    public Integer userType;

    public Long orgId;
    public String dptId;

         public BodyParameterDoctorsList() {
    }

    /**
     * Sets userType to 2 and the given org, and every other filter except needFilterRoleIds stays
     * null.
     */
    public BodyParameterDoctorsList(long orgId) {
        this.userType = 2;
        this.orgId = orgId;
    }
}
