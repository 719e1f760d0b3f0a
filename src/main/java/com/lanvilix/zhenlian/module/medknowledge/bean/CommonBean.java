/*
 * Bundles a picture resource id, a title, some text, an address and a share amount for one item.
 * The constructor takes all five, so an item is complete from the start, though the setters still
 * allow later changes.
 */
package com.lanvilix.zhenlian.module.medknowledge.bean;

public class CommonBean {

    /**
     * An int, as Android resource ids are, rather than a loaded image.
     */
    private int picId;
    private String title;
    private String content;
    private String url;
    private double shareMoney;

    public CommonBean(int picId, String title, String content, String url, double shareMoney) {
        this.picId = picId;
        this.title = title;
        this.content = content;
        this.url = url;
        this.shareMoney = shareMoney;
    }

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public double getShareMoney() {
        return shareMoney;
    }

    public void setShareMoney(double shareMoney) {
        this.shareMoney = shareMoney;
    }
}
