/*
 * Holds a member's grade id and name, group, validity start and end strings, and two experience
 * counters.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.io.Serializable;

/**
 * Implements Serializable but declares no serialVersionUID, so Java derives one from the class
 * structure. Adding, removing or retyping a field changes it, and data serialized before the
 * change then fails to deserialize.
 */
public class MemberInfo implements Serializable {
    private int id;
    private int memberGradeId;
    /**
     * Kept next to memberGradeId. Nothing here checks that the two agree.
     */
    private String memberGradeName;
    private String memberGroup;
    /**
     * Both validity times are raw strings. No parsing or ordering between start and end is
     * enforced.
     */
    private String validEndTime;
    private String validStartTime;
    /**
     * Two separate int counters, zexperience and experience. Neither is derived from the other,
     * and both default to 0.
     */
    private int zexperience;
    private int experience;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMemberGradeId() {
        return memberGradeId;
    }

    public void setMemberGradeId(int memberGradeId) {
        this.memberGradeId = memberGradeId;
    }

    public String getMemberGradeName() {
        return memberGradeName;
    }

    public void setMemberGradeName(String memberGradeName) {
        this.memberGradeName = memberGradeName;
    }

    public String getMemberGroup() {
        return memberGroup;
    }

    public void setMemberGroup(String memberGroup) {
        this.memberGroup = memberGroup;
    }

    public String getValidEndTime() {
        return validEndTime;
    }

    public void setValidEndTime(String validEndTime) {
        this.validEndTime = validEndTime;
    }

    public String getValidStartTime() {
        return validStartTime;
    }

    public void setValidStartTime(String validStartTime) {
        this.validStartTime = validStartTime;
    }

    public int getZexperience() {
        return zexperience;
    }

    public void setZexperience(int zexperience) {
        this.zexperience = zexperience;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }
}
