/*
 * Holds process-wide static configuration: four parallel environment tables of service addresses,
 * the current address for each service, and fixed label, tag, flag and icon tables for the home
 * and profile menus. The static block picks environment 1 when the class loads. reSetUrl later
 * switches all five current addresses together by one index, so callers should read the URL fields
 * when they use them rather than keep copies. The home data list is built once at load from
 * homeDataArr.
 */
package com.lanvilix.zhenlian.config;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import app.util2.AppUtils2;

import java.util.ArrayList;
import java.util.Random;

public class ConfigDatas {
    public static String APP_NAME = "";
    public static String URL;//服务地址
    public static String URL_WEB;
    public static String URL_IM_LOGINSERVER;//im登录服务
    public static String URL_WEB_SIGNIN;
    public static String URL_WEB_ZERO_PURCHASE;
    /**
     * Indexes 0 to 3 select an environment; every BASE_URL_* table must keep the same length and
     * order, because reSetUrl indexes all of them with one number but only bounds-checks against
     * BASE_URL.
     */
    public static String[] BASE_URL = {
            "http://cs.clinic.example/",
            "http://cs2.clinic.example/",
            "http://test.cs.clinic.example/",
            "http://dev.cs.clinic.example/"
    };

    public static String[] BASE_URL_WEB = {
            "http://pc.clinic.example/",
            "http://pc.clinic.example/",
            "http://test.pc.clinic.example/",
            "http://dev.pc.clinic.example/"
    };

    public static String[] BASE_URL_IM_LOGINSERVER = {
            "http://im.clinic.example:8088",
            "http://im.clinic.example:8088",
            "http://test.cs.clinic.example:8088",
            "http://test.cs.clinic.example:8088"
    };
    public static String[] BASE_URL_WEB_SIGNIN = {
            "https://apps.clinic.example/index.html#/luckDraw?from=app",
            "https://apps.clinic.example/index.html#/luckDraw?from=app",
            "http://test.app.clinic.example/index.html#/luckDraw?from=app",
            "http://dev.pc.clinic.example/"
    };
    public static String[] BASE_URL_ZERO_PURCHASE = {
            "http://wxbind.clinic.example/clinic_share1.html#/zeroShare?goodsId=",
            "http://wxbind.clinic.example/clinic_share1.html#/zeroShare?goodsId=",
            "http://test.wxbind.clinic.example/clinic_share1.html#/zeroShare?goodsId=",
            "http://dev.pc.clinic.example/"
    };

    static {
        // This block must stay after the tables above, since static initialisers run in textual
        // order; entry 1 is the default environment.
        URL = BASE_URL[1];
        URL_WEB = BASE_URL_WEB[1];
        URL_IM_LOGINSERVER = imLoginServer(BASE_URL_IM_LOGINSERVER[1]);
        URL_WEB_SIGNIN = BASE_URL_WEB_SIGNIN[1];
        URL_WEB_ZERO_PURCHASE = BASE_URL_ZERO_PURCHASE[1];
    }

    public static void reSetUrl(int currentVersionNum) {
        // Out-of-range indexes such as 4 or -1 are ignored and leave every current address
        // unchanged.
        if (currentVersionNum > BASE_URL.length - 1 || currentVersionNum < 0) {
            return;
        }
        URL = BASE_URL[currentVersionNum];
        URL_WEB = BASE_URL_WEB[currentVersionNum];
        // The IM address passes through the override check again, so a set system property still
        // wins after a switch.
        URL_IM_LOGINSERVER = imLoginServer(BASE_URL_IM_LOGINSERVER[currentVersionNum]);
        URL_WEB_SIGNIN = BASE_URL_WEB_SIGNIN[currentVersionNum];
        URL_WEB_ZERO_PURCHASE = BASE_URL_ZERO_PURCHASE[currentVersionNum];
    }

    /** The IM login server; the system property clinic.api.host (a server on this machine, as AppConfig reads it) takes its place when set. */
    private static String imLoginServer(String configured) {
        String host = System.getProperty("clinic.api.host");
        // A set, non-empty property has all trailing slashes stripped, so a value ending in "//"
        // loses both; otherwise the table entry is returned as given.
        return host != null && !host.isEmpty() ? host.replaceAll("/+$", "") : configured;
    }

    public static String getAppName() {
        // On first use this fills APP_NAME from the app_name string resource, and later calls
        // return the cached value.
        if(APP_NAME == ""){
            APP_NAME = AppUtils2.getString2(SampleApplication.getIntance(), R.string.app_name);
        }
        return APP_NAME;
    }


