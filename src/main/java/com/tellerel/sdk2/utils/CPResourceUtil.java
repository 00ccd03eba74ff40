package com.tellerel.sdk2.utils;

import android.content.Context;

/**
 * Looks up the app's resources by name; the channel SDK hands it the application context when it
 * starts.
 */
public class CPResourceUtil {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static int getId(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
