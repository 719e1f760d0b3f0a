package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class ReqBodyBuyList {
    /**
     * order_source	Integer	false	订单来源码表(1:电脑端2:手机端3:接入端 4:总部单);
     * purchase_org_id	String	false	采购方机构ID
     * suppiler_org_id	String	false	供方机构ID,如果不指定，默认是总部
     * expressType	Integer	是	配送方式，1=物流；2=快递；3=自提
     * receiverAddress	String	是	收货地址
     * receiverPhone	String	是	收货人电话
     * postage	double	是	邮费
     * medicineType	String	是	药品类型
     * commodity	String	false	商品
     * commodityId	String	true	商品id
     * buyNum	String	true	购买数量
     * receiver	String	true	收货人
     */
    public String orderId;
    public String orderSource;
    public String purchaseOrgId;
    public String suppilerOrgId;
    public String receiverAddress;
    public String receiverPhone;
    public String receiver;
    public Integer payment;
    public double postage;
    /**
     * Left null until set; each element is built with the four-argument constructor.
     */
    public List<CommodityParams> commodityParams;
    public String medicineType;
    public String orderBak;
    public Integer userCouponId;
    /**
     * Defaults to 1 (logistics) unless a caller picks express or pickup.
     */
    public Integer expressType = 1;
    public Integer receiveProvinceId;
    public Integer receiveCityId;
    public Integer receiveCountyId;
   /**
    * One entry per purchased item; buyNum is sent as a String, not a number.
    */
   public static class CommodityParams {
       public String commodity;
       public String commodityId;
       public String buyNum;
       public Integer isMutual;

       public CommodityParams(String commodity, String commodityId, String buyNum, Integer isMutual) {
           this.commodity = commodity;
           this.commodityId = commodityId;
           this.buyNum = buyNum;
           this.isMutual = isMutual;
       }
   }
}
