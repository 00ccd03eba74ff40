/*
 * Singleton front that the game calls. Application hooks, login, logout, exit, role submission and
 * every Activity lifecycle callback are forwarded unchanged to MCHSdkProxy. init and pay start
 * InitEvent and a new PayCreateEvent instead. Each listener setter stores its callback on the
 * matching event singleton. The pay listener is also kept in mPayListener, because pay builds a
 * fresh event on every call and hands it that field, so setSdkPayListener must run before pay for
 * the callback to arrive.
 */
package com.bririnix.baselibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.bririnix.baselibrary.entity.GamePropsInfo;
import com.bririnix.baselibrary.entity.RolesInfo;
import com.bririnix.baselibrary.entity.SdkInitParams;
import com.bririnix.baselibrary.event.ISdkExitListener;
import com.bririnix.baselibrary.event.ISdkInitListener;
import com.bririnix.baselibrary.event.ISdkLoginListener;
import com.bririnix.baselibrary.event.ISdkLogoutListener;
import com.bririnix.baselibrary.event.ISdkPayListener;
import com.bririnix.baselibrary.event.ISdkRoleListener;
import com.bririnix.baselibrary.interfaceevent.ExitEvent;
import com.bririnix.baselibrary.interfaceevent.InitEvent;
import com.bririnix.baselibrary.interfaceevent.PayCreateEvent;
import com.bririnix.baselibrary.interfaceevent.SubmitRoleEvent;
import com.bririnix.baselibrary.interfaceevent.UserLoginEvent;
import com.bririnix.baselibrary.interfaceevent.UserLogoutEvent;
import com.bririnix.baselibrary.interfaceevent.UserSwitchLogoutEvent;
import com.bririnix.baselibrary.reflection.MCHSdkProxy;
import com.bririnix.baselibrary.util.GetMetaData;
import com.bririnix.baselibrary.util.MyLog;

/**
 * 分发SDK对外接口：每个调用交给对应的事件或 MCHSdkProxy。
 */
public class XGApi {
    /**
     * Null until setSdkPayListener is called; each event built by pay copies whatever it holds at
     * that moment.
     */
    private ISdkPayListener mPayListener;

    /**
     * Holder idiom: INSTANCE is created once, when getInstance first touches this class.
     */
    private static class SingletonHolder {
        private static final XGApi INSTANCE = new XGApi();
    }

    private XGApi() {
    }

    public static final XGApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String sdkVersion() {
        // Fixed string, not read from the proxy or the channel configuration.
        return "1.0.0";
    }

    //////////////////Application//////////////////
    public void initApplication(Application application) {
        MCHSdkProxy.getInstance().mChApplication(application);
    }

    public void attachBaseContext(Application application, Context base) {
        MCHSdkProxy.getInstance().mChAttachBaseContext(application, base);
    }

    public void onTerminate() {
        MCHSdkProxy.getInstance().mChOnTerminate();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        MCHSdkProxy.getInstance().mChOnConfigurationChanged(newConfig);
    }

    //////////////////sdk请求接口//////////////////
    /**
     * 初始化：读取渠道配置后开始初始化
     */
    public void init(Activity activity, boolean debug) {
        // The static flag and the channel configuration are set before startInit, so the init flow
        // sees both.
        MyLog.isDebug = debug;
        GetMetaData.getInstance().readConfig(activity);
        SdkInitParams params = new SdkInitParams();
        params.setDebug(debug);
        // The second argument is null; the debug choice reaches the init flow through params.
        InitEvent.getInstance().startInit(activity, null, params);
    }

    public void login(Activity activity) {
        MCHSdkProxy.getInstance().login(activity);
    }

    public void logout(Activity activity) {
        MCHSdkProxy.getInstance().logout(activity);
    }

    public void exit(Activity activity) {
        MCHSdkProxy.getInstance().exit(activity);
    }

    public void submitRoleInfo(Activity activity, RolesInfo rolesInfo) {
        MCHSdkProxy.getInstance().submitRoleInfo(activity, rolesInfo);
    }

    /**
     * 支付：活动只能经构造方法交给事件，支付回调也设在这个事件上
     */
    public void pay(Activity activity, GamePropsInfo propsInfo) {
        // A new event is made on each call, a different object from PayCreateEvent.getInstance(),
        // so the listener is set on it here and not taken from the singleton.
        PayCreateEvent payCreateEvent = new PayCreateEvent(activity);
        payCreateEvent.setSdkPayListener(mPayListener);
        payCreateEvent.startPayCreate(propsInfo);
    }

    public boolean isShowExitDialog() {
        return MCHSdkProxy.getInstance().isShowExitDialog();
    }

    //////////////////回调接口//////////////////
    public void setSdkInitListener(ISdkInitListener listener) {
        InitEvent.getInstance().setInitListener(listener);
    }

    public void setSdkLoginListener(ISdkLoginListener listener) {
        UserLoginEvent.getInstance().setLoginListener(listener);
    }

    public void setSdkPayListener(ISdkPayListener listener) {
        // Kept for the per-call events of pay and also set on the shared event; a later call
        // replaces both.
        mPayListener = listener;
        PayCreateEvent.getInstance().setSdkPayListener(listener);
    }

    public void setSdkRoleListener(ISdkRoleListener listener) {
        SubmitRoleEvent.getInstance().setSdkRoleListener(listener);
    }

    public void setSdkLogoutListener(ISdkLogoutListener listener) {
        UserLogoutEvent.getInstance().setLogoutListener(listener);
    }

    public void setSdkSwitchLogoutListener(ISdkLogoutListener listener) {
        // Switch-logout has its own event, though it takes the same listener type as logout.
        UserSwitchLogoutEvent.getInstance().setLogoutListener(listener);
    }

    public void setSdkExitListener(ISdkExitListener listener) {
        ExitEvent.getInstance().setExitListener(listener);
    }

    //////////////////生命周期//////////////////
    public void onResume(Activity activity) {
        // This and the following lifecycle methods pass their Activity callback straight to the
        // proxy.
        MCHSdkProxy.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        MCHSdkProxy.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        MCHSdkProxy.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        MCHSdkProxy.getInstance().onDestroy(activity);
    }

    public void onStart(Activity activity) {
        MCHSdkProxy.getInstance().onStart(activity);
    }

    public void onRestart(Activity activity) {
        MCHSdkProxy.getInstance().onRestart(activity);
    }

    public void handleIntent(Activity activity, Intent intent) {
        MCHSdkProxy.getInstance().handleIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        MCHSdkProxy.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        MCHSdkProxy.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
