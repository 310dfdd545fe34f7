/*
 * Sends asynchronous okhttp requests, each on a newly built client and each with a userId header
 * read from PrivateShardedPreference. POST turns a string map into a JSON body, and GET builds a
 * client with longer timeouts. Results reach the given Callback on okhttp's dispatcher thread, not
 * the UI thread.
 */
package com.dalravan.tt.utils;

import android.app.Activity;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求工具类
 */

public class HttpUtil {


    //post数据用Json 用okhttp3
    public static void oKHttpPostRequestBody(Activity activity,String url, Map<String,String> map, Callback callback ){
        System.out.println(url);
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");

        // A null or empty map leaves this object empty, so the body is "{}".
        JSONObject json_1=new JSONObject();
        OkHttpClient okHttpClient = new OkHttpClient();

        if(map!=null){
            if(map.size()>0){
                Set<String> set1 = map.keySet();
                try {
                    for (Iterator<String> it = set1.iterator(); it.hasNext();) {
                        String key=it.next();
                        String value=map.get(key);
                        json_1.put(key, value );
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        RequestBody requestBody = RequestBody.create(mediaType, String.valueOf(json_1));


        // The header is always added and takes the "" default when no userId is stored.
        Request request = new Request.Builder().addHeader("userId",PrivateShardedPreference.getInstance(activity).getString("userId","")).url(url).post(requestBody).build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once, and the response or failure reaches callback later.
        call.enqueue(callback);
    }
    public static void oKHttpGetRequest(Activity activity,String url, Callback callback ){
        System.out.println(url);

        OkHttpClient okHttpClient = new OkHttpClient();

        // Built before the client is replaced below; the request does not depend on the client, so
        // it can be reused with the rebuilt one.
        Request request = new Request.Builder().addHeader("userId",PrivateShardedPreference.getInstance(activity).getString("userId","")).url(url).get().build();
        // The timeout unit is milliseconds, so each limit is 90000 ms, 90 seconds. Only GET requests
        // get these timeouts, while POST uses the client defaults.
        okHttpClient = okHttpClient.newBuilder()
                // 设置超时
                .connectTimeout(90000, TimeUnit.MILLISECONDS)
                .readTimeout(90000, TimeUnit.MILLISECONDS)
                .writeTimeout(90000, TimeUnit.MILLISECONDS)
                .build();
        Call call1 = okHttpClient.newCall(request);
        call1.enqueue(callback);
    }


}
