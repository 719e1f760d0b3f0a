/*
 * Holds one page of orders as ListBean rows plus a separate total. Each row is Parcelable:
 * writeToParcel flattens every field in a fixed order, and the protected constructor, reached
 * through CREATOR, reads them back in that same order, so the two call lists must match one for
 * one. Field types decide the Parcel calls: Strings and primitives use typed calls, boxed Integers
 * go through writeValue and readValue so null survives, the boolean travels as a byte, and
 * detailList goes through writeList and readArrayList. The wrapper class itself is not Parcelable.
 */
package com.lanvilix.zhenlian.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import java.util.List;

public class SharmacyOrderListResultBean {
    private List<ListBean> list;
    /**
     * Independent of list.size(); nothing keeps the two in step, so paging code should read total
     * rather than count rows.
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
     * Rows can be written to a Parcel. The order of reads and writes below is the only contract
     * between the writing and reading sides.
     */
    public static class ListBean implements Parcelable {
        private String createTime;
        private String patientName;
        private String orderStatusStr;
        private String id;
        private int goodsCount;
        /**
         * Money fields here are doubles, so sums such as totalPrice plus postage can pick up
         * binary rounding error (0.1 + 0.2 gives 0.30000000000000004); round before display.
         */
        private double totalPrice;
        private double consultation;
        private double commission;
        private int orderStatus;
        /**
         * isRem, isPay and isRefund are ints, not booleans. They hold whatever code the setter
         * received and read 0 when unset.
         */
        private int isRem;
        private String purchaseClinicName;
        private String createUserName;
        private String receiver;
        private String receiverPhone;
        private String receiverAddress;
        private double processMedicinePrice;
        private double postage;
        private double deratePrice;
        private double couponPrice;
        private String payTime;
        private String orderBak;
        private String expectedDeliveryTime;
        private String sex;
        private String birthday;
        private String phone;
        private String deliveName;
        private String expressName;
        private String chineseCharacter;
        private String expressNo;
        private String shipmentTime;
        private int isPay;
        private String completeTime;
        /**
         * A primitive boolean, but it is sent through the Parcel as one byte because writeToParcel
         * uses writeByte for it.
         */
        private boolean process;
        private int isRefund;
        private String prescriptionOrderId;
        /**
         * sharedClinicId and the three receiver region ids are boxed Integers that may be null.
         * They travel through writeValue and readValue rather than writeInt, because unboxing a
         * null for writeInt would throw NullPointerException.
         */
        private Integer sharedClinicId;
        /**
         * Each element must be a type Parcel.writeValue accepts, because writeList sends every
         * element through it; otherwise writeToParcel fails with a RuntimeException.
         */
        private List<RecordMedicineInfo> detailList;
        private Integer receiverProvince;
        private Integer receiverCounty;
        private Integer receiverCity;
        /**
         * sharedOrgId and purchaseClinicId are primitive ints, unlike sharedClinicId, so a missing
         * value reads 0 rather than null.
         */
        private int sharedOrgId;
        private double derateMoney;
        private String expressCode;
        private String insitutionId;
        private int purchaseClinicId;

        /**
         * Leaves every field at its default: Strings, boxed ids and detailList are null, numbers
         * are 0 and process is false.
         */
        public ListBean() {
        }

