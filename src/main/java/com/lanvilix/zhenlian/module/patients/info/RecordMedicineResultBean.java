/*
 * Carries one prescription record: header values such as totals, usage and institution, a
 * processing section, and a list of RecordMedicineInfo detail rows. It can be passed between
 * Android components as a Parcelable and also declares Serializable. The Parcel constructor and
 * writeToParcel form a pair. The constructor reads values in exactly the order writeToParcel
 * writes them, so a field added to one must be added at the same position in the other.
 */
package com.lanvilix.zhenlian.module.patients.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class RecordMedicineResultBean implements Parcelable, Serializable {
    private String id;
    private int saleTotal;
    private String useDay;
    /**
     * Starts as an empty string only for the no-argument constructor. The Parcel constructor
     * replaces it with whatever was written, which may be null.
     */
    private String take="";
    private String medicineType;
    private String institutionId;
    private double totalPrice;
    private int orgId;
    private int createUserId;
    private String pusage;
    /**
     * Travels last in the parcel, after every scalar field, as a typed list of RecordMedicineInfo.
     */
    private List<RecordMedicineInfo> detailList;
    //处方加工
    private String processMedicine;
    private double processMedicinePrice;
    private int processType;
    private int processMedicineCount;
    public RecordMedicineResultBean() {

    }

    /**
     * Restores state from a parcel written by writeToParcel. Parcel reads are positional with no
     * field names, so this sequence mirrors writeToParcel. For example, swapping the take and
     * useDay reads would put the use-day text into take without raising any error.
     */
    public RecordMedicineResultBean(Parcel in) {
        id = in.readString();
        saleTotal = in.readInt();
        take = in.readString();
        useDay = in.readString();
        pusage =in.readString();
        medicineType = in.readString();
        institutionId =in.readString();
        totalPrice = in.readDouble();
        orgId = in.readInt();
        createUserId = in.readInt();
        processMedicine = in.readString();
        processMedicinePrice = in.readDouble();
        processType = in.readInt();
        processMedicineCount = in.readInt();
        // Rebuilds each row through RecordMedicineInfo.CREATOR. A null list written by
        // writeTypedList comes back as null, not as an empty list.
        detailList = in.createTypedArrayList(RecordMedicineInfo.CREATOR);
    }

    /**
     * Lets Android rebuild single instances and arrays of this type from a Parcel. Both methods
     * only delegate to the constructor or allocate the array.
     */
    public static final Creator<RecordMedicineResultBean> CREATOR = new Creator<RecordMedicineResultBean>() {
        @Override
        public RecordMedicineResultBean createFromParcel(Parcel in) {
            return new RecordMedicineResultBean(in);
        }

        @Override
        public RecordMedicineResultBean[] newArray(int size) {
            return new RecordMedicineResultBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getTake() {
        return take;
    }

    public void setTake(String take) {
        this.take = take;
    }

    public String getMedicineType() {
        return medicineType;
    }

    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public String getPusage() {
        return pusage;
    }

    public void setPusage(String pusage) {
        this.pusage = pusage;
    }

    public List<RecordMedicineInfo> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<RecordMedicineInfo> detailList) {
        this.detailList = detailList;
    }

    public String getProcessMedicine() {
        return processMedicine;
    }

    public void setProcessMedicine(String processMedicine) {
        this.processMedicine = processMedicine;
    }

    public double getProcessMedicinePrice() {
        return processMedicinePrice;
    }

    public void setProcessMedicinePrice(double processMedicinePrice) {
        this.processMedicinePrice = processMedicinePrice;
    }

    public int getProcessType() {
        return processType;
    }

    public void setProcessType(int processType) {
        this.processType = processType;
    }

    public int getProcessMedicineCount() {
        return processMedicineCount;
    }

    public void setProcessMedicineCount(int processMedicineCount) {
        this.processMedicineCount = processMedicineCount;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(saleTotal);
        dest.writeString(take);
        dest.writeString(useDay);
        dest.writeString(pusage);
        dest.writeString(medicineType);
        dest.writeString(institutionId);
        dest.writeDouble(totalPrice);
        dest.writeInt(orgId);
        dest.writeInt(createUserId);
        dest.writeString(processMedicine);
        dest.writeDouble(processMedicinePrice);
        dest.writeInt(processType);
        dest.writeInt(processMedicineCount);
        dest.writeTypedList(detailList);
    }
}
