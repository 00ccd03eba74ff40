package com.bririnix.baselibrary.interfaceevent;

import com.bririnix.baselibrary.event.ISdkLogoutListener;

/**
 * 说明：登出事件
 *
 */

public class UserSwitchLogoutEvent {
    private static final String TAG = "dyna_LoginEvent";

    /**
     * Holds its own listener, separate from UserLogoutEvent's, though both use ISdkLogoutListener.
     */
    private ISdkLogoutListener mLoginListener;

    private UserSwitchLogoutEvent() {

    }


    public static final UserSwitchLogoutEvent getInstance() {
        return UserSwitchLogoutEvent.SingletonHolder.INSTANCE;
    }

    // 设置登出回调接口
    public void setmLoginListener(ISdkLogoutListener mLoginListener) {
        this.mLoginListener = mLoginListener;
    }

    /**
     * 返回登出结果
     *
     * @param returnCode
     */
    public void returnLoginResult(int returnCode) {
        // Without a listener the logout code is dropped.
        if (mLoginListener != null) {
            mLoginListener.logoutResult(returnCode);
        }
    }


    private static class SingletonHolder {

        private static final UserSwitchLogoutEvent INSTANCE = new UserSwitchLogoutEvent();
    }
}
