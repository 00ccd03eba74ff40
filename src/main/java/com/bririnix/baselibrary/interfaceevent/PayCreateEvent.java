/*
 * Starts a payment for a game item and reports failures to one pay listener. startPayCreate first
 * requires a stored user id and keeps the item info. It then either calls MCHSdkProxy pay directly
 * for a test packet, or posts a PayCreateRequest whose reply reaches the handler. On success, the
 * handler checks the stored pay switch and the order number, then routes to channel pay or opens
 * XGWapPayActivity. Error code 8 marks a missing login, disabled pay or a request failure; code 1
 * marks an empty order number.
 */
package com.bririnix.baselibrary.interfaceevent;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bririnix.baselibrary.constant.LoginConstants;
import com.bririnix.baselibrary.constant.PayConstants;
import com.bririnix.baselibrary.entity.GamePropsInfo;
import com.bririnix.baselibrary.entity.SdkPayResult;
import com.bririnix.baselibrary.event.ISdkPayListener;
import com.bririnix.baselibrary.http.entity.PayCreateEntity;
import com.bririnix.baselibrary.http.request.PayCreateRequest;
import com.bririnix.baselibrary.reflection.MCHSdkProxy;
import com.bririnix.baselibrary.ui.activity.XGWapPayActivity;
import com.bririnix.baselibrary.util.GetMetaData;
import com.bririnix.baselibrary.util.MyLog;

/**
 * 说明：创建支付订单事件
 */

public class PayCreateEvent {
    private static final String TAG = "dyna_PayCreateEvent";

    private ISdkPayListener sdkPayListener;
    private Activity mActivity;

    private GamePropsInfo gamePropsInfo;

    /**
     * Bound to the Looper of the thread that constructs this object. What 5 carries a
     * PayCreateEntity and what 6 an error string.
     */
    private Handler mhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5: // 创建订单成功

                    PayCreateEntity entity = (PayCreateEntity) msg.obj;
                    handleResult(entity);
                    break;
                case 6: // 创建订单失败
                    String error = (String) msg.obj;

                    MyLog.w(TAG, error);

                    SdkPayResult payResult = new SdkPayResult();
                    payResult.setErrorCode(8);
                    payResult.setErrorMesage(error);
                    // This goes through getInstance, so the failure reaches the shared instance's
                    // listener even when this handler belongs to an object built with the public
                    // constructor.
                    getInstance().payCallBack(payResult);

                    break;
            }
        }
    };


    private PayCreateEvent() {

    }

    public static final PayCreateEvent getInstance() {
        return PayCreateEvent.SingletonHolder.INSTANCE;
    }


    /**
     * Builds an instance apart from the singleton, with its own handler and no listener. A null
     * activity leaves mActivity null.
     */
    public PayCreateEvent(Activity activity) {
        if (activity != null) {
            mActivity = activity;
        }
    }


    // 设置支付回调接口
    public void setSdkPayListener(ISdkPayListener sdkPayListener) {
        this.sdkPayListener = sdkPayListener;
    }

    // 回调支付结果
    public void payCallBack(SdkPayResult result) {
        if (sdkPayListener != null) {
            sdkPayListener.payResult(result);
        }
    }


    public void startPayCreate(GamePropsInfo gamePropsInfo) {

        // TextUtils.isEmpty treats both null and "" as not logged in. UserLoginEvent stores this
        // id on a successful login.
        if (TextUtils.isEmpty(LoginConstants.getInstance().getUserId())) {
            // 未登录不可发起支付
            SdkPayResult payResult = new SdkPayResult();
            payResult.setErrorCode(8);
            payResult.setErrorMesage("请先登录再进行支付");
            payCallBack(payResult);

            return;
        }

        // Kept for handleResult, which runs later on the handler and passes it to the channel pay
        // call.
        this.gamePropsInfo = gamePropsInfo;

        if (GetMetaData.getInstance().isTestPacket()) { // 测试渠道包
            // The test path passes no order entity to the channel pay call.
            MCHSdkProxy.getInstance().pay(mActivity,null,gamePropsInfo);
        } else {
            PayCreateRequest request = new PayCreateRequest(mhandler);
            request.post(mActivity, gamePropsInfo);

        }

    }

    /**
     * 创建订单逻辑处理
     *
     * @param entity
     */
    private void handleResult(PayCreateEntity entity) {

        // The pay switch is the value InitEvent stored from the init reply. It is checked on every
        // reply, before the order number.
        if (!PayConstants.getInstance().isPayStatus()) {
            // 支付已被禁用
            SdkPayResult payResult = new SdkPayResult();
            payResult.setErrorCode(8);
            payResult.setErrorMesage("当前支付已被禁用");
            payCallBack(payResult);

            return;
        }
        if (TextUtils.isEmpty(entity.getOrderNo())) {
            // 订单信息为空
            SdkPayResult payResult = new SdkPayResult();
            payResult.setErrorCode(1);
            payResult.setErrorMesage("支付失败，分发订单信息为空");
            getInstance().payCallBack(payResult);

            return;
        }
        if (entity.isChannelPay()) {  // 走渠道支付
            MCHSdkProxy.getInstance().pay(mActivity,entity,gamePropsInfo);
        } else {  // 走分发 wap 支付

            // Non-channel orders open the wap page with the order number under the "pay_url"
            // extra. mActivity must be non-null here, since it both builds the intent and starts
            // the activity.
            Intent intent = new Intent(mActivity, XGWapPayActivity.class);
            intent.putExtra("pay_url", entity.getOrderNo());
            mActivity.startActivity(intent);

        }


    }

    private static class SingletonHolder {

        private static final PayCreateEvent INSTANCE = new PayCreateEvent();
    }
}
