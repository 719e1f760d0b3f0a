/*
 * Groups the data of one prescription into a single object: a patient and consultation record, a
 * list of prescriptions each carrying its medicine lines and processing items, a list of extra
 * cost items, and an untyped auxiliary list. Every class is a plain holder with getters and
 * setters and no logic, so all rules about values belong to whoever fills or reads them. Only the
 * prescription entries and the classes nested in them implement Serializable. The outer class, the
 * patient record and the cost items do not, so only a prescription entry can travel in an Intent
 * or Bundle as a Serializable value on its own.
 */
package com.lanvilix.zhenlian.module.patients.bean;

import java.io.Serializable;
import java.util.List;

public class PrescriptionInfo {
    /**
     * A single record rather than a list. It stays null until the setter is called, so readers of
     * the whole object must check it before use.
     */
    private TinstitutionPatientBean tinstitutionPatient;
    /**
     * One entry per prescription, in the order they were added. Each entry carries its own
     * medicine type and sale total, separate from the patient record's medicineType.
     */
    private List<TinstitutionPrescriptionListBean> tinstitutionPrescriptionList;
    /**
     * Extra charges that sit beside the prescriptions; nothing in this class adds their cost
     * values into totalPrice.
     */
    private List<TadditionalCostListBean> tadditionalCostList;
    /**
     * The element type is Object, so entries are whatever was stored there, and a reader must
     * check or cast each one.
     */
    private List<Object> tauxiliaryInformationList;

    public TinstitutionPatientBean getTinstitutionPatient() {
        return tinstitutionPatient;
    }

    public void setTinstitutionPatient(TinstitutionPatientBean tinstitutionPatient) {
        this.tinstitutionPatient = tinstitutionPatient;
    }

    public List<TinstitutionPrescriptionListBean> getTinstitutionPrescriptionList() {
        return tinstitutionPrescriptionList;
    }

    public void setTinstitutionPrescriptionList(List<TinstitutionPrescriptionListBean> tinstitutionPrescriptionList) {
        this.tinstitutionPrescriptionList = tinstitutionPrescriptionList;
    }

    public List<TadditionalCostListBean> getTadditionalCostList() {
        return tadditionalCostList;
    }

    public void setTadditionalCostList(List<TadditionalCostListBean> tadditionalCostList) {
        this.tadditionalCostList = tadditionalCostList;
    }

    public List<Object> getTauxiliaryInformationList() {
        return tauxiliaryInformationList;
    }

    public void setTauxiliaryInformationList(List<Object> tauxiliaryInformationList) {
        this.tauxiliaryInformationList = tauxiliaryInformationList;
    }

    /**
     * One extra charge. Its patientId is a String, the same type as TinstitutionPatientBean.id and
     * unlike that class's int user ids, so it can hold such an id without conversion.
     */
    public static class TadditionalCostListBean {
        private String name;
        private double cost;
        private String patientId;

        /**
         * Leaves name and patientId null and cost at 0.0, so a bean filled field by field starts
         * from those defaults.
         */
        public TadditionalCostListBean() {
        }

        /**
         * Takes cost before name, the reverse of the field order; for example, new
         * TadditionalCostListBean(15.0, name) yields cost 15.0 with that name. patientId is not
         * set here and stays null.
         */
        public TadditionalCostListBean(double cost, String name) {
            this.cost = cost;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getCost() {
            return cost;
        }

        /**
         * Any double is accepted, including negative values and 0.0; nothing here rounds or limits
         * it.
         */
        public void setCost(double cost) {
            this.cost = cost;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }
    }

