/*
 * Carries a comment id with its goods and user ids, all passed to the constructor.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class ReqBodyDelComment {
    public Integer id;
    public Long goodsId;
    public Integer userId;
    public ReqBodyDelComment(Integer id, Long goodsId, Integer userId) {
        this.id = id;
        this.goodsId = goodsId;
        this.userId = userId;
    }
}
