/*
 * Request body asking for one medicine's supplier price, naming the medicine, the supplier's price
 * system and the organization, all three as strings set by the constructor.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodyGetSupplierMedicinePrcie {

    /**
     * 药品id
     */
    public String medicinalId;

    /**
     * 供方机构用哪一个价格体系
     */
    public String priceSystemId;
    /**
     * 机构ID
     */
    public String orgId;

    public ReqBodyGetSupplierMedicinePrcie(String medicinalId, String priceSystemId, String orgId) {
        this.medicinalId = medicinalId;
        this.priceSystemId = priceSystemId;
        this.orgId = orgId;
    }
}
