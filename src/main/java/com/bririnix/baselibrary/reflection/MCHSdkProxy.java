/*
 * Maps the host's generic SDK calls onto the KyzhLib channel library and reports each outcome
 * through singleton event objects, with 0 for success and 1 for failure. A single process-wide
 * instance is shared. init stores the activity that the login callbacks use and registers the
 * account-switch listener, so it has to run before login. Role submission goes straight to the
 * channel in test packets; otherwise it is posted to the server first, and roleHandler sends it on
 * to the channel when message 9 arrives or reports failure when 16 arrives. The lifecycle hooks
 * only write log lines.
 */
package com.bririnix.baselibrary.reflection;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tellerel.sdk2.init.KyzhLib;
import com.tellerel.sdk2.init.KyzhSdk;
import com.tellerel.sdk2.listener.AccountListener;
import com.tellerel.sdk2.listener.GuestLoginListener;
import com.tellerel.sdk2.listener.InitListener;
import com.tellerel.sdk2.listener.LogoutListener;
import com.tellerel.sdk2.listener.PayListener;
import com.bririnix.baselibrary.constant.LoginConstants;
import com.bririnix.baselibrary.entity.GamePropsInfo;
import com.bririnix.baselibrary.entity.RolesInfo;
import com.bririnix.baselibrary.entity.SdkInitResult;
import com.bririnix.baselibrary.entity.SdkPayResult;
import com.bririnix.baselibrary.http.entity.PayCreateEntity;
import com.bririnix.baselibrary.http.request.SubmitRoleRequest;
import com.bririnix.baselibrary.interfaceevent.ExitEvent;
import com.bririnix.baselibrary.interfaceevent.InitEvent;
import com.bririnix.baselibrary.interfaceevent.PayCreateEvent;
import com.bririnix.baselibrary.interfaceevent.SubmitRoleEvent;
import com.bririnix.baselibrary.interfaceevent.UserLoginEvent;
import com.bririnix.baselibrary.interfaceevent.UserLogoutEvent;
import com.bririnix.baselibrary.interfaceevent.UserSwitchLogoutEvent;
import com.bririnix.baselibrary.util.GetMetaData;
import com.bririnix.baselibrary.util.MyLog;

import java.util.HashMap;
import java.util.Map;

public class MCHSdkProxy {
	private static final String TAG = "dyna_MCHSdkProxy";
	private Activity mActivity;

	private static class SingletonHolder {// 对应方法getInstance
		private static final MCHSdkProxy INSTANCE = new MCHSdkProxy();
	}
	private MCHSdkProxy() {// 防止被外部实例化
	}

	public static final MCHSdkProxy getInstance() {// 多线程安全单例模式
		return SingletonHolder.INSTANCE;
	}

	public void mChApplication(Context context) {
		MyLog.i(TAG, "mCHApplication");
		// The cast needs the passed context to be an Application; any other Context throws
		// ClassCastException.
		KyzhSdk.init((Application) context);
	}

	public void mChAttachBaseContext(Application context, Context base) {
		MyLog.i(TAG, "mChAttachBaseContext");
	}
	public void mChOnTerminate() {
		MyLog.i(TAG, "mChOnTerminate");
	}
	public void mChOnConfigurationChanged(Configuration newConfig) {
		MyLog.i(TAG, "mChOnConfigurationChanged");
	}

