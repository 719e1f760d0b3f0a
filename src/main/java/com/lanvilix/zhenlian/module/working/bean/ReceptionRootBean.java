/*
 * Wraps a list of ListBean records with an int total. Each ListBean is a large flat record of
 * string, int, double and nullable Integer fields plus one list of prescription entries, and it
 * implements Parcelable so single records can be passed between Android components. writeToParcel
 * writes every field and the Parcel constructor, reached through CREATOR, reads them back; the two
 * must visit the same fields in the same order with matching write and read calls, because a
 * Parcel holds no field names and is read strictly in sequence. The outer class is not Parcelable.
 */
package com.lanvilix.zhenlian.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import java.util.List;

public class ReceptionRootBean {
    /**
     * Stored as given and may be null; getList returns this same reference, not a copy.
     */
    private List<ListBean> list;
    /**
     * Set independently of list; nothing here keeps it equal to list.size(), so the two can
     * differ.
     */
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Every field is written by writeToParcel and read back by the Parcel constructor; adding,
     * removing or reordering a field means changing both at the same position, otherwise every
     * value after the change is read from the wrong bytes and may throw or silently hold garbage.
     */
    public static class ListBean implements Parcelable {
        /**
         * Kept as a String, like patientId, so ids are passed as text and never parsed here.
         */
        private String id;
        private int sharedOrgId;
        /**
         * Times such as createTime, payTime, dispensTime and closeTime are plain strings; no
         * parsing or format check happens in this class.
         */
        private String createTime;
        private String userName;
        private String orderStatusStr;
        private int goodsCount;
        /**
         * Money amounts are doubles, so arithmetic on them carries binary rounding, e.g. 0.1 + 0.2
         * gives 0.30000000000000004; no amount here is derived from another or checked against it.
         */
        private double totalMoney;
        private double consultation;
        private double commission;
        /**
         * Int codes such as orderStatus, isPay, discard and dispensStatus start at 0 and accept
         * any value; orderStatusStr is held separately and never computed from orderStatus here.
         */
        private int orderStatus;
        private int isRem;
        private int discard;
        private String discardReason;
        /**
         * Parcelling this list relies on writeList and readArrayList, so it works only while each
         * element is a value Parcel can write.
         */
        private List<PrescriptionInfo.TinstitutionPrescriptionListBean> tinstitutionPrescriptionList;
        private String patientId;
        private String conditionDesc;
        private String illnessResult;
        private String medicalOrders;
        private int returnVisitDay;
        private int secrecy;
        private String conditionPic;
        private int isPay;
        private double derateMoney;
        private String payment;
        /**
         * Boxed Integer, unlike the int fields, so null stays distinct from 0; this is why it is
         * written with writeValue rather than writeInt.
         */
        private Integer userId;
        private double payMoney;
        private double refundMoney;
        private String receiver;
        private String receiverPhone;
        private String receiverAddress;
        /**
         * The three receiver Integer fields follow the same rule as userId and are also parcelled
         * with writeValue and readValue.
         */
        private Integer receiverProvince;
        private Integer receiverCounty;
        private Integer receiverCity;
        private int identification;
        private String orderBak;
        private String medicineType;
        private String sex;
        /**
         * Kept as text; userAge is a separate int and is not derived from birthday here.
         */
        private String birthday;
        private String userPhone;
        private String createUserName;
        private int saleTotal;
        private String payTime;
        private double processMedicinePrice;
        private String orderType;
        private int dispensStatus;
        private double resDeratePrice;
        private int userAge;
        private String illnessTreatment;
        private double zlCardDiscountMoney;
        private double cost;
        private int isConsultation;
        private String orgName;
        private String deliveName;
        private String expressName;
        private String expressNo;
        private String expressCode;
        private String prescriptionPic;
        private String dispensTime;
        private String closeTime;
        private double postage;

        /**
         * Needed because declaring the Parcel constructor removes Java's implicit no-argument
         * constructor; a bean made this way starts with null strings and lists, 0 ints and 0.0
         * doubles.
         */
        public ListBean() {
        }