        /**
         * Rebuilds a row by reading values in the exact sequence writeToParcel wrote them. Parcel
         * stores positions, not field names, so a read moved one step out of line makes every
         * later field take its neighbour's bytes. For example, createTime would receive
         * patientName, or an int would be read from the middle of a double.
         */
        protected ListBean(Parcel in) {
            createTime = in.readString();
            patientName = in.readString();
            orderStatusStr = in.readString();
            id = in.readString();
            // The first int read. The four Strings createTime, patientName, orderStatusStr and id
            // come before it, matching the first four writes.
            goodsCount = in.readInt();
            totalPrice = in.readDouble();
            consultation = in.readDouble();
            commission = in.readDouble();
            orderStatus = in.readInt();
            isRem = in.readInt();
            purchaseClinicName = in.readString();
            createUserName = in.readString();
            receiver = in.readString();
            receiverPhone = in.readString();
            receiverAddress = in.readString();
            processMedicinePrice = in.readDouble();
            postage = in.readDouble();
            deratePrice = in.readDouble();
            couponPrice = in.readDouble();
            payTime = in.readString();
            orderBak = in.readString();
            expectedDeliveryTime = in.readString();
            sex = in.readString();
            birthday = in.readString();
            phone = in.readString();
            deliveName = in.readString();
            expressName = in.readString();
            chineseCharacter = in.readString();
            expressNo = in.readString();
            shipmentTime = in.readString();
            isPay = in.readInt();
            completeTime = in.readString();
            // Any non-zero byte counts as true. writeToParcel only ever writes 1 or 0, so a row
            // that was true comes back true.
            process = in.readByte() != 0;
            isRefund = in.readInt();
            prescriptionOrderId = in.readString();
            // readValue returns null when null was written, so a missing sharedClinicId stays null
            // after the round trip. The cast relies on writeValue having stored an Integer at this
            // position.
            sharedClinicId = (Integer) in.readValue(Integer.class.getClassLoader());
            // Uses the RecordMedicineInfo class loader so that elements written as that type can
            // be recreated. A null list written by writeList comes back as null, not as an empty
            // list.
            detailList = in.readArrayList(RecordMedicineInfo.class.getClassLoader());
            // The three receiver ids are read as province, county, city, the same order in which
            // the matching writes occur.
            receiverProvince = (Integer) in.readValue(Integer.class.getClassLoader());
            receiverCounty = (Integer) in.readValue(Integer.class.getClassLoader());
            receiverCity = (Integer) in.readValue(Integer.class.getClassLoader());
            sharedOrgId = in.readInt();
            derateMoney = in.readDouble();
            expressCode = in.readString();
            insitutionId = in.readString();
            // The last read. A field added to the class must be written and read at the same
            // position in both methods, most simply after purchaseClinicId.
            purchaseClinicId = in.readInt();
        }

        /**
         * Parcel finds this creator by the field name CREATOR, so it must stay public, static and
         * final. createFromParcel only delegates to the Parcel constructor.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            // Returns an array of the requested size filled with nulls; it reads nothing from a
            // Parcel.
            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes every field in declaration order, which is also the read order in the Parcel
         * constructor; flags is ignored.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts null and readString returns it as null, so the String fields
            // need no null checks here.
            dest.writeString(createTime);
            dest.writeString(patientName);
            dest.writeString(orderStatusStr);
            dest.writeString(id);
            dest.writeInt(goodsCount);
            dest.writeDouble(totalPrice);
            dest.writeDouble(consultation);
            dest.writeDouble(commission);
            dest.writeInt(orderStatus);
            dest.writeInt(isRem);
            dest.writeString(purchaseClinicName);
            dest.writeString(createUserName);
            dest.writeString(receiver);
            dest.writeString(receiverPhone);
            dest.writeString(receiverAddress);
            dest.writeDouble(processMedicinePrice);
            dest.writeDouble(postage);
            dest.writeDouble(deratePrice);
            dest.writeDouble(couponPrice);
            dest.writeString(payTime);
            dest.writeString(orderBak);
            dest.writeString(expectedDeliveryTime);
            dest.writeString(sex);
            dest.writeString(birthday);
            dest.writeString(phone);
            dest.writeString(deliveName);
            dest.writeString(expressName);
            dest.writeString(chineseCharacter);
            dest.writeString(expressNo);
            dest.writeString(shipmentTime);
            dest.writeInt(isPay);
            dest.writeString(completeTime);
            // Encodes the boolean as 1 or 0 in a single byte, which the != 0 test in the
            // constructor decodes.
            dest.writeByte((byte) (process ? 1 : 0));
            dest.writeInt(isRefund);
            dest.writeString(prescriptionOrderId);
            // writeValue records a type tag before the value, so a null Integer is written as a
            // null tag and read back as null instead of failing as writeInt would.
            dest.writeValue(sharedClinicId);
            // A null detailList is written as a length of -1, which readArrayList turns back into
            // null.
            dest.writeList(detailList);
            dest.writeValue(receiverProvince);
            dest.writeValue(receiverCounty);
            dest.writeValue(receiverCity);
            dest.writeInt(sharedOrgId);
            dest.writeDouble(derateMoney);
            dest.writeString(expressCode);
            dest.writeString(insitutionId);
            dest.writeInt(purchaseClinicId);
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getOrderStatusStr() {
            return orderStatusStr;
        }

        public void setOrderStatusStr(String orderStatusStr) {
            this.orderStatusStr = orderStatusStr;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsCount(int goodsCount) {
            this.goodsCount = goodsCount;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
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

        public String getPurchaseClinicName() {
            return purchaseClinicName;
        }

        public void setPurchaseClinicName(String purchaseClinicName) {
            this.purchaseClinicName = purchaseClinicName;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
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

        public double getProcessMedicinePrice() {
            return processMedicinePrice;
        }

        public void setProcessMedicinePrice(double processMedicinePrice) {
            this.processMedicinePrice = processMedicinePrice;
        }

        public double getPostage() {
            return postage;
        }

        public void setPostage(double postage) {
            this.postage = postage;
        }

        public double getDeratePrice() {
            return deratePrice;
        }

        public void setDeratePrice(double deratePrice) {
            this.deratePrice = deratePrice;
        }

        public double getCouponPrice() {
            return couponPrice;
        }

        public void setCouponPrice(double couponPrice) {
            this.couponPrice = couponPrice;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getOrderBak() {
            return orderBak;
        }

        public void setOrderBak(String orderBak) {
            this.orderBak = orderBak;
        }

        public String getExpectedDeliveryTime() {
            return expectedDeliveryTime;
        }

        public void setExpectedDeliveryTime(String expectedDeliveryTime) {
            this.expectedDeliveryTime = expectedDeliveryTime;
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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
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

        public String getChineseCharacter() {
            return chineseCharacter;
        }

        public void setChineseCharacter(String chineseCharacter) {
            this.chineseCharacter = chineseCharacter;
        }

        public String getExpressNo() {
            return expressNo;
        }

        public void setExpressNo(String expressNo) {
            this.expressNo = expressNo;
        }

        public String getShipmentTime() {
            return shipmentTime;
        }

        public void setShipmentTime(String shipmentTime) {
            this.shipmentTime = shipmentTime;
        }

        public int getIsPay() {
            return isPay;
        }

        public void setIsPay(int isPay) {
            this.isPay = isPay;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public void setCompleteTime(String completeTime) {
            this.completeTime = completeTime;
        }

        /**
         * Boolean getter named isProcess rather than getProcess, following the usual boolean
         * accessor form.
         */
        public boolean isProcess() {
            return process;
        }

