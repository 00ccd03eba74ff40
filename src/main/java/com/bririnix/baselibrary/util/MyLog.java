/*
 * Static wrappers over android.util.Log that print only while isDebug is true, putting a fixed SDK
 * prefix in front of each tag.
 */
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
	/**
	 * Built once when the class loads, so the first use of MyLog also calls XGApi.getInstance().
	 */
	private static final String TAG = "xgfenfa_sdk_" + XGApi.getInstance().sdkVersion() + " ";
	
	public static void v(String tag, String msg) {
		if (isDebug) {
			Log.v(TAG + tag, msg);
		}
	}
	
	public static void i(String tag, String msg) {
		if (isDebug) {
			Log.i(TAG + tag, msg);
		}
	}
	
	public static void d(String tag, String msg) {
		if (isDebug) {
			Log.d(TAG + tag, msg);
		}
	}
	
	public static void w(String tag, String msg) {
		if (isDebug) {
			Log.w(TAG + tag, msg);
		}
	}
	
	public static void e(String tag, String msg) {
		if (isDebug) {
			Log.e(TAG + tag, msg);
		}
	}
}