    /**
     * One patient and consultation record. Most flags and ids are plain ints, so a value that was
     * never set reads as 0 and cannot be told apart from an explicit 0. returnVisitDay is the
     * exception: it is an Integer and can be null.
     */
    public static class TinstitutionPatientBean {
        private int isConsultation;
        /**
         * The record's own id is a String, while consultationUserId, createUserId and
         * patientUserId are ints, so matching one against another needs a conversion.
         */
        private String id;
        private int consultationUserId;
        private int createUserId;
        private int patientUserId;
        private String patientSex;
        private String patientUserName;
        private String patientBirthday;
        private String patientPhone;
        private String allergyHistory;
        private String conditionDesc;
        private String illnessReason;
        private String illnessResult;
        private String keshi;
        /**
         * secrecy and isUsePrescription are ints rather than booleans; this class accepts any int
         * and gives no meaning to particular values.
         */
        private int secrecy;
        private int isUsePrescription;
        private String prescriptionName;
        private String illnessTreatment;
        private String medicalOrders;
        /**
         * Boxed so that having no value can be null. Unboxing getReturnVisitDay() into an int
         * while it is null throws NullPointerException, so callers check for null first.
         */
        private Integer returnVisitDay;
        /**
         * consultation and totalPrice are stored exactly as given; totalPrice is never derived
         * from the prescription or cost lists in this file.
         */
        private double consultation;
        private int prescribeType;
        /**
         * A long rather than an int, so ids above 2147483647 still fit; when unset it reads as 0.
         */
        private long sharedOrgId;
        private String sharedOrgName;
        private String sharedOrgPhone;
        private String medicineType;
        private double totalPrice;
        /**
         * The picture fields prescriptionPic, conditionPic and symptomPic are plain strings with
         * no format check in this class.
         */
        private String prescriptionPic;
        private String createUserName;
        private String presMode;
        private String illnessDate;
        private String conditionPic;
        private String symptomPic;

        public int getIsConsultation() {
            return isConsultation;
        }

