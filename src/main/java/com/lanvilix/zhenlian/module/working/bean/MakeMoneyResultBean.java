/*
 * Holds an earnings summary: three money totals, a list of per-task reward entries and a list of
 * withdrawal log entries. Both lists start as empty ArrayLists, so a new instance can be looped
 * over without a null check, but the setters store whatever list they are given, null included.
 * Each TaskMoneyBean keeps a task type code, counts, cash and coupon amounts and display flags,
 * and builds its own label from the type code in getTaskTypeStr. The nested classes are plain
 * holders and share no state with the outer bean.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.ArrayList;
import java.util.List;

public class MakeMoneyResultBean {

    private double incomeMoney;//预计赚的钱
    private double cashTotalMoney;//已赚钱
    private double money;//复诊费
    /**
     * The empty default lasts only until setTaskMoney replaces it, and that setter stores any
     * list, including null.
     */
    private List<TaskMoneyBean> taskMoney = new ArrayList<>();
    private List<WithdrawalLogBean> withdrawalLog = new ArrayList<>();

    public double getIncomeMoney() {
        return incomeMoney;
    }

    public void setIncomeMoney(double incomeMoney) {
        this.incomeMoney = incomeMoney;
    }

    public double getCashTotalMoney() {
        return cashTotalMoney;
    }

    public void setCashTotalMoney(double cashTotalMoney) {
        this.cashTotalMoney = cashTotalMoney;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this bean.
     */
    public List<TaskMoneyBean> getTaskMoney() {
        return taskMoney;
    }

    public void setTaskMoney(List<TaskMoneyBean> taskMoney) {
        this.taskMoney = taskMoney;
    }

    public List<WithdrawalLogBean> getWithdrawalLog() {
        return withdrawalLog;
    }

    public void setWithdrawalLog(List<WithdrawalLogBean> withdrawalLog) {
        this.withdrawalLog = withdrawalLog;
    }

    /**
     * One withdrawal log entry; userName starts as an empty string while orgName starts null, so
     * only getUserName has a non-null value before any setter is called.
     */
    public static class WithdrawalLogBean {
        private String userName = "";
        private String orgName; //机构名称
        private double money;


        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * One reward task entry keyed by the string code in taskType; its int flags (status, isQuota,
     * makeType, isWindow, result) are stored and returned as given, with no range checks.
     */
    public static class TaskMoneyBean {
        /**
         * Builds a label by testing taskType against each known code in turn, calling equals on
         * the constant so a null taskType matches nothing. An unknown or null code returns an
         * empty string. Besides the five codes listed on the taskType field, it also labels
         * INVITE_CLINIC_REGISTER and INVITE_SALESMAN. Only WESTERN_MEDICINE uses other state.
         */
        public String getTaskTypeStr() {
            //任务类型
            String taskTypeStr = "";
            if ("REGISTER_AUTH".equals(getTaskType())) {
                taskTypeStr = "注册认证";
            } else if ("MC_STORE_OPEN".equals(getTaskType())) {
                taskTypeStr = "开通药优选";
            } else if ("WESTERN_MEDICINE".equals(getTaskType())) {
                // %s receives the boxed int count: with westernMedicineCount 5 the label is
                // 录入5件西药信息, and if the count was never set it reads 录入0件西药信息.
                taskTypeStr = String.format("录入%s件西药信息", getWesternMedicineCount());
            } else if ("SIGN_PRESCRIBING".equals(getTaskType())) {
                taskTypeStr = "连续7天签到并开处方";
            } else if ("MC_STORE_PLACE_ORDER".equals(getTaskType())) {
                taskTypeStr = "使用任务奖励优惠券";
            } else if ("INVITE_CLINIC_REGISTER".equals(getTaskType())) {
                taskTypeStr = "邀请诊所注册";
            } else if ("INVITE_SALESMAN".equals(getTaskType())) {
                taskTypeStr = "邀请药代";
            }
            return taskTypeStr;
        }

        /**
         * id : 1
         * isQuota : 0
         * makeType : 0
         * taskType : REGISTER_AUTH
         * limitCount : -1
         * cashAmount : 50
         * completedCount : 1
         */
        private int status;
        private int id;//任务id
        private int isQuota;
        private int makeType;
        private String taskType;// REGISTER_AUTH-注册并认证诊所，MC_STORE_OPEN-开通药优选，WESTERN_MEDICINE-西药信息录入，SIGN_PRESCRIBING-连续七天签到并开处方，MC_STORE_PLACE_ORDER-使用任务奖励优惠券。,
        /**
         * Starts at -1 rather than the int default of 0, matching the sample value above. No code
         * in this class reads it.
         */
        private int limitCount = -1;
        private double cashAmount;
        private int completedCount;//已完成
        /**
         * Starts true, so isDisplay returns true until setDisplay(false) is called.
         */
        private boolean display = true;//是否显示
        private int isWindow = 0;//是否进入显示中
        private int extendValue1 = 0;//扩展值
        private String extendValue2 = "";//扩展值
        /**
         * Defaults to the string "0", while extendValue2 defaults to empty. Neither value is
         * interpreted in this class.
         */
        private String extendValue3 = "0";//扩展值
        private int result = 0;// -处理结果（0:未处理，1：展示中,2:审核中 3：通过,4:已经结束）,
        private double couponAmount;//优惠券面额
        private double couponLowest;//优惠券最低使用金额
        private int westernMedicineCount;//需要录入的西药信息数量
        private double entertainmentExpenses;//招待费

        public int getWesternMedicineCount() {
            return westernMedicineCount;
        }

        public void setWesternMedicineCount(int westernMedicineCount) {
            this.westernMedicineCount = westernMedicineCount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isDisplay() {
            return display;
        }

        public void setDisplay(boolean display) {
            this.display = display;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getResult() {
            return result;
        }

        public int getIsQuota() {
            return isQuota;
        }

        public void setIsQuota(int isQuota) {
            this.isQuota = isQuota;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public int getIsWindow() {
            return isWindow;
        }

        public void setIsWindow(int isWindow) {
            this.isWindow = isWindow;
        }

        public int getExtendValue1() {
            return extendValue1;
        }

        public void setExtendValue1(int extendValue1) {
            this.extendValue1 = extendValue1;
        }

        public String getExtendValue2() {
            return extendValue2;
        }

        public void setExtendValue2(String extendValue2) {
            this.extendValue2 = extendValue2;
        }

        public String getExtendValue3() {
            return extendValue3;
        }

        public void setExtendValue3(String extendValue3) {
            this.extendValue3 = extendValue3;
        }

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public int getMakeType() {
            return makeType;
        }

        public void setMakeType(int makeType) {
            this.makeType = makeType;
        }

        public int getLimitCount() {
            return limitCount;
        }

        public void setLimitCount(int limitCount) {
            this.limitCount = limitCount;
        }

        public double getCashAmount() {
            return cashAmount;
        }

        public void setCashAmount(double cashAmount) {
            this.cashAmount = cashAmount;
        }

        public int getCompletedCount() {
            return completedCount;
        }

        public void setCompletedCount(int completedCount) {
            this.completedCount = completedCount;
        }

        public double getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(double couponAmount) {
            this.couponAmount = couponAmount;
        }

        public double getCouponLowest() {
            return couponLowest;
        }

        public void setCouponLowest(double couponLowest) {
            this.couponLowest = couponLowest;
        }

        public double getEntertainmentExpenses() {
            return entertainmentExpenses;
        }

        public void setEntertainmentExpenses(double entertainmentExpenses) {
            this.entertainmentExpenses = entertainmentExpenses;
        }

    }
}
