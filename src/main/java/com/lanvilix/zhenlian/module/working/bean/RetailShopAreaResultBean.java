package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

/**
 * An area of the retail-shop area tree with its shop count and sub-areas; shown by its name.
 */
public class RetailShopAreaResultBean {
    private Integer areaId;
    private Integer areaLevel;
    private String name;
    private int count;
    private List<RetailShopAreaResultBean> areaTreeList;

    public RetailShopAreaResultBean() {
    }

    public RetailShopAreaResultBean(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public Integer getAreaLevel() {
        return areaLevel;
    }

    public void setAreaLevel(Integer areaLevel) {
        this.areaLevel = areaLevel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<RetailShopAreaResultBean> getAreaTreeList() {
        return areaTreeList;
    }

    public void setAreaTreeList(List<RetailShopAreaResultBean> areaTreeList) {
        this.areaTreeList = areaTreeList;
    }

    @Override
    public String toString() {
        return name;
    }
}