        public void setIsConsultation(int isConsultation) {
            this.isConsultation = isConsultation;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getConsultationUserId() {
            return consultationUserId;
        }

        public void setConsultationUserId(int consultationUserId) {
            this.consultationUserId = consultationUserId;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public int getPatientUserId() {
            return patientUserId;
        }

        public void setPatientUserId(int patientUserId) {
            this.patientUserId = patientUserId;
        }

        public String getPatientSex() {
            return patientSex;
        }

        public void setPatientSex(String patientSex) {
            this.patientSex = patientSex;
        }

        public String getPatientUserName() {
            return patientUserName;
        }

        public void setPatientUserName(String patientUserName) {
            this.patientUserName = patientUserName;
        }

        public String getPatientBirthday() {
            return patientBirthday;
        }

        public void setPatientBirthday(String patientBirthday) {
            this.patientBirthday = patientBirthday;
        }

        public String getPatientPhone() {
            return patientPhone;
        }

        public void setPatientPhone(String patientPhone) {
            this.patientPhone = patientPhone;
        }

        public String getAllergyHistory() {
            return allergyHistory;
        }

        public void setAllergyHistory(String allergyHistory) {
            this.allergyHistory = allergyHistory;
        }

        public String getConditionDesc() {
            return conditionDesc;
        }

        public void setConditionDesc(String conditionDesc) {
            this.conditionDesc = conditionDesc;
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

        public String getKeshi() {
            return keshi;
        }

        public void setKeshi(String keshi) {
            this.keshi = keshi;
        }

        public int getSecrecy() {
            return secrecy;
        }

        public void setSecrecy(int secrecy) {
            this.secrecy = secrecy;
        }

        public int getIsUsePrescription() {
            return isUsePrescription;
        }

        public void setIsUsePrescription(int isUsePrescription) {
            this.isUsePrescription = isUsePrescription;
        }

        public String getPrescriptionName() {
            return prescriptionName;
        }

        public void setPrescriptionName(String prescriptionName) {
            this.prescriptionName = prescriptionName;
        }

        public String getIllnessTreatment() {
            return illnessTreatment;
        }

        public void setIllnessTreatment(String illnessTreatment) {
            this.illnessTreatment = illnessTreatment;
        }

        public String getMedicalOrders() {
            return medicalOrders;
        }

        public void setMedicalOrders(String medicalOrders) {
            this.medicalOrders = medicalOrders;
        }

        public Integer getReturnVisitDay() {
            return returnVisitDay;
        }

        public void setReturnVisitDay(Integer returnVisitDay) {
            this.returnVisitDay = returnVisitDay;
        }

        /**
         * Returns 0.0 when never set, which readers cannot tell apart from an explicit 0.0.
         */
        public double getConsultation() {
            return consultation;
        }

        public void setConsultation(double consultation) {
            this.consultation = consultation;
        }

        public int getPrescribeType() {
            return prescribeType;
        }

        public void setPrescribeType(int prescribeType) {
            this.prescribeType = prescribeType;
        }

        public long getSharedOrgId() {
            return sharedOrgId;
        }

        public void setSharedOrgId(long sharedOrgId) {
            this.sharedOrgId = sharedOrgId;
        }

        public String getSharedOrgName() {
            return sharedOrgName;
        }

        public void setSharedOrgName(String sharedOrgName) {
            this.sharedOrgName = sharedOrgName;
        }

        public String getSharedOrgPhone() {
            return sharedOrgPhone;
        }

        public void setSharedOrgPhone(String sharedOrgPhone) {
            this.sharedOrgPhone = sharedOrgPhone;
        }

        public String getMedicineType() {
            return medicineType;
        }

        public void setMedicineType(String medicineType) {
            this.medicineType = medicineType;
        }

        /**
         * Returns the value last set, not a sum; a bean with prescriptions but no setTotalPrice
         * call still reports 0.0.
         */
        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getPrescriptionPic() {
            return prescriptionPic;
        }

        public void setPrescriptionPic(String prescriptionPic) {
            this.prescriptionPic = prescriptionPic;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public String getPresMode() {
            return presMode;
        }

        public void setPresMode(String presMode) {
            this.presMode = presMode;
        }

        public String getIllnessDate() {
            return illnessDate;
        }

        public void setIllnessDate(String illnessDate) {
            this.illnessDate = illnessDate;
        }

        public String getConditionPic() {
            return conditionPic;
        }

        public void setConditionPic(String conditionPic) {
            this.conditionPic = conditionPic;
        }

        public String getSymptomPic() {
            return symptomPic;
        }

        public void setSymptomPic(String symptomPic) {
            this.symptomPic = symptomPic;
        }
    }

    /**
     * One prescription. It is Serializable, and both lists it holds contain Serializable beans, so
     * an entry can be written as a whole as long as the list objects themselves are serializable,
     * such as ArrayList. The lists stay null until set, so readers must allow for null rather than
     * assume they are empty.
     */
    public static class TinstitutionPrescriptionListBean implements Serializable {
        private List<CommodityParamListBean> commodityParamList;
        private String medicineType;
        private int saleTotal;
        /**
         * useDay, pusage and take are kept as free text, so a value such as a day count is not
         * parsed or checked here.
         */
        private String useDay;
        private String pusage;
        private String take;
        private List<ProcessMedicineParamBean> tinstitutionProcessMedicineList;

        /**
         * Leaves every field null or 0, for a bean filled through setters.
         */
        public TinstitutionPrescriptionListBean() {
        }

        /**
         * Sets only medicineType and saleTotal. useDay, pusage, take and both lists stay null, so
         * a bean made this way has no medicine lines until setCommodityParamList is called.
         */
        public TinstitutionPrescriptionListBean(String medicineType, int saleTotal) {
            this.medicineType = medicineType;
            this.saleTotal = saleTotal;
        }

        public List<CommodityParamListBean> getCommodityParamList() {
            return commodityParamList;
        }

        public void setCommodityParamList(List<CommodityParamListBean> commodityParamList) {
            this.commodityParamList = commodityParamList;
        }

        public String getMedicineType() {
            return medicineType;
        }

        public void setMedicineType(String medicineType) {
            this.medicineType = medicineType;
        }

        public int getSaleTotal() {
            return saleTotal;
        }

        public void setSaleTotal(int saleTotal) {
            this.saleTotal = saleTotal;
        }

        public String getUseDay() {
            return useDay;
        }

        public void setUseDay(String useDay) {
            this.useDay = useDay;
        }

        public String getPusage() {
            return pusage;
        }

        public void setPusage(String pusage) {
            this.pusage = pusage;
        }

        public String getTake() {
            return take;
        }

        public void setTake(String take) {
            this.take = take;
        }

        public List<ProcessMedicineParamBean> getTinstitutionProcessMedicineList() {
            return tinstitutionProcessMedicineList;
        }

        public void setTinstitutionProcessMedicineList(List<ProcessMedicineParamBean> tinstitutionProcessMedicineList) {
            this.tinstitutionProcessMedicineList = tinstitutionProcessMedicineList;
        }

        /**
         * One medicine line. It keeps two separate pairs for the dose, eat_once with eat_unit and
         * eatOnce with eatUnit. Setting one pair never changes the other, so a reader has to use
         * the pair the producer filled.
         */
        public static class CommodityParamListBean implements Serializable {
            private String medicineId;
            private String fullName;
            private String medicineType;
            /**
             * unitType and saleTotal are ints that read 0 when unset.
             */
            private int unitType;
            private int saleTotal;
            private String usage;
            private String useDay;
            /**
             * Dose amounts are doubles, so fractional doses such as 0.5 are kept exactly as given.
             */
            private double eat_once;
            private String eat_unit;
            private double eatOnce;
            private String eatUnit;

            public String getMedicineId() {
                return medicineId;
            }

            public void setMedicineId(String medicineId) {
                this.medicineId = medicineId;
            }

            public String getFullName() {
                return fullName;
            }

            public void setFullName(String fullName) {
                this.fullName = fullName;
            }

            public String getMedicineType() {
                return medicineType;
            }

            public void setMedicineType(String medicineType) {
                this.medicineType = medicineType;
            }

            public int getUnitType() {
                return unitType;
            }

            public void setUnitType(int unitType) {
                this.unitType = unitType;
            }

            public int getSaleTotal() {
                return saleTotal;
            }

            public void setSaleTotal(int saleTotal) {
                this.saleTotal = saleTotal;
            }

            public String getUsage() {
                return usage;
            }

            public void setUsage(String usage) {
                this.usage = usage;
            }

            public String getUseDay() {
                return useDay;
            }

            public void setUseDay(String useDay) {
                this.useDay = useDay;
            }

            /**
             * Reads only eat_once; a value stored with setEatOnce does not show up here.
             */
            public double getEat_once() {
                return eat_once;
            }

            public void setEat_once(double eat_once) {
                this.eat_once = eat_once;
            }

            public String getEat_unit() {
                return eat_unit;
            }

            public void setEat_unit(String eat_unit) {
                this.eat_unit = eat_unit;
            }

            /**
             * Reads only eatOnce; a value stored with setEat_once does not show up here.
             */
            public double getEatOnce() {
                return eatOnce;
            }

            public void setEatOnce(double eatOnce) {
                this.eatOnce = eatOnce;
            }

            public String getEatUnit() {
                return eatUnit;
            }

            public void setEatUnit(String eatUnit) {
                this.eatUnit = eatUnit;
            }
        }

        /**
         * One processing item with a name, a count and a price. Nothing here multiplies them, so a
         * line amount such as count 3 at price 2.5 giving 7.5 is left to the caller.
         */
        public static class ProcessMedicineParamBean implements Serializable {
            private String medicineName;
            private int medicineCount;
            private double medicinePrice;
            /**
             * An int here, while every other class in this file stores medicineType as a String,
             * so the two cannot be compared without converting one side.
             */
            private int medicineType;
            /**
             * prescriptionType is a String beside the int medicineType and is not checked against
             * it.
             */
            private String prescriptionType;

            public String getMedicineName() {
                return medicineName;
            }

            public void setMedicineName(String medicineName) {
                this.medicineName = medicineName;
            }

            public int getMedicineCount() {
                return medicineCount;
            }

            public void setMedicineCount(int medicineCount) {
                this.medicineCount = medicineCount;
            }

            public double getMedicinePrice() {
                return medicinePrice;
            }

            public void setMedicinePrice(double medicinePrice) {
                this.medicinePrice = medicinePrice;
            }

            public int getMedicineType() {
                return medicineType;
            }

            public void setMedicineType(int medicineType) {
                this.medicineType = medicineType;
            }

            public String getPrescriptionType() {
                return prescriptionType;
            }

            /**
             * Stores the value as given, including null or an empty string.
             */
            public void setPrescriptionType(String prescriptionType) {
                this.prescriptionType = prescriptionType;
            }
        }
    }
}
