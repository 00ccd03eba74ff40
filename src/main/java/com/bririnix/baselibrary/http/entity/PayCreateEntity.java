/*
 * Holds one pay-create answer: the order number and the channelPay choice are readable, while
 * status, errorMsg and extraParam can only be set.
 */
package com.bririnix.baselibrary.http.entity;

/**
 * The order the pay create request's answer holds.
 */
public class PayCreateEntity {
    private String status;
    private String errorMsg;
    /**
     * Defaults to false when the answer never sets it.
     */
    private boolean channelPay;
    private String orderNo;
    private String extraParam;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * true: 渠道支付，false: 分发 wap 支付
     */
    public boolean isChannelPay() {
        return channelPay;
    }

    public void setChannelPay(boolean channelPay) {
        this.channelPay = channelPay;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }
}
