/*
 * Request body wrapping a list of strings, stored as the same list reference the caller passes in.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class ReqBodyUpdatePrice {
    public List<String> stringList;

    public ReqBodyUpdatePrice(List<String> stringList) {
        this.stringList = stringList;
    }
}
