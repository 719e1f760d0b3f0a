/*
 * Patient list query for the given userType, sorted ascending by short_name.
 */
package com.lanvilix.zhenlian.module.patients.bean;

public class BodyParameterPatientsList {

    public String sortColumn;

    public String sortMode;

    public int userType;


    public BodyParameterPatientsList( int userType) {
        this.userType = userType;
        this.sortColumn="short_name";
        this.sortMode="asc";
    }


}
