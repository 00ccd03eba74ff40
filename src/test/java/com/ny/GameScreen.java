package com.ny;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.webkit.WebView;

import com.bririnix.baselibrary.constant.LoginConstants;
import com.bririnix.baselibrary.constant.PayConstants;
import com.bririnix.baselibrary.http.MCBaseHttp;
import com.bririnix.baselibrary.util.GetMetaData;
import com.ny.jstool.DWebView;
import com.tellerel.sdk2.init.KyzhLib;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

/**
 * Drives MainActivity the way the page does: through the web view's _dsbridge object.
 */
public class GameScreen {
    final MainActivity activity;
    final WebView view;

    GameScreen(MainActivity activity) {
        this.activity = activity;
        this.view = (WebView) ((DWebView) activity.findViewById(R.id.webview)).getView();
    }

    /** A fresh SDK state for a package with this channel id and server, permissions granted. */
    static void reset(String gameChannelId, String domainUrl) {
        // An earlier test's request would answer into this one, and a refused login asks again.
        MCBaseHttp.getInstance().queue(RuntimeEnvironment.getApplication()).cancelAll(request -> true);
        GetMetaData.getInstance().gameChannelId = gameChannelId;
        GetMetaData.getInstance().sdkDomainUrl = domainUrl;
        LoginConstants.getInstance().setUserId(null);
        LoginConstants.getInstance().setChannelUserId(null);
        LoginConstants.getInstance().setLoginStatus(false);
        PayConstants.getInstance().setPayStatus(false);
        KyzhLib.signIn(null, null);
        KyzhLib.setPays(false);
        KyzhLib.lastPayOrderId = null;
        KyzhLib.lastRoleId = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static GameScreen launch() {
        GameScreen screen = new GameScreen(Robolectric.buildActivity(MainActivity.class).setup().get());
        settle(10_000, () -> screen.loadedUrl() != null);
        return screen;
    }

    /** Calls the bridge as the page's _dsbridge.call(method, {"data": data}) does. */
    String call(String method, Object data) throws Exception {
        Object bridge = shadowOf(view).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getDeclaredMethod("call", String.class, String.class);
        call.setAccessible(true);
        return (String) call.invoke(bridge, method, new JSONObject().put("data", data).toString());
    }

    String loadedUrl() {
        return shadowOf(view).getLastLoadedUrl();
    }

    String lastJs() {
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    /** Runs the main looper, letting background requests answer, until done or the time is up. */
    public static boolean settle(long millis, BooleanSupplier done) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }
}
