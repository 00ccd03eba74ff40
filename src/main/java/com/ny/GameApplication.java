/*
 * Starts the QbSdk web environment and forwards application-level callbacks (base context,
 * creation, termination, configuration changes) to the XGApi singleton. attachBaseContext runs
 * before onCreate, so XGApi receives the base context before initApplication.
 */
package com.ny;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.bririnix.baselibrary.XGApi;
import com.tencent.smtt.sdk.QbSdk;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        initX5Webview();
        XGApi.getInstance().initApplication(this);

    }
    private void initX5Webview(){

        // The callback only logs whether the web view ended up on the QbSdk core; the
        // core-finished hook does nothing.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5) {
                Log.d("app", " onViewInitFinished is " + isX5);
            }


            @Override
            public void onCoreInitFinished() {

            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(),  cb);

    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        XGApi.getInstance().attachBaseContext(this, base);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        XGApi.getInstance().onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XGApi.getInstance().onConfigurationChanged(newConfig);
    }
}
