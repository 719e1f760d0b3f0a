/*
 * Holds one organization's account record and passes it between Android components as a Parcel.
 * The record covers its paid and trial periods, contact and region data, feature switches,
 * registration and audit state, a nested clinic entry, a price list and two version records.
 * writeToParcel writes every field in a fixed order. The Parcel constructor (reached through
 * CREATOR) and readFromParcel read them back in that same order, so all three must be edited
 * together. The two nested beans follow the same pattern and are embedded through writeParcelable
 * and writeTypedList. isTryVersion derives the trial state from two of the time strings.
 */
package com.lanvilix.zhenlian.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable record whose getters and setters do plain field access; the only derived values are
 * isTryVersion and toString. The parcel layout is defined purely by call order, with no field
 * names or version tag, so both sides must agree exactly.
 */
public class OrgInfo implements Parcelable {
    /**
     * Written and read as a long. The nested clinic bean's id is an int, so the two ids are not
     * interchangeable without a cast.
     */
    private long id;
    //版本
    private int version;
    //开通时间
    private String versionStartTime;
    //到期时间
    private String versionEndTime;
    //体验时间
    private String tryStartTime;
    //体验时间
    private String tryEndTime;
    //机构名
    private String orgName;
    //联系人
    private String userName;
    //联系电话
    private String phone;

    //地区名
    private String regionName;

    /**
     * Free-text address, separate from regionName and from the numeric region ids below.
     */
    private String orgAddress;
    /**
     * Province, city and county ids are parcelled as ints right after orgAddress, but toString
     * leaves all three out.
     */
    private int provinceId;
    private int cityId;
    private int countyId;
    //版本开通情况 备货(1:开通)
    private int openStock = 0;

    // 不显示期效，批次，小药柜，售卖柜 (0:开通)
    private int batchManage;
    /**
     * These flags share the 0-means-enabled note above with batchManage. Each is parcelled as an
     * int in this declaration order, right after openStock.
     */
    private int caseManage;
    private int dispensManage;
    /**
     * Parcelled immediately after dispensManage and before mcShowStatus.
     */
    private int effectiveMustFill;

    // 售卖柜功能是否开启 1：开启 0： 否
    private int mcShowStatus;
    //商城功能是否开启 1：开启 0： 否
    private int shopShowStatus;

    //是否引导党登录 1 引导
    private String verificationType;

    // 外景照片
    private String facadePath;
    //候诊区照片
    private String waitingAreaPath;

    //是否审核通过(1：通过)
    private boolean isAudit = false;
    //药房信息是否填写 有值为填写 无值为未填写
    private int pharmacy;
    //是否发送激活通知(1:需要)
    private int needActivate;
    //是否主机构 1 是主机构 0：否
    private int isChildClinic;

    //---------------------机构注册------------------------------
    //审核状态 -1未提交 0：待审核 1：审核通过 2：审核未通过
    private int approvalStatus = -10;
    //审核结果
    private String auditResult;
    //营业执照地址
    private String businessPath;
    //医疗许可证起始时间
    private String medicalLicenseBeginTime;
    //医疗许可证结束时间
    private String medicalLicenseEndTime;
    //医疗许可证 0 未填写 1 有填写全
    private int isMedicalLicense;
    //别名
    private String alias;
    //是否为中药经营 1 是 0：否
    private int isMedicinalProcess;
    //是否为名医馆 1 是 0：否
    private int isFirst;
    //药房注册来源
    private String regSource;


    /**
     * Nested clinic entry, which may be null. writeParcelable records a null marker and
     * readParcelable returns null for it, so a missing clinic survives the round trip as null.
     */
    private MedicineCenterRoomClinicBean medicineCenterRoomClinic;

    /**
     * Price entries parcelled with writeTypedList. A null list is written as a null marker and
     * createTypedArrayList gives back null, while an empty list comes back as an empty ArrayList.
     */
    private List<MedicineCenterRoomPriceBean> medicineCenterRoomPrice;


    //原机构版本
    private OrgVersionResultBean originalVersionInfo;

    //续费版本信息
    private OrgVersionResultBean versionInfo;


    //------------------小票机厂家--------------------
    private int printManufacturer = 0;

    /**
     * Last value in the parcel layout, so new fields appended after it must also be read last.
     */
    private String createTime;

