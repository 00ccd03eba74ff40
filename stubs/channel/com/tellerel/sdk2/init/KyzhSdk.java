/*
 * STAND-IN for the channel SDK's application entry (the real channel SDK is not rebuilt here).
 * It only hands the channel's resource lookup the application context, as the SDK's start does.
 */
package com.tellerel.sdk2.init;

import android.app.Application;

import com.tellerel.sdk2.utils.CPResourceUtil;

public class KyzhSdk {

    public static void init(Application application) {
        CPResourceUtil.init(application);
    }
}
