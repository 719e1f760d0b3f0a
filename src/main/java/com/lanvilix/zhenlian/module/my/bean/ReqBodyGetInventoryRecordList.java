/*
 * Request body filtering inventory lists by number, status, type, creator, operator name and
 * record id. Its constructor passes false to BaseReqBody, and each of its own fields stays null
 * until assigned.
 */
package com.lanvilix.zhenlian.module.my.bean;

import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

public class ReqBodyGetInventoryRecordList extends BaseReqBody {
    /**
     * 清单编号
     */
    public Integer inventoryNo;
    /**
     * 清单状态
     */
    public Integer inventoryStatus;
    /**
     * 清单类型
     */
    public Integer inventoryType;
    /**
     * 清单创建者id
     */
    public Integer operateId;
    /**
     * 操作人姓名
     */
    public String operateName;
    public String recordId;

    public ReqBodyGetInventoryRecordList() {
        super(false);
    }
}
