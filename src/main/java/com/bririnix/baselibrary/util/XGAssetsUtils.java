/*
 * Reads game parameters from the JSON file xggameinfo.txt in assets and returns single fields by
 * key. The file is read on the first getter call and its text kept in gameInfo. Each getter then
 * parses that text again and returns the named string, or "" when parsing fails or the key is
 * absent.
 */
package com.bririnix.baselibrary.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/** 游戏参数文件 assets下 ：xggameinfo.txt
 * JSON 格式，字段：gameid、gamename、gameappid、gameurl、access_key
 */

public class XGAssetsUtils {
    private static final String TAG = "XGAssetsUtils";
    private static XGAssetsUtils instance;
    private String gameInfo;

    /**
     * Created lazily on the first call; the same instance, with its cached text, is shared
     * afterward.
     */
    public static XGAssetsUtils getInstance(){
        if (instance==null){
            instance = new XGAssetsUtils();
        }
        return instance;
    }

    public String getGameID(Context context){
        return getValue(context, "gameid");
    }

    public String getGameName(Context context){ return  getValue(context, "gamename"); }

    public String getGameAppID(Context context){ return getValue(context, "gameappid"); }

    public String getGameKey(Context context){ return getValue(context, "access_key"); }

    public String getGameUrl(Context context){ return  getValue(context, "gameurl"); }



    private String getValue(Context context, String key){
        String result = "";
        // Even a failed read caches "" (not null), so the file is never read again. Every later
        // parse of "" then fails, and all getters return "".
        if (gameInfo == null) {
            gameInfo = readGameInfo(context);
            MyLog.w(TAG, "读取信息："+gameInfo);
        }
        try {
            JSONObject obj = new JSONObject(gameInfo );
            // getString throws JSONException for a missing key, which the catch turns into the ""
            // result.
            result = obj.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLog.e(TAG, "游戏参数解析失败");
        }
        return result;
    }

    private String readGameInfo(Context context){
        String result = "";
        String fileName = "xggameinfo.txt";
        AssetManager am = context.getResources().getAssets();
        InputStream is = null;
        try {
            is = am.open(fileName);
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String line = "";
            StringBuilder sb = new StringBuilder();
            while ((line = br.readLine()) != null){
                // Each line gets a newline back; the JSON parser ignores that whitespace.
                sb.append(line + "\n");
            }
            br.close();
            isr.close();
            is.close();
            result = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            MyLog.e(TAG, "文件读取失败");
        }
        return result;
    }
}