    /**
     * True only when a trial start exists and no paid start has been recorded. For example
     * tryStartTime set and versionStartTime null gives true, and once versionStartTime is set the
     * result is false even though the trial times remain. tryEndTime and versionEndTime are not
     * consulted.
     */
    public boolean isTryVersion() {
        return tryStartTime != null && versionStartTime == null;
    }

    public int getPrintManufacturer() {
        return printManufacturer;
    }

    public void setPrintManufacturer(int printManufacturer) {
        this.printManufacturer = printManufacturer;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getNeedActivate() {
        return needActivate;
    }

    public void setNeedActivate(int needActivate) {
        this.needActivate = needActivate;
    }


    public int getMcShowStatus() {
        return mcShowStatus;
    }

    public void setMcShowStatus(int mcShowStatus) {
        this.mcShowStatus = mcShowStatus;
    }

    public String getVerificationType() {
        return verificationType;
    }

    public void setVerificationType(String verificationType) {
        this.verificationType = verificationType;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgAddress() {
        return orgAddress;
    }

    public void setOrgAddress(String orgAddress) {
        this.orgAddress = orgAddress;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCountyId() {
        return countyId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getOpenStock() {
        return openStock;
    }

    public void setOpenStock(int openStock) {
        this.openStock = openStock;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The getter for the boolean isAudit keeps the field's own name, while the setter is setAudit.
     * In the parcel the value travels as one byte.
     */
    public boolean isAudit() {
        return isAudit;
    }

    public void setAudit(boolean audit) {
        isAudit = audit;
    }

    public String getAuditResult() {
        return auditResult;
    }

    public void setAuditResult(String auditResult) {
        this.auditResult = auditResult;
    }

    public String getBusinessPath() {
        return businessPath;
    }

    public void setBusinessPath(String businessPath) {
        this.businessPath = businessPath;
    }

    public String getMedicalLicenseBeginTime() {
        return medicalLicenseBeginTime;
    }

    public void setMedicalLicenseBeginTime(String medicalLicenseBeginTime) {
        this.medicalLicenseBeginTime = medicalLicenseBeginTime;
    }

    public String getMedicalLicenseEndTime() {
        return medicalLicenseEndTime;
    }

    public void setMedicalLicenseEndTime(String medicalLicenseEndTime) {
        this.medicalLicenseEndTime = medicalLicenseEndTime;
    }

    public int getIsMedicalLicense() {
        return isMedicalLicense;
    }

    public void setIsMedicalLicense(int isMedicalLicense) {
        this.isMedicalLicense = isMedicalLicense;
    }

    public String getVersionEndTime() {
        return versionEndTime;
    }

    public String getVersionStartTime() {
        return versionStartTime;
    }

    public void setVersionStartTime(String versionStartTime) {
        this.versionStartTime = versionStartTime;
    }

    public void setVersionEndTime(String versionEndTime) {
        this.versionEndTime = versionEndTime;
    }

    public int getBatchManage() {
        return batchManage;
    }

    public void setBatchManage(int batchManage) {
        this.batchManage = batchManage;
    }

    public int getCaseManage() {
        return caseManage;
    }

    public void setCaseManage(int caseManage) {
        this.caseManage = caseManage;
    }

    public int getDispensManage() {
        return dispensManage;
    }

    public void setDispensManage(int dispensManage) {
        this.dispensManage = dispensManage;
    }

    public int getEffectiveMustFill() {
        return effectiveMustFill;
    }

    public void setEffectiveMustFill(int effectiveMustFill) {
        this.effectiveMustFill = effectiveMustFill;
    }

    public String getFacadePath() {
        return facadePath;
    }

    public void setFacadePath(String facadePath) {
        this.facadePath = facadePath;
    }

    public String getWaitingAreaPath() {
        return waitingAreaPath;
    }

    public void setWaitingAreaPath(String waitingAreaPath) {
        this.waitingAreaPath = waitingAreaPath;
    }

    public MedicineCenterRoomClinicBean getMedicineCenterRoomClinic() {
        return medicineCenterRoomClinic;
    }

    public void setMedicineCenterRoomClinic(MedicineCenterRoomClinicBean medicineCenterRoomClinic) {
        this.medicineCenterRoomClinic = medicineCenterRoomClinic;
    }

    public List<MedicineCenterRoomPriceBean> getMedicineCenterRoomPrice() {
        return medicineCenterRoomPrice;
    }

    public void setMedicineCenterRoomPrice(List<MedicineCenterRoomPriceBean> medicineCenterRoomPrice) {
        this.medicineCenterRoomPrice = medicineCenterRoomPrice;
    }

    public String getTryStartTime() {
        return tryStartTime;
    }

    public void setTryStartTime(String tryStartTime) {
        this.tryStartTime = tryStartTime;
    }

    public String getTryEndTime() {
        return tryEndTime;
    }

    public void setTryEndTime(String tryEndTime) {
        this.tryEndTime = tryEndTime;
    }

    public OrgVersionResultBean getOriginalVersionInfo() {
        return originalVersionInfo;
    }

    public void setOriginalVersionInfo(OrgVersionResultBean originalVersionInfo) {
        this.originalVersionInfo = originalVersionInfo;
    }

    public int getIsChildClinic() {
        return isChildClinic;
    }

    public void setIsChildClinic(int isChildClinic) {
        this.isChildClinic = isChildClinic;
    }

    public OrgVersionResultBean getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(OrgVersionResultBean versionInfo) {
        this.versionInfo = versionInfo;
    }

    public int getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(int approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public int getShopShowStatus() {
        return shopShowStatus;
    }

    public void setShopShowStatus(int shopShowStatus) {
        this.shopShowStatus = shopShowStatus;
    }

    public int getPharmacy() {
        return pharmacy;
    }

    public void setPharmacy(int pharmacy) {
        this.pharmacy = pharmacy;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getIsMedicinalProcess() {
        return isMedicinalProcess;
    }

    public void setIsMedicinalProcess(int isMedicinalProcess) {
        this.isMedicinalProcess = isMedicinalProcess;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public String getRegSource() {
        return regSource;
    }

    public void setRegSource(String regSource) {
        this.regSource = regSource;
    }

    /**
     * Debug text built by concatenation, so null strings print as null inside the quotes. It skips
     * the three region ids, shopShowStatus, the facade, waiting-area and business paths, the price
     * list and both version records. The ternary for the clinic calls toString only when the
     * clinic is non-null, printing null otherwise.
     */
    @Override
    public String toString() {
        return "OrgInfo{" +
                "id=" + id +
                ", version=" + version +
                ", versionStartTime='" + versionStartTime + '\'' +
                ", versionEndTime='" + versionEndTime + '\'' +
                ", tryStartTime='" + tryStartTime + '\'' +
                ", tryEndTime='" + tryEndTime + '\'' +
                ", orgName='" + orgName + '\'' +
                ", userName='" + userName + '\'' +
                ", phone='" + phone + '\'' +
                ", regionName='" + regionName + '\'' +
                ", orgAddress='" + orgAddress + '\'' +
                ", openStock=" + openStock +
                ", batchManage=" + batchManage +
                ", caseManage=" + caseManage +
                ", dispensManage=" + dispensManage +
                ", effectiveMustFill=" + effectiveMustFill +
                ", mcShowStatus=" + mcShowStatus +
                ", verificationType='" + verificationType + '\'' +
                ", isAudit=" + isAudit +
                ", pharmacy=" + pharmacy +
                ", needActivate=" + needActivate +
                ", isChildClinic=" + isChildClinic +
                ", approvalStatus=" + approvalStatus +
                ", auditResult='" + auditResult + '\'' +
                ", medicalLicenseBeginTime='" + medicalLicenseBeginTime + '\'' +
                ", medicalLicenseEndTime='" + medicalLicenseEndTime + '\'' +
                ", isMedicalLicense=" + isMedicalLicense +
                ", alias='" + alias + '\'' +
                ", isMedicinalProcess=" + isMedicinalProcess +
                ", isFirst=" + isFirst +
                ", regSource='" + regSource + '\'' +
                ", medicineCenterRoomClinic=" + (medicineCenterRoomClinic == null ? null : medicineCenterRoomClinic.toString()) +
                ", printManufacturer=" + printManufacturer +
                ", createTime='" + createTime + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.version);
        dest.writeString(this.versionStartTime);
        dest.writeString(this.versionEndTime);
        dest.writeString(this.tryStartTime);
        dest.writeString(this.tryEndTime);
        dest.writeString(this.orgName);
        dest.writeString(this.userName);
        dest.writeString(this.phone);
        dest.writeString(this.regionName);
        dest.writeString(this.orgAddress);
        dest.writeInt(this.provinceId);
        dest.writeInt(this.cityId);
        dest.writeInt(this.countyId);
        dest.writeInt(this.openStock);
        dest.writeInt(this.batchManage);
        dest.writeInt(this.caseManage);
        dest.writeInt(this.dispensManage);
        dest.writeInt(this.effectiveMustFill);
        dest.writeInt(this.mcShowStatus);
        dest.writeInt(this.shopShowStatus);
        dest.writeString(this.verificationType);
        dest.writeString(this.facadePath);
        dest.writeString(this.waitingAreaPath);
        // Parcel has no plain boolean write here, so isAudit becomes 1 or 0. The reads turn any
        // nonzero byte back into true.
        dest.writeByte(this.isAudit ? (byte) 1 : (byte) 0);
        dest.writeInt(this.pharmacy);
        dest.writeInt(this.needActivate);
        dest.writeInt(this.isChildClinic);
        dest.writeInt(this.approvalStatus);
        dest.writeString(this.auditResult);
        dest.writeString(this.businessPath);
        dest.writeString(this.medicalLicenseBeginTime);
        dest.writeString(this.medicalLicenseEndTime);
        dest.writeInt(this.isMedicalLicense);
        dest.writeString(this.alias);
        dest.writeInt(this.isMedicinalProcess);
        dest.writeInt(this.isFirst);
        dest.writeString(this.regSource);
        // The flags argument is passed on unchanged to the nested Parcelable writes.
        dest.writeParcelable(this.medicineCenterRoomClinic, flags);
        // Writes a count followed by each element's own writeToParcel output, read back through
        // MedicineCenterRoomPriceBean.CREATOR.
        dest.writeTypedList(this.medicineCenterRoomPrice);
        // originalVersionInfo and versionInfo have the same type, so only their order tells them
        // apart. Swapping these two writes would silently exchange the original and renewal
        // versions on the reading side.
        dest.writeParcelable(this.originalVersionInfo, flags);
        dest.writeParcelable(this.versionInfo, flags);
        dest.writeInt(this.printManufacturer);
        dest.writeString(this.createTime);
    }

    /**
     * Fills an existing instance from a parcel, overwriting every field, and must stay in step
     * with writeToParcel and the Parcel constructor, which repeats the same reads.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readLong();
        this.version = source.readInt();
        this.versionStartTime = source.readString();
        this.versionEndTime = source.readString();
        this.tryStartTime = source.readString();
        this.tryEndTime = source.readString();
        this.orgName = source.readString();
        this.userName = source.readString();
        this.phone = source.readString();
        this.regionName = source.readString();
        this.orgAddress = source.readString();
        this.provinceId = source.readInt();
        this.cityId = source.readInt();
        this.countyId = source.readInt();
        this.openStock = source.readInt();
        this.batchManage = source.readInt();
        this.caseManage = source.readInt();
        this.dispensManage = source.readInt();
        this.effectiveMustFill = source.readInt();
        this.mcShowStatus = source.readInt();
        this.shopShowStatus = source.readInt();
        this.verificationType = source.readString();
        this.facadePath = source.readString();
        this.waitingAreaPath = source.readString();
        this.isAudit = source.readByte() != 0;
        this.pharmacy = source.readInt();
        this.needActivate = source.readInt();
        this.isChildClinic = source.readInt();
        this.approvalStatus = source.readInt();
        this.auditResult = source.readString();
        this.businessPath = source.readString();
        this.medicalLicenseBeginTime = source.readString();
        this.medicalLicenseEndTime = source.readString();
        this.isMedicalLicense = source.readInt();
        this.alias = source.readString();
        this.isMedicinalProcess = source.readInt();
        this.isFirst = source.readInt();
        this.regSource = source.readString();
        // The class loader of the nested bean's class is supplied so readParcelable can locate
        // that class and its CREATOR.
        this.medicineCenterRoomClinic = source.readParcelable(MedicineCenterRoomClinicBean.class.getClassLoader());
        // Uses the CREATOR directly, so no class loader is needed for the list elements.
        this.medicineCenterRoomPrice = source.createTypedArrayList(MedicineCenterRoomPriceBean.CREATOR);
        this.originalVersionInfo = source.readParcelable(OrgVersionResultBean.class.getClassLoader());
        // Read second of the two OrgVersionResultBean values, matching versionInfo being written
        // after originalVersionInfo.
        this.versionInfo = source.readParcelable(OrgVersionResultBean.class.getClassLoader());
        this.printManufacturer = source.readInt();
        this.createTime = source.readString();
    }

    /**
     * Leaves the field initializers in place: openStock 0, isAudit false, approvalStatus -10
     * (outside the -1 to 2 codes listed beside it) and printManufacturer 0. All other fields keep
     * Java defaults.
     */
    public OrgInfo() {
    }

    /**
     * Field initializers run first and are then overwritten by the parcel values, so defaults such
     * as approvalStatus -10 never survive a parcel round trip. The read order must match
     * writeToParcel.
     */
    public OrgInfo(Parcel in) {
        this.id = in.readLong();
        this.version = in.readInt();
        this.versionStartTime = in.readString();
        this.versionEndTime = in.readString();
        this.tryStartTime = in.readString();
        this.tryEndTime = in.readString();
        this.orgName = in.readString();
        this.userName = in.readString();
        this.phone = in.readString();
        this.regionName = in.readString();
        this.orgAddress = in.readString();
        this.provinceId = in.readInt();
        this.cityId = in.readInt();
        this.countyId = in.readInt();
        this.openStock = in.readInt();
        this.batchManage = in.readInt();
        this.caseManage = in.readInt();
        this.dispensManage = in.readInt();
        this.effectiveMustFill = in.readInt();
        this.mcShowStatus = in.readInt();
        this.shopShowStatus = in.readInt();
        this.verificationType = in.readString();
        this.facadePath = in.readString();
        this.waitingAreaPath = in.readString();
        this.isAudit = in.readByte() != 0;
        this.pharmacy = in.readInt();
        this.needActivate = in.readInt();
        this.isChildClinic = in.readInt();
        this.approvalStatus = in.readInt();
        this.auditResult = in.readString();
        this.businessPath = in.readString();
        this.medicalLicenseBeginTime = in.readString();
        this.medicalLicenseEndTime = in.readString();
        this.isMedicalLicense = in.readInt();
        this.alias = in.readString();
        this.isMedicinalProcess = in.readInt();
        this.isFirst = in.readInt();
        this.regSource = in.readString();
        this.medicineCenterRoomClinic = in.readParcelable(MedicineCenterRoomClinicBean.class.getClassLoader());
        this.medicineCenterRoomPrice = in.createTypedArrayList(MedicineCenterRoomPriceBean.CREATOR);
        this.originalVersionInfo = in.readParcelable(OrgVersionResultBean.class.getClassLoader());
        this.versionInfo = in.readParcelable(OrgVersionResultBean.class.getClassLoader());
        this.printManufacturer = in.readInt();
        this.createTime = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild OrgInfo from a parcel.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an empty
     * typed array.
     */
    public static final Creator<OrgInfo> CREATOR = new Creator<OrgInfo>() {
        @Override
        public OrgInfo createFromParcel(Parcel source) {
            return new OrgInfo(source);
        }

        @Override
        public OrgInfo[] newArray(int size) {
            return new OrgInfo[size];
        }
    };

    /**
     * Parcelable clinic entry nested in OrgInfo, with five fields parcelled in the order id,
     * orgName, phone, openStock, isMedicinalProcess.
     */
    public static class MedicineCenterRoomClinicBean implements Parcelable {
        private int id;
        private String orgName;
        private String phone;
        private int openStock;
        private int isMedicinalProcess;

        /**
         * Reads the five fields in the same order writeToParcel writes them. Used by this bean's
         * CREATOR when OrgInfo calls readParcelable.
         */
        public MedicineCenterRoomClinicBean(Parcel in) {
            this.id = in.readInt();
            this.orgName = in.readString();
            this.phone = in.readString();
            this.openStock = in.readInt();
            this.isMedicinalProcess = in.readInt();
        }

        /**
         * Keeps Java defaults: zero ints and null strings.
         */
        public MedicineCenterRoomClinicBean() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getOpenStock() {
            return openStock;
        }

        public void setOpenStock(int openStock) {
            this.openStock = openStock;
        }

        public int getIsMedicinalProcess() {
            return isMedicinalProcess;
        }

        public void setIsMedicinalProcess(int isMedicinalProcess) {
            this.isMedicinalProcess = isMedicinalProcess;
        }

        /**
         * Lists all five fields; it is the text embedded in OrgInfo.toString for the clinic.
         */
        @Override
        public String toString() {
            return "MedicineCenterRoomClinicBean{" +
                    "id=" + id +
                    ", orgName='" + orgName + '\'' +
                    ", phone='" + phone + '\'' +
                    ", openStock=" + openStock +
                    ", isMedicinalProcess=" + isMedicinalProcess +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Defines the nested layout as int, string, string, int, int. It is written inline inside
         * the OrgInfo parcel, so a mismatch here also corrupts every OrgInfo field read after the
         * clinic.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.orgName);
            dest.writeString(this.phone);
            dest.writeInt(this.openStock);
            dest.writeInt(this.isMedicinalProcess);
        }

        /**
         * Same reads as the Parcel constructor, but applied to an existing instance.
         */
        public void readFromParcel(Parcel source) {
            this.id = source.readInt();
            this.orgName = source.readString();
            this.phone = source.readString();
            this.openStock = source.readInt();
            this.isMedicinalProcess = source.readInt();
        }

        /**
         * Resolved by readParcelable through the class loader OrgInfo supplies. createFromParcel
         * delegates to the Parcel constructor.
         */
        public static final Creator<MedicineCenterRoomClinicBean> CREATOR = new Creator<MedicineCenterRoomClinicBean>() {
            @Override
            public MedicineCenterRoomClinicBean createFromParcel(Parcel source) {
                return new MedicineCenterRoomClinicBean(source);
            }

            @Override
            public MedicineCenterRoomClinicBean[] newArray(int size) {
                return new MedicineCenterRoomClinicBean[size];
            }
        };
    }

    /**
     * Parcelable price entry nested in OrgInfo as a list. It has no toString override, which
     * matches OrgInfo.toString leaving the list out.
     */
    public static class MedicineCenterRoomPriceBean implements Parcelable {
        private int id;
        private int orgId;
        private String typeId;
        private String typeShortName;
        private String typeName;
        /**
         * A double, written with writeDouble and read with readDouble in fifth position, between
         * typeName and addtime.
         */
        private double proportion;
        private String addtime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOrgId() {
            return orgId;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getTypeShortName() {
            return typeShortName;
        }

        public void setTypeShortName(String typeShortName) {
            this.typeShortName = typeShortName;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public double getProportion() {
            return proportion;
        }

        public void setProportion(double proportion) {
            this.proportion = proportion;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        /**
         * Keeps Java defaults: zero ids, 0.0 proportion and null strings.
         */
        public MedicineCenterRoomPriceBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.orgId);
            dest.writeString(this.typeId);
            dest.writeString(this.typeShortName);
            dest.writeString(this.typeName);
            dest.writeDouble(this.proportion);
            dest.writeString(this.addtime);
        }

        /**
         * Overwrites all seven fields of an existing instance in the same order as writeToParcel.
         */
        public void readFromParcel(Parcel source) {
            this.id = source.readInt();
            this.orgId = source.readInt();
            this.typeId = source.readString();
            this.typeShortName = source.readString();
            this.typeName = source.readString();
            this.proportion = source.readDouble();
            this.addtime = source.readString();
        }

        /**
         * Used by CREATOR for each list element when OrgInfo calls createTypedArrayList. The reads
         * must follow writeToParcel exactly.
         */
        public MedicineCenterRoomPriceBean(Parcel in) {
            this.id = in.readInt();
            this.orgId = in.readInt();
            this.typeId = in.readString();
            this.typeShortName = in.readString();
            this.typeName = in.readString();
            this.proportion = in.readDouble();
            this.addtime = in.readString();
        }

        /**
         * Referenced directly by OrgInfo's createTypedArrayList calls, so renaming or removing it
         * breaks OrgInfo's own parcel reads.
         */
        public static final Creator<MedicineCenterRoomPriceBean> CREATOR = new Creator<MedicineCenterRoomPriceBean>() {
            @Override
            public MedicineCenterRoomPriceBean createFromParcel(Parcel source) {
                return new MedicineCenterRoomPriceBean(source);
            }

            @Override
            public MedicineCenterRoomPriceBean[] newArray(int size) {
                return new MedicineCenterRoomPriceBean[size];
            }
        };
    }
}