    public static String getContent() {
        return "";
    }

    //生成从0到n-1的随机数
    public static int getRandomNum(int m) {
        Random rand = new Random();
        return rand.nextInt(m);
    }

    /**
     * Each entry packs a label and its unit separated by a comma, e.g. the unit 人 follows the
     * first label.
     */
    public static String[] dataNameArr = new String[]{
            "新增患者,人", "初诊患者,人", "复诊患者,人", "门诊数量,次",
            "处方数量,张", "直接售药,次", "实收金额,元", "待收金额,元", "欠款金额,元"
    };
    public static String[] homeDataArr = new String[]{
            "新增患者,人", "复诊患者,人", "门诊数量,次",
            "实收金额,元", "待收金额,元", "欠款金额,元"
    };

    /**
     * The six homeModel tables are parallel: index i in each describes the same module, so all
     * must keep 19 entries in the same order, and ids are index + 1.
     */
    public static String[] homeModelNameArr = new String[]{
            "看病就诊", "直接售药", "历史处方", "协定处方", "收银管理",
            "药房管理", "采购管理", "入库管理", "易盘存", "供应商管理", "用户管理",
            "尿检", "理疗管理", "共享药房", "发药管理", "在线接诊", "药优选","分享赚钱","门店管理"
    };
    public static String[] homeModelTag = new String[]{
            "diagnotor", "sell_drugs", "history_of_prescription", "agreement_on_the_prescription",
            "cashier", "pharmacy_management",
            "enters_sells_saves", "drug_warehouse",
            "drug_inventory", "supplier_maintenance",
            "user_management", "patient_info","the_course_of_management", "shared_medicine",
            "the_dispensing_management", "online_inquiry","drug_store","yi_share","outlet_management"
    };
    public static Integer[] homeModelIdArr = new Integer[]{
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14,
            15, 16, 17, 18, 19
    };
    /**
     * Entries 11, 15 and 16 are false; all other modules are true.
     */
    public static Boolean[] homeModelShowArr = new Boolean[]{
            true, true, true, true, true, true, true, true,
            true, true, true, false, true, true, true, false,false,true,true
    };
    /**
     * Only the first four modules are flagged true.
     */
    public static Boolean[] homeModelTopArr = new Boolean[]{
            true, true, true, true, false, false, false, false,
            false, false, false, false, false, false, false,false,false,false,false
    };
    public static int[] homeModelImgSrcArr = new int[]{
            R.drawable.ic_work_kanbjz, R.drawable.ic_work_zhijieshouy, R.drawable.ic_work_lishichuf, R.drawable.ic_work_xiedcf,
            R.drawable.ic_work_shouygl, R.drawable.ic_work_yaofgl, R.drawable.ic_work_caiggl_line, R.drawable.ic_work_rukgl,
            R.drawable.ic_work_take_stock, R.drawable.ic_work_gongys, R.drawable.ic_work_yonghgl,
            R.drawable.ic_urine_test,
            R.drawable.ic_work_liaocgl, R.drawable.ic_work_gxyf_line,
            R.drawable.ic_work_fygl,R.drawable.ic_work_zaixwz,R.drawable.ic_work_yaoyx,R.drawable.ic_work_yishare,
            R.drawable.ic_work_mendiangl

    };
    /**
     * The three mySet tables are parallel, with seven entries each in the same order.
     */
    public static String[] mySetNameArr = new String[]{
            "商城", "我的收藏", "我的评价", "医师认证", "商户认证", "我的奖品", "设置"
    };
    public static Boolean[] mySetShowArr = new Boolean[]{
            true, true, true, true, true, true, true
    };
    public static int[] mySetImgSrcArr = new int[]{
            R.drawable.wode_shangc, R.drawable.wode_shouc, R.drawable.wode_pingjia, R.drawable.wode_yishengr,
            R.drawable.wode_shanghurz, R.drawable.wode_liwu, R.drawable.wode_shez
    };

    /**
     * Filled by the static block below, which must stay after homeDataArr because it reads that
     * array during class initialisation.
     */
    public static ArrayList<FunctionBean> homeDataList = new ArrayList<>();

    static {
        for (int i = 0; i < homeDataArr.length; i++) {
            // Every item starts at 0, e.g. "新增患者,人" paired with 0.
            homeDataList.add(new FunctionBean(homeDataArr[i], 0));
        }
    }
}