        /**
         * Rebuilds a record by reading in exactly the sequence writeToParcel wrote. For example
         * the writes go writeString(id), writeInt(sharedOrgId), writeString(createTime), so the
         * reads must go readString, readInt, readString; swapping the first two would read the
         * id's bytes as an int and shift every later field. Protected, so CREATOR and same-package
         * or subclass code can call it.
         */
        protected ListBean(Parcel in) {
            id = in.readString();
            sharedOrgId = in.readInt();
            createTime = in.readString();
            userName = in.readString();
            orderStatusStr = in.readString();
            goodsCount = in.readInt();
            totalMoney = in.readDouble();
            consultation = in.readDouble();
            commission = in.readDouble();
            orderStatus = in.readInt();
            isRem = in.readInt();
            discard = in.readInt();
            discardReason = in.readString();
            // readArrayList returns a raw ArrayList, so this assignment does not check element
            // types; the given class loader is used to rebuild each element, and a list written as
            // null comes back as null.
            tinstitutionPrescriptionList = in.readArrayList(PrescriptionInfo.TinstitutionPrescriptionListBean.class.getClassLoader());
            patientId = in.readString();
            conditionDesc = in.readString();
            illnessResult = in.readString();
            medicalOrders = in.readString();
            returnVisitDay = in.readInt();
            secrecy = in.readInt();
            conditionPic = in.readString();
            isPay = in.readInt();
            derateMoney = in.readDouble();
            payment = in.readString();
            // readValue returns Object and consumes the type tag writeValue stored; the cast
            // succeeds because only an Integer or null was written here, and null comes back as
            // null rather than 0.
            userId = (Integer) in.readValue(Integer.class.getClassLoader());
            payMoney = in.readDouble();
            refundMoney = in.readDouble();
            receiver = in.readString();
            receiverPhone = in.readString();
            receiverAddress = in.readString();
            // Same readValue pattern as userId, in the order written: province, county, then city.
            receiverProvince = (Integer) in.readValue(Integer.class.getClassLoader());
            receiverCounty = (Integer) in.readValue(Integer.class.getClassLoader());
            receiverCity = (Integer) in.readValue(Integer.class.getClassLoader());
            identification = in.readInt();
            orderBak = in.readString();
            medicineType = in.readString();
            sex = in.readString();
            birthday = in.readString();
            userPhone = in.readString();
            createUserName = in.readString();
            saleTotal = in.readInt();
            payTime = in.readString();
            processMedicinePrice = in.readDouble();
            orderType = in.readString();
            dispensStatus = in.readInt();
            resDeratePrice = in.readDouble();
            userAge = in.readInt();
            illnessTreatment = in.readString();
            zlCardDiscountMoney = in.readDouble();
            cost = in.readDouble();
            isConsultation = in.readInt();
            orgName = in.readString();
            deliveName = in.readString();
            expressName = in.readString();
            expressNo = in.readString();
            expressCode = in.readString();
            prescriptionPic = in.readString();
            dispensTime = in.readString();
            closeTime = in.readString();
            // Last read, matching the last write; reading fewer or more values than were written
            // would leave any data that follows this record in the same Parcel misaligned.
            postage = in.readDouble();
        }

