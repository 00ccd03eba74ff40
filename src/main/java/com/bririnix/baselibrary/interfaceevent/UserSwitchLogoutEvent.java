/*
 * Keeps its own logout listener, separate from the one UserLogoutEvent holds, so the two paths can
 * report to different listeners. Codes sent while no listener is set are dropped.
 */
package com.bririnix.baselibrary.interfaceevent;

import com.bririnix.baselibrary.event.ISdkLogoutListener;

/**
 * 说明：登出事件
 *
 */

public class UserSwitchLogoutEvent {
    private static final String TAG = "dyna_LoginEvent";

    private ISdkLogoutListener mLogoutListener;

    private UserSwitchLogoutEvent() {

    }


    public static final UserSwitchLogoutEvent getInstance() {
        return UserSwitchLogoutEvent.SingletonHolder.INSTANCE;
    }

    // 设置登出回调接口
    public void setLogoutListener(ISdkLogoutListener logoutListener) {
        this.mLogoutListener = logoutListener;
    }

    /**
     * 返回登出结果
     *
     * @param returnCode
     */
    public void returnLogoutResult(int returnCode) {
        // The code is passed on unchanged; this class never builds or interprets it.
        if (mLogoutListener != null) {
            mLogoutListener.logoutResult(returnCode);
        }
    }


    private static class SingletonHolder {

        private static final UserSwitchLogoutEvent INSTANCE = new UserSwitchLogoutEvent();
    }
}