	//////////////////sdk请求接口//////////////////
	/**初始化*/
	public void init(final Activity activity){
		MyLog.i(TAG, "init");
		this.mActivity = activity;
		// Both init callbacks fill this one result object, and only the callback that fires sets
		// its code.
		final SdkInitResult initResult = new SdkInitResult();
        // The app id and keys come from GetMetaData, read from the given activity, and are handed
        // to KyzhLib.init together with the listener.
        String id = GetMetaData.getInstance().getChannelAppid(activity);
        String loginKey = GetMetaData.getInstance().getChannelLoginKey(activity);
		String payKey = GetMetaData.getInstance().getChannelPayKey(activity);
		KyzhLib.init(activity,id, loginKey, payKey,true, true, new InitListener() {
			@Override
			public void success() {
				initResult.setErrorCode(0);
				initResult.setErrorMesage("初始化成功");
				InitEvent.getInstance().returnInitResult(initResult);
			}

			@Override
			public void error() {
				initResult.setErrorCode(1);
				initResult.setErrorMesage("初始化失败");
				InitEvent.getInstance().returnInitResult(initResult);
			}
		});

		//设置账号更换监听
		KyzhLib.setChangeAmountListener(new LogoutListener() {
			@Override
			public void success() {
				Log.e(TAG, "LogoffAmount success: ");
				UserSwitchLogoutEvent.getInstance().returnLogoutResult(0);
			}

			@Override
			public void error(String msg) {
				Log.e(TAG, "LogoffAmount error: "+msg);
				UserSwitchLogoutEvent.getInstance().returnLogoutResult(1);
			}
		});
	}

	/**登录*/
	public void login(final Activity activity){
		MyLog.e(TAG, "login");

		KyzhLib.startLogin(new AccountListener() {

			// map and status belong to this listener object, so they live for one login call; on
			// error the map is passed on empty unless a success already filled it.
			Map<String,String>map = new HashMap<>();
			int status = 0;
			@Override
			public void success(String token, String channelUid) {
				// 登录成功，整理渠道SDK返回的数据
				status = 1;
                map.put("channel_uid", channelUid);
				map.put("token", token);
				// Certification "0" and an empty birthday are sent as fixed values, since the
				// callback gives neither.
				map.put("user_certification", "0");
				map.put("user_birthday", "");
                map.put("login_key", GetMetaData.getInstance().getChannelLoginKey(activity));
                LoginConstants.getInstance().setChannelUserId(channelUid);
				// The stored mActivity from init is passed, not the activity argument; without an
				// earlier init it is null.
				UserLoginEvent.getInstance().startLogin(mActivity, status, map);
			}

			@Override
			public void error(String msg) {
				status = 0;
				UserLoginEvent.getInstance().startLogin(mActivity, status, map);
			}
		});
	}

	/**注销*/
	public void logout(final Activity activity){
		MyLog.i(TAG, "logout");
		KyzhLib.logOut(new LogoutListener() {
			@Override
			public void success() {
				UserLogoutEvent.getInstance().returnLogoutResult(0);
			}

			@Override
			public void error(String msg) {
				UserLogoutEvent.getInstance().returnLogoutResult(1);
			}
		});
	}

	/** 退出/关闭游戏*/
	public void exit(final Activity activity){
		MyLog.i(TAG, "exit");
		// Exit runs a channel logout and reports its outcome as the exit result.
		KyzhLib.logOut(new LogoutListener() {
			@Override
			public void success() {
				ExitEvent.getInstance().returnExitResult(0);
			}

			@Override
			public void error(String msg) {
				ExitEvent.getInstance().returnExitResult(1);
			}
		});
	}

	/**调用渠道SDK支付接口*/
	public void pay(final Activity activity, PayCreateEntity result, GamePropsInfo gamePropsInfo){
		MyLog.e(TAG, gamePropsInfo.toString());
		// Order id example: with a non-null result, its order number is used; otherwise game order
		// "A1" with extend "x" gives "A1_xgsdk_x", and an empty extend gives just "A1".
		String pOrderId = "";
		if(result != null){
			pOrderId = result.getOrderNo();
		}else{
			if(!TextUtils.isEmpty(gamePropsInfo.getGameOrderId()) && !TextUtils.isEmpty(gamePropsInfo.getExtend())){
				pOrderId = gamePropsInfo.getGameOrderId() + "_xgsdk_" +gamePropsInfo.getExtend();
			}else{
				pOrderId = gamePropsInfo.getGameOrderId();
			}
		}
		// The game order id is passed on its own, and pOrderId goes in as a separate argument
		// after the role id.
		KyzhLib.startPay(activity,gamePropsInfo.getGameOrderId(), gamePropsInfo.getServerId(),gamePropsInfo.getPropsPriceAtYuan(),gamePropsInfo.getRoleId(),pOrderId, new PayListener() {
			// Each pay call gets a new result object, so callbacks from different payments don't
			// share state.
			SdkPayResult payResult = new SdkPayResult();

			@Override
			public void success(String msg) {
				payResult.setErrorCode(0);
				payResult.setErrorMesage("支付成功");
				PayCreateEvent.getInstance().payCallBack(payResult);
			}

			@Override
			public void error(String msg) {
				payResult.setErrorCode(1);
				payResult.setErrorMesage("支付失败");
				PayCreateEvent.getInstance().payCallBack(payResult);
			}
		});

	}

