/*
 * Reads configuration values from the application's manifest meta-data. A lazily created singleton
 * keeps the channel id and domain URL in fields once readConfig has run, while the other getters
 * query the manifest on every call. Every lookup goes through getMetaDataByName.
 */
package com.bririnix.baselibrary.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class GetMetaData {
	private static final String TAG = "dyna_GetMetaData";
	public String gameChannelId="";
	public String sdkDomainUrl="";
	private static GetMetaData instance;


	public enum MetaDataType{
		META_DATA_STRING,
		META_DATA_INT,
	}

	/**
	 * Created on the first call and shared afterward.
	 */
	public static GetMetaData getInstance() {
		if ( instance == null ){
			synchronized (GetMetaData.class) {
				if ( instance == null ) {
					instance = new GetMetaData();
				}
			}
		}
		return instance;
	}

	/**
	 * @return  返回true表示 配置了渠道
	 */
	public Boolean isConfigChannelInfo() {		
		// Returns false when the channel id is "0" or empty, that is, when no channel is
		// configured.
		if ( isTestPacket() ) {
			return false;
		}
		return true;
	}
	
	/**
	 * Must run before isTestPacket is meaningful. Until then gameChannelId is "", so the build
	 * counts as a test packet.
	 */
	public void readConfig(Context context){
		readGameChannelId(context);
		readDomainUrl(context);
	}
	
	public boolean isTestPacket(){
		// A missing game_channel_id entry is read as an int and comes back as "0", so both values
		// mean "not set".
		return gameChannelId.equals("0") || gameChannelId.equals("");
	}

	private void readGameChannelId(Context context){
		// Reads only while the field is empty, so the first value read is kept. A "0" result is
		// not empty and is never read again.
		if ( TextUtils.isEmpty(gameChannelId) ) {
			gameChannelId = getMetaDataByName(context, "game_channel_id", MetaDataType.META_DATA_INT);
		}
	}

	private void readDomainUrl(Context context){
		if ( TextUtils.isEmpty(sdkDomainUrl) ) {
			sdkDomainUrl = getMetaDataByName(context, "demain_url", MetaDataType.META_DATA_STRING);
		}
	}

	@SuppressWarnings("unused")
	private GetMetaData() {

	}

	// 获取渠道sdk uid
	public String getChannelUid(Context context) {
		return  getMetaDataByName(context, "channel_uid", MetaDataType.META_DATA_INT);
	}

	// 获取渠道sdk appKey
	public String getChannelAppkey(Context context) {
		return  getMetaDataByName(context, "channel_appkey", MetaDataType.META_DATA_STRING);
	}

	public String getChannelAppid(Context context){
		return getMetaDataByName(context, "channel_appid", MetaDataType.META_DATA_STRING);
	}


	// 获取渠道sdk loginKey
	public String getChannelLoginKey(Context context) {
		return  getMetaDataByName(context, "channel_loginKey", MetaDataType.META_DATA_STRING);
	}

	// 获取渠道sdk payKey
	public String getChannelPayKey(Context context) {
		return  getMetaDataByName(context, "channel_PayKey", MetaDataType.META_DATA_STRING);
	}

	public String getScreenOrientation(Context context){
		return getMetaDataByName(context, "channel_screenOrientation", MetaDataType.META_DATA_INT);
	}

	// 获取配置项参数
	public String getMetaDataByName(Context context,String key, MetaDataType type) {
		ApplicationInfo appInfo;
		String value = "";
		try {
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			switch (type){
				case META_DATA_STRING:
					value = appInfo.metaData.getString(key,"");
					break;
				case META_DATA_INT:
					value = String.valueOf(appInfo.metaData.getInt(key));
					break;
			}
			MyLog.w(TAG, key + "=" + value );
		} catch (Exception e) {
			MyLog.w(TAG, key + " 获取失败,请检查配置信息" );
		}
		return value;
	}
}
