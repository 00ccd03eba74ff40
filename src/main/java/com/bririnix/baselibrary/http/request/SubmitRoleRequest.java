/*
 * Uploads the caller's role record map to the server and reports the result to a Handler. A reply
 * code of "200" sends message 9 with a fixed success text; anything else sends message 16 with the
 * server message or a local error text. Only the reply's code and msg are read, and the flow is
 * post, then MCSdkRequest calling noticeResult.
 */
package com.bririnix.baselibrary.http.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bririnix.baselibrary.http.IHttpResult;
import com.bririnix.baselibrary.http.MCSdkRequest;
import com.bririnix.baselibrary.http.entity.HttpResultEntity;
import com.bririnix.baselibrary.util.MyLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitRoleRequest implements IHttpResult {
    private static final String TAG = "dyna_SubmitRoleRequest";

    private Handler mhandler;

    /**
     * 初始化，handler
     */
    public SubmitRoleRequest(Handler handler) {
        // Without a handler the request is still sent, but its outcome is dropped.
        if (null != handler) {
            mhandler = handler;
        }
    }

    /**
     * 发送请求
     */
    public void post(Context context, Map<String, String> params) {
        MCSdkRequest request = new MCSdkRequest(this);
        request.post(context, "sdk/user_role_record", params);
    }

    @Override
    public void noticeResult(HttpResultEntity entity) {
        if (null == entity) return;

        // Transport failures, server refusals and parse failures all map to 16, so the handler can
        // tell them apart only by the text.
        if (entity.getErrorCode() == 0) {
            try {
                JSONObject json = new JSONObject(entity.getResultStr());
                String status = json.optString("code", "");
                String msg = json.optString("msg", "");
                if (status.equals("200")) {//请求成功
                    returnResult(9, "上传角色成功");
                } else {
                    returnResult(16, msg);
                }
            } catch (JSONException e) {
                MyLog.e(TAG, "init result json analysis error!" + e.getMessage());
                returnResult(16, "数据解析错误");
            }
        } else {
            returnResult(16, "数据请求异常");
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
