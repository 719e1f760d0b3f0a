/*
 * Holds a page of ListBean course service entries plus a separate total. Each ListBean stores
 * status, names, descs, cost and price, two cycle counts and two int ids. It round-trips through
 * an Android Parcel via writeToParcel and CREATOR. Every field is a primitive or String, so a
 * Parcel trip reproduces the object field for field as long as both sides keep the same order.
 */
package com.lanvilix.zhenlian.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class CourseServiceResultBean {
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
        /**
         * status is a raw int, and no allowed values are defined here, so its meaning lives in the
         * code that reads it.
         */
        private int status;
        private String courseName;
        private String typeName;
        private String descs;
        /**
         * cost and price are separate doubles, and nothing here relates them. A margin such as
         * price 120.0 minus cost 80.0, giving 40.0, must be worked out by the caller.
         */
        private double cost;
        private double price;
        private int visitCycle;
        private int nursingCycle;
        /**
         * id and orgId are primitive ints, unlike the Integer id in CoursePackageResultBean. A
         * missing value reads as 0 and cannot be told from a real id of 0.
         */
        private int id;
        private int orgId;

        public ListBean() {
        }

        /**
         * Reads an int, three strings, two doubles, then four ints, matching writeToParcel. The
         * last four reads are all ints, so swapping two of them would not fail; it would silently
         * exchange values such as visitCycle and id.
         */
        protected ListBean(Parcel in) {
            status = in.readInt();
            courseName = in.readString();
            typeName = in.readString();
            descs = in.readString();
            cost = in.readDouble();
            price = in.readDouble();
            visitCycle = in.readInt();
            nursingCycle = in.readInt();
            id = in.readInt();
            orgId = in.readInt();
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

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The flags argument is not consulted, so the output is the same whatever flags are
         * passed.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(status);
            dest.writeString(courseName);
            dest.writeString(typeName);
            dest.writeString(descs);
            dest.writeDouble(cost);
            dest.writeDouble(price);
            dest.writeInt(visitCycle);
            dest.writeInt(nursingCycle);
            dest.writeInt(id);
            dest.writeInt(orgId);
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getDescs() {
            return descs;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        public double getCost() {
            return cost;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getVisitCycle() {
            return visitCycle;
        }

        public void setVisitCycle(int visitCycle) {
            this.visitCycle = visitCycle;
        }

        public int getNursingCycle() {
            return nursingCycle;
        }

        public void setNursingCycle(int nursingCycle) {
            this.nursingCycle = nursingCycle;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOrgId() {
            return orgId;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }
    }
}
