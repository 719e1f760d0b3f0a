/*
 * Holds a page of ListBean records plus a total count. total is an independent int that is never
 * derived from the list, so the two can differ. ListBean carries string identifiers, names, times
 * and texts plus two int counters, all as plain fields. Only ListBean implements Serializable, so
 * a single record can go through Java serialization while the outer CipherBean cannot.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.io.Serializable;
import java.util.List;

public class CipherBean {
    /**
     * The list is null until setList runs. setList stores the given list itself, so later changes
     * to that list show through getList.
     */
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

    /**
     * Implementing Serializable requires every field to be serializable as well. Here all fields
     * are String or int, so adding a field of a non-serializable type would make serializing a
     * ListBean throw NotSerializableException.
     */
    public static class ListBean implements Serializable {
        private String prescriptionId;
        private String id;
        private String medicineType;
        private String pname;
        private String keshi;
        /**
         * createTime is kept as text and is not parsed. Sorting by it compares characters, not
         * points in time, unless the caller parses it first.
         */
        private String createTime;
        private String effect;
        /**
         * useCount and pshare are ints that read as 0 when never set, so a 0 cannot be told apart
         * from a missing value.
         */
        private int useCount;
        private String treatment;
        private String createUserName;
        private String fromOrgName;
        private String orgName;
        private String source;
        /**
         * prescriptionId, id, cpresId and fromOrgId are all String identifiers, so compare them
         * with equals rather than ==.
         */
        private String cpresId;
        private int pshare;
        private String memo;
        private String useDay;
        private String fromOrgId;

        public String getPrescriptionId() {
            return prescriptionId;
        }

        public void setPrescriptionId(String prescriptionId) {
            this.prescriptionId = prescriptionId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMedicineType() {
            return medicineType;
        }

        public void setMedicineType(String medicineType) {
            this.medicineType = medicineType;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getKeshi() {
            return keshi;
        }

        public void setKeshi(String keshi) {
            this.keshi = keshi;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getEffect() {
            return effect;
        }

        public void setEffect(String effect) {
            this.effect = effect;
        }

        public int getUseCount() {
            return useCount;
        }

        public void setUseCount(int useCount) {
            this.useCount = useCount;
        }

        public String getTreatment() {
            return treatment;
        }

        public void setTreatment(String treatment) {
            this.treatment = treatment;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public String getFromOrgName() {
            return fromOrgName;
        }

        public void setFromOrgName(String fromOrgName) {
            this.fromOrgName = fromOrgName;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getCpresId() {
            return cpresId;
        }

        public void setCpresId(String cpresId) {
            this.cpresId = cpresId;
        }

        public int getPshare() {
            return pshare;
        }

        public void setPshare(int pshare) {
            this.pshare = pshare;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getUseDay() {
            return useDay;
        }

        public void setUseDay(String useDay) {
            this.useDay = useDay;
        }

        public String getFromOrgId() {
            return fromOrgId;
        }

        public void setFromOrgId(String fromOrgId) {
            this.fromOrgId = fromOrgId;
        }
    }
}
