package com.dalravan.tt.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 表单上传（multipart/form-data）：文本字段加本地文件（截图等），同步请求，须在子线程调用。
 */
public class UploadFile {

    private static final String TAG = "UploadFile";

    /**
     * @param textMap 文本字段，字段名到值
     * @param fileMap 文件字段，字段名到本地文件路径；路径为空或文件不存在的字段不上传
     * @return 请求成功（2xx）时的响应内容；网络失败或其他状态码时为 null
     */
    public static String formUpload(Context context, String url, Map<String, String> textMap, Map<String, String> fileMap) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (textMap != null) {
            for (Map.Entry<String, String> entry : textMap.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        if (fileMap != null) {
            for (Map.Entry<String, String> entry : fileMap.entrySet()) {
                String path = entry.getValue();
                if (path == null || path.isEmpty()) {
                    continue;
                }
                File file = new File(path);
                if (!file.isFile()) {
                    Log.w(TAG, "文件不存在: " + path);
                    continue;
                }
                builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(contentType(file.getName()), file));
            }
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        try {
            // build() throws IllegalStateException when there is no part at all, and url() throws
            // IllegalArgumentException for a malformed address: both end as a failed upload.
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("userId", PrivateShardedPreference.getInstance(context).getString("userId", ""))
                    .post(builder.build())
                    .build();
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    Log.e(TAG, "上传失败 " + response.code() + " " + url);
                    return null;
                }
                return body.string();
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "上传失败 " + url, e);
            return null;
        }
    }

    private static MediaType contentType(String fileName) {
        String name = fileName.toLowerCase();
        if (name.endsWith(".png")) {
            return MediaType.parse("image/png");
        }
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return MediaType.parse("image/jpeg");
        }
        return MediaType.parse("application/octet-stream");
    }
}
