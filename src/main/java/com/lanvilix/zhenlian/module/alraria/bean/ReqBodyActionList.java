/*
 * Request body of filters and flags. Every field is boxed or a String, so each stays null until a
 * caller sets it, and this class imposes no defaults.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class ReqBodyActionList{
    /**
     * 检查状态
     * */
    public Integer checkStatus;
    /**
     * 是否管控销售
     * */
    public Boolean controlSale;
    /**
     * 是否删除
     * */
    public Boolean del;
    /**
     * 商品名称
     * */
    public String goodsName;
    /**
     * 是否热度
     * */
    public Boolean hot;
    /**
     * 是否新品
     * */
    public Boolean newProduct;
    /**
     * 上下架
     * */
    public Boolean onsale;
    /**
     * 操作类型
     * */
    public Integer operateType;
    /**
     * 是否推荐
     * */
    public Boolean recommend;
    /**
     * 供应商
     * */
    public String supplier;
}
