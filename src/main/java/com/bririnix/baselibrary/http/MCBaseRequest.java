/*
 * Sends a Volley POST whose body is a JSON object built from a string map supplied by the caller.
 * The caller stores the map with setHttpParams and then calls addRequest. When Volley later calls
 * getBody, two fixed fields are added, the entries are sorted by key, and an MD5 signature is
 * appended. The signature is computed over the values joined in that key order.
 */
package com.bririnix.baselibrary.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.bririnix.baselibrary.util.GetMetaData;
import com.bririnix.baselibrary.util.MyLog;
import com.bririnix.baselibrary.util.Sign;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MCBaseRequest extends StringRequest {

    private static final String TAG = "dyna_BaseHttp";

    /**
     * Held by reference, so getBody adds its fixed keys to the caller's own map; a null map makes
     * the body empty.
     */
    private Map<String, String> httpParams;

    public MCBaseRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        MyLog.w(TAG, "fun#MCBaseRequest url:" + url);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (null == httpParams) {
            return new byte[0];
        }
        // Using put means repeated getBody calls overwrite these two keys instead of adding them
        // again.
        httpParams.put("game_channel_id", GetMetaData.getInstance().gameChannelId);
        httpParams.put("sdk_os", "1");//操作系统类型  1:Android

        //参数排序
        List<Map.Entry<String, String>> mappingList = new ArrayList<>(httpParams.entrySet());
        // Sorting by key with String.compareTo is case-sensitive, so uppercase sorts before
        // lowercase, and it fixes the order in which the signed string is built. For example,
        // {b=2, a=1} plus the two fixed keys sorts to a, b, game_channel_id, sdk_os, and the
        // signed string is "1" + "2" + the channel id + "1".
        Collections.sort(mappingList, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> mapping1, Map.Entry<String, String> mapping2) {
                return mapping1.getKey().compareTo(mapping2.getKey());
            }
        });

        JSONObject object = new JSONObject();
        StringBuilder md5Str = new StringBuilder();
        try {
            for (Map.Entry<String, String> mapping : mappingList) {
                object.put(mapping.getKey().trim(), mapping.getValue());
                md5Str.append(mapping.getValue());
            }
            // Only values are signed, not keys, and md5_sign is added after the loop so it is not
            // part of its own input.
            object.put("md5_sign", Sign.strToMd5(md5Str.toString().trim()));
            MyLog.e(TAG, "发送的参数:" + object.toString());
            return object.toString().getBytes();
        } catch (JSONException e) {
            MyLog.e(TAG, "string to md5 error");
            MyLog.d(TAG, e.toString());
            // A JSON failure sends an empty body instead of throwing.
            return new byte[0];
        }
    }

    /**
     * 设置请求参数
     */
    public void setHttpParams(Map<String, String> httpParams) {
        this.httpParams = httpParams;
    }

    /**
     * 添加到队列中
     */
    public void addRequest(Context context) {
        MCBaseHttp.getInstance().queue(context).add(this);
    }
}
