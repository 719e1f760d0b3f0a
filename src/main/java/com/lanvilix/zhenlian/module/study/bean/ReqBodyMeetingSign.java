/*
 * Request body for signing up to a meeting. The constructor sets only captcha; the other five
 * fields stay null until assigned.
 */
package com.lanvilix.zhenlian.module.study.bean;

public class ReqBodyMeetingSign {




    public Integer meetingId;
    public String captcha;
    public String fullName;
    public Integer sex;
    public String phone;
    public Integer peopleNumber;

    public ReqBodyMeetingSign(String captcha) {
        this.captcha = captcha;
    }
}
