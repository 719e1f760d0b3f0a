/*
 * Request body for saving a course prescription for a patient, with prices, payment and the chosen
 * course items. orgId and orgName are copied from the session's org info once, when the object is
 * built, so a later org change does not reach an existing instance.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.ArrayList;
import java.util.List;

import app.session.UserManager;

public class BodyParameterCoursePrescriptionSave {

    public String id;
    public int createUserId;
    public String createUserName;

    //患者信息
    public String illnessTreatment;
    public String patientBirthday;
    public String patientPhone;
    public String patientSex;
    public String patientUserName;
    public Integer patientUserId;
    public int isConsultation;
    public Integer consultationUserId;

    public double totalPrice;
    public double payPrice;
    //优惠
    public double deratePrice;
    //付款方式
    public int payMent;
    public int orderSource = 1;
    //记录病历id
    public int inquiryId;

    public List<CoursePackageDetailBean> tcoursePriceList = new ArrayList<>();
    public String medicineType = "疗程";
    public Long orgId = UserManager.getInstance().getOrgInfo().getId();
    public String orgName = UserManager.getInstance().getOrgInfo().getOrgName();

    /**
     * Resets patient, price and course fields for reuse but keeps id, isConsultation, payMent,
     * orderSource, medicineType and the org fields; the list is cleared in place, so any other
     * holder of the same list sees it empty.
     */
    public void clean() {
        createUserId = 0;
        createUserName = null;
        illnessTreatment = null;
        patientBirthday = null;
        patientPhone = null;
        patientSex = null;
        patientUserName = null;
        patientUserId = null;
        totalPrice = 0;
        payPrice = 0;
        inquiryId = 0;
        consultationUserId = null;
        deratePrice = 0;
        tcoursePriceList.clear();
    }
}
