/*
 * Carries one system message (title, id, description, removeBindReason and orgId) and can be
 * flattened into an Android Parcel and rebuilt from it, so it can travel inside Bundles and
 * Intents. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * because a Parcel is read back strictly in sequence.
 */
package com.lanvilix.zhenlian.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SystemMessageBean implements Parcelable {
    private String title;
    private String id;
    private String description;
    private String removeBindReason;
    private long orgId;

    public SystemMessageBean() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them, so a new field must go
     * at the same position in both methods, or every later value lands in the wrong field.
     */
    protected SystemMessageBean(Parcel in) {
        title = in.readString();
        id = in.readString();
        description = in.readString();
        removeBindReason = in.readString();
        orgId = in.readLong();
    }

    /**
     * The platform uses this to rebuild single instances and typed arrays when reading from a
     * Parcel.
     */
    public static final Creator<SystemMessageBean> CREATOR = new Creator<SystemMessageBean>() {
        @Override
        public SystemMessageBean createFromParcel(Parcel in) {
            return new SystemMessageBean(in);
        }

        @Override
        public SystemMessageBean[] newArray(int size) {
            return new SystemMessageBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(id);
        dest.writeString(description);
        dest.writeString(removeBindReason);
        dest.writeLong(orgId);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRemoveBindReason() {
        return removeBindReason;
    }

    public void setRemoveBindReason(String removeBindReason) {
        this.removeBindReason = removeBindReason;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }
}
