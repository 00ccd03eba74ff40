/*
 * Shows the splash through its parent class, then opens MainActivity and closes itself once the
 * splash ends.
 */
package com.ny;

import android.content.Intent;
import android.os.Bundle;

import com.bririnix.baselibrary.NySplashActivity;

public class AppSplashActivity extends NySplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //你需要展示启动图时调用父类方法启动
    }

    @Override
    public void onSplashStop() {
        //表示驻留动画播完后需要执行的动作，一般是启动主Activity
        startActivity(new Intent(AppSplashActivity.this, MainActivity.class));
        // Finishing keeps Back on the main screen from returning here.
        finish();
    }
}
