/*
 * Represents one selectable option with a code, a display name, sort and status numbers, and a
 * selected flag, and is bound by list adapters such as AdapterKeshi. toString returns optionName,
 * so any component that renders an object through toString shows the option's name. The
 * convenience constructors fill only the name plus at most one other field, leaving the rest at
 * Java defaults. It is Parcelable, and the Parcel constructor and writeToParcel share one fixed
 * value order.
 */
package com.lanvilix.zhenlian.module.patients.info;

import android.os.Parcel;
import android.os.Parcelable;

public class TypeInfo implements Parcelable {
    private int id;
    private int dictTypeId;
    private String optionCode;
    private String optionName;
    private int status;
    private int sort;
    /**
     * Kept as UI state and carried through the parcel as a single byte, so a selection survives
     * being passed between components.
     */
    private boolean selected=false;
    private int isShow;
    private int optionId;
    private int prescritionCount;

    public TypeInfo() {}
    
    public TypeInfo(String optionName) {
        this.optionName = optionName;
    }
    public TypeInfo(String optionName, int id) {
        this.optionName = optionName;
        this.id = id;
    }

    public TypeInfo(String optionName, String optionCode) {
        this.optionCode = optionCode;
        this.optionName = optionName;
    }

    public TypeInfo(String optionName, boolean selected) {
        this.optionName = optionName;
        this.selected = selected;
    }

    /**
     * Reads positionally in the same order writeToParcel writes. Note that optionName comes after
     * isShow here, not after optionCode as in the field list, and both sides must agree.
     */
    public TypeInfo(Parcel in) {
        id = in.readInt();
        dictTypeId = in.readInt();
        optionCode = in.readString();
        status = in.readInt();
        sort = in.readInt();
        isShow = in.readInt();
        optionName = in.readString();
        optionId = in.readInt();
        prescritionCount = in.readInt();
        // Any nonzero byte counts as selected, while writeToParcel only ever writes 1 or 0.
        selected = in.readByte()!=0;
    }

    @Override
    public String toString() {
        return optionName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDictTypeId() {
        return dictTypeId;
    }

    public void setDictTypeId(int dictTypeId) {
        this.dictTypeId = dictTypeId;
    }

    public String getOptionCode() {
        return optionCode;
    }

    public void setOptionCode(String optionCode) {
        this.optionCode = optionCode;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public int getPrescritionCount() {
        return prescritionCount;
    }

    public void setPrescritionCount(int prescritionCount) {
        this.prescritionCount = prescritionCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(dictTypeId);
        dest.writeString(optionCode);
        dest.writeInt(status);
        dest.writeInt(sort);
        dest.writeInt(isShow);
        dest.writeString(optionName);
        dest.writeInt(optionId);
        dest.writeInt(prescritionCount);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Creator<TypeInfo> CREATOR = new Creator<TypeInfo>() {
        @Override
        public TypeInfo createFromParcel(Parcel in) {
            return new TypeInfo(in);
        }

        @Override
        public TypeInfo[] newArray(int size) {
            return new TypeInfo[size];
        }
    };
}
