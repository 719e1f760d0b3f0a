/*
 * Patient list query matching a shortName, sorted ascending by short_name.
 */
package com.lanvilix.zhenlian.module.patients.bean;

public class BodyParameterPatientsListA {

    public String sortColumn;

    public String sortMode;

    public String shortName;



    public BodyParameterPatientsListA(String shortName) {
        this.shortName = shortName;
        this.sortColumn="short_name";
        this.sortMode="asc";
    }


}
