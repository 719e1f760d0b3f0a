/*
 * Request body for a retail shop list filtered by area, area level, keyword and status.
 */
package com.lanvilix.zhenlian.module.working.bean;

import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

public class BodyParameterRetailShopList extends BaseReqBody {
    /**
     * 地区ID
     */
    public Integer areaId;
    /**
     * 地区级别
     */
    public Integer areaLevel;
    /**
     * 查询关键词
     */
    public String queryParam;
    /**
     * 机构状态
     */
    public Integer status;

    /**
     * Passes true to the base class; the filters are set afterwards through the public fields.
     */
    public BodyParameterRetailShopList() {
        super(true);
    }
}
