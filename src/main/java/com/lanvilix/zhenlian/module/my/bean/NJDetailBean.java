/*
 * Wraps one DataBean record under data; the record carries ids, a few text fields and a list of
 * DetailDataBean rows, each a value with its description, status, standard and unit. Only the
 * inner DataBean and DetailDataBean are Parcelable, so it is the record, not the wrapper, that can
 * go into a Bundle or Intent. DataBean writes its scalar fields and then its rows as a typed list,
 * and reads them back through DetailDataBean.CREATOR, so each class's field order must match
 * between its writer and its Parcel constructor.
 */
package com.lanvilix.zhenlian.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NJDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The order in writeToParcel and the Parcel constructor is the wire format: record_id,
     * patientUserId, exceptionRecord, createTime, clinical_desc, expert_advice, then the rows.
     * Swapping two reads would put one field's text into another, and moving the int would shift
     * every later string.
     */
    public static class DataBean implements Parcelable {

        private String record_id;
        private int patientUserId;
        private String exceptionRecord;
        private String createTime;
        private String clinical_desc;
        private String expert_advice;
        private List<DetailDataBean> detail_data;

        /**
         * Public so a DataBean can be built empty and filled through setters; the Parcel
         * constructor is the other way in.
         */
        public DataBean() {
        }

        public String getRecord_id() {
            return record_id;
        }

        public void setRecord_id(String record_id) {
            this.record_id = record_id;
        }

        public int getPatientUserId() {
            return patientUserId;
        }

        public void setPatientUserId(int patientUserId) {
            this.patientUserId = patientUserId;
        }

        public String getExceptionRecord() {
            return exceptionRecord;
        }

        public void setExceptionRecord(String exceptionRecord) {
            this.exceptionRecord = exceptionRecord;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getClinical_desc() {
            return clinical_desc;
        }

        public void setClinical_desc(String clinical_desc) {
            this.clinical_desc = clinical_desc;
        }

        public String getExpert_advice() {
            return expert_advice;
        }

        public void setExpert_advice(String expert_advice) {
            this.expert_advice = expert_advice;
        }

        public List<DetailDataBean> getDetail_data() {
            return detail_data;
        }

        public void setDetail_data(List<DetailDataBean> detail_data) {
            this.detail_data = detail_data;
        }

        /**
         * Rebuilds a record from a Parcel positioned at data written by writeToParcel; strings
         * written as null come back as null.
         */
        protected DataBean(Parcel in) {
            this.record_id = in.readString();
            this.patientUserId = in.readInt();
            this.exceptionRecord = in.readString();
            this.createTime = in.readString();
            this.clinical_desc = in.readString();
            this.expert_advice = in.readString();
            // A list written as null comes back null rather than empty; each row is built by
            // DetailDataBean's CREATOR.
            this.detail_data = in.createTypedArrayList(DetailDataBean.CREATOR);
        }

        @Override
        public int describeContents() {
            // No file descriptors among the fields, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.record_id);
            dest.writeInt(this.patientUserId);
            dest.writeString(this.exceptionRecord);
            dest.writeString(this.createTime);
            dest.writeString(this.clinical_desc);
            dest.writeString(this.expert_advice);
            // Each row writes itself through its own writeToParcel, so a field added to
            // DetailDataBean needs matching lines in both its writer and its Parcel constructor.
            dest.writeTypedList(this.detail_data);
        }

        /**
         * Android uses this static CREATOR to rebuild a DataBean from a Parcel, for example when
         * it arrives as an Intent extra; newArray supplies the typed array that Parcel needs for
         * arrays.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * One detail row of seven strings, parcelled in declaration order. The value and its
         * standard are both text, so nothing here compares them or converts the unit.
         */
        public static class DetailDataBean implements Parcelable {

            private String cname;
            private String category_desc;
            private String record_detail_value;
            private String record_detail_status;
            private String detail_value_desc;
            private String standard_value;
            private String unit;

            public DetailDataBean() {
            }

            public String getCname() {
                return cname;
            }

            public void setCname(String cname) {
                this.cname = cname;
            }

            public String getCategory_desc() {
                return category_desc;
            }

            public void setCategory_desc(String category_desc) {
                this.category_desc = category_desc;
            }

            public String getRecord_detail_value() {
                return record_detail_value;
            }

            public void setRecord_detail_value(String record_detail_value) {
                this.record_detail_value = record_detail_value;
            }

            public String getRecord_detail_status() {
                return record_detail_status;
            }

            public void setRecord_detail_status(String record_detail_status) {
                this.record_detail_status = record_detail_status;
            }

            public String getDetail_value_desc() {
                return detail_value_desc;
            }

            public void setDetail_value_desc(String detail_value_desc) {
                this.detail_value_desc = detail_value_desc;
            }

            public String getStandard_value() {
                return standard_value;
            }

            public void setStandard_value(String standard_value) {
                this.standard_value = standard_value;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            /**
             * Reads the seven strings in the order writeToParcel writes them, cname first and unit
             * last.
             */
            protected DetailDataBean(Parcel in) {
                this.cname = in.readString();
                this.category_desc = in.readString();
                this.record_detail_value = in.readString();
                this.record_detail_status = in.readString();
                this.detail_value_desc = in.readString();
                this.standard_value = in.readString();
                this.unit = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.cname);
                dest.writeString(this.category_desc);
                dest.writeString(this.record_detail_value);
                dest.writeString(this.record_detail_status);
                dest.writeString(this.detail_value_desc);
                dest.writeString(this.standard_value);
                dest.writeString(this.unit);
            }

            /**
             * Used by DataBean's Parcel constructor through createTypedArrayList as well as by
             * Android directly.
             */
            public static final Creator<DetailDataBean> CREATOR = new Creator<DetailDataBean>() {
                @Override
                public DetailDataBean createFromParcel(Parcel source) {
                    return new DetailDataBean(source);
                }

                @Override
                public DetailDataBean[] newArray(int size) {
                    return new DetailDataBean[size];
                }
            };
        }
    }
}
