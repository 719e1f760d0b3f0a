/*
 * Request body for course and package queries with three constructors: a course list by name,
 * status and keyword; a package detail by id; and a package list by name and status. Both package
 * forms take orgId from the current session's org info.
 */
package com.lanvilix.zhenlian.module.working.bean;

import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

import app.session.UserManager;

public class BodyParameterCourseManagement extends BaseReqBody {

    public String medicineType;
    public String courseName;

    public BodyParameterCourseManagement(String courseName, Integer status, String keyWord) {
        super(true);
        // Course list queries always send this fixed medicine type literal.
        this.medicineType = "疗程";
        this.courseName = courseName;
        // status, keyWord and orgId are not declared in this class, so they come from BaseReqBody.
        this.status = status;
        this.keyWord = keyWord;
    }

    //套餐详情
    public BodyParameterCourseManagement(Integer packageId) {
        super(true);
        this.orgId = UserManager.getInstance().getOrgInfo().getId();
        this.packageId = packageId;
    }

    //套餐
    public BodyParameterCourseManagement(String packageName, Integer status) {
        super(true);
        this.orgId = UserManager.getInstance().getOrgInfo().getId();
        this.packageName = packageName;
        this.status = status;
    }

    //疗程分类
    public String typeName;

    //套餐名
    public String packageName;

    //套餐id
    public Integer packageId;

}
