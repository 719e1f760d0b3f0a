/*
 * Describes a role by its int id, String roleId, name, roleList text and long orgId. It implements
 * Parcelable so it can be passed between Android components; the Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them.
 */
package com.lanvilix.zhenlian.module.study.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A staff role of the clinic; roleList is the text of its permission codes.
 */
public class UserRoleBean implements Parcelable {
    private int id;
    private String roleId;
    private String roleName;
    /**
     * roleList is a single String rather than a collection, and this class never splits it.
     */
    private String roleList;
    /**
     * orgId is a long and goes through writeLong and readLong; switching only one side to an int
     * call would desynchronise every later read.
     */
    private long orgId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleList() {
        return roleList;
    }

    public void setRoleList(String roleList) {
        this.roleList = roleList;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public UserRoleBean() {
    }

    /**
     * The read order must mirror writeToParcel: one int, three Strings, then one long.
     */
    protected UserRoleBean(Parcel in) {
        this.id = in.readInt();
        this.roleId = in.readString();
        this.roleName = in.readString();
        this.roleList = in.readString();
        this.orgId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.roleId);
        dest.writeString(this.roleName);
        dest.writeString(this.roleList);
        dest.writeLong(this.orgId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserRoleBean> CREATOR = new Creator<UserRoleBean>() {
        @Override
        public UserRoleBean createFromParcel(Parcel source) {
            return new UserRoleBean(source);
        }

        @Override
        public UserRoleBean[] newArray(int size) {
            return new UserRoleBean[size];
        }
    };
}
