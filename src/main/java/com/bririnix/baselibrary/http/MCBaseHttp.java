/*
 * Lazily builds one Volley RequestQueue and returns that same queue on every later call;
 * synchronized makes two first calls from different threads share one queue.
 */
package com.bririnix.baselibrary.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley queue that every SDK request is added to.
 */
public class MCBaseHttp {
    private RequestQueue mQueue;

    private static class SingletonHolder {
        private static final MCBaseHttp INSTANCE = new MCBaseHttp();
    }

    public static final MCBaseHttp getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public synchronized RequestQueue queue(Context context) {
        if (mQueue == null) {
            // The application context is used so the queue does not keep the first caller's
            // Activity alive.
            mQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return mQueue;
    }
}
