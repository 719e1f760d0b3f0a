/*
 * Holds a page of ListBean course records and a separate total. Each ListBean carries patient
 * fields, a course name, four int counters, a String id, a double price and patientSex. It
 * implements Parcelable, so it can be written to and rebuilt from an Android Parcel. The field
 * order shared by the Parcel constructor and writeToParcel is the only contract between them, so
 * the two must change together.
 */
package com.lanvilix.zhenlian.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class CourseRecordResultBean {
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
         * Every field is a primitive or a String. The ints and price read as 0 when never set, and
         * the Strings read as null.
         */
        private String patientUserName;
        private String patientPhone;
        private String courseName;
        /**
         * courseCount, saleTotal, completeCount and refundCount are independent ints. Nothing here
         * checks that completeCount plus refundCount stays within courseCount, so any such rule is
         * up to the code that sets them.
         */
        private int courseCount;
        private int saleTotal;
        private int completeCount;
        private String id;
        private double price;
        private int refundCount;
        private String patientSex;

        public ListBean() {
        }

        /**
         * Mirrors writeToParcel line for line: three strings, three ints, a string, a double, an
         * int and a string. writeString and readString carry null, so an unset patientPhone comes
         * back null rather than empty.
         */
        protected ListBean(Parcel in) {
            patientUserName = in.readString();
            patientPhone = in.readString();
            courseName = in.readString();
            courseCount = in.readInt();
            saleTotal = in.readInt();
            completeCount = in.readInt();
            id = in.readString();
            price = in.readDouble();
            refundCount = in.readInt();
            patientSex = in.readString();
        }

        /**
         * CREATOR is the static field the Parcel framework finds by name to rebuild instances.
         * newArray only allocates an array of nulls of the requested size.
         */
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

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(patientUserName);
            dest.writeString(patientPhone);
            dest.writeString(courseName);
            dest.writeInt(courseCount);
            dest.writeInt(saleTotal);
            dest.writeInt(completeCount);
            dest.writeString(id);
            dest.writeDouble(price);
            dest.writeInt(refundCount);
            dest.writeString(patientSex);
        }

        public String getPatientUserName() {
            return patientUserName;
        }

        public void setPatientUserName(String patientUserName) {
            this.patientUserName = patientUserName;
        }

        public String getPatientPhone() {
            return patientPhone;
        }

        public void setPatientPhone(String patientPhone) {
            this.patientPhone = patientPhone;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public int getCourseCount() {
            return courseCount;
        }

        public void setCourseCount(int courseCount) {
            this.courseCount = courseCount;
        }

        public int getSaleTotal() {
            return saleTotal;
        }

        public void setSaleTotal(int saleTotal) {
            this.saleTotal = saleTotal;
        }

        public int getCompleteCount() {
            return completeCount;
        }

        public void setCompleteCount(int completeCount) {
            this.completeCount = completeCount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getRefundCount() {
            return refundCount;
        }

        public void setRefundCount(int refundCount) {
            this.refundCount = refundCount;
        }

        public String getPatientSex() {
            return patientSex;
        }

        public void setPatientSex(String patientSex) {
            this.patientSex = patientSex;
        }
    }
}
