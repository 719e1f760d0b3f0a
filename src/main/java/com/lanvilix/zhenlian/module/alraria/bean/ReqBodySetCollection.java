/*
 * Holds an operation type with an object id and a shop id.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class ReqBodySetCollection {
    public int operateType;
    public Long objId;
    public Long shopId;
}
