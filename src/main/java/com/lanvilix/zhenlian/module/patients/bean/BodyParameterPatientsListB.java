/*
 * Keyword patient search with userType fixed at 1, del at 0 and ascending short_name order;
 * typeCodeorgId stays null unless set directly.
 */
package com.lanvilix.zhenlian.module.patients.bean;

public class BodyParameterPatientsListB {

    public String sortColumn;

    public String sortMode;

    public Integer userType;

    public Long typeCodeorgId;

    public String keyWord;

    public Integer del;



    public BodyParameterPatientsListB(String keyWord) {
        this.keyWord = keyWord;
        this.userType = 1;
        this.sortColumn="short_name";
        this.sortMode="asc";
        this.del=0;

    }


}
