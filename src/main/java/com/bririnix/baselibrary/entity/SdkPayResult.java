/*
 * Plain holder of a pay outcome, handed to ISdkPayListener.payResult; errorCode defaults to 0 and
 * errorMesage to null.
 */
package com.bririnix.baselibrary.entity;

public class SdkPayResult {
    private int errorCode;
    private String errorMesage;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMesage() {
        return errorMesage;
    }

    public void setErrorMesage(String errorMesage) {
        this.errorMesage = errorMesage;
    }
}
