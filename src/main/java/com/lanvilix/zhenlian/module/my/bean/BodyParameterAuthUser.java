/*
 * Request body for a user authentication submission. It holds location ids and an address, preset
 * authType, idType and authName values, and a list of named items. Each item carries content, a
 * value and up to two image strings. The ITEM_ constants are fixed Chinese item labels kept on the
 * class for callers to share.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.ArrayList;
import java.util.List;

public class BodyParameterAuthUser {

    public int provinceId;
    public int cityId;
    public int countyId;
    public String address;
    public String regionName;
    /**
     * authType and idType both start at 1, and authName starts at a fixed label, unless a caller
     * overrides them.
     */
    public int authType =1;

    public int status;
    public String descs;
    public String authName="医生资格认证";
    public int idType=1;
    public String idCard;

    /**
     * Starts as an empty ArrayList, so callers can add items straight away without a null check.
     */
    public List<TidentityAuthItemListBean> tidentityAuthItemList=new ArrayList<>();



    public final static String ITEM_BANK_OPENING="开户银行";
    public final static String ITEM_BANK_ACCOUNT_NO="银行卡卡号";
    public final static String ITEM_BANK_FULL_NAME="开卡人姓名";
    public final static String ITEM_BANK_ISSUING="发卡银行";

    public final static String ITEM_DOCUMENT_TYPE="证件类型";
    public final static String ITEM_DEPARTMENT="科室";
    public final static String ITEM_MEDICAL_INSTITUTION="医疗机构";
    public final static String ITEM_PROFESSIONAL_TITLES="职称";
    public final static String ITEM_ID_FRONT_PHOTO="身份证正面照";
    public final static String ITEM_ID_BACK_PHOTO="身份证反面照";
    public final static String ITEM_ID_PHOTO_HOLD="手持身份证";
    public final static String ITEM_PRACTICING_DOCTOR_PHOTO="职业/助理医师资格证书照";
    public final static String ITEM_TITLE_CERTIFICATE_PHOTO="职称证书照";

    public static class TidentityAuthItemListBean {

        public String itemName;
        public String itemContent;
        public String itemValue;
        public String itemImg1;
        public String itemImg2;

        public TidentityAuthItemListBean(String itemName, String itemContent, String itemValue, String itemImg1, String itemImg2) {
            this.itemName = itemName;
            this.itemContent = itemContent;
            this.itemValue = itemValue;
            this.itemImg1 = itemImg1;
            this.itemImg2 = itemImg2;
        }

        /**
         * Leaves itemImg1 and itemImg2 null, for items that carry no images.
         */
        public TidentityAuthItemListBean(String itemName, String itemContent, String itemValue) {
            this.itemName = itemName;
            this.itemContent = itemContent;
            this.itemValue = itemValue;
        }
    }
}
