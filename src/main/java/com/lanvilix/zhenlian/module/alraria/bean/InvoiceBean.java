/*
 * Holds one set of invoice details as plain mutable fields: an id, an int type, a company, a
 * taxpayer flag and number, an address, a phone, a depositBank and a bankAccount. Each has a
 * getter and setter that do no validation.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class InvoiceBean {

    /**
     * Integer rather than int, so an unset id reads as null instead of 0.
     */
    private Integer id;
    private int type;
    private String company;
    /**
     * An int flag kept apart from taxpayerNumber. Nothing here checks that the flag and the number
     * agree, so any combination of the two is accepted.
     */
    private int hasTaxpayNumber;
    private String taxpayerNumber;
    private String address;
    private String phone;
    private String depositBank;
    private String bankAccount;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getHasTaxpayNumber() {
        return hasTaxpayNumber;
    }

    public void setHasTaxpayNumber(int hasTaxpayNumber) {
        this.hasTaxpayNumber = hasTaxpayNumber;
    }

    public String getTaxpayerNumber() {
        return taxpayerNumber;
    }

    public void setTaxpayerNumber(String taxpayerNumber) {
        this.taxpayerNumber = taxpayerNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDepositBank() {
        return depositBank;
    }

    public void setDepositBank(String depositBank) {
        this.depositBank = depositBank;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }
}
