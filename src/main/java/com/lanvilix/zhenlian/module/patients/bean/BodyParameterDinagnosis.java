/*
 * Request body for a diagnosis, holding patient details, illness fields, allergy history,
 * prescription mode and medicine type. The one constructor fills only those eleven fields.
 * secrecy, orgId and pregnant start at 0, and the shared-organisation fields, patientAddress,
 * keshi, patientUserId, symptomPic and id stay null until a caller assigns them directly.
 */
package com.lanvilix.zhenlian.module.patients.bean;

public class BodyParameterDinagnosis {
    //过敏史
    public String allergyHistory;
    //发病时间
    public String illnessDate;
    //病因
    public String illnessReason;

    public String illnessResult;

    public String illnessTreatment;
   //生日
    public String patientBirthday;
   //电话
    public String patientPhone;
    //性别
    public String patientSex;
  //名字
    public String patientUserName;

    //处方范例
    public String presMode;

    public String medicineType;

    /**
     * Primitive int, so it reads 0 until changed, unlike the Integer fields below, which can be
     * null.
     */
    public int secrecy=0;

    public long orgId=0;

    public int pregnant=0;
    public String keshi;


    public Integer sharedOrgId;
    /**
     * 共享机构名称
     */
    public String sharedOrgName;
    /**
     * 共享机构电话
     */
    public String sharedOrgPhone;
    /**
     * 患者家庭住址
     */
    public String patientAddress;

    public Integer patientUserId;

    public String symptomPic;

    public String id;


    /**
     * Parameters do not follow field order: medicineType comes first and illnessReason comes
     * before allergyHistory. Positional callers must match this exact sequence.
     */
    public BodyParameterDinagnosis(String medicineType, String patientUserName, String patientSex, String patientBirthday, String patientPhone, String illnessReason, String allergyHistory, String illnessDate,  String presMode, String illnessResult, String illnessTreatment) {
        this.allergyHistory=allergyHistory;
        this.illnessDate=illnessDate;
        this.illnessReason=illnessReason;
        this.patientBirthday=patientBirthday;
        this.patientPhone=patientPhone;
        this.patientSex=patientSex;
        this.patientUserName=patientUserName;
        this.presMode=presMode;
        this.illnessResult=illnessResult;
        this.illnessTreatment=illnessTreatment;
        this.medicineType=medicineType;
    }
}
