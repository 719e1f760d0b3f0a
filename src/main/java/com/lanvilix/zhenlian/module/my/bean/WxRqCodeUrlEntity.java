/*
 * Carries a single url string, stored and returned unchanged.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class WxRqCodeUrlEntity {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
