/*
 * Keeps one Volley RequestQueue for the process, built from the application context. getInstance
 * is synchronized and hands out that queue, and callers submit work through addToRequestQueue.
 */
package com.dalravan.tt.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全应用共用的 Volley 请求队列。
 */
public class SingleVolleyRequestQueue {

    private static SingleVolleyRequestQueue instance;

    private final Context appContext;
    private final RequestQueue requestQueue;

    private SingleVolleyRequestQueue(Context appContext) {
        this.appContext = appContext;
        // The application context keeps the queue from holding on to an activity.
        this.requestQueue = Volley.newRequestQueue(appContext);
    }

    public static synchronized SingleVolleyRequestQueue getInstance(Context context) {
        // The passed context is used when getApplicationContext returns null.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // When a different context arrives, the old queue is stopped and a new one built. Requests
        // left in the old queue are no longer dispatched by it.
        if (instance == null || instance.appContext != appContext) {
            if (instance != null) {
                instance.requestQueue.stop();
            }
            instance = new SingleVolleyRequestQueue(appContext);
        }
        return instance;
    }

    /**
     * 把请求加入队列，由队列在后台线程发出，回调在主线程。
     */
    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
