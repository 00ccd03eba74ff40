/*
 * Connects the per-endpoint request classes to MCBaseRequest. post builds the full URL from the
 * configured domain, attaches the two shared listeners and queues the request. Each Volley outcome
 * is wrapped in an HttpResultEntity and passed to the IHttpResult given at construction. Status 0
 * marks a delivered response and 1 a failure, so one callback receives both.
 */
package com.bririnix.baselibrary.http;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bririnix.baselibrary.http.entity.HttpResultEntity;
import com.bririnix.baselibrary.util.GetMetaData;
import com.bririnix.baselibrary.util.MyLog;

import java.util.Map;

public class MCSdkRequest {

    private static final String TAG = "dyna_MCSdkRequest";
    private IHttpResult mHttpResult;

    /**
     * 初始化
     */
    public MCSdkRequest(IHttpResult httpResult) {
        // With a null callback the field stays null, and returnResult then drops every result.
        if (null != httpResult) {
            mHttpResult = httpResult;
        }
    }

    /**
     * The success path sets no error code. Callers treat an entity as a success when
     * getErrorCode() equals 0, so they rely on the initial value that HttpResultEntity gives.
     */
    private Response.Listener<String> listener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            MyLog.w(TAG, "response:" + response);
            HttpResultEntity entity = new HttpResultEntity();
            entity.setStatus(0);
            entity.setResultStr(response);
            returnResult(entity);
        }
    };

    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            HttpResultEntity entity = new HttpResultEntity();
            entity.setStatus(1);
            // An HTTP error response carries its status code and its body, decoded with the
            // default charset. A failure with no response gets -1 and a fixed message.
            if (null != error.networkResponse) {
                entity.setErrorCode(error.networkResponse.statusCode);
                entity.setResultStr(new String(error.networkResponse.data));
            } else {
                MyLog.d(TAG, "fun#http errorListener:" + error.getMessage());
                entity.setErrorCode(-1);
                entity.setResultStr("服务器错误");
            }
            returnResult(entity);
        }
    };

    /**
     * 发送post请求
     *
     * @param context
     * @param urlPost 请求url
     * @param mapData 请求参数
     */
    public void post(Context context, String urlPost, Map<String, String> mapData) {
        // For example, domain D and path sdk/pay_result give D/issuesy/sdk/pay_result.
        String urlPre = GetMetaData.getInstance().sdkDomainUrl + "/issuesy/";
        MyLog.w(TAG, "fun#urlPre: " + urlPre + urlPost + "  post params map:" + mapData);

        MCBaseRequest baseRequest = new MCBaseRequest(urlPre + urlPost, listener, errorListener);

        baseRequest.setHttpParams(mapData);
        baseRequest.addRequest(context);
    }

    /**
     * 返回结果
     *
     * @param entity 实体类
     */
    private void returnResult(HttpResultEntity entity) {
        if (null != mHttpResult && null != entity) {
            mHttpResult.noticeResult(entity);
        }
    }
}
