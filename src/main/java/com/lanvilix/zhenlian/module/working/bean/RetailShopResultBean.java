/*
 * Holds one page of shop rows plus a separate total. Each row exposes organisation, contact,
 * region and binding fields through plain accessor pairs, and nothing here derives or checks a
 * value.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class RetailShopResultBean {
    private List<ListBean> list;
    /**
     * Independent of list.size(); nothing here keeps the two in step, so a short page can report a
     * larger total.
     */
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Unlike the refund row type, this row implements neither Serializable nor Parcelable, so a
     * Bundle or Intent extra cannot hold it directly.
     */
    public static class ListBean {
        private String orgName;
        /**
         * A raw int code with no checked range; an unset value reads 0, which callers cannot tell
         * apart from a real 0.
         */
        private int status;
        /**
         * An int flag paired with removeBindReason. The two are set independently, so a reason may
         * be present while the flag reads 0, or the reverse.
         */
        private int removeBindApply;
        private String removeBindReason;
        /**
         * A long, unlike the int org ids in the other beans here, so values above 2147483647 fit
         * without overflow.
         */
        private long orgId;
        private String userName;
        private String tempUserName;
        private String tempUserPassword;
        /**
         * Contact and address fields are plain Strings, null until set and stored without any
         * format check.
         */
        private String phone;
        private String regionName;
        private String orgAddress;

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getRemoveBindApply() {
            return removeBindApply;
        }

        public void setRemoveBindApply(int removeBindApply) {
            this.removeBindApply = removeBindApply;
        }

        public String getRemoveBindReason() {
            return removeBindReason;
        }

        public void setRemoveBindReason(String removeBindReason) {
            this.removeBindReason = removeBindReason;
        }

        public long getOrgId() {
            return orgId;
        }

        public void setOrgId(long orgId) {
            this.orgId = orgId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getTempUserName() {
            return tempUserName;
        }

        public void setTempUserName(String tempUserName) {
            this.tempUserName = tempUserName;
        }

        public String getTempUserPassword() {
            return tempUserPassword;
        }

        public void setTempUserPassword(String tempUserPassword) {
            this.tempUserPassword = tempUserPassword;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getOrgAddress() {
            return orgAddress;
        }

        public void setOrgAddress(String orgAddress) {
            this.orgAddress = orgAddress;
        }
    }
}
