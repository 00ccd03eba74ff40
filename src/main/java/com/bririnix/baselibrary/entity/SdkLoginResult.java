/*
 * Result of one SDK login attempt: an error code and message, the token, user id, birthday,
 * channel code, a certification flag and a parameter map. The error code starts at -1 unless the
 * two-argument constructor or setErrorCode changes it. Setting the token or user id also writes
 * the same value into the LoginConstants singleton, so the shared login state follows whichever
 * result had them set last.
 */
package com.bririnix.baselibrary.entity;

import android.text.TextUtils;

import com.bririnix.baselibrary.constant.LoginConstants;

import java.util.HashMap;

public class SdkLoginResult {
    private int errorCode = -1;
    private String errorMesage;
    private String token;
    private String userId;
    private String userBirthday;
    private String channelCode;

    public boolean isUserCertification() {
        return userCertification;
    }

    public void setUserCertification(boolean userCertification) {
        this.userCertification = userCertification;
    }

    private boolean userCertification;

    public String getUserBirthday() {
        return userBirthday;
    }

    public void setUserBirthday(String userBirthday) {
        this.userBirthday = userBirthday;
    }

    /**
     * Typed map kept per result; it is separate from the raw map in LoginConstants and is not
     * written there.
     */
    private HashMap<String, String> loginParams;

    public SdkLoginResult() {
        // The no-argument result carries a default failure message and keeps code -1.
        this.errorMesage = "登录失败";
    }

    public SdkLoginResult(String errorMesage) {
        // Null or empty input becomes an empty string, so new SdkLoginResult(null) yields code -1
        // and message "".
        if (!TextUtils.isEmpty(errorMesage)) {
            this.errorMesage = errorMesage;
        } else {
            this.errorMesage = "";
        }

    }

    public SdkLoginResult(int errorCode, String errorMesage) {
        this.errorCode = errorCode;
        if (!TextUtils.isEmpty(errorMesage)) {
            this.errorMesage = errorMesage;
        } else {
            this.errorMesage = "";
        }
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMesage(String errorMesage) {
        // Unlike the constructors, this stores the value as given, including null.
        this.errorMesage = errorMesage;
    }

    public void setToken(String token) {
        LoginConstants.getInstance().setToken(token);
        this.token = token;
    }

    public void setUserId(String userId) {
        LoginConstants.getInstance().setUserId(userId);
        this.userId = userId;
    }

    public String getErrorMesage() {
        return errorMesage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public HashMap<String, String> getLoginParams() {
        return loginParams;
    }

    public void setLoginParams(HashMap<String, String> loginParams) {
        this.loginParams = loginParams;
    }

    @Override
    public String toString() {
        // Omits userBirthday and userCertification; the map prints through its own toString.
        return "SdkLoginResult{" +
                "errorCode=" + errorCode +
                ", errorMesage='" + errorMesage + '\'' +
                ", token='" + token + '\'' +
                ", userId='" + userId + '\'' +
                ", channelCode='" + channelCode + '\'' +
                ", loginParams=" + loginParams +
                '}';
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
