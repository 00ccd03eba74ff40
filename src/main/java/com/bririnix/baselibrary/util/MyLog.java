package com.bririnix.baselibrary.util;

import android.util.Log;

import com.bririnix.baselibrary.XGApi;

/**
 * 
 * 日志打印类
 *
 */
public class MyLog {
	public static boolean isDebug = false;
	private static final String TAG = "xgfenfa_sdk_" + XGApi.getInstance().sdkVersion() + " ";
	
	public static void v(String TAG, String msg) {
		if (isDebug) {
			Log.v(MyLog.TAG + TAG, msg);
		}
	}
	
	public static void i(String TAG, String msg) {
		if (isDebug) {
			Log.i(MyLog.TAG + TAG, msg);
		}
	}
	
	public static void d(String TAG, String msg) {
		if (isDebug) {
			Log.d(MyLog.TAG + TAG, msg);
		}
	}
	
	public static void w(String TAG, String msg) {
		if (isDebug) {
			Log.w(MyLog.TAG + TAG, msg);
		}
	}
	
	public static void e(String TAG, String msg) {
		if (isDebug) {
			Log.e(MyLog.TAG + TAG, msg);
		}
	}
}
