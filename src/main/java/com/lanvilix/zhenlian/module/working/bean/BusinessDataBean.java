/*
 * Groups several business summary figures into one holder: lists of per-patient counts and
 * per-pres_mode counts, plus single prescription, saleDrugs and order totals. Each nested type
 * holds only plain values with getters and setters. No method computes anything, so every number
 * read back is exactly the number that was set. Unset object fields stay null and unset primitives
 * stay 0.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class BusinessDataBean {
    /**
     * Both list fields are null until their setters run, so callers that iterate them need a null
     * check. A null list and an empty list are different states here.
     */
    private List<PatientInfoBean> patientInfo;
    private List<PresModeInfoBean> presModeInfo;
    private PrescriptionInfoBean prescriptionInfo;
    /**
     * PrescriptionInfoBean and SaleDrugsInfoBean have the same two fields but are separate types,
     * so one cannot be passed where the other is expected.
     */
    private SaleDrugsInfoBean saleDrugsInfo;
    private OrderInfoBean orderInfo;

    public List<PatientInfoBean> getPatientInfo() {
        return patientInfo;
    }

    public void setPatientInfo(List<PatientInfoBean> patientInfo) {
        this.patientInfo = patientInfo;
    }

    public List<PresModeInfoBean> getPresModeInfo() {
        return presModeInfo;
    }

    public void setPresModeInfo(List<PresModeInfoBean> presModeInfo) {
        this.presModeInfo = presModeInfo;
    }

    public PrescriptionInfoBean getPrescriptionInfo() {
        return prescriptionInfo;
    }

    public void setPrescriptionInfo(PrescriptionInfoBean prescriptionInfo) {
        this.prescriptionInfo = prescriptionInfo;
    }

    public SaleDrugsInfoBean getSaleDrugsInfo() {
        return saleDrugsInfo;
    }

    public void setSaleDrugsInfo(SaleDrugsInfoBean saleDrugsInfo) {
        this.saleDrugsInfo = saleDrugsInfo;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public static class PrescriptionInfoBean {
        private int pcount;
        /**
         * totalMoney is a double, so sums carry binary rounding: 0.1 plus 0.2 is held as
         * 0.30000000000000004. Display code should round the value rather than print it raw.
         */
        private double totalMoney;

        public int getPcount() {
            return pcount;
        }

        public void setPcount(int pcount) {
            this.pcount = pcount;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }
    }

    public static class SaleDrugsInfoBean {
        private int pcount;
        private double totalMoney;

        public int getPcount() {
            return pcount;
        }

        public void setPcount(int pcount) {
            this.pcount = pcount;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }
    }

    public static class OrderInfoBean {
        private double payMoney;

        public double getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }
    }

    public static class PatientInfoBean {
        private int newPatient;
        private int patientCount;

        public int getNewPatient() {
            return newPatient;
        }

        public void setNewPatient(int newPatient) {
            this.newPatient = newPatient;
        }

        public int getPatientCount() {
            return patientCount;
        }

        public void setPatientCount(int patientCount) {
            this.patientCount = patientCount;
        }
    }

    public static class PresModeInfoBean {
        /**
         * The field keeps the underscore form pres_mode, and getPres_mode and setPres_mode follow
         * it. Renaming the field alone leaves the accessor names unchanged.
         */
        private String pres_mode;
        private int patientCount;

        public String getPres_mode() {
            return pres_mode;
        }

        public void setPres_mode(String pres_mode) {
            this.pres_mode = pres_mode;
        }

        public int getPatientCount() {
            return patientCount;
        }

        public void setPatientCount(int patientCount) {
            this.patientCount = patientCount;
        }
    }
}
