/*
 * Wraps a list of AccountMoneyBean rows. The field is null until a setter or deserializer fills
 * it.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class AccountMoneyRootBean {

    private List<AccountMoneyBean> list;

    public List<AccountMoneyBean> getList() {
        return list;
    }

    public void setList(List<AccountMoneyBean> list) {
        this.list = list;
    }
}
