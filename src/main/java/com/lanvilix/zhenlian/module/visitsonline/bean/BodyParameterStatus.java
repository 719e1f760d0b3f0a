package com.lanvilix.zhenlian.module.visitsonline.bean;

/**
 * Filters consultations by status; several statuses are joined with commas, e.g. "2,3,4".
 */
public class BodyParameterStatus {
    public String statuss;
}
