/*
 * Groups seven text attributes of one medicine: name, maker, approval number, spec, dosage form
 * and two codes. Each is a String that stays null until its setter runs and is stored without
 * trimming or validation.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ScanMedicineBean {
    private String fullName;
    private String manufacturer;
    private String approvalNo;
    private String spec;
    private String dosageForm;
    /**
     * bitCode and barCode are separate fields set independently; nothing here makes them agree or
     * requires either one to be present.
     */
    private String bitCode;
    private String barCode;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getApprovalNo() {
        return approvalNo;
    }

    public void setApprovalNo(String approvalNo) {
        this.approvalNo = approvalNo;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getDosageForm() {
        return dosageForm;
    }

    public void setDosageForm(String dosageForm) {
        this.dosageForm = dosageForm;
    }

    public String getBitCode() {
        return bitCode;
    }

    public void setBitCode(String bitCode) {
        this.bitCode = bitCode;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }
}
