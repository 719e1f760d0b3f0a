// Stand-in for the Baidu OCR SDK's ID card result (com.baidu.ocr.sdk.model.IDCardResult).
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    /**
     * Nothing ever sets these fields, so every getter here returns null, unlike the SDK, which
     * fills them from the service's answer.
     */
    private Word name, gender, ethnic, idNumber, address, signDate, expiryDate;

    public Word getName() { return name; }
    public Word getGender() { return gender; }
    public Word getEthnic() { return ethnic; }
    public Word getIdNumber() { return idNumber; }
    public Word getAddress() { return address; }
    public Word getSignDate() { return signDate; }
    public Word getExpiryDate() { return expiryDate; }
}
