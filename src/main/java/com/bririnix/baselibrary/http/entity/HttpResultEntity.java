/*
 * Carries one HTTP answer: a status, an error code and the body text; the tests pass errorCode -1
 * for a request that failed.
 */
package com.bririnix.baselibrary.http.entity;

/**
 * One server answer: errorCode stays 0 unless the request failed.
 */
public class HttpResultEntity {
    /**
     * Has only a setter, so nothing here reads the status back.
     */
    private int status;
    private int errorCode;
    private String resultStr;

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getResultStr() {
        return resultStr;
    }

    public void setResultStr(String resultStr) {
        this.resultStr = resultStr;
    }
}
