package com.bririnix.baselibrary.constant;

/**
 * Process-wide pay switch, stored from the init request's answer.
 */
public class PayContants {
    /**
     * 支付状态：true=可支付，false=已禁用
     */
    private boolean payStatus;

    private static class SingletonHolder {
        private static final PayContants INSTANCE = new PayContants();
    }

    public static final PayContants getInstance() {
        return PayContants.SingletonHolder.INSTANCE;
    }

    public boolean isPayStatus() {
        return payStatus;
    }

    public void setPayStatus(boolean payStatus) {
        this.payStatus = payStatus;
    }
}
