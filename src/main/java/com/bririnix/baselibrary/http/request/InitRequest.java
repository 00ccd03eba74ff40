/*
 * Asks the server whether login and payment are enabled for this channel package and reports the
 * answer through the given Handler. post sends an empty map, so the body holds only the fields
 * that MCBaseRequest adds plus the signature. MCSdkRequest then calls noticeResult, which parses
 * the reply. It sends message 1 with an InitEntity on success, or message 2 with a text on any
 * failure.
 */
package com.bririnix.baselibrary.http.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bririnix.baselibrary.http.IHttpResult;
import com.bririnix.baselibrary.http.MCSdkRequest;
import com.bririnix.baselibrary.http.entity.HttpResultEntity;
import com.bririnix.baselibrary.http.entity.InitEntity;
import com.bririnix.baselibrary.util.MyLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InitRequest implements IHttpResult {
    private static final String TAG = "dyna_InitRequest";

    private Handler mhandler;

    /**
     * 初始化，handler
     */
    public InitRequest(Handler handler) {
        // A null handler leaves mhandler null, and every result is then discarded.
        if (null != handler) {
            mhandler = handler;
        }
    }

    /**
     * 发送初始化请求
     */
    public void post(Context context) {
        HashMap<String, String> map = new HashMap<>();

        MCSdkRequest request = new MCSdkRequest(this);
        request.post(context, "sdk/channel_pack_status", map);
    }

    @Override
    public void noticeResult(HttpResultEntity entity) {
        if (null == entity) return;

        // Only an entity with error code 0 is parsed. The error path in MCSdkRequest sets the HTTP
        // status or -1 instead.
        if (entity.getErrorCode() == 0) {
            try {
                JSONObject json = new JSONObject(entity.getResultStr());
                String status = json.optString("code", "");
                String msg = json.optString("msg", "");
                // The code is compared as a string; optString also turns a numeric 200 into "200",
                // so that matches too.
                if (status.equals("200")) {//请求成功
                    JSONObject object = json.optJSONObject("data");
                    // Each flag is true only for the value 1, given as a string or a number; a
                    // missing field or any other value gives false.
                    boolean isLogin = "1".equals(object.optString("login", ""));
                    boolean isPay = "1".equals(object.optString("pay", ""));
                    InitEntity initEntity = new InitEntity();
                    initEntity.setStatus(status);
                    initEntity.setLoginStatus(isLogin);
                    initEntity.setPayStatus(isPay);
                    initEntity.setErrorMsg(msg);

                    returnResult(1, initEntity);
                } else {
                    returnResult(2, msg);
                }
            } catch (JSONException e) {
                MyLog.e(TAG, "init result json analysis error!" + e.getMessage());
                returnResult(2, "数据解析错误");
            }
        } else {
            returnResult(2, "数据请求异常");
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
            // what tells the handler which outcome arrived: 1 is success and 2 is failure.
            Message msg = new Message();
            msg.what = what;
            msg.obj = obj;
            mhandler.sendMessage(msg);
        }
    }
}
