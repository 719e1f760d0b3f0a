/*
 * Serializable holder of an int code plus nickname and headimg strings, reached only through plain
 * getters and setters, so it can be placed whole into an Intent extra or Bundle.
 */
package com.lanvilix.zhenlian.user.setting.bean;

import java.io.Serializable;

public class PerfectObj implements Serializable {
    private int code;
    private String nickname;
    private String headimg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }
}
