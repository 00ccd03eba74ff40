/*
 * Holds one shared role-submit listener and passes integer result codes to it. Codes sent while no
 * listener is set are dropped.
 */
package com.bririnix.baselibrary.interfaceevent;

import com.bririnix.baselibrary.entity.RolesInfo;
import com.bririnix.baselibrary.event.ISdkRoleListener;

/**
 * 说明：角色统计事件
 *
 */

public class SubmitRoleEvent {
    private ISdkRoleListener sdkRoleListener;
    private RolesInfo rolesInfo;

    private SubmitRoleEvent() {

    }

    public static SubmitRoleEvent getInstance() {
        return SubmitRoleEvent.SingletonHolder.INSTANCE;
    }

    public void setSdkRoleListener(ISdkRoleListener sdkRoleListener) {
        this.sdkRoleListener = sdkRoleListener;
    }

    /**
     * 回调角色提交结果
     * @param returnCode
     */
    public void returnSubmitResult(int returnCode) {
        // Does nothing until setSdkRoleListener has been given a non-null listener. Each later set
        // replaces the previous listener.
        if (sdkRoleListener != null) {
            sdkRoleListener.submitResult(returnCode);
        }
    }

    private static class SingletonHolder {

        private static final SubmitRoleEvent INSTANCE = new SubmitRoleEvent();
    }
}
