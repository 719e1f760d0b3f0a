/*
 * Parcelable holder for a lecturer, passed between activities inside an Intent. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them: name, title, pic,
 * courseCount, hotTcourse. Adding or reordering a field must change both places together. CREATOR
 * is what getParcelableExtra uses to rebuild an instance.
 */
package com.lanvilix.zhenlian.module.study.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A lecturer (expert) with the count of their courses.
 */
public class FamousTeacherInfo implements Parcelable {
    private String name;
    private String title;
    private String pic;
    private int courseCount;
    /**
     * May be null, and FamousTeachDetailActivity loads no courses in that case.
     */
    private VideoCourseInfo hotTcourse;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public VideoCourseInfo getHotTcourse() {
        return hotTcourse;
    }

    public void setHotTcourse(VideoCourseInfo hotTcourse) {
        this.hotTcourse = hotTcourse;
    }

    /**
     * Leaves every field at its default: null strings, a count of 0 and a null course.
     */
    public FamousTeacherInfo() {
    }

    protected FamousTeacherInfo(Parcel in) {
        this.name = in.readString();
        this.title = in.readString();
        this.pic = in.readString();
        this.courseCount = in.readInt();
        // The VideoCourseInfo class loader lets the nested Parcelable be found. A null hotTcourse
        // written by writeParcelable reads back as null.
        this.hotTcourse = in.readParcelable(VideoCourseInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.pic);
        dest.writeInt(this.courseCount);
        // Writes null when hotTcourse is absent, which matches the read in the Parcel constructor.
        dest.writeParcelable(this.hotTcourse, flags);
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    public static final Creator<FamousTeacherInfo> CREATOR = new Creator<FamousTeacherInfo>() {
        @Override
        public FamousTeacherInfo createFromParcel(Parcel source) {
            return new FamousTeacherInfo(source);
        }

        @Override
        public FamousTeacherInfo[] newArray(int size) {
            return new FamousTeacherInfo[size];
        }
    };
}
