/*
 * Holds one patient prescription or visit record as a mutable bean and moves it between Android
 * components as a Parcelable. Callers fill it with the setters or rebuild it from a Parcel through
 * CREATOR, the Parcel constructor or readFromParcel. writeToParcel writes 77 values in one fixed
 * sequence, and both read paths consume them in that same sequence. The order is therefore the
 * contract that ties the three methods together. The nested prescription list is written and
 * rebuilt through RecordMedicineResultBean's own Parcelable support.
 */
package com.lanvilix.zhenlian.module.patients.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances come from two paths. The no-arg constructor keeps the field initialisers. The Parcel
 * paths overwrite every parcelled field, including the ones that have initialisers.
 */
public class RecordInfo implements Parcelable {

    private String patientUserName;
    /**
     * The empty-string default only holds for objects built with the no-arg constructor.
     * Rebuilding from a Parcel replaces it with whatever was written, and that can be null because
     * writeString keeps null.
     */
    private String patientPhone = "";
    /**
     * This is the first value in the parcel layout. It is written first in writeToParcel and read
     * first by both read paths.
     */
    private int patientUserId;
    /**
     * This is a separate int from consultation further down. The parcel writes and reads both of
     * them back to back, so they must not be merged without changing all three methods.
     */
    private int isConsultation;

    public String getPatientUserName() {
        return patientUserName;
    }

    public void setPatientUserName(String patientUserName) {
        this.patientUserName = patientUserName;
    }

    public String getPatientPhone() {
        return patientPhone;
    }

    public void setPatientPhone(String patientPhone) {
        this.patientPhone = patientPhone;
    }

    public int getPatientUserId() {
        return patientUserId;
    }

    public void setPatientUserId(int patientUserId) {
        this.patientUserId = patientUserId;
    }

    public int getIsConsultation() {
        return isConsultation;
    }

    public void setIsConsultation(int isConsultation) {
        this.isConsultation = isConsultation;
    }

    /**
     * The accessor appears before its field is declared. Java allows a method body to use a field
     * declared later in the class.
     */
    public String getConditionPic() {
        return conditionPic;
    }

    public void setConditionPic(String conditionPic) {
        this.conditionPic = conditionPic;
    }

    /**
     * The declaration order here does not match the parcel order. For example, patientUserName is
     * declared first but is parcelled after patientSex. When adding or moving a field, follow the
     * order inside writeToParcel, not the order of these declarations.
     */
    private String presMode;
    private String keshi;
    private String temperature;
    private String allergyHistory;
    private String illnessReason;
    private String illnessResult;
    private String illnessTreatment;
    private String illnessDate;
    private String prescribedDate;
    /**
     * This ID is an int and is parcelled with writeInt. Other IDs in this class, such as id,
     * orderId and createUserId, are Strings and go through writeString, so the type decides which
     * read call must pair with it.
     */
    private int orgId;
    private String createTime;
    private String createPhone;
    private String createUserName;
    private String createUserId;
    /**
     * This is parcelled with writeInt and readInt between createUserId and status. It has no
     * default, so it is 0 on a fresh no-arg instance.
     */
    private int saleTotal;
    private int status;
    /**
     * The three price fields are doubles and use writeDouble and readDouble. A double occupies a
     * different amount of parcel space than an int. Reading one with readInt by mistake would
     * shift every value read after it.
     */
    private double totalPrice;
    private double deratePrice;
    private double payPrice;
    private String orgName;
    private int orderSource;
    private String medicineType;
    private String useDay;
    private String orderId;
    private int step;
    private String patientSex;
    private String patientBirthday;
    private String patientAddress;
    /**
     * This is a String even though several other IDs are ints. It is parcelled with writeString
     * right before del.
     */
    private String id;
    //是否删除处方
    private int del;
    public int getDel() {
        return del;
    }
    public void setDel(int del) {
        this.del = del;
    }
    private String symptomPic;
    private String conditionPic;
    //收款人姓名
    private String payee;
    //收款人id
    private int payeeId;

    //支付时间
    private String payTime;
    private String take;
    private int courseCount;
    private int completeCount;
    //  1-门诊处方 2-接诊 3-处方审核
    private int identification = 1;

    public int getIdentification() {
        return identification;
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }

