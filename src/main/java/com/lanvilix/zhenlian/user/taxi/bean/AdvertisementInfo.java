/*
 * Holds one advertisement's data as a mutable bean that Android can pass between components as a
 * Parcelable. writeToParcel flattens the eleven fields into a Parcel in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. The no-argument
 * constructor plus the setters build an instance field by field; unset String fields stay null and
 * int fields stay 0.
 */
package com.lanvilix.zhenlian.user.taxi.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvertisementInfo implements Parcelable {
    private String advId;
    /**
     * advType, advPosition and advLinkType are plain int codes; no value is checked or given a
     * meaning inside this class.
     */
    private int advType;
    private int advPosition;
    private String advCityCode;
    private int advLinkType;
    private String advLink;
    private String advTitle;
    private String advContext;
    private String advImage;
    /**
     * Both timestamps are kept as Strings, with no parsing or format check here.
     */
    private String createTime;
    private String modifyTime;

    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public int getAdvType() {
        return advType;
    }

    public void setAdvType(int advType) {
        this.advType = advType;
    }

    public int getAdvPosition() {
        return advPosition;
    }

    public void setAdvPosition(int advPosition) {
        this.advPosition = advPosition;
    }

    public String getAdvCityCode() {
        return advCityCode;
    }

    public void setAdvCityCode(String advCityCode) {
        this.advCityCode = advCityCode;
    }

    public int getAdvLinkType() {
        return advLinkType;
    }

    public void setAdvLinkType(int advLinkType) {
        this.advLinkType = advLinkType;
    }

    public String getAdvLink() {
        return advLink;
    }

    public void setAdvLink(String advLink) {
        this.advLink = advLink;
    }

    public String getAdvTitle() {
        return advTitle;
    }

    public void setAdvTitle(String advTitle) {
        this.advTitle = advTitle;
    }

    public String getAdvContext() {
        return advContext;
    }

    public void setAdvContext(String advContext) {
        this.advContext = advContext;
    }

    public String getAdvImage() {
        return advImage;
    }

    public void setAdvImage(String advImage) {
        this.advImage = advImage;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor, so no special marshalling
        // flag is needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: the Parcel constructor must read the same types in
        // the same sequence, or every later field is read from the wrong position. A new field has
        // to go at the same place in both methods.
        dest.writeString(this.advId);
        dest.writeInt(this.advType);
        dest.writeInt(this.advPosition);
        dest.writeString(this.advCityCode);
        dest.writeInt(this.advLinkType);
        dest.writeString(this.advLink);
        dest.writeString(this.advTitle);
        dest.writeString(this.advContext);
        dest.writeString(this.advImage);
        dest.writeString(this.createTime);
        dest.writeString(this.modifyTime);
    }

    /**
     * Lets callers create an empty instance and fill it through the setters, next to the Parcel
     * constructor used for unparceling.
     */
    public AdvertisementInfo() {
    }

    public AdvertisementInfo(Parcel in) {
        this.advId = in.readString();
        this.advType = in.readInt();
        this.advPosition = in.readInt();
        this.advCityCode = in.readString();
        this.advLinkType = in.readInt();
        this.advLink = in.readString();
        this.advTitle = in.readString();
        this.advContext = in.readString();
        this.advImage = in.readString();
        this.createTime = in.readString();
        this.modifyTime = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of nulls for the framework to fill.
     */
    public static final Creator<AdvertisementInfo> CREATOR = new Creator<AdvertisementInfo>() {
        @Override
        public AdvertisementInfo createFromParcel(Parcel source) {
            return new AdvertisementInfo(source);
        }

        @Override
        public AdvertisementInfo[] newArray(int size) {
            return new AdvertisementInfo[size];
        }
    };
}
