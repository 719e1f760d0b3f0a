/*
 * Holds the constants the medical-knowledge module reads: device details for requests, endpoint
 * addresses and a result code.
 */
package com.lanvilix.zhenlian.module.medknowledge.utils;

public class BrimeDexConstant {


    public static class KEY {
    }

    public static class APP {
        public static final String APP = "app";
        public static final String OS_SYSTEM = "android";
        /**
         * RELEASE and MODEL are read from android.os.Build once, when APP is first initialized.
         */
        public static final String RELEASE = android.os.Build.VERSION.RELEASE;
        public static final String MODEL = android.os.Build.MODEL;
    }


    /**
     * API endpoints append paths to URL_BASE_, while the web-page addresses use URL_BASE_H5. Both
     * are concatenated when the class is loaded, so changing a base changes every address built
     * from it.
     */
    public static class URL {

        public static final String URL_BASE_ = "https://service.example/sharetest";
        public static final String URL_BASE_H5 = "http://h5.example";

        public static final String GET_TOKEN = URL_BASE_ + "/sdk/token";
        public static final String GET_CLASS_LIST = URL_BASE_ + "/sdk/content/classList";
        public static final String GET_CHANGE = URL_BASE_ + "/sdk/content/change";
        public static final String GET_CONTENT_LIST = URL_BASE_ + "/sdk/content/list";
        public static final String GET_INFO = URL_BASE_ + "/sdk/mine/info";
        public static final String GET_ACCOUNT_LIST = URL_BASE_ + "/mine/account/list";
        public static final String GET_INVITE_DOCTOR_TOTAL = URL_BASE_ + "/sdk/invite/doctor/total";
        public static final String GET_INVITE_SALE_TOTAL = URL_BASE_ + "/sdk/invite/sale/total";
        public static final String GET_INVITE_DOCTOR_LIST = URL_BASE_ + "/sdk/invite/doctor/list";
        public static final String GET_INVITE_SALE_LIST = URL_BASE_ + "/sdk/invite/sale/list";

        /**
         * These H5 addresses end with a query key and an equals sign, so callers append the token
         * or content id directly, for example CONTENT_DETAIL + id.
         */
        public static final String REGISTER_DOCTOR = URL_BASE_H5 + "/#/registerDoctor?tokenUser=";
        public static final String REGISTER_COMPANY = URL_BASE_H5 + "/#/registerCompany?tokenUser=";
        public static final String SAVE_BROWSE_LOG = URL_BASE_ + "/sdk/content/browseLog";
        public static final String CONTENT_DETAIL = URL_BASE_H5 + "/#/contentDetail?id=";
        public static final String CONTENT_DETAIL_APP = URL_BASE_H5 + "/#/simpleDetail?id=";
        public static final String CASH_WITHDRAWAL = URL_BASE_ + "/mine/cashWithdrawal";


    }

    public static  class CODE {
        public static final int WITHDRAWAL_SUCCESS = 500;
    }

    public static class ACTION {

    }

    public static class CONSTANTS {


    }

    public static class STRING {

    }

}
