package com.lanvilix.zhenlian.module.visitsonline.bean;

/**
 * Saves the consultation settings: doctor ids and their fees, each joined with commas in the same
 * order. isAssignUser and inquiryCost are only sent for the clinic's main account.
 */
public class BodyParameterConsultingSet {
    public Integer isAssignUser;
    public Double inquiryCost;
    public String inquiryUserIds;
    public String inquiryUserCosts;
}
