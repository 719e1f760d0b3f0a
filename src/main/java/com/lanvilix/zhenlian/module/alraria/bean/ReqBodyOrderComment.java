package com.lanvilix.zhenlian.module.alraria.bean;

public class ReqBodyOrderComment {
    /**
     * id : 0
     * commentType : string
     * content : string
     * detailOrderId : string
     * goodsId : 0
     * isAnonymity : 0
     * likes : 0
     * orderNo : string
     * parentId : 0
     * star : 0
     */

    public Long id;
    /**
     * The Javadoc above shows the JSON shape of this comment body.
     */
    public String commentType;
    public String content;
    public String detailOrderId;
    public Long goodsId;
    /**
     * Numeric flags are boxed so that unset values stay null and are left out.
     */
    public Integer isAnonymity;
    public Integer likes;
    public String orderNo;
    public Long parentId;
    public Integer star;


}
