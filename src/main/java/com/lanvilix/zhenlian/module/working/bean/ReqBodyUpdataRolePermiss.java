/*
 * Holds a role's name, description, roleList string and orgId, with fixed defaults for the type
 * fields.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyUpdataRolePermiss {

    /**
     * roleDes : string
     * orgId : 0
     * businessType : 0
     * id : 0
     * roleList : string
     * roleName : string
     * roleId : string
     * roleType : 0
     */

    public String roleId = null;
    /**
     * businessType and roleType both start at 1, and the constructor sets neither of them, nor id
     * or roleId.
     */
    public int businessType = 1;
    public Integer id;
    public int roleType = 1;
    public String roleList;
    public long orgId;
    public String roleDes;
    public String roleName;

    public ReqBodyUpdataRolePermiss(String roleList, long orgId, String roleDes, String roleName) {
        this.roleList = roleList;
        this.orgId = orgId;
        this.roleDes = roleDes;
        this.roleName = roleName;
    }
}
