/*
 * Plain request body for saving a course item; id is an Integer, so a null id differs from any set
 * key.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class BodyParameterCourseSave {
    public int typeId;
    public String typeName;
    public String courseName;
    public Integer visitCycle;
    public Integer nursingCycle;
    public double cost;
    public double price;
    public String descs;
    public int status;
    //主键
    public Integer id;
}
