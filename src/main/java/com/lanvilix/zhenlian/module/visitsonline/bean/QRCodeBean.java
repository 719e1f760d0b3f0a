/*
 * Holds two URL strings, codeUrl and shareUrl, with plain accessors and no validation.
 */
package com.lanvilix.zhenlian.module.visitsonline.bean;

public class QRCodeBean {
    private String codeUrl;
    private String shareUrl;

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
