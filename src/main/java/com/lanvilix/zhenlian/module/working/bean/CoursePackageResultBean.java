/*
 * Holds a page of ListBean course packages and a separate total count. Each ListBean can be
 * written to an Android Parcel and rebuilt from one through CREATOR, so it can travel in an Intent
 * or Bundle. writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.lanvilix.zhenlian.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CoursePackageResultBean {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class ListBean implements Parcelable {
        private String packageName;
        private double price;
        private int effectiveDay;
        private String descs;
        /**
         * id is an Integer, not an int, so it can be null to mark it absent. writeValue and
         * readValue keep that null across the Parcel, whereas unboxing a null into writeInt would
         * throw NullPointerException.
         */
        private Integer id;
        private String courses;

        /**
         * The empty constructor lets a bean start blank and be filled through setters. The Parcel
         * constructor below is reached through CREATOR.
         */
        public ListBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: packageName, price, effectiveDay,
         * descs, id, courses. Moving one line on either side shifts every later field. For
         * example, reading price before packageName would treat string data as a double.
         */
        protected ListBean(Parcel in) {
            packageName = in.readString();
            price = in.readDouble();
            effectiveDay = in.readInt();
            descs = in.readString();
            id = (Integer) in.readValue(Integer.class.getClassLoader());
            courses = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(packageName);
            dest.writeDouble(price);
            dest.writeInt(effectiveDay);
            dest.writeString(descs);
            dest.writeValue(id);
            dest.writeString(courses);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getEffectiveDay() {
            return effectiveDay;
        }

        public void setEffectiveDay(int effectiveDay) {
            this.effectiveDay = effectiveDay;
        }

        public String getDescs() {
            return descs;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getCourses() {
            return courses;
        }

        public void setCourses(String courses) {
            this.courses = courses;
        }
    }
}
