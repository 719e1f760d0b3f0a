/*
 * Models one node of an area tree with a name, a count and an optional level and id, and holds its
 * own children in areaTreeList.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class RetailShopAreaResultBean {
    /**
     * Uses the owning type, so the tree can be any depth; a leaf may hold either null or an empty
     * list here.
     */
    private List<RetailShopAreaResultBean> areaTreeList;
    private Integer areaLevel;
    private Integer areaId;
    private int count;
    private String name;

    public RetailShopAreaResultBean() {
    }

    public RetailShopAreaResultBean(String name, int count) {
        this.name = name;
        this.count = count;
    }
    /**
     * Returns only name, so string concatenation or String.valueOf shows just the name, or "null"
     * when it was never set.
     */
    @Override
    public String toString() {
        return name;
    }

    public List<RetailShopAreaResultBean> getAreaTreeList() {
        return areaTreeList;
    }

    public void setAreaTreeList(List<RetailShopAreaResultBean> areaTreeList) {
        this.areaTreeList = areaTreeList;
    }

    public Integer getAreaLevel() {
        return areaLevel;
    }

    public void setAreaLevel(Integer areaLevel) {
        this.areaLevel = areaLevel;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