	/**提交角色信息：测试包直接上传给渠道，正式包先提交到服务器*/
	public void submitRoleInfo(Activity activity, RolesInfo rolesInfo){
		MyLog.i(TAG, "submitRoleInfo");
		// The test-packet flag picks the path: direct channel upload, or the server request
		// followed by the handler.
		if(GetMetaData.getInstance().isTestPacket()){
			uploadRoleToChannel(rolesInfo);
		}else{
			submitRole(activity, rolesInfo);
		}
	}
	private void uploadRoleToChannel(RolesInfo rolesInfo) {
		KyzhLib.pushRoleInfo(rolesInfo.getRoleName(), rolesInfo.getRoleId(), rolesInfo.getLeval(), rolesInfo.getRoleCombat(), rolesInfo.getZoneId(), rolesInfo.getZoneName(),new GuestLoginListener(){
			@Override
			public void success() {
				SubmitRoleEvent.getInstance().returnSubmitResult(0);
			}

			@Override
			public void error(String msg) {
				SubmitRoleEvent.getInstance().returnSubmitResult(1);
			}
		});
	}
	/**
	 * Holds the role of the latest submitRole call for roleHandler; a second submit before the
	 * server replies replaces it, so the newer role is uploaded.
	 */
	private RolesInfo roleInfo;
	private void submitRole(Activity activity, RolesInfo info) {
		this.roleInfo = info;

		Map<String, String> params = new HashMap<>();
		// channel_uid is the value that login success stored in LoginConstants; before any login
		// it is whatever that holds.
		params.put("channel_uid", LoginConstants.getInstance().getChannelUserId());
		params.put("server_id", roleInfo.getZoneId());
		params.put("server_name", roleInfo.getZoneName());
		params.put("role_id", roleInfo.getRoleId());
		params.put("role_name", roleInfo.getRoleName());
		params.put("level", roleInfo.getLeval());
		new SubmitRoleRequest(roleHandler).post(activity, params);
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that first calls getInstance, so
	 * that thread needs a Looper; message codes other than 9 and 16 are ignored, and no result is
	 * reported for them.
	 */
	Handler roleHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 9: // 提交成功，再上传给渠道
					uploadRoleToChannel(roleInfo);
					break;
				case 16: // 提交失败
					SubmitRoleEvent.getInstance().returnSubmitResult(1);
					break;
			}
		}
	};

	//////////////////生命周期//////////////////
	public void onResume(Activity activity) {
		MyLog.i(TAG, "onResume");
	}
	public void onPause(Activity activity) {
		MyLog.i(TAG, "onPause");
	}
	public void onStop(Activity activity) {
		MyLog.i(TAG, "onStop");
	}
	public void onDestroy(Activity activity) {
		MyLog.i(TAG, "onDestroy");
	}
	public void onStart(Activity activity) {
		MyLog.i(TAG, "onStart");
	}
	public void onRestart(Activity activity) {
		MyLog.i(TAG, "onRestart");
	}
	public void handleIntent(Activity activity, Intent intent) {
		MyLog.i(TAG, "handleIntent");
	}
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		MyLog.i(TAG, "onActivityResult");
	}
	/**
	 * 是否弹出退出确认框
	 */
	public boolean isShowExitDialog() {
		// Returns true in every case, so the exit confirmation dialog is always requested.
		return true;
	}
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		MyLog.i(TAG, "onRequestPermissionsResult");
	}
	/**
	 * Unlike the other hooks, this one does not even log.
	 */
	public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
	}
}
