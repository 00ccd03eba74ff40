/*
 * Turns a channel login outcome into an SdkLoginResult for one shared listener. startLogin treats
 * loginType 1 as success. A test packet builds the result straight from the params map, while
 * other builds post a LoginRequest whose reply comes back through the handler. handleResult checks
 * the login switch stored by InitEvent and the reply code. On success it stores the user id in
 * LoginConstants, which PayCreateEvent requires before any payment. Error code 0 means success and
 * 1 means failure.
 */
package com.bririnix.baselibrary.interfaceevent;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bririnix.baselibrary.constant.LoginConstants;
import com.bririnix.baselibrary.entity.SdkLoginResult;
import com.bririnix.baselibrary.event.ISdkLoginListener;
import com.bririnix.baselibrary.http.entity.LoginEntity;
import com.bririnix.baselibrary.http.request.LoginRequest;
import com.bririnix.baselibrary.util.GetMetaData;
import com.bririnix.baselibrary.util.MyLog;

import java.util.Map;

/**
 * 说明：登录事件
 */

public class UserLoginEvent {
    private static final String TAG = "dyna_LoginEvent";

    private ISdkLoginListener mLoginListener;

    /**
     * Uses the Looper of the thread that first calls getInstance. What 3 carries a LoginEntity,
     * and what 4 an error string reported as code 1.
     */
    private Handler mhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3: // 登录请求成功
                    LoginEntity loginEntity = (LoginEntity) msg.obj;
                    handleResult(loginEntity);
                    break;
                case 4: // 登录请求失败
                    String error = (String) msg.obj;

                    SdkLoginResult loginResult = new SdkLoginResult();
                    loginResult.setErrorCode(1);
                    loginResult.setErrorMesage(error);
                    returnLoginResult(loginResult);

                    MyLog.w(TAG, error);
                    break;
            }
        }
    };


    private UserLoginEvent() {

    }


    public static final UserLoginEvent getInstance() {
        return UserLoginEvent.SingletonHolder.INSTANCE;
    }

    // 设置登录回调接口
    public void setLoginListener(ISdkLoginListener loginListener) {
        this.mLoginListener = loginListener;
    }


    /**
     * 返回登录成功 / 失败结果
     *
     * @param loginResult
     */
    public void returnLoginResult(SdkLoginResult loginResult) {
        // A null result or an unset listener is ignored.
        if (mLoginListener != null && loginResult != null) {
            mLoginListener.loginResult(loginResult);
        }
    }


    /**
     * @param activity
     * @param loginType:   1，渠道登录成功，其他值按登录失败处理
     * @param params:      渠道登录返回的参数
     */
    public void startLogin(Context activity, int loginType, Map<String, String> params) {

        // Any other value, such as 0 or 2, skips the request and reports failure code 1.
        if (loginType == 1) {

            if (GetMetaData.getInstance().isTestPacket()) { // 测试渠道包
                SdkLoginResult result = new SdkLoginResult();
                result.setErrorCode(0);
                result.setUserId(params.get("channel_uid"));
                result.setToken(params.get("token"));
                // Only the exact string "0" gives false; "1", "true" or any other value gives
                // true.
                if (params.get("user_certification").equals("0")) {//false
                    result.setUserCertification(false);
                } else {//true
                    result.setUserCertification(true);
                }
                result.setUserBirthday(params.get("user_birthday"));
                result.setErrorMesage("登录成功");

                // 保存userId
                LoginConstants.getInstance().setUserId(params.get("channel_uid"));

                returnLoginResult(result);

            } else {

                // The "status" entry is removed from the caller's own map before the map is
                // posted.
                params.remove("status");
                LoginRequest request = new LoginRequest(mhandler);
                request.post(activity, params);
            }


        } else {
            // 登录失败
            SdkLoginResult result = new SdkLoginResult();
            result.setErrorCode(1);
            result.setErrorMesage("登录失败");
            returnLoginResult(result);
        }

    }

    /**
     * 登录逻辑处理
     *
     * @param entity
     */
    private void handleResult(LoginEntity entity) {

        MyLog.w(TAG, entity.toString());
        SdkLoginResult result = new SdkLoginResult();

        // Checked before the reply code, so a disabled switch reports failure even for a "200"
        // reply.
        if (!LoginConstants.getInstance().isLoginStatus()) {
            result.setErrorCode(1);
            result.setErrorMesage("当前登录已被禁用");
            returnLoginResult(result);
            return;
        }

        // Success needs both a set listener and code "200". For example, code "500", or no
        // listener, yields code 1 and leaves the stored user id unchanged.
        if (mLoginListener != null && "200".equals(entity.getCode())) {

            result.setErrorCode(0);
            result.setUserId(entity.getUserId());
            result.setToken(entity.getToken());
            result.setUserBirthday(entity.getUserBirthday());
            result.setUserCertification(entity.isUserCertification());
            result.setChannelCode(entity.getChannelCode());
            result.setErrorMesage("登录成功");

            // 保存userId
            LoginConstants.getInstance().setUserId(entity.getUserId());

        } else {
            result.setErrorCode(1);
            result.setErrorMesage("登录失败");
        }

        returnLoginResult(result);

    }

    private static class SingletonHolder {

        private static final UserLoginEvent INSTANCE = new UserLoginEvent();
    }
}
