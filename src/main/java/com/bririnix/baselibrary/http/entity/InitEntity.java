/*
 * Holds the parsed init answer: loginStatus and payStatus have getters, while status and errorMsg
 * can only be set and come out only through toString.
 */
package com.bririnix.baselibrary.http.entity;

/**
 * The login and pay switches of the init request's answer.
 */
public class InitEntity {
    private String status;
    private boolean loginStatus;
    /**
     * Defaults to false when the answer never sets it.
     */
    private boolean payStatus;
    private String errorMsg;

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public boolean isPayStatus() {
        return payStatus;
    }

    public void setPayStatus(boolean payStatus) {
        this.payStatus = payStatus;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        // Debug text of all four fields; with loginStatus true and payStatus false it reads
        // InitEntity{status='…', loginStatus=true, payStatus=false, errorMsg='…'}, and a null
        // string prints as 'null'.
        return "InitEntity{" +
                "status='" + status + '\'' +
                ", loginStatus=" + loginStatus +
                ", payStatus=" + payStatus +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
