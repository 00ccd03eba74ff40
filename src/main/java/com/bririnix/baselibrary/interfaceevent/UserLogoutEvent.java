/*
 * Keeps one shared logout listener and passes integer logout codes to it. A code sent before
 * setLogoutListener is called is dropped.
 */
package com.bririnix.baselibrary.interfaceevent;

import com.bririnix.baselibrary.event.ISdkLogoutListener;

/**
 * 说明：登出事件
 *
 */

public class UserLogoutEvent {
    private static final String TAG = "dyna_LoginEvent";

    private ISdkLogoutListener mLogoutListener;

    private UserLogoutEvent() {

    }


    public static final UserLogoutEvent getInstance() {
        return UserLogoutEvent.SingletonHolder.INSTANCE;
    }

    // 设置登出回调接口
    public void setLogoutListener(ISdkLogoutListener logoutListener) {
        this.mLogoutListener = logoutListener;
    }



    /**
     * 返回登出结果
     * @param returnCode
     */
    public void returnLogoutResult(int returnCode) {
        // The setter replaces any earlier listener, so only the most recently set one receives
        // codes.
        if (mLogoutListener != null) {
            mLogoutListener.logoutResult(returnCode);
        }
    }



    private static class SingletonHolder {

        private static final UserLogoutEvent INSTANCE = new UserLogoutEvent();
    }
}
