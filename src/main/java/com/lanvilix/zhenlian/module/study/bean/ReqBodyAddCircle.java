/*
 * Request body for adding a circle post. It has 17 public fields, nine of which are set by the
 * constructor.
 */
package com.lanvilix.zhenlian.module.study.bean;

public class ReqBodyAddCircle {

    public Integer optType;
    public String id;

    public Integer createUserId;

    public String createUserName;

    public Integer circleType;

    public String title;

    public String avatar;

    public  Integer open;

    public String articleType;

    public Integer source;

    public String content;
    public String fileNames;
    public Integer age;
    public String sex;
    public String disease;
    public String titleId;
    public String illnessReason;

    /**
     * Sets only age, sex, content, illnessReason, fileNames, createUserId, createUserName, open
     * and circleType. optType, id, title, avatar, articleType, source, disease and titleId stay
     * null unless a caller assigns them.
     */
    public ReqBodyAddCircle(Integer age, String sex, String content, String illnessReason, String fileNames, Integer createUserId, String createUserName, Integer open, Integer circleType) {
        this.age = age;
        this.sex = sex;
        this.content = content;
        this.illnessReason = illnessReason;
        this.fileNames = fileNames;
        this.createUserId = createUserId;
        this.createUserName = createUserName;
        this.open = open;
        this.circleType = circleType;
    }
}