        public void setProcess(boolean process) {
            this.process = process;
        }

        /**
         * Returns the raw int code; an unset value reads 0.
         */
        public int getIsRefund() {
            return isRefund;
        }

        public void setIsRefund(int isRefund) {
            this.isRefund = isRefund;
        }

        public String getPrescriptionOrderId() {
            return prescriptionOrderId;
        }

        public void setPrescriptionOrderId(String prescriptionOrderId) {
            this.prescriptionOrderId = prescriptionOrderId;
        }

        /**
         * May return null; unboxing the result into an int without a check throws
         * NullPointerException.
         */
        public Integer getSharedClinicId() {
            return sharedClinicId;
        }

        public void setSharedClinicId(Integer sharedClinicId) {
            this.sharedClinicId = sharedClinicId;
        }

        /**
         * Returns the stored list itself, so changes the caller makes to it also change this row.
         * setDetailList likewise keeps the caller's list without copying it.
         */
        public List<RecordMedicineInfo> getDetailList() {
            return detailList;
        }

        public void setDetailList(List<RecordMedicineInfo> detailList) {
            this.detailList = detailList;
        }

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

        public int getSharedOrgId() {
            return sharedOrgId;
        }

        public void setSharedOrgId(int sharedOrgId) {
            this.sharedOrgId = sharedOrgId;
        }

        public double getDerateMoney() {
            return derateMoney;
        }

        public void setDerateMoney(double derateMoney) {
            this.derateMoney = derateMoney;
        }

        public String getExpressCode() {
            return expressCode;
        }

        public void setExpressCode(String expressCode) {
            this.expressCode = expressCode;
        }

        /**
         * Returns a String id, unlike the int ids purchaseClinicId and sharedOrgId; this field is
         * written and read second to last.
         */
        public String getInsitutionId() {
            return insitutionId;
        }

        public void setInsitutionId(String insitutionId) {
            this.insitutionId = insitutionId;
        }

        public int getPurchaseClinicId() {
            return purchaseClinicId;
        }

        public void setPurchaseClinicId(int purchaseClinicId) {
            this.purchaseClinicId = purchaseClinicId;
        }
    }
}
