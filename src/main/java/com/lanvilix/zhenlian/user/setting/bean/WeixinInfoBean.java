/*
 * Parcelable bean holding four strings (headimgurl, nickname, openid and unionid) so the set can
 * be passed in an Intent or Bundle. The Parcel constructor and writeToParcel must agree on order,
 * and CREATOR rebuilds instances on the receiving side.
 */
package com.lanvilix.zhenlian.user.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WeixinInfoBean implements Parcelable {

    public WeixinInfoBean() {
    }

    /**
     * Reads the four strings in the order writeToParcel writes them. Because all four are strings,
     * reordering one side would not fail but would silently swap values, for example putting the
     * nickname into headimgurl.
     */
    protected WeixinInfoBean(Parcel in) {
        headimgurl = in.readString();
        nickname = in.readString();
        openid = in.readString();
        unionid = in.readString();
    }
    private String headimgurl;
    private String nickname;
    private String openid;
    private String unionid;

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

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(headimgurl);
        dest.writeString(nickname);
        dest.writeString(openid);
        dest.writeString(unionid);
    }

    public static final Creator<WeixinInfoBean> CREATOR = new Creator<WeixinInfoBean>() {
        @Override
        public WeixinInfoBean createFromParcel(Parcel in) {
            return new WeixinInfoBean(in);
        }

        @Override
        public WeixinInfoBean[] newArray(int size) {
            return new WeixinInfoBean[size];
        }
    };
}
