/*
 * Plain bean with no serialisation hooks, holding an id, orgId, headimgurl, nickname, openId,
 * unionid and the city, province and country strings, set and read only through getters and
 * setters.
 */
package com.lanvilix.zhenlian.user.setting.bean;

public class WeixinInfo {
    private int id;
    /**
     * Primitive long here, whereas UserInfo keeps orgId as a boxed Long. Passing a null Long from
     * there to setOrgId throws NullPointerException on unboxing.
     */
    private long orgId;
    private String headimgurl;
    private String nickname;
    private String openId;
    private String unionid;
    private String city;
    private String province;
    private String country;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
