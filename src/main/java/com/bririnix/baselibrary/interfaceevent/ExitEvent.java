/*
 * Holds one process-wide exit listener and passes exit return codes to it. A code reported before
 * any listener is set is dropped, not queued.
 */
package com.bririnix.baselibrary.interfaceevent;

import com.bririnix.baselibrary.event.ISdkExitListener;

/**
 * 说明：游戏退出事件
 */

public class ExitEvent {

    private ISdkExitListener mExitListener;

    private ExitEvent() {

    }

    public static final ExitEvent getInstance() {
        return ExitEvent.SingletonHolder.INSTANCE;
    }

    // 设置退出回调接口
    public void setExitListener(ISdkExitListener exitListener) {
        this.mExitListener = exitListener;
    }


    /**
     * 退出回调
     * @param returnCode
     */
    public void returnExitResult(int returnCode) {
        if (mExitListener != null) {
            mExitListener.exitResult(returnCode);
        }
    }


    private static class SingletonHolder {

        /**
         * Built once, when getInstance first touches SingletonHolder, because the JVM initializes
         * the holder class a single time.
         */
        private static final ExitEvent INSTANCE = new ExitEvent();
    }
}
