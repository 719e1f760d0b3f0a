/*
 * Request body for adding or editing a patient, with three constructors that fill different sets
 * of the public fields. The two longer constructors fix userType at 1 and read orgId from the
 * logged-in user's session through UserManager, so a user must be logged in before either is
 * called. The id-only constructor skips the session, which leaves userType null and orgId 0.
 */
package com.lanvilix.zhenlian.module.patients.bean;

import app.session.UserManager;

public class BodyParameterAddPatient {
    /**
     *  userName, sex,  birthday,  phone:联系电话,  address,   allergy
     */
    public String phone;



    public String userName;

    public String sex;

    public String birthday;

    public String  address;

    public String allergy;

    public Integer userType;

    public long orgId;

    public String memo;

    public String tags;


    public Integer id;


    public BodyParameterAddPatient(String userName, String sex, String birthday, String phone, String address, String allergy) {
        this.userName = userName;
        this.sex = sex;
        this.birthday = birthday;
        this.phone = phone;
        this.address = address;
        this.allergy = allergy;
        this.userType=1;
        this.orgId= UserManager.getInstance().getUserInfo().getOrgId();
    }

    /**
     * Fills the same fields as the six-argument form plus memo, tags and id, and the int id is
     * boxed into the Integer field. The parameter order differs from the first constructor, so
     * callers must follow this signature.
     */
    public BodyParameterAddPatient(String memo, String userName, String sex, String birthday, String phone, String address, String tags, String allergy,int id) {
        this.memo = memo;
        this.userName = userName;
        this.birthday = birthday;
        this.sex = sex;
        this.phone = phone;
        this.address = address;
        this.tags = tags;
        this.allergy = allergy;
        this.id=id;
        this.userType=1;
        this.orgId= UserManager.getInstance().getUserInfo().getOrgId();
    }

    /**
     * Sets only id, so every String stays null and orgId stays 0.
     */
    public BodyParameterAddPatient(Integer id) {
      this.id=id;
    }
}
