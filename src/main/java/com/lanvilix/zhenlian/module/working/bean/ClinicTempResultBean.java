/*
 * Holds the result of a temporary-account lookup for an organisation: id, org ids, status, type,
 * temporary credentials, creation time and unbind state, as plain accessors. Unset int fields read
 * as 0, which here is the same as the "no" value of removeBindApply.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ClinicTempResultBean {

    /**
     * id : 0
     * orgId : 省级id
     * status : 开通状态
     * tempUserName : 临时账号
     * tempUserPassword : 临时密码
     * type : 类型
     */

    private int id;
    private int orgId;
    private int status;
    private String tempUserName;
    private String tempUserPassword;
    private int type;
    //解绑中 1是 0否
    private int removeBindApply;
    /**
     * Creation time is kept as text and never parsed here.
     */
    private String createTime;
    //申请解绑机构的id 已有原机构id 记录
    private int porgId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTempUserName() {
        return tempUserName;
    }

    public void setTempUserName(String tempUserName) {
        this.tempUserName = tempUserName;
    }

    public String getTempUserPassword() {
        return tempUserPassword;
    }

    public void setTempUserPassword(String tempUserPassword) {
        this.tempUserPassword = tempUserPassword;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRemoveBindApply() {
        return removeBindApply;
    }

    public void setRemoveBindApply(int removeBindApply) {
        this.removeBindApply = removeBindApply;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns porgId unchanged; nothing here ties it to orgId or removeBindApply.
     */
    public int getPorgId() {
        return porgId;
    }

    public void setPorgId(int porgId) {
        this.porgId = porgId;
    }
}
