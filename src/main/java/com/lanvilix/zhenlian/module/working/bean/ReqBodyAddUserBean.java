/*
 * Request body for adding a user: role ids, department ids, a data-scope flag preset to 1, and a
 * nested UserBean with the account, identity and address fields. The two lists and the user start
 * null.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class ReqBodyAddUserBean {


    public List<Integer> roles;

    public List<Integer> dpts;
    public int allDataPrivacy = 1;//默认全部数据权限
    public UserBean user;

    public static class UserBean {
        public String address;
        public Integer cityId;
        public Integer countyId;
        public Integer id;
        public String email;
        public String identityId;
        public Integer status;
        public Integer provinceId;
        public String loginName;
        public String userName;
        public String sex;
        public String userPassword;

    }
}
