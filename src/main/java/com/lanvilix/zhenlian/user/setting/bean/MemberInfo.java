/*
 * Holds a member's phone, rank and two agent counts through plain accessors; there is no
 * constructor or parsing logic, so the ints start at 0 until set.
 */
package com.lanvilix.zhenlian.user.setting.bean;

public class MemberInfo {
    private String phone;
    /**
     * No range is enforced; any int, including a negative one, is stored as given.
     */
    private int rank;
    private int level1AgentCount;
    private int level2AgentCount;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getLevel1AgentCount() {
        return level1AgentCount;
    }

    public void setLevel1AgentCount(int level1AgentCount) {
        this.level1AgentCount = level1AgentCount;
    }

    public int getLevel2AgentCount() {
        return level2AgentCount;
    }

    public void setLevel2AgentCount(int level2AgentCount) {
        this.level2AgentCount = level2AgentCount;
    }
}
