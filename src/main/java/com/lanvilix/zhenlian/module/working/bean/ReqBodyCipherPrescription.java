/*
 * Query request body built from keshi, a keyword and a clinic organization id, with many optional
 * filters left null.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyCipherPrescription {

    public String type;
    public String typeName;
    public Long orgId;

    /**
     * clinicOrgId : 3107
     * sortModel : desc
     * sortColumn : use_count
     */
    public Long clinicOrgId;
    public String keyWord;
    public String sortModel;
    public String sortColumn;
    public String keshi;
    public Integer colPlatShare;
    public String groups;
    public String manufacturer;
    public String medicineType;
    public Long manufacturerOrgId;

    /**
     * Presets the sort to use_count in descending order. To sort another way, a caller must
     * overwrite sortColumn and sortModel after construction.
     */
    public ReqBodyCipherPrescription(String keshi, String keyword, Long clinicOrgId) {
        this.keshi = keshi;
        this.keyWord = keyword;
        this.clinicOrgId = clinicOrgId;
        sortColumn = "use_count";
        sortModel = "desc";
    }
}
