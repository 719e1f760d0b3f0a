/*
 * Address query body; the no-argument constructor sets isDefault to 1.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class BodyParameterLoadAddress {
    public Integer isDefault;

    public BodyParameterLoadAddress() {
        this.isDefault = 1;
    }

    public BodyParameterLoadAddress(Integer isDefault) {
        this.isDefault = isDefault;
    }
}
