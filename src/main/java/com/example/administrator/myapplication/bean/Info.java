/*
 * Plain holder for daily and cumulative figures about patients, clinics and recipes. Counts are
 * int fields and the two price figures are double. Each field has a matching getter and setter,
 * with no checks and no link between fields, so a value stays 0 until something sets it.
 */
package com.example.administrator.myapplication.bean;

public class Info {
    private int toDayPatientNum;
    private int toDayClinicNum;

    /**
     * toDayClinicLiveness and hebdomadClinicLiveness are plain ints; no range is enforced.
     */
    private int toDayClinicLiveness;
    private int hebdomadClinicLiveness;

    /**
     * A double, like recipeTotalPrice, so amounts keep fractional parts and are subject to binary
     * rounding.
     */
    private double toDayRecipePrice;
    private int patientTotalNum;

    /**
     * Today's and total recipe counts are stored separately; no code keeps toDayRecipeNum at or
     * below recipeTotalNum.
     */
    private int recipeTotalNum;
    private int toDayRecipeNum;
    private double recipeTotalPrice;

    private int clinicTotalNum;

    public int getToDayPatientNum() {
        return toDayPatientNum;
    }

    public void setToDayPatientNum(int toDayPatientNum) {
        this.toDayPatientNum = toDayPatientNum;
    }

    public int getToDayClinicNum() {
        return toDayClinicNum;
    }

    public void setToDayClinicNum(int toDayClinicNum) {
        this.toDayClinicNum = toDayClinicNum;
    }

    public int getToDayClinicLiveness() {
        return toDayClinicLiveness;
    }

    public void setToDayClinicLiveness(int toDayClinicLiveness) {
        this.toDayClinicLiveness = toDayClinicLiveness;
    }

    public int getHebdomadClinicLiveness() {
        return hebdomadClinicLiveness;
    }

    public void setHebdomadClinicLiveness(int hebdomadClinicLiveness) {
        this.hebdomadClinicLiveness = hebdomadClinicLiveness;
    }

    public double getToDayRecipePrice() {
        return toDayRecipePrice;
    }

    public void setToDayRecipePrice(double toDayRecipePrice) {
        this.toDayRecipePrice = toDayRecipePrice;
    }

    public int getPatientTotalNum() {
        return patientTotalNum;
    }

    public void setPatientTotalNum(int patientTotalNum) {
        this.patientTotalNum = patientTotalNum;
    }

    public int getRecipeTotalNum() {
        return recipeTotalNum;
    }

    public void setRecipeTotalNum(int recipeTotalNum) {
        this.recipeTotalNum = recipeTotalNum;
    }

    public int getToDayRecipeNum() {
        return toDayRecipeNum;
    }

    public void setToDayRecipeNum(int toDayRecipeNum) {
        this.toDayRecipeNum = toDayRecipeNum;
    }

    public double getRecipeTotalPrice() {
        return recipeTotalPrice;
    }

    public void setRecipeTotalPrice(double recipeTotalPrice) {
        this.recipeTotalPrice = recipeTotalPrice;
    }

    public int getClinicTotalNum() {
        return clinicTotalNum;
    }

    public void setClinicTotalNum(int clinicTotalNum) {
        this.clinicTotalNum = clinicTotalNum;
    }
}