        /**
         * Android finds this public static field by the name CREATOR when rebuilding ListBean
         * objects from a Parcel; removing or renaming it makes unparcelling fail at runtime.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeInt(sharedOrgId);
            dest.writeString(createTime);
            dest.writeString(userName);
            dest.writeString(orderStatusStr);
            dest.writeInt(goodsCount);
            dest.writeDouble(totalMoney);
            dest.writeDouble(consultation);
            dest.writeDouble(commission);
            dest.writeInt(orderStatus);
            dest.writeInt(isRem);
            dest.writeInt(discard);
            dest.writeString(discardReason);
            // writeList records the size, or a null marker, then each element with writeValue; an
            // element type Parcel cannot write makes this throw at runtime.
            dest.writeList(tinstitutionPrescriptionList);
            dest.writeString(patientId);
            dest.writeString(conditionDesc);
            dest.writeString(illnessResult);
            dest.writeString(medicalOrders);
            dest.writeInt(returnVisitDay);
            dest.writeInt(secrecy);
            dest.writeString(conditionPic);
            dest.writeInt(isPay);
            dest.writeDouble(derateMoney);
            dest.writeString(payment);
            // writeValue stores a type tag before the value, so both null and an Integer
            // round-trip; readValue in the Parcel constructor consumes that tag.
            dest.writeValue(userId);
            dest.writeDouble(payMoney);
            dest.writeDouble(refundMoney);
            dest.writeString(receiver);
            dest.writeString(receiverPhone);
            dest.writeString(receiverAddress);
            // Order here fixes the read order: province, county, city.
            dest.writeValue(receiverProvince);
            dest.writeValue(receiverCounty);
            dest.writeValue(receiverCity);
            dest.writeInt(identification);
            dest.writeString(orderBak);
            dest.writeString(medicineType);
            dest.writeString(sex);
            dest.writeString(birthday);
            dest.writeString(userPhone);
            dest.writeString(createUserName);
            dest.writeInt(saleTotal);
            dest.writeString(payTime);
            dest.writeDouble(processMedicinePrice);
            dest.writeString(orderType);
            dest.writeInt(dispensStatus);
            dest.writeDouble(resDeratePrice);
            dest.writeInt(userAge);
            dest.writeString(illnessTreatment);
            dest.writeDouble(zlCardDiscountMoney);
            dest.writeDouble(cost);
            dest.writeInt(isConsultation);
            dest.writeString(orgName);
            dest.writeString(deliveName);
            dest.writeString(expressName);
            dest.writeString(expressNo);
            dest.writeString(expressCode);
            dest.writeString(prescriptionPic);
            dest.writeString(dispensTime);
            dest.writeString(closeTime);
            // Written last; must stay the final read in the Parcel constructor too.
            dest.writeDouble(postage);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getSharedOrgId() {
            return sharedOrgId;
        }

        public void setSharedOrgId(int sharedOrgId) {
            this.sharedOrgId = sharedOrgId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getOrderStatusStr() {
            return orderStatusStr;
        }

        public void setOrderStatusStr(String orderStatusStr) {
            this.orderStatusStr = orderStatusStr;
        }

        public int getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsCount(int goodsCount) {
            this.goodsCount = goodsCount;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public double getConsultation() {
            return consultation;
        }

        public void setConsultation(double consultation) {
            this.consultation = consultation;
        }

        public double getCommission() {
            return commission;
        }

        public void setCommission(double commission) {
            this.commission = commission;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getIsRem() {
            return isRem;
        }

        public void setIsRem(int isRem) {
            this.isRem = isRem;
        }

        /**
         * Returned as stored; discardReason is held separately and not checked against it.
         */
        public int getDiscard() {
            return discard;
        }

        public void setDiscard(int discard) {
            this.discard = discard;
        }

        public String getDiscardReason() {
            return discardReason;
        }

