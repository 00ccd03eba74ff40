/*
 * Abstract full-screen splash screen. onCreate inflates a layout found by name, picks a landscape
 * or portrait background from the requested orientation, then schedules a message 1100 ms later.
 * When the handler receives it, stopSplash calls the subclass's onSplashStop, which decides what
 * follows the splash. onDestroy removes pending messages, so onSplashStop is not called for a
 * destroyed activity.
 */
package com.bririnix.baselibrary;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bririnix.baselibrary.util.XGInflaterUtils;

import java.lang.ref.WeakReference;

public abstract class NySplashActivity extends Activity {

    private MyHandler handler;
    private FrameLayout frameLayout;

    /**
     * Called at most once, on the main thread, and only if the activity has not been destroyed or
     * collected before the delay passes.
     */
    public abstract void onSplashStop();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(XGInflaterUtils.getLayout(this, "splash_activity_ny"));
        initView();
        // Relies on initView having created the handler first; moving this call above initView
        // would throw a NullPointerException.
        handler.sendEmptyMessageDelayed(0, 1100);
    }


    private void initView() {
        frameLayout = findViewById(XGInflaterUtils.getIdByName(this,  "id", "layout_splash"));

        int requestedOrientation = getRequestedOrientation();
        // Only the exact SCREEN_ORIENTATION_LANDSCAPE value selects the landscape image; sensor
        // landscape, reverse landscape and unspecified all fall to portrait.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            Log.i("screenOrientation", "横版");
            frameLayout.setBackgroundResource(XGInflaterUtils.getDrawable(this,"splash_landscape"));
        } else {
            Log.i("screenOrientation", "竖版");
            frameLayout.setBackgroundResource(XGInflaterUtils.getDrawable(this,"splash_portrait"));
        }
        handler = new MyHandler(this);
    }

    private void stopSplash() {
        onSplashStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        // Clearing the background drops the drawable reference held by the view.
        if (frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
            frameLayout.setBackground(null);
            frameLayout = null;
        }
    }

    /**
     * Static with a weak reference so a pending message does not hold the activity.
     */
    private static class MyHandler extends Handler {

        WeakReference<NySplashActivity> reference;

        public MyHandler(NySplashActivity ctx) {
            reference = new WeakReference<>(ctx);
        }

        @Override
        public void handleMessage(Message msg) {
            if (reference != null) {
                NySplashActivity ctx = reference.get();
                if (ctx != null) {
                    ctx.stopSplash();
                }
            }
        }
    }

}
