package com.ny.jstool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * X5 web view with a two-way bridge: the page calls the objects added by addJavascriptObject
 * through _dsbridge.call, and callHandler calls the page's handlers.
 */
public class DWebView extends WebView {
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            /**
             * @param method  "name" or "namespace.name"
             * @param argJson {"data": value}
             * @return {"code":0,"data":result}, or a non-zero code when the call fails
             */
            @JavascriptInterface
            public String call(String method, String argJson) {
                return callJava(method, argJson);
            }
        }, "_dsbridge");
    }

    /**
     * Keeps an object whose @JavascriptInterface methods the page may call; null is the default
     * namespace.
     */
    public void addJavascriptObject(Object object, String namespace) {
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    private String callJava(String method, String argJson) {
        JSONObject ret = new JSONObject();
        try {
            try {
                int dot = method.lastIndexOf('.');
                Object target = javaScriptNamespaceInterfaces.get(dot < 0 ? "" : method.substring(0, dot));
                Method m = target.getClass().getMethod(method.substring(dot + 1), Object.class);
                if (!m.isAnnotationPresent(JavascriptInterface.class)) {
                    throw new NoSuchMethodException(method);
                }
                Object arg = new JSONObject(argJson).opt("data");
                ret.put("data", m.invoke(target, arg));
                ret.put("code", 0);
            } catch (Exception e) {
                ret.put("code", -1);
                ret.put("data", "Method " + method + " failed: " + (e.getCause() != null ? e.getCause() : e));
            }
        } catch (JSONException ignored) {
        }
        return ret.toString();
    }

    /**
     * Calls the page's handler on the UI thread with the args as a JSON array.
     */
    public void callHandler(String method, Object[] args) {
        final JSONObject message = new JSONObject();
        try {
            message.put("method", method);
            message.put("data", new JSONArray(args).toString());
        } catch (JSONException e) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript("window._handleMessageFromNative(" + message + ")", null);
            }
        });
    }
}
