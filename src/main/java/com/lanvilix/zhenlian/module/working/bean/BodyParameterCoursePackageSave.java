/*
 * Request body for saving a course package with its detail entries; status starts at 1 and
 * detailList starts as an empty list, so entries can be added without a null check.
 */
package com.lanvilix.zhenlian.module.working.bean;

import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

import java.util.ArrayList;
import java.util.List;

public class BodyParameterCoursePackageSave extends BaseReqBody {
    //套餐名称
    public String packageName;
    //价格
    public double price;
    //有效期
    public int effectiveDay;
    public int status = 1;
    //备注
    public String descs;
    //主键
    public Integer id;
    public List<CoursePackageDetailBean> detailList = new ArrayList<>();

    public BodyParameterCoursePackageSave() {
        super(true);
    }
}
