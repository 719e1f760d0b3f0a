/*
 * Plain holder for registration fields; all start null.
 */
package com.lanvilix.zhenlian.module.patients.bean;

public class BodyParameterRegister {
    public String orgName;
    public String phone;
    public String userName;
    public String password;


}
