/*
 * Runs SDK initialization and reports the outcome to one shared listener. For a test packet,
 * startInit calls MCHSdkProxy init directly. Otherwise it posts an InitRequest with this object's
 * handler. The handler then either stores the login and pay switches from the reply and calls
 * init, or reports error code 1. The activity and listener given to startInit stay in the
 * singleton for the handler to use later.
 */
package com.bririnix.baselibrary.interfaceevent;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.bririnix.baselibrary.constant.LoginConstants;
import com.bririnix.baselibrary.constant.PayConstants;
import com.bririnix.baselibrary.entity.SdkInitParams;
import com.bririnix.baselibrary.entity.SdkInitResult;
import com.bririnix.baselibrary.event.ISdkInitListener;
import com.bririnix.baselibrary.http.entity.InitEntity;
import com.bririnix.baselibrary.http.request.InitRequest;
import com.bririnix.baselibrary.reflection.MCHSdkProxy;
import com.bririnix.baselibrary.util.GetMetaData;
import com.bririnix.baselibrary.util.MyLog;

/**
 * 说明：init事件
 */
public class InitEvent {
    private static final String TAG = "dyna_InitEvent";

    private ISdkInitListener mInitListener;  //对外接口监听器
    private Activity        mActivity;

    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that first calls
     * getInstance. What 1 carries an InitEntity in obj, and what 2 carries an error string.
     */
    private Handler mhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: // 初始化请求成功
                    InitEntity initEntity = (InitEntity) msg.obj;
                    handleResult(initEntity); // 进行初始化结果逻辑处理

                    break;
                case 2: // 初始化请求失败
                    String error = (String) msg.obj;
                    SdkInitResult result = new SdkInitResult();
                    // A failure is reported as error code 1, with the string from obj as the
                    // message.
                    result.setErrorCode(1);
                    result.setErrorMesage(error);
                    getInstance().returnInitResult(result);

                    MyLog.w(TAG, "error:" + error);
                    break;
            }
        }
    };


    private InitEvent() {

    }


    public static InitEvent getInstance() {
        return InitEvent.SingletonHolder.INSTANCE;
    }

    // 设置初始化回调接口
    public void setInitListener(ISdkInitListener initListener) {
        this.mInitListener = initListener;
    }

    /**
     * 初始化回调
     */
    public void returnInitResult(SdkInitResult initResult) {
        // Does nothing for a null result or an unset listener.
        if (mInitListener != null && initResult != null) {
            mInitListener.initResult(initResult);
        }
    }


    /**
     * 开始初始化逻辑
     *
     * @param activity
     * @param listener
     */
    public void startInit(Activity activity, ISdkInitListener listener, SdkInitParams params) {

        // A null argument keeps the value from an earlier call, so a repeat call with nulls reuses
        // the previous activity and listener.
        if (activity != null) {
            mActivity = activity;
        }
        if (listener != null) {
            mInitListener = listener;
        }

        // The test path skips the request, so the stored login and pay switches are not updated
        // here.
        if (GetMetaData.getInstance().isTestPacket()) { // 测试渠道包

            MCHSdkProxy.getInstance().init(mActivity);
        } else {
            // 请求能力开关，成功会调用 init方法
            new InitRequest(mhandler).post(mActivity);
        }


    }


    /**
     * 初始化结果处理
     *
     * @param entity
     */
    private void handleResult(InitEntity entity) {

        MyLog.e(TAG, entity.toString());
        // 储存登录、支付开关
        LoginConstants.getInstance().setLoginStatus(entity.isLoginStatus());

        // Both switches are stored before the channel init, so the later login and pay handlers,
        // which read them, see this reply's values.
        PayConstants.getInstance().setPayStatus(entity.isPayStatus());

        // 调用渠道SDK接口
        MCHSdkProxy.getInstance().init(mActivity);


    }


    private static class SingletonHolder {

        private static final InitEvent INSTANCE = new InitEvent();
    }
}
