/*
 * Sends the player's login parameters to the server and turns a successful reply into a
 * LoginEntity. That entity goes to the caller's Handler as message 3; a failure goes as message 4
 * with a text. It also stores the returned channel_uid in the LoginConstants singleton, where
 * PayCreateRequest reads it, so a login should complete before an order is created. The flow is
 * post, then MCSdkRequest calling noticeResult once Volley finishes.
 */
package com.bririnix.baselibrary.http.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bririnix.baselibrary.constant.LoginConstants;
import com.bririnix.baselibrary.http.IHttpResult;
import com.bririnix.baselibrary.http.MCSdkRequest;
import com.bririnix.baselibrary.http.entity.HttpResultEntity;
import com.bririnix.baselibrary.http.entity.LoginEntity;
import com.bririnix.baselibrary.util.MyLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest implements IHttpResult {
    private static final String TAG = "dyna_LoginRequest";

    private Handler mhandler;

    /**
     * 初始化，handler
     */
    public LoginRequest(Handler handler) {
        if (null != handler) {
            mhandler = handler;
        }
    }

    /**
     * 发送登录请求
     *
     * @param context
     * @param params  用户参数信息的map
     */
    public void post(Context context, Map<String, String> params) {
        // The params map is passed on unchanged here and then gains the fields that MCBaseRequest
        // adds when the body is built.
        MCSdkRequest request = new MCSdkRequest(this);
        request.post(context, "sdk/user_login_nouid", params);
    }

    @Override
    public void noticeResult(HttpResultEntity entity) {
        if (null == entity) return;

        if (entity.getErrorCode() == 0) {
            try {
                JSONObject json = new JSONObject(entity.getResultStr());
                String code = json.optString("code", "");
                String msg = json.optString("msg", "");
                if (code.equals("200")) {
                    JSONObject object = json.optJSONObject("data");
                    String userId = object.optString("user_id", "");
                    String token = object.optString("token", "");
                    String userBirthday = object.optString("user_birthday", "");
                    // Certification is true only for 1. optInt also accepts the string "1", and it
                    // returns 0 when the field is missing or not numeric.
                    int certification = object.optInt("user_certification", 0);
                    LoginEntity loginEntity = new LoginEntity();
                    loginEntity.setCode(code);
                    loginEntity.setUserBirthday(userBirthday);
                    loginEntity.setUserCertification(certification == 1);
                    loginEntity.setErrorMsg(msg);
                    loginEntity.setToken(token);
                    loginEntity.setUserId(userId);
                    // optString with no default gives an empty string when platform_id is missing.
                    loginEntity.setChannelCode(object.optString("platform_id"));
                    // This shared value is written before the message is sent, so the handler
                    // already sees the new channel user id.
                    LoginConstants.getInstance().setChannelUserId(object.optString("channel_uid",""));
                    returnResult(3, loginEntity);
                } else {
                    returnResult(4, msg);
                }
            } catch (JSONException e) {
                MyLog.e(TAG, "init result json analysis error!" + e.getMessage());
                // A parse failure here reports an empty message, not an error text.
                returnResult(4, "");
            }
        } else {
            returnResult(4, "数据请求异常");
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
