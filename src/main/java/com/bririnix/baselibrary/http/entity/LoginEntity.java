/*
 * Holds one login answer's user: code, id, token, birthday, certification flag and channel code,
 * each with a getter and setter. errorMsg can only be set and is read back only through toString.
 */
package com.bririnix.baselibrary.http.entity;

/**
 * The user the login request's answer names.
 */
public class LoginEntity {
    private String code;
    private String userId;
    private String token;
    private String userBirthday;
    /**
     * Defaults to false when the answer never sets it.
     */
    private boolean userCertification;
    private String channelCode;
    private String errorMsg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserBirthday() {
        return userBirthday;
    }

    public void setUserBirthday(String userBirthday) {
        this.userBirthday = userBirthday;
    }

    public boolean isUserCertification() {
        return userCertification;
    }

    public void setUserCertification(boolean userCertification) {
        this.userCertification = userCertification;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        // Prints every field, token included, as name='value'; a null string is printed inside the
        // quotes, so an unset birthday shows as userBirthday='null'.
        return "LoginEntity{" +
                "code='" + code + '\'' +
                ", userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", userBirthday='" + userBirthday + '\'' +
                ", userCertification=" + userCertification +
                ", channelCode='" + channelCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
