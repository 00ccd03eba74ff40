/*
 * Process-wide singleton holding the pay switch; payStatus starts false, so pay reads as disabled
 * until setPayStatus stores a value.
 */
package com.bririnix.baselibrary.constant;

/**
 * Process-wide pay switch, stored from the init request's answer.
 */
public class PayConstants {
    /**
     * 支付状态：true=可支付，false=已禁用
     */
    private boolean payStatus;

    /**
     * Holder idiom: the one instance is created on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final PayConstants INSTANCE = new PayConstants();
    }

    public static final PayConstants getInstance() {
        return PayConstants.SingletonHolder.INSTANCE;
    }

    public boolean isPayStatus() {
        return payStatus;
    }

    public void setPayStatus(boolean payStatus) {
        this.payStatus = payStatus;
    }
}