    //年龄
    private int patientAge;
    //家族史
    private String familyHistory;
    //个人史
    private String selfHistory;
    //既往病史
    private String pastHistory;
    //现病史
    private String presentHistory;
    //中医问诊
    private String zyIllness;
    //中医四诊-望
    private String inspection;
    //中医四诊-闻
    private String auscultation;
    //中医四诊-问
    private String interrogation;
    //中医四诊-脉
    private String pulseDiagnosis;
    //中医四诊-腹
    private String abdominalDiagnosis;


    // 处方类型 1-西药 2-中药 3-中成药
    private int prescribeType = 1;
    //发药人姓名
    private String dispensingName;

    public String getDispensingName() {
        return dispensingName;
    }

    public void setDispensingName(String dispensingName) {
        this.dispensingName = dispensingName;
    }

    public int getDispensingId() {
        return dispensingId;
    }

    public void setDispensingId(int dispensingId) {
        this.dispensingId = dispensingId;
    }

    /**
     * This is declared after its accessors. In the parcel it follows dispensingName, and both are
     * read back in that pair.
     */
    private int dispensingId;


    //用户挂号id
    private String registerId ;

    public String getRegisterId() {
        return registerId;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    public int getSharedOrgId() {
        return sharedOrgId;
    }

    public void setSharedOrgId(int sharedOrgId) {
        this.sharedOrgId = sharedOrgId;
    }

    /**
     * This is an int parcelled right after registerId. Its matching name and phone fields follow
     * it in the parcel, even though they are declared apart.
     */
    private int sharedOrgId;

    public String getSharedOrgName() {
        return sharedOrgName;
    }

    public void setSharedOrgName(String sharedOrgName) {
        this.sharedOrgName = sharedOrgName;
    }

    //授权机构名称
    private  String sharedOrgName;
    /**
     * This is an int parcelled after sharedOrgPhone and right before the string list. Because it
     * is the value just ahead of a length-prefixed list, misreading it would also corrupt how the
     * list is rebuilt.
     */
    private int secrecy;

    public int getSecrecy() {
        return secrecy;
    }

    public void setSecrecy(int secrecy) {
        this.secrecy = secrecy;
    }


    public List<String> getTauxiliaryInformationList() {
        return tauxiliaryInformationList;
    }

    public void setTauxiliaryInformationList(List<String> tauxiliaryInformationList) {
        this.tauxiliaryInformationList = tauxiliaryInformationList;
    }

    /**
     * This has no initialiser, so it stays null until set. Android's writeStringList writes a -1
     * length for a null list, and createStringArrayList turns that back into null. A null list
     * therefore survives a round trip as null, not as an empty list.
     */
    private List<String> tauxiliaryInformationList;


    public List<RecordMedicineResultBean> getPrescriptionList() {
        return prescriptionList;
    }

    public void setPrescriptionList(List<RecordMedicineResultBean> prescriptionList) {
        this.prescriptionList = prescriptionList;
    }

    //处方
    private List<RecordMedicineResultBean> prescriptionList= new ArrayList<>();

    public int getConsultation() {
        return consultation;
    }

    public void setConsultation(int consultation) {
        this.consultation = consultation;
    }

    //是否会诊
    private int consultation;
    //邀请会诊医生id
    private int consultationUserId;
    //医嘱
    private String medicalOrders;

    public int getConsultationUserId() {
        return consultationUserId;
    }

    public void setConsultationUserId(int consultationUserId) {
        this.consultationUserId = consultationUserId;
    }

    public String getMedicalOrders() {
        return medicalOrders;
    }

    public void setMedicalOrders(String medicalOrders) {
        this.medicalOrders = medicalOrders;
    }

    public double getMedicinePrice() {
        return medicinePrice;
    }

    public void setMedicinePrice(double medicinePrice) {
        this.medicinePrice = medicinePrice;
    }

    //处方费用
    private double medicinePrice;

    public int getResDeratePrice() {
        return resDeratePrice;
    }

    public void setResDeratePrice(int resDeratePrice) {
        this.resDeratePrice = resDeratePrice;
    }

    //处方费用优惠
    private int resDeratePrice;

    public int getZlCardDiscountMoney() {
        return zlCardDiscountMoney;
    }

    public void setZlCardDiscountMoney(int zlCardDiscountMoney) {
        this.zlCardDiscountMoney = zlCardDiscountMoney;
    }

    //(钻石卡优惠金额)
    private int zlCardDiscountMoney;

    public int getUserCardHospitalMoney() {
        return userCardHospitalMoney;
    }

    public void setUserCardHospitalMoney(int userCardHospitalMoney) {
        this.userCardHospitalMoney = userCardHospitalMoney;
    }

    //(普卡优惠金额)
    private int userCardHospitalMoney;

    public int getUserCardMoney() {
        return userCardMoney;
    }

    public void setUserCardMoney(int userCardMoney) {
        this.userCardMoney = userCardMoney;
    }

    //(普卡优惠金额)
    private int userCardMoney;

    public String getUserWeight() {
        return userWeight;
    }

    public void setUserWeight(String userWeight) {
        this.userWeight = userWeight;
    }

    //患者体重

    private String userWeight;

    public String getConditionDesc() {
        return conditionDesc;
    }

    public void setConditionDesc(String conditionDesc) {
        this.conditionDesc = conditionDesc;
    }

    //描述

    private String conditionDesc;
    //问诊id
    private int inquiryId;

    public int getInquiryId() {
        return inquiryId;
    }

    public void setInquiryId(int inquiryId) {
        this.inquiryId = inquiryId;
    }

    public String getPrescriptionPic() {
        return prescriptionPic;
    }

    public void setPrescriptionPic(String prescriptionPic) {
        this.prescriptionPic = prescriptionPic;
    }

    //处方图片
    private String prescriptionPic;
    //患者是否怀孕 0-否 1-是
    private int pregnant;
    //分享到的机构的电话
    private String sharedOrgPhone;

    public int getPregnant() {
        return pregnant;
    }

    public void setPregnant(int pregnant) {
        this.pregnant = pregnant;
    }

    public String getSharedOrgPhone() {
        return sharedOrgPhone;
    }

    public void setSharedOrgPhone(String sharedOrgPhone) {
        this.sharedOrgPhone = sharedOrgPhone;
    }

    /**
     * Rebuilds an instance by reading the 77 values in exactly the sequence writeToParcel wrote
     * them. Each read must use the same type as the matching write. If one int is added to
     * writeToParcel but not here, every later read returns a neighbouring field's value, and the
     * trailing list reads would interpret the wrong bytes as lengths.
     */
    public RecordInfo(Parcel in) {
        patientUserId = in.readInt();
        presMode = in.readString();
        keshi = in.readString();
        temperature = in.readString();
        allergyHistory = in.readString();
        illnessReason = in.readString();
        illnessResult = in.readString();
        illnessTreatment = in.readString();
        illnessDate = in.readString();
        prescribedDate = in.readString();
        orgId = in.readInt();
        createTime = in.readString();
        createPhone = in.readString();
        createUserName = in.readString();
        createUserId = in.readString();
        saleTotal = in.readInt();
        status = in.readInt();
        totalPrice = in.readDouble();
        deratePrice = in.readDouble();
        payPrice = in.readDouble();
        orgName = in.readString();
        orderSource = in.readInt();
        medicineType = in.readString();
        useDay = in.readString();
        orderId = in.readString();
        step = in.readInt();
        patientSex = in.readString();
        // The patient name is read here, between patientSex and patientBirthday, matching its
        // write position. This is not where it is declared.
        patientUserName = in.readString();
        patientBirthday = in.readString();
        patientPhone = in.readString();
        patientAddress = in.readString();
        id = in.readString();
        del = in.readInt();
        symptomPic = in.readString();
        conditionPic = in.readString();
        payee = in.readString();
        payeeId = in.readInt();
        payTime = in.readString();
        take = in.readString();
        courseCount = in.readInt();
        completeCount = in.readInt();
        identification = in.readInt();
        prescribeType = in.readInt();
        patientAge = in.readInt();
        familyHistory = in.readString();
        selfHistory = in.readString();
        pastHistory = in.readString();
        presentHistory = in.readString();
        zyIllness = in.readString();
        inspection = in.readString();
        auscultation = in.readString();
        interrogation = in.readString();
        pulseDiagnosis = in.readString();
        abdominalDiagnosis = in.readString();
        dispensingName = in.readString();
        dispensingId = in.readInt();
        registerId = in.readString();
        sharedOrgId = in.readInt();
        sharedOrgName = in.readString();
        sharedOrgPhone = in.readString();
        secrecy = in.readInt();
        // A -1 length written for a null list comes back as null. Any other length produces a new
        // ArrayList of that many strings.
        tauxiliaryInformationList = in.createStringArrayList();
        isConsultation = in.readInt();
        consultation = in.readInt();
        consultationUserId = in.readInt();
        medicalOrders = in.readString();
        medicinePrice = in.readDouble();
        resDeratePrice = in.readInt();
        zlCardDiscountMoney = in.readInt();
        userCardHospitalMoney = in.readInt();
        userCardMoney = in.readInt();
        userWeight = in.readString();
        conditionDesc = in.readString();
        inquiryId = in.readInt();
        pregnant = in.readInt();
        prescriptionPic = in.readString();
        // This read is last, matching the final writeTypedList. It depends on
        // RecordMedicineResultBean exposing a CREATOR that rebuilds each element from the same
        // parcel stream.
        prescriptionList = in.createTypedArrayList(RecordMedicineResultBean.CREATOR);
    }

    /**
     * Android uses this static field to rebuild RecordInfo objects and arrays from a Parcel.
     * createFromParcel delegates to the Parcel constructor, not to readFromParcel.
     */
    public static final Creator<RecordInfo> CREATOR = new Creator<RecordInfo>() {
        @Override
        public RecordInfo createFromParcel(Parcel in) {
            return new RecordInfo(in);
        }

        @Override
        public RecordInfo[] newArray(int size) {
            return new RecordInfo[size];
        }
    };

    public int getPrescribeType() {
        return prescribeType;
    }

    public void setPrescribeType(int prescribeType) {
        this.prescribeType = prescribeType;
    }

    /**
     * Leaves the initialisers in place: patientPhone empty, identification and prescribeType 1,
     * and prescriptionList an empty list. Every other reference field is null and every other
     * number is 0.
     */
    public RecordInfo() {

    }

    public String getFamilyHistory() {
        return familyHistory;
    }

    public void setFamilyHistory(String familyHistory) {
        this.familyHistory = familyHistory;
    }

    public String getSelfHistory() {
        return selfHistory;
    }

    public void setSelfHistory(String selfHistory) {
        this.selfHistory = selfHistory;
    }

    public String getPastHistory() {
        return pastHistory;
    }

    public void setPastHistory(String pastHistory) {
        this.pastHistory = pastHistory;
    }

    public String getPresentHistory() {
        return presentHistory;
    }

    public void setPresentHistory(String presentHistory) {
        this.presentHistory = presentHistory;
    }

    public String getZyIllness() {
        return zyIllness;
    }

    public void setZyIllness(String zyIllness) {
        this.zyIllness = zyIllness;
    }

    public String getInspection() {
        return inspection;
    }

    public void setInspection(String inspection) {
        this.inspection = inspection;
    }

    public String getAuscultation() {
        return auscultation;
    }

    public void setAuscultation(String auscultation) {
        this.auscultation = auscultation;
    }

    public String getInterrogation() {
        return interrogation;
    }

    public void setInterrogation(String interrogation) {
        this.interrogation = interrogation;
    }

    public String getPulseDiagnosis() {
        return pulseDiagnosis;
    }

    public void setPulseDiagnosis(String pulseDiagnosis) {
        this.pulseDiagnosis = pulseDiagnosis;
    }

    public String getAbdominalDiagnosis() {
        return abdominalDiagnosis;
    }

    public void setAbdominalDiagnosis(String abdominalDiagnosis) {
        this.abdominalDiagnosis = abdominalDiagnosis;
    }

    public int getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(int patientAge) {
        this.patientAge = patientAge;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public String getTake() {
        return take;
    }

    public void setTake(String take) {
        this.take = take;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int getPayeeId() {
        return payeeId;
    }

    public void setPayeeId(int payeeId) {
        this.payeeId = payeeId;
    }

    public String getPayee() {
        return payee;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public String getSymptomPic() {
        return symptomPic;
    }

    public void setSymptomPic(String symptomPic) {
        this.symptomPic = symptomPic;
    }

    public String getPresMode() {
        return presMode;
    }

    public void setPresMode(String presMode) {
        this.presMode = presMode;
    }

    public String getKeshi() {
        return keshi;
    }

    public void setKeshi(String keshi) {
        this.keshi = keshi;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getAllergyHistory() {
        return allergyHistory;
    }

    public void setAllergyHistory(String allergyHistory) {
        this.allergyHistory = allergyHistory;
    }

    public String getIllnessReason() {
        return illnessReason;
    }

    public void setIllnessReason(String illnessReason) {
        this.illnessReason = illnessReason;
    }

    public String getIllnessResult() {
        return illnessResult;
    }

    public void setIllnessResult(String illnessResult) {
        this.illnessResult = illnessResult;
    }

    public String getIllnessTreatment() {
        return illnessTreatment;
    }

    public void setIllnessTreatment(String illnessTreatment) {
        this.illnessTreatment = illnessTreatment;
    }

    public String getIllnessDate() {
        return illnessDate;
    }

    public void setIllnessDate(String illnessDate) {
        this.illnessDate = illnessDate;
    }

    public String getPrescribedDate() {
        return prescribedDate;
    }

    public void setPrescribedDate(String prescribedDate) {
        this.prescribedDate = prescribedDate;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreatePhone() {
        return createPhone;
    }

    public void setCreatePhone(String createPhone) {
        this.createPhone = createPhone;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public int getSaleTotal() {
        return saleTotal;
    }

    public void setSaleTotal(int saleTotal) {
        this.saleTotal = saleTotal;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getDeratePrice() {
        return deratePrice;
    }

    public void setDeratePrice(double deratePrice) {
        this.deratePrice = deratePrice;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public String getMedicineType() {
        return medicineType;
    }

    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
    }

    public String getUseDay() {
        return useDay;
    }

    public void setUseDay(String useDay) {
        this.useDay = useDay;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public String getPatientBirthday() {
        return patientBirthday;
    }

    public void setPatientBirthday(String patientBirthday) {
        this.patientBirthday = patientBirthday;
    }

    public String getPatientAddress() {
        return patientAddress;
    }

    public void setPatientAddress(String patientAddress) {
        this.patientAddress = patientAddress;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(patientUserId);
        dest.writeString(presMode);
        dest.writeString(keshi);
        dest.writeString(temperature);
        dest.writeString(allergyHistory);
        dest.writeString(illnessReason);
        dest.writeString(illnessResult);
        dest.writeString(illnessTreatment);
        dest.writeString(illnessDate);
        dest.writeString(prescribedDate);
        dest.writeInt(orgId);
        dest.writeString(createTime);
        dest.writeString(createPhone);
        dest.writeString(createUserName);
        dest.writeString(createUserId);
        dest.writeInt(saleTotal);
        dest.writeInt(status);
        // These three doubles are written consecutively. The readers must use three readDouble
        // calls at this same point.
        dest.writeDouble(totalPrice);
        dest.writeDouble(deratePrice);
        dest.writeDouble(payPrice);
        dest.writeString(orgName);
        dest.writeInt(orderSource);
        dest.writeString(medicineType);
        dest.writeString(useDay);
        dest.writeString(orderId);
        dest.writeInt(step);
        dest.writeString(patientSex);
        dest.writeString(patientUserName);
        dest.writeString(patientBirthday);
        dest.writeString(patientPhone);
        dest.writeString(patientAddress);
        dest.writeString(id);
        dest.writeInt(del);
        dest.writeString(symptomPic);
        dest.writeString(conditionPic);
        dest.writeString(payee);
        dest.writeInt(payeeId);
        dest.writeString(payTime);
        dest.writeString(take);
        dest.writeInt(courseCount);
        dest.writeInt(completeCount);
        dest.writeInt(identification);
        dest.writeInt(prescribeType);
        dest.writeInt(patientAge);
        dest.writeString(familyHistory);
        dest.writeString(selfHistory);
        dest.writeString(pastHistory);
        dest.writeString(presentHistory);
        dest.writeString(zyIllness);
        dest.writeString(inspection);
        dest.writeString(auscultation);
        dest.writeString(interrogation);
        dest.writeString(pulseDiagnosis);
        dest.writeString(abdominalDiagnosis);
        dest.writeString(dispensingName);
        dest.writeInt(dispensingId);
        dest.writeString(registerId);
        dest.writeInt(sharedOrgId);
        dest.writeString(sharedOrgName);
        dest.writeString(sharedOrgPhone);
        dest.writeInt(secrecy);
        // A null list is written as a -1 length, so the reader's createStringArrayList hands back
        // null rather than an empty list.
        dest.writeStringList(tauxiliaryInformationList);
        dest.writeInt(isConsultation);
        dest.writeInt(consultation);
        dest.writeInt(consultationUserId);
        dest.writeString(medicalOrders);
        dest.writeDouble(medicinePrice);
        dest.writeInt(resDeratePrice);
        dest.writeInt(zlCardDiscountMoney);
        dest.writeInt(userCardHospitalMoney);
        dest.writeInt(userCardMoney);
        dest.writeString(userWeight);
        dest.writeString(conditionDesc);
        dest.writeInt(inquiryId);
        dest.writeInt(pregnant);
        dest.writeString(prescriptionPic);
        // The typed list goes last. writeTypedList writes the list size and then each element via
        // its own writeToParcel; a null list is written as -1.
        dest.writeTypedList(prescriptionList);
    }

    /**
     * Refills this existing object from a Parcel in the same order as the constructor. CREATOR
     * goes through the constructor, not through this method, so both readers must be kept
     * identical to each other and to writeToParcel. The source must be positioned at the first
     * value writeToParcel produced.
     */
    public void readFromParcel(Parcel source) {
        this.patientUserId = source.readInt();
        this.presMode = source.readString();
        this.keshi = source.readString();
        this.temperature = source.readString();
        this.allergyHistory = source.readString();
        this.illnessReason = source.readString();
        this.illnessResult = source.readString();
        this.illnessTreatment = source.readString();
        this.illnessDate = source.readString();
        this.prescribedDate = source.readString();
        this.orgId = source.readInt();
        this.createTime = source.readString();
        this.createPhone = source.readString();
        this.createUserName = source.readString();
        this.createUserId = source.readString();
        this.saleTotal = source.readInt();
        this.status = source.readInt();
        this.totalPrice = source.readDouble();
        this.deratePrice = source.readDouble();
        this.payPrice = source.readDouble();
        this.orgName = source.readString();
        this.orderSource = source.readInt();
        this.medicineType = source.readString();
        this.useDay = source.readString();
        this.orderId = source.readString();
        this.step = source.readInt();
        this.patientSex = source.readString();
        this.patientUserName = source.readString();
        this.patientBirthday = source.readString();
        this.patientPhone = source.readString();
        this.patientAddress = source.readString();
        this.id = source.readString();
        this.del = source.readInt();
        this.symptomPic = source.readString();
        this.conditionPic = source.readString();
        this.payee = source.readString();
        this.payeeId = source.readInt();
        this.payTime = source.readString();
        this.take = source.readString();
        this.courseCount = source.readInt();
        this.completeCount = source.readInt();
        this.identification = source.readInt();
        this.prescribeType = source.readInt();
        this.patientAge = source.readInt();
        this.familyHistory = source.readString();
        this.selfHistory = source.readString();
        this.pastHistory = source.readString();
        this.presentHistory = source.readString();
        this.zyIllness = source.readString();
        this.inspection = source.readString();
        this.auscultation = source.readString();
        this.interrogation = source.readString();
        this.pulseDiagnosis = source.readString();
        this.abdominalDiagnosis = source.readString();
        this.dispensingName = source.readString();
        this.dispensingId = source.readInt();
        this.registerId = source.readString();
        // This follows the same sharedOrgId, sharedOrgName, sharedOrgPhone, secrecy sequence as
        // the constructor and writeToParcel.
        this.sharedOrgId=source.readInt();
        this.sharedOrgName=source.readString();
        this.sharedOrgPhone = source.readString();
        this.secrecy=source.readInt();
        // This replaces the current list with a new one built from the parcel, or with null if a
        // null list was written. The previous list object is not reused.
        this.tauxiliaryInformationList = source.createStringArrayList();
        this.isConsultation = source.readInt();
        this.consultation = source.readInt() ;
        this.consultationUserId = source.readInt() ;
        this.medicalOrders = source.readString() ;
        this.medicinePrice = source.readDouble() ;
        this.resDeratePrice = source.readInt() ;
        this.zlCardDiscountMoney = source.readInt() ;
        this.userCardHospitalMoney = source.readInt() ;

        this.userCardMoney = source.readInt() ;
        this.userWeight = source.readString();
        this.conditionDesc = source.readString();
        this.inquiryId = source.readInt();
        this.pregnant = source.readInt() ;
        this.prescriptionPic = source.readString();
        // Like the string list, this replaces the current prescription list outright. It yields
        // null when the writer's list was null, so the empty-list default is lost in that case.
        this.prescriptionList = source.createTypedArrayList(RecordMedicineResultBean.CREATOR);


    }
}
