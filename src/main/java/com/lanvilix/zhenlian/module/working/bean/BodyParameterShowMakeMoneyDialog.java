/*
 * Request body with an id and an isWindow value; the empty constructor leaves both null for
 * callers to fill.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class BodyParameterShowMakeMoneyDialog {
    public Integer id;
    public Integer isWindow;

    public BodyParameterShowMakeMoneyDialog() {
    }

    public BodyParameterShowMakeMoneyDialog(Integer id, Integer isWindow) {
        this.id = id;
        this.isWindow = isWindow;
    }
}
