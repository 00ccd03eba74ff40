/*
 * Process-wide holder for the current login state: user id, account, token, channel fields, a
 * login flag, a raw parameter map and a repeat-create flag. The shared instance is created lazily
 * by the nested holder class the first time getInstance runs, and JVM class initialization makes
 * that happen once. SdkLoginResult writes the token and user id here whenever its setters for them
 * run.
 */
package com.bririnix.baselibrary.constant;

import java.util.HashMap;

public class LoginConstants {
    private String userId;
    private String account;
    private String token;
    private String channelUserId;
    private String channelCallBack;

    public String getChannelCallBack() {
        return channelCallBack;
    }

    public void setChannelCallBack(String channelCallBack) {
        this.channelCallBack = channelCallBack;
    }

    private static class SingletonHolder {
        private static final LoginConstants INSTANCE = new LoginConstants();
    }

    /**
     * The class keeps the implicit public constructor, so new LoginConstants() makes a separate
     * object that getInstance never returns and that holds none of the shared state.
     */
    public static final LoginConstants getInstance() {
        return LoginConstants.SingletonHolder.INSTANCE;
    }

    /**
     * 登录状态：true=已登录，false=未登录
     */
    private boolean loginStatus;

    /**
     * Raw HashMap with no type arguments; setLoginParams stores the caller's map itself, so later
     * changes to that map show through here.
     */
    private HashMap loginParams;

    /**
     * Starts false and changes only through setRepeatCreate.
     */
    private boolean repeatCreate = false;


    /**
     * 是否已登录
     */
    public boolean isLoginStatus() {
        return loginStatus;
    }

    /**
     * 更新登录状态
     */
    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    /**
     * 获取登录参数
     */
    public HashMap getLoginParams() {
        return loginParams;
    }

    /**
     * 更新登录参数
     */
    public void setLoginParams(HashMap loginParams) {
        this.loginParams = loginParams;
    }



    public boolean isRepeatCreate() {
        return repeatCreate;
    }

    public void setRepeatCreate(boolean repeatCreate) {
        this.repeatCreate = repeatCreate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

}
