/*
 * Holds a list of manufacturer names with two int flags, one for sales information and one for
 * virtual-name use. The list starts null and has no default.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class ManufacturerListEntity {
    private List<String> manufacturerList;//生产厂家
    private int saleStatut;//	是否含有销售信息0没收1有
    private int show;//是否使用虚拟名称

    public List<String> getManufacturerList() {
        return manufacturerList;
    }

    public void setManufacturerList(List<String> manufacturerList) {
        this.manufacturerList = manufacturerList;
    }

    public int getSaleStatut() {
        return saleStatut;
    }

    public void setSaleStatut(int saleStatut) {
        this.saleStatut = saleStatut;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }
}
