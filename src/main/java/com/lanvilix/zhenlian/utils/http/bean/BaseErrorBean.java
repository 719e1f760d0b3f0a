/*
 * Holds the code and message of the error object nested in BaseEntity and BaseEntityIM. The code
 * is text here, while the envelope's own errorCode is an int, and toString prints both values for
 * logs.
 */
package com.lanvilix.zhenlian.utils.http.bean;

/**
 * 接口返回的错误信息
 */
public class BaseErrorBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "BaseErrorBean{code='" + code + "', message='" + message + "'}";
    }
}
