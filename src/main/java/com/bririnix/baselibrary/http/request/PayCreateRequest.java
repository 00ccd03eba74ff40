/*
 * Creates a payment order on the server from a GamePropsInfo and reports the outcome to a Handler.
 * Success sends message 5 with a PayCreateEntity; anything else sends message 6 with a text. post
 * flattens the props info, the combined order id and extra data, and the channel user id saved by
 * LoginRequest into a string map, which MCSdkRequest signs and sends. noticeResult then reads the
 * platform order number, the extra login data and whether the channel handles the payment.
 */
package com.bririnix.baselibrary.http.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bririnix.baselibrary.constant.LoginConstants;
import com.bririnix.baselibrary.entity.GamePropsInfo;
import com.bririnix.baselibrary.http.IHttpResult;
import com.bririnix.baselibrary.http.MCSdkRequest;
import com.bririnix.baselibrary.http.entity.HttpResultEntity;
import com.bririnix.baselibrary.http.entity.PayCreateEntity;
import com.bririnix.baselibrary.util.MyLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayCreateRequest implements IHttpResult {
    private static final String TAG = "dyna_PayCreateRequest";

    private Handler mhandler;

    /**
     * 初始化，handler
     */
    public PayCreateRequest(Handler handler) {
        if (null != handler) {
            mhandler = handler;
        }
    }

    /**
     * 发送请求
     */
    public void post(Context context, GamePropsInfo info) {
        // extend joins the game order id and the game's extra data with "_xgsdk_" only when both
        // are non-empty. For example, "A1" and "x" give "A1_xgsdk_x", "A1" with an empty extra
        // gives "A1", and an empty order id leaves extend as that empty id.
        String extend = info.getGameOrderId();
        if (!TextUtils.isEmpty(info.getGameOrderId()) && !TextUtils.isEmpty(info.getExtend())) {
            extend = info.getGameOrderId() + "_xgsdk_" + info.getExtend();
        }//处理下发给服务端的extend

        Map<String, String> map = new HashMap<>();
        // Reads the value that LoginRequest stored, so it reflects the last successful login.
        map.put("channel_uid", LoginConstants.getInstance().getChannelUserId());
        map.put("server_name", info.getServerName());
        map.put("server_id", info.getServerId());
        map.put("level", info.getRoleLevel());
        map.put("role_id", info.getRoleId());
        map.put("role_name", info.getRoleName());
        map.put("props_name", info.getPropsName());
        map.put("pay_amount", info.getPropsPriceAtYuan());
        map.put("extend", extend);
        map.put("need_channel_sign", "0");

        MCSdkRequest request = new MCSdkRequest(this);
        request.post(context, "sdk/pay_create", map);
    }

    @Override
    public void noticeResult(HttpResultEntity entity) {
        if (null == entity) return;

        if (entity.getErrorCode() == 0) {
            MyLog.e(TAG, "pay_order:" + entity.getResultStr());
            try {
                JSONObject json = new JSONObject(entity.getResultStr());
                String status = json.optString("code", "");
                String msg = json.optString("msg", "");
                if (status.equals("200")) {//请求成功
                    // Unlike the opt calls, getJSONObject throws when data is missing or is not an
                    // object, which leads to the parse-error branch below.
                    JSONObject object = json.getJSONObject("data");
                    //平台订单号
                    String orderNo = object.optString("ff_order", "");
                    String loginExtend = object.optString("login_extend", "");
                    // optInt returns 0 for a missing or non-numeric type, so such a reply also
                    // counts as a channel payment.
                    boolean isChannelPay = object.optInt("type") == 0;//判断参数是否0

                    PayCreateEntity payCreateEntity = new PayCreateEntity();
                    payCreateEntity.setStatus(status);
                    payCreateEntity.setErrorMsg(msg);
                    payCreateEntity.setChannelPay(isChannelPay);
                    payCreateEntity.setOrderNo(orderNo);
                    payCreateEntity.setExtraParam(loginExtend);
                    returnResult(5, payCreateEntity);
                } else {
                    returnResult(6, msg);
                }
            } catch (JSONException e) {
                MyLog.e(TAG, "init result json analysis error!" + e.getMessage());
                returnResult(6, "数据解析错误");
            }
        } else {
            returnResult(6, "数据请求异常");
        }
    }

    /**
     * 返回主线程结果
     *
     * @param what 消息标识
     * @param obj  消息内容
     */
    private void returnResult(int what, Object obj) {
        if (null != mhandler) {
            Message msg = new Message();
            msg.what = what;
            msg.obj = obj;
            mhandler.sendMessage(msg);
        }
    }
}
