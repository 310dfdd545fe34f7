// Stand-in for the Hikvision cloud SDK's HttpManager (not served by Maven Central): the SDK's
// shared OkHttp client and the worker thread its background tasks run on.
package com.hikvision.cloud.sdk.http;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpManager {

    private static final HttpManager INSTANCE = new HttpManager();

    private volatile Context mContext;
    private volatile OkHttpClient mHttpClient;
    private volatile ExecutorService mWorkExecutor;

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        getHttpClient();
        getWorkExecutor();
    }

    /**
     * the application context given to init, or null before it
     */
    public Context getContext() {
        return mContext;
    }

    public OkHttpClient getHttpClient() {
        if (mHttpClient == null) {
            synchronized (this) {
                if (mHttpClient == null) {
                    mHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .writeTimeout(20, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return mHttpClient;
    }

    /**
     * One background thread, so SDK tasks run in the order they were given.
     */
    public ExecutorService getWorkExecutor() {
        if (mWorkExecutor == null) {
            synchronized (this) {
                if (mWorkExecutor == null) {
                    mWorkExecutor = Executors.newSingleThreadExecutor(r -> {
                        Thread t = new Thread(r, "CloudSDK-work");
                        t.setDaemon(true);
                        return t;
                    });
                }
            }
        }
        return mWorkExecutor;
    }
}