        public void setDiscardReason(String discardReason) {
            this.discardReason = discardReason;
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it alter this
         * bean and what it parcels next.
         */
        public List<PrescriptionInfo.TinstitutionPrescriptionListBean> getTinstitutionPrescriptionList() {
            return tinstitutionPrescriptionList;
        }

        /**
         * Keeps the caller's reference, so later changes the caller makes to that list show here
         * as well.
         */
        public void setTinstitutionPrescriptionList(List<PrescriptionInfo.TinstitutionPrescriptionListBean> tinstitutionPrescriptionList) {
            this.tinstitutionPrescriptionList = tinstitutionPrescriptionList;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public String getConditionDesc() {
            return conditionDesc;
        }

        public void setConditionDesc(String conditionDesc) {
            this.conditionDesc = conditionDesc;
        }

        public String getIllnessResult() {
            return illnessResult;
        }

        public void setIllnessResult(String illnessResult) {
            this.illnessResult = illnessResult;
        }

        public String getMedicalOrders() {
            return medicalOrders;
        }

        public void setMedicalOrders(String medicalOrders) {
            this.medicalOrders = medicalOrders;
        }

        /**
         * An int that defaults to 0 when unset, so 0 cannot be told apart from a missing value.
         */
        public int getReturnVisitDay() {
            return returnVisitDay;
        }

        public void setReturnVisitDay(int returnVisitDay) {
            this.returnVisitDay = returnVisitDay;
        }

        public int getSecrecy() {
            return secrecy;
        }

        public void setSecrecy(int secrecy) {
            this.secrecy = secrecy;
        }

        /**
         * Plain string; this class neither splits nor validates it.
         */
        public String getConditionPic() {
            return conditionPic;
        }

        public void setConditionPic(String conditionPic) {
            this.conditionPic = conditionPic;
        }

        public int getIsPay() {
            return isPay;
        }

        public void setIsPay(int isPay) {
            this.isPay = isPay;
        }

        public double getDerateMoney() {
            return derateMoney;
        }

        public void setDerateMoney(double derateMoney) {
            this.derateMoney = derateMoney;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        /**
         * May return null; assigning the result to an int unboxes it and throws
         * NullPointerException in that case.
         */
        public Integer getUserId() {
            return userId;
        }

        /**
         * Accepts null, which writeToParcel carries through writeValue unchanged.
         */
        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        /**
         * Returned as stored; not checked against totalMoney, derateMoney or refundMoney.
         */
        public double getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }

        public double getRefundMoney() {
            return refundMoney;
        }

        public void setRefundMoney(double refundMoney) {
            this.refundMoney = refundMoney;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public void setReceiverPhone(String receiverPhone) {
            this.receiverPhone = receiverPhone;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        /**
         * Like getUserId, this may return null, for example when the value was parcelled as null.
         */
        public Integer getReceiverProvince() {
            return receiverProvince;
        }

        public void setReceiverProvince(Integer receiverProvince) {
            this.receiverProvince = receiverProvince;
        }

        public Integer getReceiverCounty() {
            return receiverCounty;
        }

        public void setReceiverCounty(Integer receiverCounty) {
            this.receiverCounty = receiverCounty;
        }

        public Integer getReceiverCity() {
            return receiverCity;
        }

        public void setReceiverCity(Integer receiverCity) {
            this.receiverCity = receiverCity;
        }

        public int getIdentification() {
            return identification;
        }

        public void setIdentification(int identification) {
            this.identification = identification;
        }

        public String getOrderBak() {
            return orderBak;
        }

        public void setOrderBak(String orderBak) {
            this.orderBak = orderBak;
        }

        /**
         * A string, not a code; setMedicineType accepts any text.
         */
        public String getMedicineType() {
            return medicineType;
        }

        public void setMedicineType(String medicineType) {
            this.medicineType = medicineType;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public int getSaleTotal() {
            return saleTotal;
        }

        public void setSaleTotal(int saleTotal) {
            this.saleTotal = saleTotal;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public double getProcessMedicinePrice() {
            return processMedicinePrice;
        }

        public void setProcessMedicinePrice(double processMedicinePrice) {
            this.processMedicinePrice = processMedicinePrice;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public int getDispensStatus() {
            return dispensStatus;
        }

        public void setDispensStatus(int dispensStatus) {
            this.dispensStatus = dispensStatus;
        }

        public double getResDeratePrice() {
            return resDeratePrice;
        }

        public void setResDeratePrice(double resDeratePrice) {
            this.resDeratePrice = resDeratePrice;
        }

        /**
         * Returned as stored; not calculated from birthday.
         */
        public int getUserAge() {
            return userAge;
        }

        public void setUserAge(int userAge) {
            this.userAge = userAge;
        }

        public String getIllnessTreatment() {
            return illnessTreatment;
        }

        public void setIllnessTreatment(String illnessTreatment) {
            this.illnessTreatment = illnessTreatment;
        }

        /**
         * Held on its own; this class never subtracts it from any other amount.
         */
        public double getZlCardDiscountMoney() {
            return zlCardDiscountMoney;
        }

        public void setZlCardDiscountMoney(double zlCardDiscountMoney) {
            this.zlCardDiscountMoney = zlCardDiscountMoney;
        }

        /**
         * Returned as stored; not related to commission or payMoney within this class.
         */
        public double getCost() {
            return cost;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        public int getIsConsultation() {
            return isConsultation;
        }

        public void setIsConsultation(int isConsultation) {
            this.isConsultation = isConsultation;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getDeliveName() {
            return deliveName;
        }

        public void setDeliveName(String deliveName) {
            this.deliveName = deliveName;
        }

        public String getExpressName() {
            return expressName;
        }

        public void setExpressName(String expressName) {
            this.expressName = expressName;
        }

        public String getExpressNo() {
            return expressNo;
        }

        public void setExpressNo(String expressNo) {
            this.expressNo = expressNo;
        }

        public String getExpressCode() {
            return expressCode;
        }

        public void setExpressCode(String expressCode) {
            this.expressCode = expressCode;
        }

        public String getPrescriptionPic() {
            return prescriptionPic;
        }

        public void setPrescriptionPic(String prescriptionPic) {
            this.prescriptionPic = prescriptionPic;
        }

        public String getDispensTime() {
            return dispensTime;
        }

        public void setDispensTime(String dispensTime) {
            this.dispensTime = dispensTime;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public void setCloseTime(String closeTime) {
            this.closeTime = closeTime;
        }

        /**
         * Returns the stored double; no method here combines postage with totalMoney, payMoney or
         * other amounts, so any total must be worked out by the caller.
         */
        public double getPostage() {
            return postage;
        }

        public void setPostage(double postage) {
            this.postage = postage;
        }
    }
}
